package com.melderen.strokeorder.utils;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;

public class XmlParser {

    /**
     * The pinyin table of the "pinyin.xml" asset: one "syllable;zhuyin;tone1,tone2,tone3,tone4,neutral"
     * string an item, in file order; empty when the asset cannot be read.
     */
    public static ArrayList<String> parsePinYin(Context context) {
        ArrayList<String> list = new ArrayList<>();
        try (InputStream in = context.getAssets().open("pinyin.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    // nextText fails if an item contains child tags. The catch below then returns
                    // only the items read before it.
                    list.add(parser.nextText().trim());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
