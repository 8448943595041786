/*
 * Serves both the zhuyin tab and the cangjie tab, chosen by the type argument that newInstance
 * stores. The type picks the layout and which lookup the search button runs, and the result goes
 * to the inherited list. For cangjie, the hint also shows the typed code's keys as characters.
 */
package com.melderen.strokeorder.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melderen.strokeorder.R;
import com.melderen.strokeorder.db.DBManager;

/**
 * The zhuyin and cangjie tabs: a typed reading or code lists its characters.
 */
public class MainInputFragment extends HanZiListFragment implements View.OnClickListener {
    public static final int TYPE_ZHUYIN = 0;
    public static final int TYPE_CANGJIE = 1;
    private int type;
    private EditText editText;
    private TextView hintText;

    /**
     * The type travels in the arguments, so it survives when the system recreates the fragment.
     */
    public static MainInputFragment newInstance(int type) {
        MainInputFragment fragment = new MainInputFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        type = getArguments().getInt("type");
        // Any type other than zhuyin gets the cangjie layout.
        View root = inflater.inflate(type == TYPE_ZHUYIN ? R.layout.fragment_main_zhuyin : R.layout.fragment_main_cangjie, container, false);
        initList(root);
        editText = root.findViewById(R.id.editText1);
        hintText = root.findViewById(R.id.hintText);
        root.findViewById(R.id.searchButton).setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View v) {
        // Surrounding spaces are trimmed, and a blank key shows a toast and runs no search.
        String key = editText.getText().toString().trim();
        if (key.isEmpty()) {
            Toast.makeText(getActivity(), R.string.sm_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (type == TYPE_ZHUYIN) {
            showList(DBManager.getListByZhuYin(getActivity(), key));
        } else {
            // The code's keys shown as their characters, e.g. "ab" -> 日月.
            hintText.setText(DBManager.getCangJieHanZi(getActivity(), key));
            showList(DBManager.getListByCangJie(getActivity(), key));
        }
    }
}
