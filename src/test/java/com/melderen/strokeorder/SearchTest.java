/*
 * Drives the main screen's five tabs, which the ViewPager selects by position: search, radicals,
 * pinyin, zhuyin and cangjie. It also covers the recently-read list, the search results screen and
 * the keyword forms accepted by DBManager.getListByMain. Lists are compared by content and order
 * through small helpers. Clicking a character is expected to start a detail screen that carries
 * the character in the bean extra.
 */
package com.melderen.strokeorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melderen.strokeorder.bean.HanZiBean;
import com.melderen.strokeorder.db.DBManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchTest extends AppTestSupport {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Jumps to the page without animation and drains the main looper so the page fragment exists.
     * It then finds the fragment by the "android:switcher:<pager id>:<position>" tag that a
     * FragmentPagerAdapter gives its pages.
     */
    private static View tab(MainActivity activity, int position) {
        ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
        return fragment.getView();
    }

    /**
     * Keeps list order, so assertions on the result also check the order of the matches.
     */
    private static List<String> zi(List<HanZiBean> list) {
        List<String> names = new ArrayList<>();
        for (HanZiBean bean : list) {
            names.add(bean.getZi());
        }
        return names;
    }

    /**
     * Some lists hold HanZiBean items and others hold plain values, so both are turned into
     * strings.
     */
    private static List<String> shown(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            names.add(item instanceof HanZiBean ? ((HanZiBean) item).getZi() : item.toString());
        }
        return names;
    }

    private static void typeAndSearch(View tab, String text) {
        ((EditText) tab.findViewById(R.id.editText1)).setText(text);
        tab.findViewById(R.id.searchButton).performClick();
    }

    @Test
    public void searchTabStartsResultsAndRefusesBlankKeyword() {
        View tab = tab(Robolectric.buildActivity(MainActivity.class).setup().get(), 0);
        // A keyword of only spaces counts as blank: a toast is shown and nothing starts.
        typeAndSearch(tab, "   ");
        assertEquals(context.getString(R.string.sm_empty), ShadowToast.getTextOfLatestToast());
        assertNull(nextStartedActivity());

        // The keyword is trimmed before it is passed on, so " 明 " arrives as 明.
        typeAndSearch(tab, " 明 ");
        Intent intent = nextStartedActivity();
        assertEquals(MainSearchResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("明", intent.getStringExtra("searchKey"));
    }

    @Test
    public void recentRecordsNewestFirstRemovableAndCurrentOnReturn() {
        DBManager.insertRead(context, "日");
        // This update has no WHERE clause, but only 日 has been recorded at this point, so only its
        // remark1 time is set. The later time given to 明天 makes it the newest.
        GradeActivity.sqliteDatabase.execSQL("UPDATE zidian_ciyu SET remark1='2020-01-01 00:00:00'");
        DBManager.insertRead(context, "明天");
        GradeActivity.sqliteDatabase.execSQL("UPDATE zidian_ciyu SET remark1='2021-01-01 00:00:00' WHERE name=?", new Object[]{"明天"});
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ListView listView = tab(controller.get(), 0).findViewById(R.id.listView);
        assertEquals(Arrays.asList("明天", "日"), shown(listView));

        // Position 1 is 日 once the list is sorted newest first.
        listView.performItemClick(null, 1, 1);
        assertEquals("日", nextStartedActivity().getStringExtra("bean"));

        // Back from a detail screen that recorded 山.
        controller.pause();
        // The record is added while the screen is paused, so it only shows up if the list reloads
        // on resume. As the newest record, 山 goes to the top.
        DBManager.insertRead(context, "山");
        controller.resume();
        assertEquals(Arrays.asList("山", "明天", "日"), shown(listView));

        // The long-click listener is called directly with position 1, which is 明天, and it removes
        // that record.
        listView.getOnItemLongClickListener().onItemLongClick(listView, null, 1, 1);
        assertEquals(Arrays.asList("山", "日"), shown(listView));
        ((View) listView.getParent()).findViewById(R.id.clearButton).performClick();
        assertTrue(shown(listView).isEmpty());
        // Clearing empties the stored records as well as the visible list.
        assertTrue(DBManager.getReadList(context).isEmpty());
    }

    @Test
    public void radicalTabListsCharactersOfTappedRadical() {
        View tab = tab(Robolectric.buildActivity(MainActivity.class).setup().get(), 1);
        ExpandableListView groups = tab.findViewById(R.id.expandableListView);
        // Groups by stroke count 1, 2, 3...; 口 is the first radical of 3 strokes.
        assertEquals("3 劃", ((java.util.Map<?, ?>) groups.getExpandableListAdapter().getGroup(2)).get("text"));
        // A group must be expanded before its children have flat positions.
        groups.expandGroup(2);
        // performItemClick takes flat list positions, so the packed position of group 2, child 0
        // is converted first.
        int flat = groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, 0));
        groups.performItemClick(null, flat, 0);
        ListView ziList = tab.findViewById(R.id.ziListView);
        assertEquals(Arrays.asList("口", "右", "名", "吃", "嗎"), shown(ziList));

        ziList.performItemClick(null, 1, 1);
        assertEquals("右", nextStartedActivity().getStringExtra("bean"));
    }

    @Test
    public void pinyinTabListsCharactersOfTappedReading() {
        View tab = tab(Robolectric.buildActivity(MainActivity.class).setup().get(), 2);
        ListView rows = tab.findViewById(R.id.listView);
        int ma = -1;
        int ming = -1;
        // Rows are found by their second array element rather than by index, so the test does not
        // depend on row order.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            String first = ((String[]) rows.getAdapter().getItem(i))[1];
            ma = "má".equals(first) ? i : ma;
            ming = "míng".equals(first) ? i : ming;
        }
        View maRow = rows.getAdapter().getView(ma, null, rows);
        assertEquals("ma", ((TextView) maRow.findViewById(R.id.pinyin4)).getText().toString());
        // Tapping the pinyin2 view of the ma row lists only 馬.
        maRow.findViewById(R.id.pinyin2).performClick();
        assertEquals(Arrays.asList("馬"), shown((ListView) tab.findViewById(R.id.ziListView)));

        // ming has no first tone: that reading is hidden.
        View mingRow = rows.getAdapter().getView(ming, null, rows);
        // INVISIBLE rather than GONE keeps the space of the missing reading, so the other readings
        // stay in their columns.
        assertEquals(View.INVISIBLE, mingRow.findViewById(R.id.pinyin0).getVisibility());
        mingRow.findViewById(R.id.pinyin1).performClick();
        assertEquals(Arrays.asList("名", "明"), shown((ListView) tab.findViewById(R.id.ziListView)));
    }

    @Test
    public void zhuyinTabListsCharactersOfTypedReading() {
        View tab = tab(Robolectric.buildActivity(MainActivity.class).setup().get(), 3);
        // 好 has two readings in one row; either finds it.
        typeAndSearch(tab, "ㄏㄠˋ");
        ListView ziList = tab.findViewById(R.id.ziListView);
        assertEquals(Arrays.asList("好"), shown(ziList));
        ziList.performItemClick(null, 0, 0);
        assertEquals("好", nextStartedActivity().getStringExtra("bean"));

        // Without the tone mark the same reading matches nothing, which empties the list and shows
        // the not-found toast.
        typeAndSearch(tab, "ㄏㄠ");
        assertTrue(shown(ziList).isEmpty());
        assertEquals(context.getString(R.string.search_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cangjieTabListsCharactersAndShowsKeys() {
        View tab = tab(Robolectric.buildActivity(MainActivity.class).setup().get(), 4);
        // Keys a and b find 明, and the hint shows the names of those keys, 日月.
        typeAndSearch(tab, "ab");
        assertEquals(Arrays.asList("明"), shown((ListView) tab.findViewById(R.id.ziListView)));
        assertEquals("日月", ((TextView) tab.findViewById(R.id.hintText)).getText().toString());
    }

    @Test
    public void resultsScreenNoneOneOrMany() throws Exception {
        // 龍 gives an empty list, xyz gives null: both are "none".
        for (String keyword : new String[]{"龍", "xyz"}) {
            MainSearchResultActivity none = Robolectric.buildActivity(MainSearchResultActivity.class,
                    new Intent().putExtra("searchKey", keyword)).setup().get();
            // The lookup runs on its own thread, so the test waits until the screen closes itself.
            waitUntil(none::isFinishing);
            assertEquals(context.getString(R.string.search_not_found), ShadowToast.getTextOfLatestToast());
            // Resetting the toast stops the next keyword from passing on the toast left by the
            // previous one.
            ShadowToast.reset();
        }

        // A single match closes the results screen and opens that character's detail screen
        // directly.
        MainSearchResultActivity one = Robolectric.buildActivity(MainSearchResultActivity.class,
                new Intent().putExtra("searchKey", "馬")).setup().get();
        waitUntil(one::isFinishing);
        assertEquals("馬", nextStartedActivity().getStringExtra("bean"));

        MainSearchResultActivity many = Robolectric.buildActivity(MainSearchResultActivity.class,
                new Intent().putExtra("searchKey", "13")).setup().get();
        ListView listView = many.findViewById(R.id.listView);
        waitUntil(() -> listView.getAdapter() != null);
        assertEquals(Arrays.asList("媽", "嗎"), shown(listView));
        // Two matches keep the screen open so the user can choose one.
        assertTrue(!many.isFinishing());
        listView.performItemClick(null, 1, 1);
        assertEquals("嗎", nextStartedActivity().getStringExtra("bean"));
    }

    @Test
    public void mainScreenButtons() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.collectButton).performClick();
        assertEquals(CollectActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.moreButton).performClick();
        assertEquals(SettingActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        // Tapping the title closes the main screen.
        activity.findViewById(R.id.titleText).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void keywordForms() {
        // Each line shows one accepted form: one character, a word (its characters, then the word
        // itself), a stroke count, a two-number form joined by a dash, pinyin without a tone,
        // pinyin with tone 3 or tone 0, and a trailing full-width ％ that matches 明 and words
        // starting with 明.
        assertEquals(Arrays.asList("明"), zi(DBManager.getListByMain(context, "明")));
        assertEquals(Arrays.asList("明", "天", "明天"), zi(DBManager.getListByMain(context, "明天")));
        assertEquals(Arrays.asList("明", "林"), zi(DBManager.getListByMain(context, "8")));
        assertEquals(Arrays.asList("媽", "嗎"), zi(DBManager.getListByMain(context, "13-10")));
        assertEquals(Arrays.asList("媽", "麻", "馬", "罵", "嗎"), zi(DBManager.getListByMain(context, "ma")));
        assertEquals(Arrays.asList("馬"), zi(DBManager.getListByMain(context, "ma3")));
        assertEquals(Arrays.asList("嗎"), zi(DBManager.getListByMain(context, "ma0")));
        assertEquals(Arrays.asList("明", "明天"), zi(DBManager.getListByMain(context, "明％")));
    }

    @Test
    public void blankAndMalformedKeywordsGiveNull() {
        // The keyword is also the assertion message, so a failure names the input that was not
        // refused.
        for (String keyword : new String[]{"", "  ", "3-13", "1-2-3", "a-b", "hao0", "zzz", "ming1"}) {
            assertNull(keyword, DBManager.getListByMain(context, keyword));
        }
        assertNull(DBManager.getListByMain(context, null));
    }
}
