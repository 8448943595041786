/*
 * Shows radicals in an expandable list, grouped under their stroke count, and lists a radical's
 * characters when it is tapped. onCreateView turns the map from DBManager into group and child
 * rows for a SimpleExpandableListAdapter. It keeps the radical names in radicals in the same
 * order, so a child click maps straight back to its radical. The lookup result goes to the
 * inherited list through showList.
 */
package com.melderen.strokeorder.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import com.melderen.strokeorder.R;
import com.melderen.strokeorder.bean.BuShouBean;
import com.melderen.strokeorder.db.DBManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Radicals grouped by stroke count; a radical lists its characters.
 */
public class MainBuShouFragment extends HanZiListFragment implements ExpandableListView.OnChildClickListener {
    private static final String TEXT = "text";
    /**
     * Radical names, one inner list per group, in the same order as the adapter's children.
     */
    private final List<List<String>> radicals = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_main_bushou, container, false);
        initList(root);
        HashMap<Integer, ArrayList<BuShouBean>> map = DBManager.getBuShouArr(getActivity());
        // Keys are sorted so groups run from fewest to most strokes, whatever order the HashMap
        // gives.
        List<Integer> counts = new ArrayList<>(map.keySet());
        Collections.sort(counts);
        // Cleared because onCreateView runs again when the view is rebuilt for the same fragment,
        // and leftover groups would shift every index.
        radicals.clear();
        List<Map<String, String>> groups = new ArrayList<>();
        List<List<Map<String, String>>> children = new ArrayList<>();
        for (int count : counts) {
            // The group title is lbl_hua formatted with the stroke count.
            groups.add(Collections.singletonMap(TEXT, getString(R.string.lbl_hua, count)));
            List<Map<String, String>> rows = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (BuShouBean bean : map.get(count)) {
                rows.add(Collections.singletonMap(TEXT, bean.getZi()));
                names.add(bean.getZi());
            }
            children.add(rows);
            radicals.add(names);
        }
        ExpandableListView listView = root.findViewById(R.id.expandableListView);
        listView.setAdapter(new SimpleExpandableListAdapter(getActivity(),
                groups, R.layout.item_hanzi_expanable_group, new String[]{TEXT}, new int[]{R.id.groupText},
                children, R.layout.item_hanzi_expanable_child, new String[]{TEXT}, new int[]{R.id.text}));
        listView.setOnChildClickListener(this);
        return root;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The positions index radicals directly, e.g. with counts 1 and 2, group 1 and child 0
        // give the first two-stroke radical.
        showList(DBManager.getListByBuShou(getActivity(), radicals.get(groupPosition).get(childPosition)));
        // Returning true marks the click as handled.
        return true;
    }
}
