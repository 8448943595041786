// Stand-in for Play Core's review info (Play Core is not served here).
package com.google.android.play.core.review;

public final class ReviewInfo {
}
