/*
 * Animates a character's strokes. setStrokes parses SVG path strings into Paths. play resets and
 * posts a runnable that reveals one more stroke every 600 ms until all are shown. onDraw paints a
 * square dashed grid, then fills the first shownCount paths, scaled from the 1024 box to the view.
 * shownCount is the state the runnable, play and onDraw share, and the ticks run on the view's
 * message queue.
 */
package com.melderen.strokeorder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.graphics.PathParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a character's strokes (SVG path data in a 1024 box) one after another over a writing grid.
 */
public class HanziWriterView extends View {
    private static final float BOX = 1024f;
    private static final long STROKE_DELAY_MS = 600;
    private final List<Path> strokes = new ArrayList<>();
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * How many leading strokes onDraw fills; 0 after play, growing by one per tick.
     */
    private int shownCount;

    private final Runnable nextStroke = new Runnable() {
        @Override
        public void run() {
            shownCount++;
            invalidate();
            // Stops rescheduling once every stroke is shown; with 3 strokes the last tick fires
            // 1800 ms after play.
            if (shownCount < strokes.size()) {
                postDelayed(this, STROKE_DELAY_MS);
            }
        }
    };

    public HanziWriterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridPaint.setColor(Color.rgb(230, 150, 150));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(2);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.FILL);
    }

    public void setStrokes(List<String> svgPaths) {
        strokes.clear();
        for (String data : svgPaths) {
            strokes.add(PathParser.createPathFromPathData(data));
        }
    }

    /**
     * Starts drawing again from the first stroke.
     */
    public void play() {
        // Drops a pending tick so a second play does not run two chains at once.
        removeCallbacks(nextStroke);
        shownCount = 0;
        invalidate();
        if (!strokes.isEmpty()) {
            postDelayed(nextStroke, STROKE_DELAY_MS);
        }
    }

    public int getShownCount() {
        return shownCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The smaller side sets a square grid drawn from the top-left corner.
        float size = Math.min(getWidth(), getHeight());
        // Inset by 1 so the 2-pixel border stays inside the view. It is drawn before the dash
        // effect is set, so it is solid.
        canvas.drawRect(1, 1, size - 1, size - 1, gridPaint);
        gridPaint.setPathEffect(new DashPathEffect(new float[]{12, 8}, 0));
        canvas.drawLine(0, size / 2, size, size / 2, gridPaint);
        canvas.drawLine(size / 2, 0, size / 2, size, gridPaint);
        canvas.drawLine(0, 0, size, size, gridPaint);
        canvas.drawLine(size, 0, 0, size, gridPaint);
        // Cleared so the next frame's border is solid again.
        gridPaint.setPathEffect(null);
        canvas.save();
        // A 512-pixel view scales by 0.5, mapping the 1024 path box onto it.
        canvas.scale(size / BOX, size / BOX);
        // Also bounded by strokes.size(), since setStrokes can replace the list without resetting
        // shownCount.
        for (int i = 0; i < shownCount && i < strokes.size(); i++) {
            canvas.drawPath(strokes.get(i), strokePaint);
        }
        canvas.restore();
    }
}
