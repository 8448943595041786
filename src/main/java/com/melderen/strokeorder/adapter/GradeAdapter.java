/*
 * Feeds a grid with one cell per char of a lesson string, each drawn in the typeface that
 * GradeActivity holds. refreshData swaps in another lesson and redraws.
 */
package com.melderen.strokeorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melderen.strokeorder.GradeActivity;
import com.melderen.strokeorder.R;

/**
 * One character of the lesson a grid cell.
 */
public class GradeAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private String lessonStr;

    public GradeAdapter(Context context, String lessonStr) {
        this.inflater = LayoutInflater.from(context);
        this.lessonStr = lessonStr;
    }

    public void refreshData(String lessonStr) {
        this.lessonStr = lessonStr;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Counts the chars of the string, so an empty lesson gives an empty grid.
        return lessonStr.length();
    }

    @Override
    public Object getItem(int position) {
        // Returns a one-char string, e.g. lesson 天地人 at position 1 gives 地.
        return lessonStr.substring(position, position + 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled cell is reused, and a new one is inflated only when none is given.
            convertView = inflater.inflate(R.layout.item_article_gridview, parent, false);
        }
        TextView ziText = convertView.findViewById(R.id.ziText);
        // Reads the static typeface each time a cell is bound, so a cell uses whatever
        // GradeActivity.typeface holds at that moment.
        ziText.setTypeface(GradeActivity.typeface);
        ziText.setText((String) getItem(position));
        return convertView;
    }
}
