/*
 * Dialog-style screen, started by GradeActivity when its launch counter reads 2, that asks the
 * user to rate the app. On Lollipop and later it fetches a ReviewInfo in the background so the
 * like button can open the in-app review. The not-like button opens an email chooser. Ignore and
 * back both write -10 to the shared usecount, so the invite returns after more launches.
 */
package com.melderen.strokeorder;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

public class InviteAppraiseActivity extends Activity implements View.OnClickListener {
    private ReviewManager manager;
    /**
     * Filled only when requestReviewFlow succeeds; until then, or below Lollipop, the like button
     * falls back to the store link.
     */
    private ReviewInfo reviewInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_appraise);
        ((TextView) findViewById(R.id.titleText)).setText(getString(R.string.invite_appraise, getString(R.string.app_name)));
        findViewById(R.id.likeButton).setOnClickListener(this);
        findViewById(R.id.notLikeButton).setOnClickListener(this);
        findViewById(R.id.ignoreButton).setOnClickListener(this);

        //评分
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            manager = ReviewManagerFactory.create(this);
            Task<ReviewInfo> request = manager.requestReviewFlow();
            request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                @Override
                public void onComplete(Task<ReviewInfo> task) {
                    if (task.isSuccessful()) {
                        // We can get the ReviewInfo object
                        reviewInfo = task.getResult();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.likeButton:
                goMarketRateMe();
                break;
            case R.id.notLikeButton:
                sendMail();
                break;
            case R.id.ignoreButton:
                SharedPreferences preferences = getSharedPreferences("rate", MODE_PRIVATE);
                // -10 restarts the counter read by GradeActivity.inviteRate, so the invite comes
                // back once that counter climbs to 2 again.
                preferences.edit().putInt("usecount", -10).apply();
                break;
        }
        // Every button, including like, closes the screen right after its action starts.
        finish();
    }

    /**
     * 去市场给我评分
     */
    private void goMarketRateMe() {
        // Needs both the manager and a finished ReviewInfo. Otherwise the market link for this
        // package is opened, and a toast is shown when starting it throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && manager != null && reviewInfo != null) {
            Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
            flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    // The flow has finished.
                    Log.e("ok", "goMarketRateMe onComplete!");
                }
            });
        } else {
            String packageName = getPackageName();
            try {
                Uri uri = Uri.parse("market://details?id=" + packageName);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception ex) {
                Toast.makeText(this, R.string.toast_nomarket, Toast.LENGTH_SHORT).show();
                ex.printStackTrace();
            }
        }
    }

    /**
     * 反馈
     */
    private void sendMail() {
        try {
            Intent email = new Intent(Intent.ACTION_SEND);
            email.setType("message/rfc822");
            email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
            email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback, getString(R.string.app_name)));
            // The chooser lets the user pick a mail app; if starting it fails, the no_email toast
            // is shown.
            startActivity(Intent.createChooser(email, getString(R.string.select_email)));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.no_email, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back counts as ignore and resets the counter in the same way.
        SharedPreferences preferences = getSharedPreferences("rate", MODE_PRIVATE);
        preferences.edit().putInt("usecount", -10).apply();
        super.onBackPressed();
    }
}
