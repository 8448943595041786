/*
 * Exercises GradeActivity, the launcher screen. A first start builds the database behind a
 * progress dialog, later starts skip it, and three NiceSpinners pick version, grade and lesson,
 * whose characters fill the grid. Picks are stored through MySPEdit and read back by a new
 * activity. A grid tap opens StrokeActivity, the search and more buttons open their screens, and
 * the rating invite opens on the third start. A missing lesson asset gives an empty map.
 */
package com.melderen.strokeorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.melderen.strokeorder.db.DBManager;
import com.melderen.strokeorder.db.MySPEdit;
import com.melderen.strokeorder.utils.AssetsUtil;

import org.angmarch.views.NiceSpinner;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

public class GradeActivityTest extends AppTestSupport {

    /**
     * Marks first use as done beforehand, so the activity skips the database build and its dialog.
     */
    private static GradeActivity startNotFirst() {
        MySPEdit.getInstance(RuntimeEnvironment.getApplication()).setIsFirstUse(false);
        return Robolectric.buildActivity(GradeActivity.class).setup().get();
    }

    /**
     * Joins the grid's items in order, e.g. "一十人大小" for the default lesson.
     */
    private static String gridText(GradeActivity activity) {
        ListAdapter adapter = ((GridView) activity.findViewById(R.id.articleGridView)).getAdapter();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            sb.append(adapter.getItem(i));
        }
        return sb.toString();
    }

    @Test
    public void firstStartBuildsDatabaseBehindProgressDialog() throws Exception {
        GradeActivity activity = Robolectric.buildActivity(GradeActivity.class).setup().get();
        // The dialog was shown (the build may already be done), and is closed once it is.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        waitUntil(() -> !dialog.isShowing());
        // The build clears the first-use flag and leaves the database file on disk.
        assertFalse(MySPEdit.getInstance(activity).getIsFirstUse());
        assertTrue(activity.getDatabasePath("zidian_tw.db").exists());
        // LOADING_SUCCESS released the shared handle; the built data is there on the next open.
        assertNull(GradeActivity.sqliteDatabase);
        assertTrue(DBManager.isHaveThisZi(activity, "媽"));
    }

    @Test
    public void firstStartLeftDuringBuildLeavesNoOpenHandle() throws Exception {
        // A transaction of the test's own keeps the database busy, so the build is still running
        // when the activity is destroyed.
        SQLiteDatabase busy = SQLiteDatabase.openOrCreateDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("zidian_tw.db"), null);
        busy.beginTransaction();
        ActivityController<GradeActivity> controller = Robolectric.buildActivity(GradeActivity.class).setup();
        // A one-element array lets the lambda hand out the thread it finds.
        Thread[] loader = new Thread[1];
        // Polls until some thread is running code of a GradeActivity nested class, taken as the
        // build.
        waitUntil(() -> (loader[0] = loadingThread()) != null);
        // Destroyed while the build is held up by the busy transaction.
        controller.pause().stop().destroy();
        // Ending the transaction lets the build go on after the activity is gone.
        busy.endTransaction();
        busy.close();
        // Waits up to 10 seconds; after that the thread must be done and the shared handle null.
        loader[0].join(10000);
        assertFalse(loader[0].isAlive());
        assertNull(GradeActivity.sqliteDatabase);
    }

    /**
     * Scans every live thread's stack for a frame whose class name starts with GradeActivity plus
     * "$". Returns the first such thread, or null.
     */
    private static Thread loadingThread() {
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : entry.getValue()) {
                if (frame.getClassName().startsWith(GradeActivity.class.getName() + "$")) {
                    return entry.getKey();
                }
            }
        }
        return null;
    }

    @Test
    public void laterStartShowsNoDialog() {
        // With first use done, no dialog is created.
        startNotFirst();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void spinnerPicksChangeGridAndPersistAcrossRestart() {
        GradeActivity activity = startNotFirst();
        assertEquals("一十人大小", gridText(activity));

        activity.findViewById(R.id.versionSpinner).performClick();
        pickInLatestList(1);
        assertEquals("上下中天土", gridText(activity));
        activity.findViewById(R.id.gradeSpinner).performClick();
        pickInLatestList(1);
        assertEquals("手口日", gridText(activity));
        activity.findViewById(R.id.lessonSpinner).performClick();
        pickInLatestList(1);
        assertEquals("麻罵嗎媽", gridText(activity));

        // A fresh activity reads the stored picks back, grid and spinner texts alike.
        GradeActivity again = Robolectric.buildActivity(GradeActivity.class).setup().get();
        assertEquals("麻罵嗎媽", gridText(again));
        assertEquals("南一版", ((NiceSpinner) again.findViewById(R.id.versionSpinner)).getText().toString());
        assertEquals("二年級", ((NiceSpinner) again.findViewById(R.id.gradeSpinner)).getText().toString());
        assertEquals("第2課", ((NiceSpinner) again.findViewById(R.id.lessonSpinner)).getText().toString());
    }

    @Test
    public void versionPickResetsGradeAndLesson() {
        GradeActivity activity = startNotFirst();
        activity.findViewById(R.id.gradeSpinner).performClick();
        pickInLatestList(1);
        activity.findViewById(R.id.lessonSpinner).performClick();
        pickInLatestList(1);
        assertEquals("女好媽馬", gridText(activity));

        activity.findViewById(R.id.versionSpinner).performClick();
        pickInLatestList(1);
        MySPEdit sp = MySPEdit.getInstance(activity);
        assertEquals(1, sp.getBookVersion());
        assertEquals(0, sp.getBookGrade());
        assertEquals(0, sp.getBookLesson());
        assertEquals("一年級", ((NiceSpinner) activity.findViewById(R.id.gradeSpinner)).getText().toString());
        assertEquals("上下中天土", gridText(activity));
    }

    @Test
    public void tapOnCellOpensStrokeScreen() {
        GradeActivity activity = startNotFirst();
        GridView grid = activity.findViewById(R.id.articleGridView);
        grid.performItemClick(null, 2, 2);
        Intent intent = nextStartedActivity();
        assertEquals(StrokeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("人", intent.getStringExtra("word"));
        assertTrue(intent.getBooleanExtra("isFromMainStroke", false));

        // A position past the lesson's end starts nothing.
        grid.performItemClick(null, 9, 9);
        assertNull(nextStartedActivity());
    }

    @Test
    public void searchAndMoreButtonsOpenTheirScreens() {
        GradeActivity activity = startNotFirst();
        activity.findViewById(R.id.searchButton).performClick();
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.moreButton).performClick();
        assertEquals(SettingActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ratingInviteOpensOnThirdStartOnly() {
        MySPEdit.getInstance(RuntimeEnvironment.getApplication()).setIsFirstUse(false);
        for (int start = 1; start <= 4; start++) {
            ActivityController<GradeActivity> controller = Robolectric.buildActivity(GradeActivity.class).setup();
            Intent next = nextStartedActivity();
            if (start == 3) {
                assertEquals(InviteAppraiseActivity.class.getName(), next.getComponent().getClassName());
            } else {
                assertNull("start " + start, next);
            }
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void missingLessonFileGivesNoGrades() {
        assertTrue(AssetsUtil.getLessonList(RuntimeEnvironment.getApplication(), "no_such_file.txt").isEmpty());
    }
}
