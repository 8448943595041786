/*
 * Lists the characters and words the user has collected, reusing the search-result layout with its
 * own title and empty hint. The list is reread from the database on every resume. A tapped row
 * opens its detail screen, and tapping the title closes this screen.
 */
package com.melderen.strokeorder;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melderen.strokeorder.adapter.HanZiAdapter;
import com.melderen.strokeorder.bean.HanZiBean;
import com.melderen.strokeorder.db.DBManager;

import java.util.ArrayList;

/**
 * The collected characters and words.
 */
public class CollectActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private ArrayList<HanZiBean> list;
    private HanZiAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        titleText = findViewById(R.id.titleText);
        titleText.setText(R.string.collect_list);
        titleText.setOnClickListener(this);
        TextView hintText = findViewById(R.id.hintText);
        hintText.setText(R.string.no_collect_list);
        ListView listView = findViewById(R.id.listView);
        // hintText shows in place of the list while the adapter has no rows.
        listView.setEmptyView(hintText);
        // The list is loaded in onResume, which also runs on return from a detail screen.
        list = new ArrayList<>();
        adapter = new HanZiAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fresh list also replaces the field, so onItemClick indexes the same list the adapter
        // shows. An entry uncollected on the detail screen is gone on return.
        list = DBManager.getListByCollect(this);
        adapter.refreshData(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the detail screen for the row's text, whether character or word.
        jumpToDetailActivity(list.get(position).getZi());
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
