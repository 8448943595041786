/*
 * Shows the characters that match the searchKey extra. Each onResume runs DBManager.getListByMain
 * on a new thread and delivers the result on the main thread, tied to the activity through the
 * base class's bindToLifecycle. No match shows a toast and closes the screen. A single match jumps
 * straight to its detail screen and closes. Several matches fill the list, where a tap opens the
 * chosen character, and onDestroy empties the result list and drops the adapter.
 */
package com.melderen.strokeorder;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdView;
import com.melderen.strokeorder.adapter.HanZiAdapter;
import com.melderen.strokeorder.bean.HanZiBean;
import com.melderen.strokeorder.db.DBManager;
import com.melderen.strokeorder.db.MySPEdit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class MainSearchResultActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private ListView listView;
    /**
     * Latest query result; both the rows and onItemClick index into it, and onNext replaces it
     * only as a whole.
     */
    private ArrayList<HanZiBean> list;
    private HanZiAdapter adapter;

    private String searchKey;

    private RelativeLayout wrapLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        // The extras are read without a check, so the caller must supply searchKey.
        searchKey = getIntent().getExtras().getString("searchKey");
        listView = findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        titleText = findViewById(R.id.titleText);
        titleText.setText(getString(R.string.sm_hanzi_title, searchKey));
        titleText.setOnClickListener(this);

        if (!MySPEdit.getInstance(this).getProState()) {
            FrameLayout adContainerView = findViewById(R.id.ad_view_container);
            // Create an AdView and add it to the container.
            mAdView = new AdView(this);
            adContainerView.addView(mAdView);
            loadBanner();
        }

        wrapLayout = findViewById(R.id.wrapLayout);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        jumpToDetailActivity(list.get(position).getZi());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleText:
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Querying on every resume instead of once reloads the results when the user comes back to
        // this screen.
        getDbData();
    }

    /**
     * 获取数据
     */
    private void getDbData() {
        Observable<ArrayList<HanZiBean>> beanObservable = Observable.create(new ObservableOnSubscribe<ArrayList<HanZiBean>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<HanZiBean>> emitter) {
                ArrayList<HanZiBean> list = DBManager.getListByMain(MainSearchResultActivity.this, searchKey);
                // RxJava refuses a null onNext, so no match is sent on as an empty list.
                emitter.onNext(list != null ? list : new ArrayList<HanZiBean>());
                emitter.onComplete();
            }
        });
        // The query runs on a new thread and its result comes back on the main thread. The compose
        // step binds the subscription to the activity's lifecycle.
        beanObservable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ArrayList<HanZiBean>>bindToLifecycle())
                .subscribe(new Observer<ArrayList<HanZiBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ArrayList<HanZiBean> result) {
                        list = result;
                        // Zero matches give a toast and close the screen. Exactly one match opens
                        // its detail and closes this screen, so back does not land on a one-row
                        // list.
                        if (list == null || list.size() == 0) {
                            Toast.makeText(MainSearchResultActivity.this, R.string.search_not_found, Toast.LENGTH_LONG).show();
                            finish();
                            return;
                        } else if (list.size() == 1) {
                            jumpToDetailActivity(list.get(0).getZi());
                            MainSearchResultActivity.this.finish();
                            return;
                        }
                        // The adapter is built from the first result that has several entries;
                        // later resumes pass the new list to refreshData.
                        if (adapter == null) {
                            adapter = new HanZiAdapter(MainSearchResultActivity.this, list);
                            listView.setAdapter(adapter);
                        } else {
                            adapter.refreshData(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void checkReadMode() {
        try {
            super.checkReadMode();
            if (MySPEdit.getInstance(this).getIsDayMode()) {
                wrapLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.title_bg));
            } else {
                wrapLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_color_black));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Empties the last result and drops the adapter reference before the base class is
        // destroyed.
        if (list != null) {
            list.clear();
        }
        if (adapter != null) {
            adapter = null;
        }
        super.onDestroy();
    }
}
