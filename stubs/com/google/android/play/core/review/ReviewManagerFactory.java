// App-store stand-in for Play Core's in-app review (no store here): a review request completes
// unsuccessfully, so the app falls back to the store page, unless a test's own call to
// setReviewAvailable(true) makes a review available.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.tasks.Task;

public final class ReviewManagerFactory {
    private static boolean reviewAvailable;

    private ReviewManagerFactory() {
    }

    public static void setReviewAvailable(boolean available) {
        reviewAvailable = available;
    }

    public static ReviewManager create(Context context) {
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                return reviewAvailable ? new Task<>(true, new ReviewInfo()) : new Task<ReviewInfo>(false, null);
            }

            // Succeeds at once and shows nothing; Play Core shows the review flow.
            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                return new Task<>(true, null);
            }
        };
    }
}
