/*
 * Main grid screen that shows the characters of one textbook lesson. Three spinners choose the
 * version, grade and lesson, and their indices are saved in MySPEdit. On the first launch a
 * background thread opens the dictionary database through DBHelper while a progress dialog is
 * shown. That thread reports back through the static handler, which dismisses the dialog, closes
 * the handle and may jump to a character's detail screen. Tapping a cell opens the stroke screen
 * for that one character, and the top buttons lead to search and settings. The loader thread and
 * onDestroy share a class lock around the static handler and database handle.
 */
package com.melderen.strokeorder;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdView;
import com.melderen.strokeorder.adapter.GradeAdapter;
import com.melderen.strokeorder.bean.HanZiBean;
import com.melderen.strokeorder.db.DBHelper;
import com.melderen.strokeorder.db.MySPEdit;
import com.melderen.strokeorder.utils.AssetsUtil;

import java.util.ArrayList;
import java.util.Map;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

public class GradeActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private ArrayList<HanZiBean> list;
    private GradeAdapter adapter;

    /**
     * Lessons per grade for the selected version, keyed by grade index; each value holds one
     * string per lesson, and each character of that string fills one grid cell.
     */
    private Map<Integer, ArrayList<String>> lessonMap;
    private ArrayList<String> gradeLessonList;
    /**
     * Labels for lessonSpinner, one per entry of gradeLessonList; the same list object is cleared
     * and refilled when the version or grade changes.
     */
    private ArrayList<String> spinnerLessonList;
    private NiceSpinner versionSpinner;
    private NiceSpinner gradeSpinner;
    private NiceSpinner lessonSpinner;
    private ProgressDialog pDialog;
    /**
     * Set by the first-use thread and closed in one of three places: the LOADING_SUCCESS message,
     * that thread when no handler remains, or onDestroy. Every close also sets it to null.
     */
    public static SQLiteDatabase sqliteDatabase;

    private MySPEdit mySPEdit;

    public static Typeface typeface;
    private GridView articleGridView;
    private String lessonStr;
    /**
     * Static so the loader thread reaches it through the class; onDestroy sets it to null, which
     * tells the thread the screen is gone.
     */
    public static Handler handler;
    public static final int LOADING_SUCCESS = 1;
    public static final int START_LOADING = 0;

    private RelativeLayout wrapLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case START_LOADING:
                        pDialog.show();
                        break;
                    case LOADING_SUCCESS:
                        Log.e("ads", "LOADING_SUCCESS");
                        // The handle is closed as soon as loading reports success, so the work
                        // that matters here is the first open through DBHelper.
                        mySPEdit.setIsFirstUse(false);
                        if (sqliteDatabase != null) {
                            sqliteDatabase.close();
                        }
                        sqliteDatabase = null;
                        pDialog.dismiss();
                        try {
                            // A non-empty hanzi extra sends the user straight to the detail screen
                            // for that character and closes this one. When the intent carries no
                            // extras, getExtras() is null, the exception is caught, and the grid
                            // stays.
                            String extra = getIntent().getExtras().getString("hanzi");
                            if (!TextUtils.isEmpty(extra)) {
                                Intent intent = new Intent(GradeActivity.this, DetailHanZiActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("bean", extra);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        // Shared static typeface, read from the "melderen.ttf" asset; onDestroy drops the reference.
        typeface = Typeface.createFromAsset(getAssets(), "melderen.ttf");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade);

        mySPEdit = MySPEdit.getInstance(this);
        pDialog = new ProgressDialog(GradeActivity.this);
        pDialog.setMessage(getString(R.string.loading_hint));
        pDialog.setCancelable(false);
        // The flag is cleared before loading starts, so a later launch does not load again even if
        // this run is interrupted.
        if (mySPEdit.getIsFirstUse()) {
            mySPEdit.setIsFirstUse(false);
            handler.sendEmptyMessage(START_LOADING);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    DBHelper helper = new DBHelper(GradeActivity.this, "zidian_tw.db", 29);
                    try {
                        // If the first open throws, any leftover handle is closed and the open is
                        // tried once more. A second failure is only printed, and LOADING_SUCCESS
                        // is still sent.
                        sqliteDatabase = helper.getWritableDatabase();
                    } catch (Exception e) {
                        try {
                            if (sqliteDatabase != null) {
                                sqliteDatabase.close();
                                sqliteDatabase = null;
                            }
                            sqliteDatabase = helper.getWritableDatabase();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                    // The activity may be gone by now, and its handler with it; the handle is then
                    // closed here. The lock keeps onDestroy from running between check and close.
                    synchronized (GradeActivity.class) {
                        Handler h = handler;
                        if (h != null) {
                            h.sendEmptyMessage(LOADING_SUCCESS);
                        } else if (sqliteDatabase != null) {
                            sqliteDatabase.close();
                            sqliteDatabase = null;
                        }
                    }
                }
            }).start();
        }
        //获取列表数据
        spinnerLessonList = new ArrayList<>();

        wrapLayout = findViewById(R.id.wrapLayout);

        // The banner ad is only added for users without the pro state.
        if (!MySPEdit.getInstance(this).getProState()) {
            FrameLayout adContainerView = findViewById(R.id.ad_view_container);
            // Create an AdView and add it to the container.
            mAdView = new AdView(this);
            adContainerView.addView(mAdView);
            loadBanner();
        }

        articleGridView = findViewById(R.id.articleGridView);
        articleGridView.setOnItemClickListener(this);
        findViewById(R.id.searchButton).setOnClickListener(this);
        findViewById(R.id.moreButton).setOnClickListener(this);

        final String[] sourceArr = getResources().getStringArray(R.array.version_source);
        // The saved version index picks the asset source, e.g. version 1 reads sourceArr[1]. The
        // saved grade and lesson indices then pick the character string shown in the grid.
        lessonMap = AssetsUtil.getLessonList(this, sourceArr[mySPEdit.getBookVersion()]);
        gradeLessonList = lessonMap.get(mySPEdit.getBookGrade());
        lessonStr = gradeLessonList.get(mySPEdit.getBookLesson());
        adapter = new GradeAdapter(this, lessonStr);
        articleGridView.setAdapter(adapter);

        //Spinner
        titleText = findViewById(R.id.titleText);
        versionSpinner = findViewById(R.id.versionSpinner);
        gradeSpinner = findViewById(R.id.gradeSpinner);
        lessonSpinner = findViewById(R.id.lessonSpinner);

        versionSpinner.setSelectedIndex(mySPEdit.getBookVersion());
        versionSpinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // A new version resets grade and lesson to 0, both in preferences and on their
                // spinners. It then reloads the map for that version and rebuilds the lesson
                // labels from the first grade.
                mySPEdit.setBookVersion(position);
                mySPEdit.setBookGrade(0);
                mySPEdit.setBookLesson(0);
                gradeSpinner.setSelectedIndex(0);
                lessonSpinner.setSelectedIndex(0);

                lessonMap = AssetsUtil.getLessonList(GradeActivity.this, sourceArr[mySPEdit.getBookVersion()]);
                gradeLessonList = lessonMap.get(mySPEdit.getBookGrade());
                lessonStr = gradeLessonList.get(mySPEdit.getBookLesson());
                adapter.refreshData(lessonStr);

                spinnerLessonList.clear();
                for (int i = 0; i < gradeLessonList.size(); i++) {
                    spinnerLessonList.add(getString(R.string.lesson_no, i + 1));
                }
            }
        });

        gradeSpinner.setSelectedIndex(mySPEdit.getBookGrade());
        gradeSpinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // Keeps the current version's lessonMap, moves to another grade and resets the
                // lesson to 0.
                mySPEdit.setBookGrade(position);
                mySPEdit.setBookLesson(0);
                lessonSpinner.setSelectedIndex(0);

                gradeLessonList = lessonMap.get(mySPEdit.getBookGrade());
                lessonStr = gradeLessonList.get(mySPEdit.getBookLesson());
                adapter.refreshData(lessonStr);

                spinnerLessonList.clear();
                for (int i = 0; i < gradeLessonList.size(); i++) {
                    spinnerLessonList.add(getString(R.string.lesson_no, i + 1));
                }
            }
        });
        // Initial labels for the saved grade; three lessons give lesson_no formatted with 1, 2 and
        // 3. They are filled before attachDataSource and setSelectedIndex below.
        for (int i = 0; i < gradeLessonList.size(); i++) {
            spinnerLessonList.add(getString(R.string.lesson_no, i + 1));
        }
        lessonSpinner.attachDataSource(spinnerLessonList);
        lessonSpinner.setSelectedIndex(mySPEdit.getBookLesson());
        lessonSpinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // Only looks up within the current gradeLessonList.
                mySPEdit.setBookLesson(position);

                lessonStr = gradeLessonList.get(mySPEdit.getBookLesson());
                adapter.refreshData(lessonStr);
            }
        });

        //邀请評分
        inviteRate();
    }

    /**
     * 邀请评分
     */
    private void inviteRate() {
        // Counts launches in the rate preferences. Reads of 0 and 1 just increment; a read of 2
        // opens the invite and stores 4 because of the extra increment. After
        // InviteAppraiseActivity writes -10, the invite opens again on the thirteenth launch after
        // that.
        SharedPreferences preferences = getSharedPreferences("rate", MODE_PRIVATE);
        int usecount = preferences.getInt("usecount", 0);
        if (usecount == 2) {
            startActivity(new Intent(this, InviteAppraiseActivity.class));
            usecount++;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("usecount", ++usecount).commit();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        try {
            Intent intent = new Intent(GradeActivity.this, StrokeActivity.class);
            Bundle bundle = new Bundle();
            // Each cell stands for one character of lessonStr, so position 2 takes substring(2,
            // 3), the third character. Any exception, such as a position past the string's end, is
            // printed and nothing opens.
            bundle.putString("word", lessonStr.substring(position, position + 1));
            bundle.putBoolean("isFromMainStroke", true);
            intent.putExtras(bundle);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchButton:
                startActivity(new Intent(this, MainActivity.class));
                break;
            case R.id.moreButton:
                startActivity(new Intent(this, SettingActivity.class));
                break;
        }
    }

    @Override
    protected void checkReadMode() {
        try {
            super.checkReadMode();
            if (MySPEdit.getInstance(this).getIsDayMode()) {
                // Day mode uses the title colour and night mode uses black; any failure here is
                // printed instead of thrown.
                wrapLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.title_bg));
            } else {
                wrapLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_color_black));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        if (typeface != null) {
            typeface = null;
        }
        // The handler is dropped and any open handle closed under the same class lock as the
        // loader thread. The thread therefore either posts LOADING_SUCCESS before this block or
        // closes the handle itself after it.
        synchronized (GradeActivity.class) {
            if (handler != null) {
                handler = null;
            }
            if (sqliteDatabase != null) {
                sqliteDatabase.close();
                sqliteDatabase = null;
            }
        }
        super.onDestroy();
    }
}
