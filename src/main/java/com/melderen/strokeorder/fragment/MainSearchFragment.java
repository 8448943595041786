/*
 * Lets the user type a search key that opens MainSearchResultActivity, and lists the recorded read
 * entries below the box. The names list is shared with the adapter. refreshReadList refills it
 * from DBManager.getReadList and notifies the adapter, on every resume, after all records are
 * cleared and after a long press removes one. A tap on an entry passes its name to the host's
 * jumpToDetailActivity, so the host must be a BaseFragmentActivity.
 */
package com.melderen.strokeorder.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.melderen.strokeorder.BaseFragmentActivity;
import com.melderen.strokeorder.MainSearchResultActivity;
import com.melderen.strokeorder.R;
import com.melderen.strokeorder.bean.ReadBean;
import com.melderen.strokeorder.db.DBManager;

import java.util.ArrayList;

/**
 * Keyword search, and the recent records below it.
 */
public class MainSearchFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private EditText editText;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private final ArrayList<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_main_search, container, false);
        editText = root.findViewById(R.id.editText1);
        root.findViewById(R.id.searchButton).setOnClickListener(this);
        root.findViewById(R.id.clearButton).setOnClickListener(this);
        ListView listView = root.findViewById(R.id.listView);
        // Each name is set on the ziText view inside item_main_read_list.
        adapter = new ArrayAdapter<>(getActivity(), R.layout.item_main_read_list, R.id.ziText, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from a detail screen shows its new record.
        refreshReadList();
    }

    /**
     * Relies on onCreateView having built the adapter, which holds since onResume comes after it.
     */
    private void refreshReadList() {
        names.clear();
        for (ReadBean bean : DBManager.getReadList(getActivity())) {
            names.add(bean.getName());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchButton:
                // Trimmed, so "  山 " searches "山", and a key of only spaces counts as empty and
                // only shows the toast.
                String key = editText.getText().toString().trim();
                if (key.isEmpty()) {
                    Toast.makeText(getActivity(), R.string.sm_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(getActivity(), MainSearchResultActivity.class);
                // The result screen reads the key under "searchKey".
                intent.putExtra("searchKey", key);
                startActivity(intent);
                break;
            case R.id.clearButton:
                // Removes every read record, then reloads so the list shows empty at once.
                DBManager.clearReadList(getActivity());
                refreshReadList();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((BaseFragmentActivity) getActivity()).jumpToDetailActivity(names.get(position));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Removes only the pressed entry's record, then reloads. Returning true consumes the press
        // so no item click follows.
        DBManager.clearHanziReadData(getActivity(), names.get(position));
        refreshReadList();
        return true;
    }
}
