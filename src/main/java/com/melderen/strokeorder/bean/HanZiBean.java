/*
 * Carries one row of character data from the database, or a word with the word itself in zi.
 * Screens read zi, readings, radical, stroke counts, remark1, jianfantag and meaning. The other
 * fields are only set.
 */
package com.melderen.strokeorder.bean;

/**
 * One row of the hanzi table, or a word of the ciyu table with the word in zi.
 */
public class HanZiBean {
    /**
     * The char of a character row, or the whole word of a word row. DetailHanZiActivity uses the
     * length of this text to tell the two apart.
     */
    private String zi;
    private int type;
    private String unicode;
    private String big5;
    private String pinyin;
    private String zhuyin;
    private String cang;
    private String bushoutw;
    /**
     * Total stroke count, shown under the lbl_bihuashu label.
     */
    private int bihuacounttw;
    /**
     * Strokes outside the radical, shown under the lbl_buwaibihua label.
     */
    private int bihuacounttw2;
    /**
     * The string 1 marks a collected entry on the detail screen, and other values mean not
     * collected.
     */
    private String remark1;
    private String remark2;
    private String remark3;
    private int maptype;
    private String tzi;
    private int jianfantag;
    /**
     * For a word, the text shown as its meaning on the detail screen.
     */
    private String meaning;

    public String getZi() {
        return zi;
    }

    public void setZi(String zi) {
        this.zi = zi;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnicode(String unicode) {
        this.unicode = unicode;
    }

    public void setBig5(String big5) {
        this.big5 = big5;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getZhuyin() {
        return zhuyin;
    }

    public void setZhuyin(String zhuyin) {
        this.zhuyin = zhuyin;
    }

    public void setCang(String cang) {
        this.cang = cang;
    }

    public String getBushoutw() {
        return bushoutw;
    }

    public void setBushoutw(String bushoutw) {
        this.bushoutw = bushoutw;
    }

    public int getBihuacounttw() {
        return bihuacounttw;
    }

    public void setBihuacounttw(int bihuacounttw) {
        this.bihuacounttw = bihuacounttw;
    }

    public int getBihuacounttw2() {
        return bihuacounttw2;
    }

    public void setBihuacounttw2(int bihuacounttw2) {
        this.bihuacounttw2 = bihuacounttw2;
    }

    public String getRemark1() {
        return remark1;
    }

    public void setRemark1(String remark1) {
        this.remark1 = remark1;
    }

    public void setRemark2(String remark2) {
        this.remark2 = remark2;
    }

    public void setRemark3(String remark3) {
        this.remark3 = remark3;
    }

    public void setMaptype(int maptype) {
        this.maptype = maptype;
    }

    public void setTzi(String tzi) {
        this.tzi = tzi;
    }

    public int getJianfantag() {
        return jianfantag;
    }

    public void setJianfantag(int jianfantag) {
        this.jianfantag = jianfantag;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }
}
