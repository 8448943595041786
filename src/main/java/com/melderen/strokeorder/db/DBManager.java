/*
 * Serves dictionary lookups and small user-data writes over one SQLite database held in the static
 * sqliteDatabase field imported from GradeActivity. The public query and write methods open that
 * database through DBHelper when the field is null, run a query and copy cursor rows into
 * HanZiBean, BuShouBean, ReadBean, StrokeBean or plain collections. Search methods fill a list
 * through addHanZiList or addCiYuList and then order it with the bihuacounttw or jianfantag
 * comparator. getListByMain routes one free-text keyword to a stroke-pair, pinyin, stroke-count,
 * toned-pinyin, wildcard or per-character query by testing its shape in a fixed order. The write
 * methods set collect flags, append meanings and keep the zidian_ciyu read history, whose
 * timestamps all go through the shared sdf.
 */
package com.melderen.strokeorder.db;

import static com.melderen.strokeorder.GradeActivity.sqliteDatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import android.util.Log;

import com.melderen.strokeorder.bean.BuShouBean;
import com.melderen.strokeorder.bean.HanZiBean;
import com.melderen.strokeorder.bean.ReadBean;
import com.melderen.strokeorder.bean.StrokeBean;
import com.melderen.strokeorder.utils.XmlParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

public class DBManager {
	/**
	 * Offset that fun456 subtracts from every character code.
	 */
	private final static int EXP = 1235;
	
	/**
	 * The yyyy-MM-dd HH:mm:ss pattern sorts as text in time order, which the "order by remark1
	 * desc" in getReadList depends on. The same formatter writes in insertRead and updateReadTime
	 * and parses in getReadList, so the pattern must match in both directions.
	 */
	private final static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
	
	/**
	 * Groups radicals by their bihuacount. Each key maps to the radicals with that count, in
	 * cursor order. When the first open or query throws, the shared handle is closed, nulled and
	 * reopened once and the query is retried. If the retry also fails, the cursor stays null and
	 * an empty map is returned.
	 */
	public static HashMap<Integer, ArrayList<BuShouBean>> getBuShouArr(Context context){
		Cursor cursor=null;
		try {
			if(sqliteDatabase==null){
				sqliteDatabase=new DBHelper(context, "zidian_tw.db", 29).getWritableDatabase();
			}
			cursor=sqliteDatabase.rawQuery("select code,zi,description,bihuacount FROM bushoutw",null);
		} catch (Exception e) {
			// Closing and nulling the shared handle here means every other method reopens it on
			// its next call.
			try {
				if(sqliteDatabase!=null){
					sqliteDatabase.close();
				}
				sqliteDatabase=null;
				sqliteDatabase=new DBHelper(context, "zidian_tw.db", 29).getWritableDatabase();
				cursor=sqliteDatabase.rawQuery("select code,zi,description,bihuacount FROM bushoutw",null);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		HashMap<Integer, ArrayList<BuShouBean>> map=new HashMap<Integer, ArrayList<BuShouBean>>();
		if(cursor==null){
			return map;
		}
		BuShouBean buShouBean=null;
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			buShouBean=new BuShouBean();
			buShouBean.setCode(cursor.getString(0));
			buShouBean.setZi(cursor.getString(1));
			buShouBean.setDescription(cursor.getString(2));
			buShouBean.setBihuacount(cursor.getInt(3));
			// For example, two radicals with bihuacount 3 end up in one list under key 3, in row
			// order.
			if(map.containsKey(buShouBean.getBihuacount())){
				map.get(buShouBean.getBihuacount()).add(buShouBean);
			}else{
				ArrayList<BuShouBean> list2=new ArrayList<BuShouBean>();
				list2.add(buShouBean);
				map.put(buShouBean.getBihuacount(), list2);
			}
			cursor.moveToNext();
		}
		cursor.close();
		return map;
	}

	/**
	 * Returns null for a blank radical. Otherwise it returns every hanzi row whose bushoutw equals
	 * the radical exactly, ascending by bihuacounttw. The open and the query are not wrapped in
	 * try, so a failure reaches the caller.
	 */
	public static ArrayList<HanZiBean> getListByBuShou(Context context, String bushou) {
		if(bushou==null||bushou.trim().length()==0){
			return null;
		}
		HanZiBean hanZiBean=null;
		ArrayList<HanZiBean> data=new ArrayList<HanZiBean>();
		String sql="select zi,type,unicode,big5,pinyin,zhuyin,cang,bushoutw,bihuacounttw,bihuacounttw2,remark1,remark2,remark3,maptype,tzi,jianfantag FROM hanzi where bushoutw=?";
		if(sqliteDatabase==null){
			sqliteDatabase=new DBHelper(context, "zidian_tw.db", 29).getWritableDatabase();
		}
		Cursor cursor=sqliteDatabase.rawQuery(sql,new String[]{bushou});
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			hanZiBean=new HanZiBean();
			hanZiBean.setZi(cursor.getString(0));
			hanZiBean.setType(cursor.getInt(1));
			hanZiBean.setUnicode(cursor.getString(2));
			hanZiBean.setBig5(cursor.getString(3));
			hanZiBean.setPinyin(cursor.getString(4));
			hanZiBean.setZhuyin(cursor.getString(5));
			hanZiBean.setCang(cursor.getString(6));
			hanZiBean.setBushoutw(cursor.getString(7));
			hanZiBean.setBihuacounttw(cursor.getInt(8));
			hanZiBean.setBihuacounttw2(cursor.getInt(9));
			hanZiBean.setRemark1(cursor.getString(10));
			hanZiBean.setRemark2(cursor.getString(11));
			hanZiBean.setRemark3(cursor.getString(12));
			hanZiBean.setMaptype(cursor.getInt(13));
			hanZiBean.setTzi(cursor.getString(14));
			hanZiBean.setJianfantag(cursor.getInt(15));
			data.add(hanZiBean);
			cursor.moveToNext();
		}
		cursor.close();
		// sortListByBiHua sorts in place and returns the same list object.
		return sortListByBiHua(data);
	}
	
