/*
 * Animates the stroke order of the character passed under the word extra. When the database has
 * stroke data, the paths go to the writer view, which plays at once and again on each tap of the
 * play button. Otherwise a hint shows and the button is hidden.
 */
package com.melderen.strokeorder;

import android.os.Bundle;
import android.view.View;

import com.melderen.strokeorder.db.DBManager;
import com.melderen.strokeorder.view.HanziWriterView;

/**
 * Draws a character's strokes one after another.
 */
public class StrokeActivity extends BaseFragmentActivity implements View.OnClickListener {
    private HanziWriterView writerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stroke);
        String word = getIntent().getExtras().getString("word");
        titleText = findViewById(R.id.titleText);
        titleText.setText(word);
        titleText.setOnClickListener(this);
        writerView = findViewById(R.id.hanzi_writer_view);
        View playButton = findViewById(R.id.play_hanzi_anim);
        // Existence is checked first, so stroke data is fetched only for a character that has it.
        if (DBManager.isHaveThisStroke(this, word)) {
            writerView.setStrokes(DBManager.getStrokeByHanzi(this, word).getStrokeData());
            writerView.play();
            playButton.setOnClickListener(this);
        } else {
            findViewById(R.id.hintText).setVisibility(View.VISIBLE);
            playButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the play button and the title carry this listener, so any click other than play
        // closes the screen.
        if (v.getId() == R.id.play_hanzi_anim) {
            writerView.play();
        } else {
            finish();
        }
    }
}
