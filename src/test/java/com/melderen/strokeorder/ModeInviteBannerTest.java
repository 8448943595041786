/*
 * Tests three behaviours under Robolectric. Choosing night mode in settings recolours screens that
 * were already open. Each invite-screen button leads to a store page, an in-app review, a mail
 * chooser or a toast. The banner appears only until the pro state is set. Outcomes depend on
 * shared preferences and on the static review flag of ReviewManagerFactory, which the like test
 * switches on and then back off.
 */
package com.melderen.strokeorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdView;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.melderen.strokeorder.db.MySPEdit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ModeInviteBannerTest extends AppTestSupport {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Casts the wrapLayout background to ColorDrawable, so the screen must use a plain colour
     * background there, or the cast throws.
     */
    private static int wrapColor(Activity activity) {
        return ((ColorDrawable) activity.findViewById(R.id.wrapLayout).getBackground()).getColor();
    }

    /**
     * Builds a fresh InviteAppraiseActivity through setup(), clicks one button and checks that
     * every such button also closes the screen.
     */
    private InviteAppraiseActivity pressOnInvite(int buttonId) {
        InviteAppraiseActivity activity = Robolectric.buildActivity(InviteAppraiseActivity.class).setup().get();
        activity.findViewById(buttonId).performClick();
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void nightModeChosenInSettingsShowsOnReturn() {
        // The first-use flag is set before any screen is built, because the screens read it during
        // their setup.
        MySPEdit.getInstance(context).setIsFirstUse(false);
        // Both screens are created before the mode changes, so each must pick up the new colour on
        // its own later.
        ActivityController<GradeActivity> grade = Robolectric.buildActivity(GradeActivity.class).setup();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(ContextCompat.getColor(context, R.color.title_bg), wrapColor(grade.get()));

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ((RadioGroup) settings.findViewById(R.id.modeRadioGroup)).check(R.id.modeRadio2);
        int night = ContextCompat.getColor(context, R.color.bg_color_black);
        assertEquals(night, ((ColorDrawable) settings.getWindow().getDecorView().getBackground()).getColor());

        // pause() then resume() stands in for coming back from settings, so the new colour has to
        // be applied on resume and not only on create.
        grade.pause().resume();
        main.pause().resume();
        assertEquals(night, wrapColor(grade.get()));
        assertEquals(night, wrapColor(main.get()));
        // The settings screen opens on the stored choice.
        RadioGroup again = Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.modeRadioGroup);
        assertEquals(R.id.modeRadio2, again.getCheckedRadioButtonId());
    }

    @Test
    public void likeOpensReviewOrStorePageOrToast() {
        // The review flag starts false, so the first press falls back to the market intent.
        pressOnInvite(R.id.likeButton);
        Intent store = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.melderen.strokeorder", store.getDataString());

        // With a review available, the in-app flow runs and no activity is started.
        ReviewManagerFactory.setReviewAvailable(true);
        pressOnInvite(R.id.likeButton);
        assertNull(nextStartedActivity());

        // Setting the flag back to false brings back the store-page path and restores the default.
        ReviewManagerFactory.setReviewAvailable(false);
        // checkActivities(true) makes Robolectric throw when no activity resolves an intent, so
        // the market intent fails and the no-market toast is shown.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        pressOnInvite(R.id.likeButton);
        assertEquals(context.getString(R.string.toast_nomarket), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dislikeOpensMailChooserOrToast() {
        // The mail intent is wrapped in a chooser, so the SEND intent is read from EXTRA_INTENT.
        pressOnInvite(R.id.notLikeButton);
        Intent chooser = nextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // Nothing resolves the chooser now, so the no-email toast is expected.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        pressOnInvite(R.id.notLikeButton);
        assertEquals(context.getString(R.string.no_email), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ignoreAndBackPutInviteOff() {
        pressOnInvite(R.id.ignoreButton);
        // Ignoring stores -10 as usecount in the rate preferences.
        assertEquals(-10, context.getSharedPreferences("rate", Context.MODE_PRIVATE).getInt("usecount", 0));

        // A non-zero count is seeded first, so the check proves that back overwrites a real value
        // and not just the default of 0.
        context.getSharedPreferences("rate", Context.MODE_PRIVATE).edit().putInt("usecount", 3).commit();
        InviteAppraiseActivity activity = Robolectric.buildActivity(InviteAppraiseActivity.class).setup().get();
        activity.onBackPressed();
        assertEquals(-10, context.getSharedPreferences("rate", Context.MODE_PRIVATE).getInt("usecount", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerOnlyWithoutProState() throws Exception {
        MySPEdit.getInstance(context).setIsFirstUse(false);
        for (Activity screen : bannerScreens()) {
            ViewGroup container = screen.findViewById(R.id.ad_view_container);
            assertTrue(container.getChildAt(0) instanceof AdView);
        }

        // Only a purchase sets the pro state; here the test sets it.
        context.getSharedPreferences("melderen_settings", Context.MODE_PRIVATE).edit().putBoolean("proState", true).commit();
        // Fresh screens are built after the flag changes, so each reads the pro state during its
        // own setup and leaves the container empty.
        for (Activity screen : bannerScreens()) {
            assertEquals(0, ((ViewGroup) screen.findViewById(R.id.ad_view_container)).getChildCount());
        }
    }

    /**
     * Builds a new grade screen, main screen and results screen on each call. The keyword 13
     * yields two matches, so the results screen stays open instead of finishing.
     */
    private static Activity[] bannerScreens() throws Exception {
        Intent search = new Intent().putExtra("searchKey", "13");
        MainSearchResultActivity results = Robolectric.buildActivity(MainSearchResultActivity.class, search).setup().get();
        // Its lookup runs on its own thread; it is let finish within the test.
        waitUntil(() -> ((ListView) results.findViewById(R.id.listView)).getAdapter() != null);
        return new Activity[]{Robolectric.buildActivity(GradeActivity.class).setup().get(),
                Robolectric.buildActivity(MainActivity.class).setup().get(), results};
    }
}