	/**
	 * Matches the character anywhere in a chengyu_link name through LIKE '%x%'. A % or _ inside
	 * hanzi also acts as a LIKE wildcard, because it is bound as written. Blank input gives null;
	 * no match gives an empty list.
	 */
	public static ArrayList<String> getChengyuListByZi(Context context,String hanzi){
		if(hanzi==null||hanzi.trim().length()==0){
			return null;
		}
		if(sqliteDatabase==null){
			sqliteDatabase=new DBHelper(context, "zidian_tw.db", 29).getWritableDatabase();
		}
		ArrayList<String> data=new ArrayList<String>();
		String sql="select name FROM chengyu_link where name like ?";
		Cursor cursor=sqliteDatabase.rawQuery(sql, new String[]{"%"+hanzi+"%"});
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			data.add(cursor.getString(0));
			cursor.moveToNext();
		}
		cursor.close();
		return data;
	}
	
	/**
	 * Collections.sort is stable, so rows with equal bihuacounttw keep their query order. The
	 * subtraction gives the sign of the comparison: for 5 and 12 it gives -7, so the 5-stroke row
	 * comes first.
	 */
	private static ArrayList<HanZiBean> sortListByBiHua(ArrayList<HanZiBean> data){
		Collections.sort(data,new Comparator<HanZiBean>() {
			
			@Override
			public int compare(HanZiBean lhs, HanZiBean rhs) {
				
				return lhs.getBihuacounttw()-rhs.getBihuacounttw();
			}
		});
		return data;
	}
	
	/**
	 * Same stable in-place ascending sort, keyed on jianfantag instead of stroke count.
	 */
	private static ArrayList<HanZiBean> sortListByJianFanTag(ArrayList<HanZiBean> data){
		Collections.sort(data,new Comparator<HanZiBean>() {
			
			@Override
			public int compare(HanZiBean lhs, HanZiBean rhs) {
				return lhs.getJianfantag()-rhs.getJianfantag();
			}
		});
		return data;
	}

	/**
	 * Exact match on the whole cang code. It fills all 16 bean columns and orders the result by
	 * jianfantag rather than by stroke count.
	 */
	public static ArrayList<HanZiBean> getListByCangJie(Context context, String cang) {
		if(cang==null||cang.trim().length()==0){
			return null;
		}
		HanZiBean hanzibean=null;
		ArrayList<HanZiBean> data=new ArrayList<HanZiBean>();
		String sql="select zi,type,unicode,big5,pinyin,zhuyin,cang,bushoutw,bihuacounttw,bihuacounttw2,remark1,remark2,remark3,maptype,tzi,jianfantag FROM hanzi where cang=?";
		if(sqliteDatabase==null){
			sqliteDatabase=new DBHelper(context, "zidian_tw.db", 29).getWritableDatabase();
		}
		Cursor cursor=sqliteDatabase.rawQuery(sql,new String[]{cang});
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			hanzibean=new HanZiBean();
			hanzibean.setZi(cursor.getString(0));
			hanzibean.setType(cursor.getInt(1));
			hanzibean.setUnicode(cursor.getString(2));
			hanzibean.setBig5(cursor.getString(3));
			hanzibean.setPinyin(cursor.getString(4));
			hanzibean.setZhuyin(cursor.getString(5));
			hanzibean.setCang(cursor.getString(6));
			hanzibean.setBushoutw(cursor.getString(7));
			hanzibean.setBihuacounttw(cursor.getInt(8));
			hanzibean.setBihuacounttw2(cursor.getInt(9));
			hanzibean.setRemark1(cursor.getString(10));
			hanzibean.setRemark2(cursor.getString(11));
			hanzibean.setRemark3(cursor.getString(12));
			hanzibean.setMaptype(cursor.getInt(13));
			hanzibean.setTzi(cursor.getString(14));
			hanzibean.setJianfantag(cursor.getInt(15));
			data.add(hanzibean);
			cursor.moveToNext();
		}
		cursor.close();
		return sortListByJianFanTag(data);
	}

	/**
	 * The branches are tested in a fixed order: a dash, then all letters, then all digits, then
	 * letters ending in a digit 0–4, then wildcard characters, and otherwise each character
	 * separately. For example, "ma3" fails strIsEnglish and strIsInteger, so it reaches the
	 * toned-pinyin branch. A blank keyword returns null, while a failed open returns an empty
	 * list.
	 */
	public static ArrayList<HanZiBean> getListByMain(Context context,String keyword) {
		if(keyword==null||keyword.trim().length()==0){
			return null;
		}
		ArrayList<HanZiBean> data=new ArrayList<HanZiBean>();
		if(sqliteDatabase==null){
			try {
				sqliteDatabase=new DBHelper(context, "zidian_tw.db", 29).getWritableDatabase();
			} catch (Exception e) {
				e.printStackTrace();
				return data;
			}
		}
		// "12-3" gives bihua1=12 and bihua2=3, and the query matches bihuacounttw=12 and
		// bihuacounttw2=3. "1-2-3" splits into three parts and returns null. "5-" splits into just
		// ["5"], because split drops trailing empty strings, and also returns null. Non-numeric
		// halves throw NumberFormatException, which is caught and returns null, as does a first
		// number smaller than the second.
		if(keyword.contains("-")){
			String[] bihuaArr=keyword.split("-");
			if(bihuaArr.length!=2){
				return null;
			}
			try {
				int bihua1=Integer.valueOf(bihuaArr[0]);
				int bihua2=Integer.valueOf(bihuaArr[1]);
				if(bihua1>=bihua2){
					// Both numbers come from Integer.valueOf, so only digits and a sign can enter
					// the SQL text.
					String sql="select zi,pinyin,zhuyin,cang,bushoutw,bihuacounttw,bihuacounttw2,remark1,remark2,remark3,jianfantag FROM hanzi where bihuacounttw="+bihua1+" and bihuacounttw2="+bihua2;
					addHanZiList(data, sql);
					return sortListByJianFanTag(data);
				}else{
					return null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}else if(strIsEnglish(keyword)){
			// Each parsePinYin entry is split on ";" and its field 0 is compared with the keyword.
			// Field 2 is a comma list of spellings, and each non-empty one is queried in turn. The
			// first matching entry ends the search; if no entry matches, the method returns null.
			ArrayList<String> pinyinmap=XmlParser.parsePinYin(context);
			for(String str:pinyinmap){
				String[] strArr=str.split(";");
				if(strArr[0].equals(keyword)){
					String[] pronArr=strArr[2].split(",");
					for(String p:pronArr){//可能对应多个拼音
						if(TextUtils.isEmpty(p)){
							continue;
						}
						String sql="select zi,pinyin,zhuyin,cang,bushoutw,bihuacounttw,bihuacounttw2,remark1,remark2,remark3,jianfantag FROM hanzi where pinyin='"+p+"'";
						addHanZiList(data, sql);
					}
					return sortListByJianFanTag(data);
				}
			}
			return null;
		}else if(strIsInteger(keyword)){
			// strIsInteger has already required all ASCII digits, so the keyword is compared as a
			// number. For example, "8" matches every hanzi with bihuacounttw 8.
			String sql="select zi,pinyin,zhuyin,cang,bushoutw,bihuacounttw,bihuacounttw2,remark1,remark2,remark3,jianfantag FROM hanzi where bihuacounttw="+keyword;
			addHanZiList(data, sql);
			return sortListByJianFanTag(data);
		}else if(strIsEnglishEndWithInteger(keyword)){
			ArrayList<String> pinyin=XmlParser.parsePinYin(context);
			// For "ma3": char1 is "ma", char2 is "3", shengdiao is 3, and the spelling used is
			// py2[2]. A trailing 0 is mapped to 5, so "ma0" uses py2[4].
			String char1=keyword.substring(0, keyword.length()-1);
			Log.e("ok", "pinyin:"+char1);
			String char2=keyword.substring(keyword.length()-1, keyword.length());
			int shengdiao=Integer.valueOf(char2);
			if(shengdiao==0){
				shengdiao=5;
			}
			Log.e("ok", "shengdiao:"+shengdiao);
			for(String py:pinyin){
				String[] pyArr=py.split(";");
				if(pyArr[0].equals(char1)){
					String[] py2=pyArr[2].split(",");
					// split(",") drops trailing empty fields, so the list can be shorter than the
					// tone number. Returning null in that case avoids an out-of-range index. An
					// empty slot also returns null.
					if(py2.length<shengdiao||TextUtils.isEmpty(py2[shengdiao-1])){
						return null;
					}
					String sql="select zi,pinyin,zhuyin,cang,bushoutw,bihuacounttw,bihuacounttw2,remark1,remark2,remark3,jianfantag FROM hanzi where pinyin='"+py2[shengdiao-1]+"'";
					Log.e("ok", "sql:"+sql);
					addHanZiList(data, sql);
					return sortListByJianFanTag(data);
				}
			}
			return null;
		}else if(keyword.contains("%")||keyword.contains("_")||keyword.contains("％")){
			keyword=keyword.replaceAll("％", "%");
			String sql="select zi,pinyin,zhuyin,cang,bushoutw,bihuacounttw,bihuacounttw2,remark1,remark2,remark3,jianfantag FROM hanzi where zi like ?";
			addHanZiList(data, sql, keyword);
			String ciyusql="select name,pinyin,zhuyin,remark1 FROM ciyu where name like ?";
			addCiYuList(data, ciyusql, keyword);
			return data;
		}
		
		// Each UTF-16 unit of the keyword is looked up as a hanzi, so repeated characters give
		// repeated rows and a supplementary character is looked up as two separate surrogate
		// halves. The whole keyword is then matched as a ciyu name, and the combined list is
		// sorted by jianfantag.
		for(int i=0;i<keyword.length();i++){
			String sql="select zi,pinyin,zhuyin,cang,bushoutw,bihuacounttw,bihuacounttw2,remark1,remark2,remark3,jianfantag FROM hanzi where zi=?";
			addHanZiList(data, sql, String.valueOf(keyword.charAt(i)));
		}
		String ciyusql="select name,pinyin,zhuyin,remark1 FROM ciyu where name=?";
		addCiYuList(data, ciyusql, keyword);
		return sortListByJianFanTag(data);
	}

	/**
	 * Appends beans from the 11-column projection
	 * zi,pinyin,zhuyin,cang,bushoutw,bihuacounttw,bihuacounttw2,remark1,remark2,remark3,jianfantag,
	 * read by position, so every caller's select must list the columns in that order. It uses the
	 * shared handle without opening it, so callers must open it first. An SQLiteException only
	 * closes the cursor; rows added before it stay in the list, and the caller sees a partial or
	 * unchanged list.
	 */
	private static void addHanZiList(ArrayList<HanZiBean> data,
			String sql, String... args) {
		Cursor cursor=null;
		try {
			HanZiBean hanZiBean;
			cursor=sqliteDatabase.rawQuery(sql, args);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				hanZiBean=new HanZiBean();
				hanZiBean.setZi(cursor.getString(0));
				hanZiBean.setPinyin(cursor.getString(1));
				hanZiBean.setZhuyin(cursor.getString(2));
				hanZiBean.setCang(cursor.getString(3));
				hanZiBean.setBushoutw(cursor.getString(4));
				hanZiBean.setBihuacounttw(cursor.getInt(5));
				hanZiBean.setBihuacounttw2(cursor.getInt(6));
				hanZiBean.setRemark1(cursor.getString(7));
				hanZiBean.setRemark2(cursor.getString(8));
				hanZiBean.setRemark3(cursor.getString(9));
				hanZiBean.setJianfantag(cursor.getInt(10));
				data.add(hanZiBean);
				cursor.moveToNext();
			}
			cursor.close();
		} catch (SQLiteException e) {
			if(cursor!=null){
				try {
					cursor.close();
				} catch (Exception e2) {
				}
			}
		}
	}
	
	/**
	 * ciyu counterpart: the word's name goes into zi, and only pinyin, zhuyin and remark1 are set.
	 * The remaining bean fields are left as new HanZiBean() has them.
	 */
	private static void addCiYuList(ArrayList<HanZiBean> data,
			String sql, String... args) {
		Cursor cursor=null;
		try {
			HanZiBean hanZiBean;
			cursor=sqliteDatabase.rawQuery(sql, args);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				hanZiBean=new HanZiBean();
				hanZiBean.setZi(cursor.getString(0));
				hanZiBean.setPinyin(cursor.getString(1));
				hanZiBean.setZhuyin(cursor.getString(2));
				hanZiBean.setRemark1(cursor.getString(3));
				data.add(hanZiBean);
				cursor.moveToNext();
			}
			cursor.close();
		} catch (SQLiteException e) {
			if(cursor!=null){
				try {
					cursor.close();
				} catch (Exception e2) {
				}
			}
		}
	}
	
	/**
	 * True only for a non-empty string made entirely of ASCII letters, so "Ma" passes and "mā" or
	 * "ma3" does not.
	 */
	private static boolean strIsEnglish(String str){
		if(TextUtils.isEmpty(str)){
			return false;
		}
		
		for (int i = 0; i < str.length(); i++) {
			if((str.charAt(i)<'A'||str.charAt(i)>'Z')
					&&(str.charAt(i)<'a'||str.charAt(i)>'z')){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Every character before the last must be an ASCII letter and the last must be a digit from 0
	 * to 4, so "ma3" passes and "ma5" fails. The strIsInteger check runs first, so Integer.valueOf
	 * never sees a non-digit. A lone "3" also passes, but getListByMain routes it to the
	 * stroke-count branch before this test is reached.
	 */
	private static boolean strIsEnglishEndWithInteger(String str){
		if(TextUtils.isEmpty(str)){
			return false;
		}
		
		for (int i = 0; i < str.length()-1; i++) {
			if((str.charAt(i)<'A'||str.charAt(i)>'Z')
					&&(str.charAt(i)<'a'||str.charAt(i)>'z')){
				return false;
			}
		}
		return strIsInteger(""+str.charAt(str.length()-1))&&Integer.valueOf(""+str.charAt(str.length()-1))>=0&&Integer.valueOf(""+str.charAt(str.length()-1))<=4;
		
	}
	
	/**
	 * Requires a non-empty string whose every character is in '0'..'9' (0x30–0x39). It sets no
	 * length limit, so a long digit run is passed whole into getListByMain's SQL.
	 */
	private static boolean strIsInteger(String str){
		if(TextUtils.isEmpty(str)){
			return false;
		}
		for (int i = 0; i < str.length(); i++) {
			if(str.charAt(i)<0x30||str.charAt(i)>0x39){
				return false;
			}
		}
		return true;
	}

	/**
	 * LIKE '%pinyin%' narrows the rows first. Each row's comma-separated pinyin column is then
	 * split, and the row is kept only if one piece equals the input exactly. For example, input
	 * "ma" keeps a row whose column is "ma,mǎ" but drops one whose column is "mai", even though
	 * LIKE matched it. The result is sorted by bihuacounttw.
	 */
	public static ArrayList<HanZiBean> getListByPinYin(Context context, String pinyin) {
		if(pinyin==null||pinyin.trim().length()==0){
			return null;
		}
		HanZiBean hanzibean=null;
		ArrayList<HanZiBean> data=new ArrayList<HanZiBean>();
		String sql="select zi,type,unicode,big5,pinyin,zhuyin,cang,bushoutw,bihuacounttw,bihuacounttw2,remark1,remark2,remark3,maptype,tzi,jianfantag FROM hanzi where pinyin LIKE ?";
		if(sqliteDatabase==null){
			sqliteDatabase=new DBHelper(context, "zidian_tw.db", 29).getWritableDatabase();
		}
		Cursor cursor=sqliteDatabase.rawQuery(sql,new String[]{"%"+pinyin+"%"});
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			boolean isaddData=false;
			hanzibean=new HanZiBean();
			for(String p:cursor.getString(4).split(",")){
				if(p.equals(pinyin)){
					isaddData=true;
					break;
				}
			}
			if(isaddData){
				hanzibean.setZi(cursor.getString(0));
				hanzibean.setType(cursor.getInt(1));
				hanzibean.setUnicode(cursor.getString(2));
				hanzibean.setBig5(cursor.getString(3));
				hanzibean.setPinyin(cursor.getString(4));
				hanzibean.setZhuyin(cursor.getString(5));
				hanzibean.setCang(cursor.getString(6));
				hanzibean.setBushoutw(cursor.getString(7));
				hanzibean.setBihuacounttw(cursor.getInt(8));
				hanzibean.setBihuacounttw2(cursor.getInt(9));
				hanzibean.setRemark1(cursor.getString(10));
				hanzibean.setRemark2(cursor.getString(11));
				hanzibean.setRemark3(cursor.getString(12));
				hanzibean.setMaptype(cursor.getInt(13));
				hanzibean.setTzi(cursor.getString(14));
				hanzibean.setJianfantag(cursor.getInt(15));
				data.add(hanzibean);
			}
			cursor.moveToNext();
		}
		cursor.close();
		return sortListByBiHua(data);
	}

	/**
	 * Same narrowing and exact-piece filter as getListByPinYin, applied to the zhuyin column
	 * (index 5). A failed query returns an empty list.
	 */
	public static ArrayList<HanZiBean> getListByZhuYin(Context context, String zhuyin) {
		if(zhuyin==null||zhuyin.trim().length()==0){
			return null;
		}
		HanZiBean hanzibean=null;
		ArrayList<HanZiBean> data=new ArrayList<HanZiBean>();
		String sql="select zi,type,unicode,big5,pinyin,zhuyin,cang,bushoutw,bihuacounttw,bihuacounttw2,remark1,remark2,remark3,maptype,tzi,jianfantag FROM hanzi where zhuyin LIKE ?";
		if(sqliteDatabase==null){
			try {
				sqliteDatabase=new DBHelper(context, "zidian_tw.db", 29).getWritableDatabase();
			} catch (Exception e) {
				// Second open attempt after the first throws; it is not wrapped, so a second
				// failure reaches the caller.
				sqliteDatabase=null;
				sqliteDatabase=new DBHelper(context, "zidian_tw.db", 29).getWritableDatabase();
			}
		}
		Cursor cursor;
		try {
			cursor=sqliteDatabase.rawQuery(sql,new String[]{"%"+zhuyin+"%"});
		} catch (Exception e) {
			return data;
		}
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			boolean isaddData=false;
			hanzibean=new HanZiBean();
			for(String p:cursor.getString(5).split(",")){
				if(p.equals(zhuyin)){
					isaddData=true;
					break;
				}
			}
			if(isaddData){
				hanzibean.setZi(cursor.getString(0));
				hanzibean.setType(cursor.getInt(1));
				hanzibean.setUnicode(cursor.getString(2));
				hanzibean.setBig5(cursor.getString(3));
				hanzibean.setPinyin(cursor.getString(4));
				hanzibean.setZhuyin(cursor.getString(5));
				hanzibean.setCang(cursor.getString(6));
				hanzibean.setBushoutw(cursor.getString(7));
				hanzibean.setBihuacounttw(cursor.getInt(8));
				hanzibean.setBihuacounttw2(cursor.getInt(9));
				hanzibean.setRemark1(cursor.getString(10));
				hanzibean.setRemark2(cursor.getString(11));
				hanzibean.setRemark3(cursor.getString(12));
				hanzibean.setMaptype(cursor.getInt(13));
				hanzibean.setTzi(cursor.getString(14));
				hanzibean.setJianfantag(cursor.getInt(15));
				data.add(hanzibean);
			}
			cursor.moveToNext();
		}
		cursor.close();
		return sortListByBiHua(data);
	}

	/**
	 * Reads the meaning of the rows with this zi, keeping the last one, and joins the new text
	 * after a "#@!" separator. When the stored meaning is null or empty, the new text is used
	 * alone. The UPDATE writes to every row with that zi and changes nothing when none exists.
	 */
	public static void updateMeaning(Context context, String zi, String meaningToAdd) {
		String sql1="select meaning FROM hanzi where zi=?";
		String meaning=null;
		if(sqliteDatabase==null){
			sqliteDatabase=new DBHelper(context, "zidian_tw.db", 29).getWritableDatabase();
		}
		Cursor cursor=sqliteDatabase.rawQuery(sql1,new String[]{String.valueOf(zi)});
		cursor.moveToFirst();
		while (!cursor.isAfterLast()){
			meaning=cursor.getString(0);
			cursor.moveToNext();
		}
		cursor.close();

		String mean="";
		if(!TextUtils.isEmpty(meaning)){
			mean=meaning+"#@!"+meaningToAdd;
		}else{
			mean=meaningToAdd;
		}
		String sql="UPDATE hanzi SET meaning=? WHERE zi=?";
		sqliteDatabase.execSQL(sql, new Object[]{mean, zi});
	}

	/**
	 * Upsert keyed on name. If at least one row exists, only meaning is replaced and the pinyin
	 * and zhuyin arguments are ignored. Otherwise a new row is inserted with pronseq fixed at 1.
	 */
	public static void updateCiYu(Context context,String name,String zhuyin, String pinyin, String meaning) {
		String sql1="select count(*) FROM ciyu where name=?";
		if(sqliteDatabase==null){
			sqliteDatabase=new DBHelper(context, "zidian_tw.db", 29).getWritableDatabase();
		}
		Cursor cursor=sqliteDatabase.rawQuery(sql1,new String[]{String.valueOf(name)});
		if(cursor.moveToNext()){
			int count=cursor.getInt(0);
			if(count>0){
				String sql="UPDATE ciyu SET meaning=? WHERE name=?";
				sqliteDatabase.execSQL(sql, new Object[]{meaning, name});
				cursor.close();
				return;
			}
		}
		cursor.close();
		String sql="INSERT INTO ciyu (name,pinyin,zhuyin,meaning,pronseq) VALUES (?, ?, ?, ?, 1)";
		sqliteDatabase.execSQL(sql, new Object[]{name, pinyin, zhuyin, meaning});
	}

	/**
	 * A one-character string updates hanzi, anything longer updates ciyu; collect is an int, so
	 * concatenating it into the SQL keeps only digits and a sign.
	 */
	public static void updateCollect(Context context, String zi,int collect) {
		String sql="UPDATE hanzi SET remark1="+collect+" WHERE zi=?";
		// Length counts UTF-16 units, so one supplementary character is treated as a ciyu name.
		if(zi.length()>1){
			sql="UPDATE ciyu SET remark1="+collect+" WHERE name=?";
		}
		if(sqliteDatabase==null){
			sqliteDatabase=new DBHelper(context, "zidian_tw.db", 29).getWritableDatabase();
		}
		sqliteDatabase.execSQL(sql, new Object[]{zi});
	}

	/**
	 * For each character of the input, finds a hanzi whose whole cang code is that single
	 * character and appends the zi from its first row. Characters with no match add nothing, so
	 * three codes with one miss give a two-character result.
	 */
	public static String getCangJieHanZi(Context context, String cangjie) {
		if(sqliteDatabase==null){
			sqliteDatabase=new DBHelper(context, "zidian_tw.db", 29).getWritableDatabase();
		}
		Cursor cursor;
		StringBuffer s=new StringBuffer();
		for(int i=0;i<cangjie.length();i++){
			String sql="select zi FROM hanzi where cang=?";
			cursor=sqliteDatabase.rawQuery(sql, new String[]{String.valueOf(cangjie.charAt(i))});
			if(cursor.moveToNext()){
				s.append(cursor.getString(0));
			}
			cursor.close();
		}
		return s.toString();
	}

	/**
	 * Inputs shorter than two characters return false without a query. Single quotes become "!@#"
	 * to match how ciyu names are stored. Any exception also gives false.
	 */
	public static boolean isHaveThisWord(Context context, String word) {
		if(word.length()<2){
			return false;
		}
		Cursor cursor=null;
		try {
			if(sqliteDatabase==null){
				sqliteDatabase=new DBHelper(context, "zidian_tw.db", 29).getWritableDatabase();
			}
			String sql="select count(*) FROM ciyu where name=?";
			cursor=sqliteDatabase.rawQuery(sql, new String[]{word.replace("'","!@#")});
			int sum=0;
			while(cursor.moveToNext()){
				sum=cursor.getInt(0);
			}
			cursor.close();
			if(sum>0){
				return true;
			}
		} catch (Exception e) {
			if(cursor!=null){
				try {
					cursor.close();
				} catch (Exception e2) {
				}
			}
			return false;
		}
		return false;
	}
	
	/**
	 * Accepts exactly one UTF-16 unit; longer input returns false without a query.
	 */
	public static boolean isHaveThisZi(Context context, String zi) {
		if(TextUtils.isEmpty(zi)){
			return false;
		}
		if(zi.length()>1){
			return false;
		}
		Cursor cursor=null;
		try {
			if(sqliteDatabase==null){
				sqliteDatabase=new DBHelper(context, "zidian_tw.db", 29).getWritableDatabase();
			}
			String sql="select count(*) FROM hanzi where zi=?";
			cursor=sqliteDatabase.rawQuery(sql, new String[]{zi});
			int sum=0;
			while(cursor.moveToNext()){
				sum=cursor.getInt(0);
			}
			cursor.close();
			if(sum>0){
				return true;
			}else{
				return false;
			}
		} catch (Exception e) {
			if(cursor!=null){
				try {
					cursor.close();
				} catch (Exception e2) {
				}
			}
			return false;
		}
	}

	/**
	 * Returns collected hanzi rows followed by collected ciyu rows, both matched on remark1='1',
	 * with no sorting.
	 */
	public static ArrayList<HanZiBean> getListByCollect(Context context) {
		ArrayList<HanZiBean> data=new ArrayList<HanZiBean>();
		if(sqliteDatabase==null){
			sqliteDatabase=new DBHelper(context, "zidian_tw.db", 29).getWritableDatabase();
		}
		String sql="select zi,pinyin,zhuyin,cang,bushoutw,bihuacounttw,bihuacounttw2,remark1,remark2,remark3,jianfantag FROM hanzi where remark1='1'";
		addHanZiList(data, sql);
		String sql2="select name,pinyin,zhuyin,remark1 from ciyu where remark1='1'";
		addCiYuList(data, sql2);
		return data;
	}
	
	/**
	 * Subtracts EXP from each UTF-16 code unit. The cast to char wraps modulo 65536, so a value
	 * below EXP becomes a high code unit rather than a negative number. The output has the same
	 * length as the input.
	 */
	public static String fun456(String s1){
		StringBuffer sb=new StringBuffer();
		char[] chars=s1.toCharArray();
		for(int i=0;i<chars.length;i++){
			char c=(char) (chars[i]-EXP);//每个字符减去EXP
			sb.append(c);
		}
		return sb.toString();
	}

	/**
	 * Non-empty input always yields a non-null bean. If no row matches, the bean is left as
	 * constructed; if several rows match, each one overwrites the fields, so the last row wins.
	 * This is the only full hanzi query that also reads meaning (column 16).
	 */
	public static HanZiBean getDetailByHanZi(Context context, String hanzi) {
		if(hanzi==null||hanzi.length()==0){
			return null;
		}
		Cursor cursor;
		HanZiBean hanzibean=new HanZiBean();
		if(sqliteDatabase==null){
			sqliteDatabase=new DBHelper(context, "zidian_tw.db", 29).getWritableDatabase();
		}
		cursor=sqliteDatabase.rawQuery("select zi,type,unicode,big5,pinyin,zhuyin,cang,bushoutw,bihuacounttw,bihuacounttw2,remark1,remark2,remark3,maptype,tzi,jianfantag,meaning from hanzi where zi = ?", new String[]{hanzi});
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			hanzibean.setZi(cursor.getString(0));
			hanzibean.setType(cursor.getInt(1));
			hanzibean.setUnicode(cursor.getString(2));
			hanzibean.setBig5(cursor.getString(3));
			hanzibean.setPinyin(cursor.getString(4));
			hanzibean.setZhuyin(cursor.getString(5));
			hanzibean.setCang(cursor.getString(6));
			hanzibean.setBushoutw(cursor.getString(7));
			hanzibean.setBihuacounttw(cursor.getInt(8));
			hanzibean.setBihuacounttw2(cursor.getInt(9));
			hanzibean.setRemark1(cursor.getString(10));
			hanzibean.setRemark2(cursor.getString(11));
			hanzibean.setRemark3(cursor.getString(12));
			hanzibean.setMaptype(cursor.getInt(13));
			hanzibean.setTzi(cursor.getString(14));
			hanzibean.setJianfantag(cursor.getInt(15));
			hanzibean.setMeaning(cursor.getString(16));
			cursor.moveToNext();
		}
		cursor.close();
		return hanzibean;
	}

	/**
	 * The map key is pronseq minus one as text, so pronseq 1 is stored under "0". When two rows
	 * share a pronseq, the later row replaces the earlier one.
	 */
	public static HashMap<String, String> getPronByUnicode(Context context,String unicode) {
		HashMap<String,String> data=new HashMap<String, String>();
		if(unicode==null||unicode.length()==0){
			return data;
		}
		Cursor cursor;
		if(sqliteDatabase==null){
			sqliteDatabase=new DBHelper(context, "zidian_tw.db", 29).getWritableDatabase();
		}
		cursor=sqliteDatabase.rawQuery("select pron,pronseq from zipron where unicode = ?", new String[]{unicode});
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			data.put((cursor.getInt(1)-1)+"", cursor.getString(0));
			cursor.moveToNext();
		}
		cursor.close();
		return data;
	}

	public static HanZiBean getDetailByCiYu(Context context, String ciyu) {
		Cursor cursor;
		HanZiBean hanzibean=new HanZiBean();
		if(sqliteDatabase==null){
			sqliteDatabase=new DBHelper(context, "zidian_tw.db", 29).getWritableDatabase();
		}
		//库中单引号以!@#存储
		String sql="select name,pinyin,zhuyin,meaning,remark1 from ciyu where name = ?";
		cursor=sqliteDatabase.rawQuery(sql, new String[]{ciyu.replace("'","!@#")});
		if(cursor.moveToNext()){
			// Turns "!@#" back into a single quote in the name and the meaning; pinyin and zhuyin
			// are returned as stored.
			hanzibean.setZi(cursor.getString(0).replace("!@#","'"));
			hanzibean.setPinyin(cursor.getString(1));
			hanzibean.setZhuyin(cursor.getString(2));
			hanzibean.setMeaning(cursor.getString(3).replace("!@#","'"));
			hanzibean.setRemark1(cursor.getString(4));
		}
		cursor.close();
		return hanzibean;
	}

	/**
	 * Numbers the meanings from 1, one per line, each ending in a newline, so two rows give
	 * "1.a\n2.b\n". The backtick after 「 and the tilde before 」 are removed only when both appear
	 * in the same meaning. With no rows the result is an empty string.
	 */
	public static String getMingWenMeaning(Context context, String hanzi) {
		StringBuffer data=new StringBuffer();
		Cursor cursor=null;
		if(sqliteDatabase==null){
			sqliteDatabase=new DBHelper(context, "zidian_tw.db", 29).getWritableDatabase();
		}
		cursor=sqliteDatabase.rawQuery("select meaning from meaning where zi = ?", new String[]{String.valueOf(hanzi)});
		cursor.moveToFirst();
		int index=1;
		while (!cursor.isAfterLast()) {
			String meaning=cursor.getString(0);
			if(meaning.contains("「`")&&meaning.contains("~」")){
				meaning=meaning.replace("「`", "「").replace("~」","」");
			}
			data.append(index+"."+meaning+"\n");
			index++;
			cursor.moveToNext();
		}
		cursor.close();
		return data.toString();
	}
	
	/**
	 * If the name already exists, only its timestamp is refreshed; otherwise a row is inserted
	 * with the current time. Returns false for an empty name or when an exception is thrown.
	 */
	public static boolean insertRead(Context context,String name){
		if(TextUtils.isEmpty(name)){
			return false;
		}
		if(sqliteDatabase==null){
			sqliteDatabase=new DBHelper(context, "zidian_tw.db", 29).getWritableDatabase();
		}
		Cursor cursor=null;
		try {
			String sql="select count(*) from zidian_ciyu where name=?";
			cursor=sqliteDatabase.rawQuery(sql, new String[]{name});
			if(cursor.moveToNext()){
				int count=cursor.getInt(0);
				if(count>0){
					cursor.close();
					updateReadTime(context,name);
					return true;
				}
			}
			cursor.close();
			Date date=new Date(System.currentTimeMillis());
			String sql2="INSERT INTO zidian_ciyu (name,remark1) VALUES (?,?)";
			sqliteDatabase.execSQL(sql2, new Object[]{name, sdf.format(date)});
			return true;
		} catch (Exception e) {
			if(cursor!=null){
				try {
					cursor.close();
				} catch (Exception e2) {
				}
			}
			return false;
		}
	}
	
	/**
	 * Errors are printed, not rethrown, so insertRead still returns true when this update fails.
	 */
	private static void updateReadTime(Context context ,String name){
		if(sqliteDatabase==null){
			sqliteDatabase=new DBHelper(context, "zidian_tw.db", 29).getWritableDatabase();
		}
		Date date=new Date(System.currentTimeMillis());
		try {
			String sql2="UPDATE zidian_ciyu SET remark1=? WHERE name=?";
			sqliteDatabase.execSQL(sql2, new Object[]{sdf.format(date), name});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Newest first, because the stored text sorts in time order. A row with a blank time has the
	 * current time written back and placed in its bean. A parse failure ends the loop, and the
	 * rows gathered so far are returned.
	 */
	public static ArrayList<ReadBean> getReadList(Context context) {
		if(sqliteDatabase==null){
			sqliteDatabase=new DBHelper(context, "zidian_tw.db", 29).getWritableDatabase();
		}
		ArrayList<ReadBean> data=new ArrayList<ReadBean>();
		Cursor cursor=null;
		try {
			cursor=sqliteDatabase.rawQuery("select name,remark1 from zidian_ciyu order by remark1 desc", null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				ReadBean readBean=new ReadBean();
				String name=cursor.getString(0);
				String readTime=cursor.getString(1);
				readBean.setName(name);
				if(readTime==null||TextUtils.isEmpty(readTime.trim())){
					updateReadTime(context,name);
					readBean.setReadTime(new Date(System.currentTimeMillis()));
				}else{
					readBean.setReadTime(sdf.parse(cursor.getString(1)));
				}
				data.add(readBean);
				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception e) {
			if(cursor!=null){
				try {
					cursor.close();
				} catch (Exception e2) {
				}
			}
		}
		return data;
	}

	/**
	 * Deletes every zidian_ciyu row with this name; returns false only if execSQL throws.
	 */
	public static boolean clearHanziReadData(Context context, String name) {
		if(sqliteDatabase==null){
			sqliteDatabase=new DBHelper(context, "zidian_tw.db", 29).getWritableDatabase();
		}
		try {
			sqliteDatabase.execSQL("DELETE FROM zidian_ciyu WHERE name=?", new Object[]{name});
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean clearReadList(Context context) {
		if(sqliteDatabase==null){
			sqliteDatabase=new DBHelper(context, "zidian_tw.db", 29).getWritableDatabase();
		}
		try {
			sqliteDatabase.execSQL("DELETE FROM zidian_ciyu");
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * All updates run in one transaction: if any update throws, setTransactionSuccessful is
	 * skipped and endTransaction rolls back every earlier update. The same ContentValues is
	 * reused, since putting remark1 again only overwrites the same key. Strings that match no row
	 * change nothing.
	 */
	public static void updateCollectHanziList(Context context,ArrayList<String> str){
		if(sqliteDatabase==null){
			sqliteDatabase=new DBHelper(context, "zidian_tw.db", 29).getWritableDatabase();
		}
		sqliteDatabase.beginTransaction();
		try {
			ContentValues values=new ContentValues();
			for(String s:str){
				values.put("remark1", 1);
				long ret = sqliteDatabase.update("hanzi", values, "zi=?", new String[]{s});
				Log.e("ads", "updateCollectCiyuList:"+s+ret);
			}
			sqliteDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			sqliteDatabase.endTransaction();
		}
	}
	
	/**
	 * Same transactional flagging as updateCollectHanziList, applied to ciyu rows matched by name.
	 */
	public static void updateCollectCiyuList(Context context,ArrayList<String> str){
		if(sqliteDatabase==null){
			sqliteDatabase=new DBHelper(context, "zidian_tw.db", 29).getWritableDatabase();
		}
		sqliteDatabase.beginTransaction();
		try {
			ContentValues values=new ContentValues();
			for(String s:str){
				values.put("remark1", 1);
				long ret = sqliteDatabase.update("ciyu", values, "name=?", new String[]{s});
				Log.e("ads", "updateCollectCiyuList:"+s+ret);
			}
			sqliteDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			sqliteDatabase.endTransaction();
		}
	}
	
	/**
	 * Inserts one zidian_ciyu row per name with no remark1, so getReadList later fills in their
	 * times. Unlike insertRead, it does not check for an existing name. SQLiteDatabase.insert
	 * returns -1 instead of throwing on a failed row, so the transaction still commits the other
	 * rows.
	 */
	public static void updateReadList(Context context,ArrayList<String> str){
		if(sqliteDatabase==null){
			sqliteDatabase=new DBHelper(context, "zidian_tw.db", 29).getWritableDatabase();
		}
		sqliteDatabase.beginTransaction();
		try {
			ContentValues values=new ContentValues();
			for(String s:str){
				values.put("name", s);
				long ret = sqliteDatabase.insert("zidian_ciyu", null, values);
				Log.e("ads", "updateCollectCiyuList:"+s+ret);
			}
			sqliteDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			sqliteDatabase.endTransaction();
		}
	}

	/**
	 * Reads the "select *" row by column position: column 1 is the word, 3 is a JSON array of
	 * stroke strings, and 4 is the median data. These indexes depend on the column order of
	 * t_stroke. If the JSON cannot be parsed, the stroke list stays empty. With several rows, the
	 * last one wins.
	 */
	public static StrokeBean getStrokeByHanzi(Context context, String hanzi) {
		StrokeBean strokeBean=new StrokeBean();
		Cursor cursor;
		if(sqliteDatabase==null){
			sqliteDatabase=new DBHelper(context, "zidian_tw.db", 29).getWritableDatabase();
		}
		cursor=sqliteDatabase.rawQuery("select * from t_stroke where character=?", new String[]{String.valueOf(hanzi)});
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			strokeBean.setWord(cursor.getString(1));
			strokeBean.setMedianData(cursor.getString(4));
			String json=cursor.getString(3);
			List<String> list=new ArrayList<String>();
			try {
				JSONArray jsonArray=new JSONArray(json);
				for(int i=0;i<jsonArray.length();i++){
					String str=jsonArray.optString(i);
					list.add(str);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			strokeBean.setStrokeData(list);
			cursor.moveToNext();
		}
		cursor.close();
		return strokeBean;
	}

	/**
	 * True when at least one t_stroke row has this character.
	 */
	public static boolean isHaveThisStroke(Context context, String hanzi) {
		Cursor cursor;
		if(sqliteDatabase==null){
			sqliteDatabase=new DBHelper(context, "zidian_tw.db", 29).getWritableDatabase();
		}
		cursor=sqliteDatabase.rawQuery("select * from t_stroke where character=?", new String[]{String.valueOf(hanzi)});
		cursor.moveToFirst();
		boolean isHave=false;
		while (!cursor.isAfterLast()) {
			isHave=true;
			cursor.moveToNext();
		}
		cursor.close();
		return isHave;
	}

	/**
	 * Every character in t_stroke, in the order the query returns them, with no deduplication.
	 */
	public static ArrayList<String> getStrokeHanziList(Context context) {
		ArrayList<String> list=new ArrayList<String>();
		Cursor cursor;
		if(sqliteDatabase==null){
			sqliteDatabase=new DBHelper(context, "zidian_tw.db", 29).getWritableDatabase();
		}
		cursor=sqliteDatabase.rawQuery("select character from t_stroke", null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			list.add(cursor.getString(0));
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}

}
