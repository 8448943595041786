/*
 * Opens the stroke screen for one character and steps the main looper clock to watch strokes
 * appear. Each 600 ms step is expected to add exactly one stroke until the character's three
 * strokes are shown, and replay starts again from zero. A character without stroke data shows a
 * hint, hides the replay button and draws nothing.
 */
package com.melderen.strokeorder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.melderen.strokeorder.view.HanziWriterView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class StrokeTest extends AppTestSupport {

    private static StrokeActivity open(String word) {
        Intent intent = new Intent().putExtra("word", word).putExtra("isFromMainStroke", true);
        return Robolectric.buildActivity(StrokeActivity.class, intent).setup().get();
    }

    /**
     * Advances the paused main looper clock by 600 ms, which runs the delayed work that falls due,
     * then returns how many strokes are shown.
     */
    private static int afterOneStrokeDelay(HanziWriterView view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return view.getShownCount();
    }

    @Test
    public void strokesComeOneByOneAndReplayStartsAgain() {
        StrokeActivity activity = open("大");
        assertEquals("大", ((TextView) activity.findViewById(R.id.titleText)).getText().toString());
        HanziWriterView view = activity.findViewById(R.id.hanzi_writer_view);
        assertEquals(0, view.getShownCount());
        assertEquals(1, afterOneStrokeDelay(view));
        assertEquals(2, afterOneStrokeDelay(view));
        assertEquals(3, afterOneStrokeDelay(view));
        // Once all three strokes of 大 are shown, further time adds none.
        assertEquals(3, afterOneStrokeDelay(view));

        // Replay resets the count to zero before the strokes run again.
        activity.findViewById(R.id.play_hanzi_anim).performClick();
        assertEquals(0, view.getShownCount());
        assertEquals(1, afterOneStrokeDelay(view));
    }

    @Test
    public void characterWithoutStrokeDataShowsHint() {
        StrokeActivity activity = open("小");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hintText).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.play_hanzi_anim).getVisibility());
        assertEquals(0, afterOneStrokeDelay((HanziWriterView) activity.findViewById(R.id.hanzi_writer_view)));
    }
}
