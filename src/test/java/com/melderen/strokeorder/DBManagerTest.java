/*
 * Checks DBManager's queries and updates on the database DBHelper builds from the bundled asset,
 * asserting the exact rows that asset yields. AppTestSupport closes the shared GradeActivity
 * handle after each test. Some tests reach through that handle with raw SQL to set up or inspect
 * rows.
 */
package com.melderen.strokeorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.melderen.strokeorder.bean.HanZiBean;
import com.melderen.strokeorder.bean.ReadBean;
import com.melderen.strokeorder.db.DBManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DBManager's calls on the database that DBHelper builds from the shipped asset.
 */
public class DBManagerTest extends AppTestSupport {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reduces beans to their character strings so result order can be compared with a plain list.
     */
    private static List<String> zi(List<HanZiBean> list) {
        List<String> names = new ArrayList<>();
        for (HanZiBean bean : list) {
            names.add(bean.getZi());
        }
        return names;
    }

    private List<ReadBean> readList() {
        return DBManager.getReadList(context);
    }

    @Test
    public void meaningAppendsWithSeparator() {
        DBManager.updateMeaning(context, "山", "高起的地方");
        assertEquals("高起的地方", DBManager.getDetailByHanZi(context, "山").getMeaning());
        DBManager.updateMeaning(context, "山", "山峰");
        assertEquals("高起的地方#@!山峰", DBManager.getDetailByHanZi(context, "山").getMeaning());
    }

    @Test
    public void wordUpdateReplacesMeaningOrInserts() {
        DBManager.updateCiYu(context, "明天", "x", "x", "明日。");
        HanZiBean known = DBManager.getDetailByCiYu(context, "明天");
        assertEquals("明日。", known.getMeaning());
        assertEquals("míng tiān", known.getPinyin());

        assertFalse(DBManager.isHaveThisWord(context, "大山"));
        DBManager.updateCiYu(context, "大山", "ㄉㄚˋ ㄕㄢ", "dà shān", "高大的山。");
        HanZiBean added = DBManager.getDetailByCiYu(context, "大山");
        assertEquals("dà shān", added.getPinyin());
        assertEquals("ㄉㄚˋ ㄕㄢ", added.getZhuyin());
        assertEquals("高大的山。", added.getMeaning());
        assertTrue(DBManager.isHaveThisWord(context, "大山"));
    }

    @Test
    public void existenceChecksAndTheirLengthRules() {
        assertTrue(DBManager.isHaveThisWord(context, "明天"));
        assertTrue(DBManager.isHaveThisWord(context, "Xi'an"));
        assertFalse(DBManager.isHaveThisWord(context, "天明"));
        assertFalse(DBManager.isHaveThisWord(context, "明"));

        assertTrue(DBManager.isHaveThisZi(context, "明"));
        assertFalse(DBManager.isHaveThisZi(context, "龍"));
        assertFalse(DBManager.isHaveThisZi(context, ""));
        assertFalse(DBManager.isHaveThisZi(context, "明天"));
    }

    @Test
    public void pronsByUnicodeKeyedFromZero() {
        Map<String, String> expected = new HashMap<>();
        expected.put("0", "hǎo");
        expected.put("1", "hào");
        assertEquals(expected, DBManager.getPronByUnicode(context, "597D"));
        assertTrue(DBManager.getPronByUnicode(context, "0000").isEmpty());
        assertTrue(DBManager.getPronByUnicode(context, "").isEmpty());
    }

    @Test
    public void bulkCollectAndReadImports() {
        DBManager.updateCollectHanziList(context, new ArrayList<>(Arrays.asList("日", "月")));
        DBManager.updateCollectCiyuList(context, new ArrayList<>(Arrays.asList("山水")));
        assertEquals(Arrays.asList("日", "月", "山水"), zi(DBManager.getListByCollect(context)));

        DBManager.updateReadList(context, new ArrayList<>(Arrays.asList("水", "火")));
        List<ReadBean> read = readList();
        // Both imported names are in the read list.
        assertEquals(2, read.size());
        // Imported rows have no time; reading the list writes one back.
        try (Cursor cursor = GradeActivity.sqliteDatabase.rawQuery("select count(*) from zidian_ciyu where remark1 is null", null)) {
            cursor.moveToFirst();
            assertEquals(0, cursor.getInt(0));
        }
    }

    @Test
    public void strokeListExistenceAndData() {
        assertEquals(Arrays.asList("一", "十", "人", "大", "口", "日", "山"), DBManager.getStrokeHanziList(context));
        assertTrue(DBManager.isHaveThisStroke(context, "日"));
        assertFalse(DBManager.isHaveThisStroke(context, "小"));
        List<String> strokes = DBManager.getStrokeByHanzi(context, "口").getStrokeData();
        assertEquals(3, strokes.size());
        assertTrue(strokes.get(0).startsWith("M "));
    }

    @Test
    public void cangjieKeysAndIdioms() {
        assertEquals("日月", DBManager.getCangJieHanZi(context, "abz"));
        assertEquals(Arrays.asList("明"), zi(DBManager.getListByCangJie(context, "ab")));
        assertEquals(Arrays.asList("人山人海", "山明水秀"), DBManager.getChengyuListByZi(context, "山"));
        assertNull(DBManager.getChengyuListByZi(context, " "));
    }

    @Test
    public void readRecordKeepsOneRowAndRefreshesTime() throws Exception {
        assertFalse(DBManager.insertRead(context, ""));
        assertTrue(DBManager.insertRead(context, "日"));
        // Pushes every stored time into the past so the refresh shows as a later time.
        GradeActivity.sqliteDatabase.execSQL("UPDATE zidian_ciyu SET remark1='2020-01-01 00:00:00'");
        long old = readList().get(0).getReadTime().getTime();
        assertTrue(DBManager.insertRead(context, "日"));
        List<ReadBean> read = readList();
        assertEquals(1, read.size());
        assertEquals("日", read.get(0).getName());
        assertTrue(read.get(0).getReadTime().getTime() > old);
    }

    @Test
    public void blankLookupsGiveNull() {
        assertNull(DBManager.getListByBuShou(context, ""));
        assertNull(DBManager.getListByPinYin(context, " "));
        assertNull(DBManager.getListByZhuYin(context, null));
        assertNull(DBManager.getListByCangJie(context, ""));
        assertNull(DBManager.getDetailByHanZi(context, ""));
    }
}
