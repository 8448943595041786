/*
 * Shows the pinyin table as a list, one row per syllable with up to five toned readings. A tap on
 * a reading asks DBManager for its characters and hands them to the inherited showList. Each row
 * comes from the third ;-separated field of a parsePinYin line, split on commas into tone slots.
 */
package com.melderen.strokeorder.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melderen.strokeorder.R;
import com.melderen.strokeorder.db.DBManager;
import com.melderen.strokeorder.utils.XmlParser;

import java.util.ArrayList;

/**
 * The pinyin table, a syllable a row with its toned readings; a reading lists its characters.
 */
public class MainPinYinFragment extends HanZiListFragment implements View.OnClickListener {
    /**
     * One text view per tone slot, in the field's order: tones one to four, then neutral.
     */
    private static final int[] PINYIN_IDS = {R.id.pinyin0, R.id.pinyin1, R.id.pinyin2, R.id.pinyin3, R.id.pinyin4};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_main_pinyin, container, false);
        initList(root);
        final ArrayList<String[]> rows = new ArrayList<>();
        for (String line : XmlParser.parsePinYin(getActivity())) {
            // Each line needs at least three ;-separated fields. The -1 limit keeps trailing empty
            // fields, so "a,b,c,d," gives five entries with an empty neutral slot instead of four.
            rows.add(line.split(";")[2].split(",", -1));
        }
        ((ListView) root.findViewById(R.id.listView)).setAdapter(new ArrayAdapter<String[]>(getActivity(), R.layout.item_main_pinyin, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = convertView != null ? convertView : inflater.inflate(R.layout.item_main_pinyin, parent, false);
                String[] tones = rows.get(position);
                for (int i = 0; i < PINYIN_IDS.length; i++) {
                    TextView text = row.findViewById(PINYIN_IDS[i]);
                    // Rows with fewer than five readings leave the extra slots empty.
                    String tone = i < tones.length ? tones[i] : "";
                    text.setText(tone);
                    // INVISIBLE rather than GONE keeps the empty slot's space in the row.
                    text.setVisibility(tone.isEmpty() ? View.INVISIBLE : View.VISIBLE);
                    // The listener is set on every slot at each bind, recycled rows included.
                    text.setOnClickListener(MainPinYinFragment.this);
                }
                return row;
            }
        });
        return root;
    }

    @Override
    public void onClick(View v) {
        // The tapped slot's own text is the query, so the toned reading shown is the one looked
        // up.
        showList(DBManager.getListByPinYin(getActivity(), ((TextView) v).getText().toString()));
    }
}
