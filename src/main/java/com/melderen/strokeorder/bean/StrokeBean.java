package com.melderen.strokeorder.bean;

import java.util.List;

/**
 * A character's strokes: one SVG path string a stroke, in writing order.
 */
public class StrokeBean {
    private String word;
    private String medianData;
    /**
     * Handed to HanziWriterView.setStrokes as it is. An empty list gives nothing to draw.
     */
    private List<String> strokeData;

    public void setWord(String word) {
        this.word = word;
    }

    public void setMedianData(String medianData) {
        this.medianData = medianData;
    }

    public List<String> getStrokeData() {
        return strokeData;
    }

    public void setStrokeData(List<String> strokeData) {
        this.strokeData = strokeData;
    }
}
