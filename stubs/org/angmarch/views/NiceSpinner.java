// Working replacement for the NiceSpinner library (not served here): shows the selected entry and
// picks from a popup list. It reads android:entries from the layout, keeps the very list given to
// attachDataSource, and calls its listener only when the user picks an entry.
package org.angmarch.views;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NiceSpinner extends TextView implements View.OnClickListener {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private List<?> items = new ArrayList<>();
    private int selectedIndex;
    private OnSpinnerItemSelectedListener listener;

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        setTextColor(Color.BLACK);
        setOnClickListener(this);
        int entries = attrs.getAttributeResourceValue(ANDROID_NS, "entries", 0);
        if (entries != 0) {
            attachDataSource(Arrays.asList(getResources().getStringArray(entries)));
        }
    }

    public <T> void attachDataSource(List<T> list) {
        items = list;
        setSelectedIndex(0);
    }

    public void setSelectedIndex(int position) {
        selectedIndex = position;
        setText(position < items.size() ? String.valueOf(items.get(position)) : "");
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnSpinnerItemSelectedListener(OnSpinnerItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        new AlertDialog.Builder(getContext()).setItems(labels, (dialog, which) -> {
            setSelectedIndex(which);
            if (listener != null) {
                listener.onItemSelected(this, this, which, which);
            }
        }).show();
    }
}
