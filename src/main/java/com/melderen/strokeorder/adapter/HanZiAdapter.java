/*
 * Adapts a list of HanZiBean to rows showing the text, its pinyin and its zhuyin. It holds the
 * caller's list by reference. refreshData swaps in a new list and redraws.
 */
package com.melderen.strokeorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melderen.strokeorder.R;
import com.melderen.strokeorder.bean.HanZiBean;

import java.util.ArrayList;

/**
 * A row a character or word: the text, its pinyin and its zhuyin.
 */
public class HanZiAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private ArrayList<HanZiBean> list;

    public HanZiAdapter(Context context, ArrayList<HanZiBean> list) {
        this.inflater = LayoutInflater.from(context);
        // The list is held, not copied, so a caller that changes it must tell the adapter through
        // refreshData.
        this.list = list;
    }

    public void refreshData(ArrayList<HanZiBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // An empty list gives no rows, which lets a list view show its empty view.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only a missing row is inflated, and a recycled row gets all three texts reset below.
            convertView = inflater.inflate(R.layout.item_bushou_search_result, parent, false);
        }
        HanZiBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.ziText)).setText(bean.getZi());
        ((TextView) convertView.findViewById(R.id.pinyinText)).setText(bean.getPinyin());
        ((TextView) convertView.findViewById(R.id.zhuyinText)).setText(bean.getZhuyin());
        return convertView;
    }
}
