package com.melderen.strokeorder.bean;

import java.util.Date;

/**
 * One recent record: a character or word and when it was last opened.
 */
public class ReadBean {
    private String name;
    /**
     * The same Date object is stored and returned, so changing it changes the bean.
     */
    private Date readTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getReadTime() {
        return readTime;
    }

    public void setReadTime(Date readTime) {
        this.readTime = readTime;
    }
}
