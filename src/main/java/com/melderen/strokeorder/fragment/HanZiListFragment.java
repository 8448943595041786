/*
 * Base for the tabs that show search results as a list of HanZiBean. A subclass calls initList
 * with its inflated view, then showList with each result. A tapped row opens the detail screen
 * through the host activity.
 */
package com.melderen.strokeorder.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.melderen.strokeorder.BaseFragmentActivity;
import com.melderen.strokeorder.R;
import com.melderen.strokeorder.adapter.HanZiAdapter;
import com.melderen.strokeorder.bean.HanZiBean;

import java.util.ArrayList;

/**
 * A tab that lists the characters it found in ziListView; a tap opens the detail screen.
 */
public abstract class HanZiListFragment extends Fragment implements AdapterView.OnItemClickListener {
    private ArrayList<HanZiBean> list = new ArrayList<>();
    private HanZiAdapter adapter;

    /**
     * Must run before showList, which uses the adapter made here.
     */
    protected void initList(View root) {
        ListView ziListView = root.findViewById(R.id.ziListView);
        adapter = new HanZiAdapter(getActivity(), list);
        ziListView.setAdapter(adapter);
        ziListView.setOnItemClickListener(this);
    }

    protected void showList(ArrayList<HanZiBean> result) {
        // A null result counts as empty. An empty result shows the not-found toast and clears the
        // list.
        list = result == null ? new ArrayList<HanZiBean>() : result;
        if (list.isEmpty()) {
            Toast.makeText(getActivity(), R.string.search_not_found, Toast.LENGTH_SHORT).show();
        }
        adapter.refreshData(list);
    }

    /**
     * The host activity must be a BaseFragmentActivity, or the cast fails.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((BaseFragmentActivity) getActivity()).jumpToDetailActivity(list.get(position).getZi());
    }
}
