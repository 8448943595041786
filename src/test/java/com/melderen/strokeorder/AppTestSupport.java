package com.melderen.strokeorder;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.google.android.play.core.review.ReviewManagerFactory;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

/**
 * Shared by the tests: the app's static database handle is released after each test, as the
 * app itself does when its launcher closes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    @After
    public void releaseStatics() {
        // Closing and nulling the static handle makes each test open its own, instead of
        // inheriting one from the previous test.
        if (GradeActivity.sqliteDatabase != null) {
            GradeActivity.sqliteDatabase.close();
            GradeActivity.sqliteDatabase = null;
        }
        // Resets the static review-availability flag that a test may have changed.
        ReviewManagerFactory.setReviewAvailable(false);
    }

    /** Runs the main looper until the condition holds, giving background threads time. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds of 20 ms, about 6 s, before failing.
        for (int i = 0; i < 300; i++) {
            // Runs tasks posted to the main looper, including those queued by background threads.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached");
    }

    static Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Picks an entry of the popup list that a NiceSpinner opened, as a user would. */
    static void pickInLatestList(int position) {
        // The latest dialog must be the spinner's AlertDialog; any other dialog fails the cast.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(position);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
