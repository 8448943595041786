/*
 * Holds one radical with its code, character, description and stroke count. Only the character and
 * the stroke count are read back.
 */
package com.melderen.strokeorder.bean;

/**
 * One radical of the bushoutw table.
 */
public class BuShouBean {
    private String code;
    private String zi;
    private String description;
    private int bihuacount;

    public void setCode(String code) {
        this.code = code;
    }

    public String getZi() {
        return zi;
    }

    public void setZi(String zi) {
        this.zi = zi;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getBihuacount() {
        return bihuacount;
    }

    public void setBihuacount(int bihuacount) {
        this.bihuacount = bihuacount;
    }
}
