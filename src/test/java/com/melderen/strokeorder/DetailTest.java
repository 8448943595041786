/*
 * Drives DetailHanZiActivity through Robolectric with a character or word in the "bean" extra, and
 * checks what it shows and what it writes. That covers the read record, the collect toggle as seen
 * in CollectActivity, and the StrokeActivity intent. The last test checks that GradeActivity
 * forwards a "hanzi" extra to the detail screen.
 */
package com.melderen.strokeorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melderen.strokeorder.bean.HanZiBean;
import com.melderen.strokeorder.bean.ReadBean;
import com.melderen.strokeorder.db.DBManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class DetailTest extends AppTestSupport {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * setup() runs create, start and resume, so the screen has loaded its data when returned.
     */
    private static DetailHanZiActivity open(String bean) {
        return Robolectric.buildActivity(DetailHanZiActivity.class, new Intent().putExtra("bean", bean)).setup().get();
    }

    private static String text(DetailHanZiActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private List<String> readNames() {
        List<String> names = new ArrayList<>();
        for (ReadBean bean : DBManager.getReadList(context)) {
            names.add(bean.getName());
        }
        return names;
    }

    private List<String> collected() {
        List<String> names = new ArrayList<>();
        for (HanZiBean bean : DBManager.getListByCollect(context)) {
            names.add(bean.getZi());
        }
        return names;
    }

    @Test
    public void characterShowsReadingsMeaningsIdiomsAndIsRecorded() {
        DetailHanZiActivity activity = open("日");
        assertEquals("rì", text(activity, R.id.pinyinText));
        assertEquals("ㄖˋ", text(activity, R.id.zhuyinText));
        assertEquals("部首：日\n總筆畫：4\n部外筆畫：0", text(activity, R.id.descText));
        assertEquals("解釋\n1.太陽。\n2.白天，與「夜」相對。\n3.一晝夜的時間，如「今日」。\n", text(activity, R.id.meaningText));
        assertEquals("成語\n日月如梭", text(activity, R.id.chengyuText));
        assertEquals(List.of("日"), readNames());

        // The stroke button starts StrokeActivity with the character under "word".
        activity.findViewById(R.id.strokeButton).performClick();
        Intent intent = nextStartedActivity();
        assertEquals(StrokeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("日", intent.getStringExtra("word"));
    }

    @Test
    public void wordShowsItsDetailWithQuotesRestored() {
        DetailHanZiActivity activity = open("Xi'an");
        assertEquals("xī ān", text(activity, R.id.pinyinText));
        assertEquals("西安的拼音寫法，用'分開兩個音節。", text(activity, R.id.meaningText));
        assertEquals(View.GONE, activity.findViewById(R.id.strokeButton).getVisibility());
        assertEquals(List.of("Xi'an"), readNames());
    }

    @Test
    public void collectToggleShowsInAndOutOfCollection() {
        DetailHanZiActivity zi = open("明");
        zi.findViewById(R.id.collectButton).performClick();
        assertEquals(context.getString(R.string.collect_success), ShadowToast.getTextOfLatestToast());
        DetailHanZiActivity word = open("明天");
        word.findViewById(R.id.collectButton).performClick();
        // Kept in tap order.
        assertEquals(List.of("明", "明天"), collected());

        ActivityController<CollectActivity> controller = Robolectric.buildActivity(CollectActivity.class).setup();
        ListView listView = controller.get().findViewById(R.id.listView);
        assertEquals(2, listView.getAdapter().getCount());
        // Position 1 is the second entry, so the detail opens for "明天".
        listView.performItemClick(null, 1, 1);
        assertEquals("明天", nextStartedActivity().getStringExtra("bean"));

        // Reopened, the entries show as collected; a tap uncollects them.
        open("明").findViewById(R.id.collectButton).performClick();
        assertEquals(context.getString(R.string.decollect_success), ShadowToast.getTextOfLatestToast());
        open("明天").findViewById(R.id.collectButton).performClick();
        assertTrue(collected().isEmpty());
        // The pause and resume make CollectActivity reload; only then does the adapter drop to
        // zero and the hint show.
        controller.pause().resume();
        assertEquals(0, listView.getAdapter().getCount());
        TextView hint = controller.get().findViewById(R.id.hintText);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(context.getString(R.string.no_collect_list), hint.getText().toString());
    }

    @Test
    public void launcherWithHanziExtraForwardsToDetailAfterFirstStart() throws Exception {
        GradeActivity activity = Robolectric.buildActivity(GradeActivity.class, new Intent().putExtra("hanzi", "山")).setup().get();
        waitUntil(activity::isFinishing);
        Intent intent = nextStartedActivity();
        assertEquals(DetailHanZiActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("山", intent.getStringExtra("bean"));
    }
}
