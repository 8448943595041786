/*
 * Reads a lesson asset line by line and groups the lesson strings under a zero-based grade key.
 */
package com.melderen.strokeorder.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AssetsUtil {

    /**
     * Reads a lesson asset, one lesson a line as "grade=characters" with grades from 1, into
     * grade index (from 0) -> the grade's lessons in file order.
     */
    public static Map<Integer, ArrayList<String>> getLessonList(Context context, String file) {
        Map<Integer, ArrayList<String>> map = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(file), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int separator = line.indexOf('=');
                // Lines without '=', such as blank ones, are skipped.
                if (separator < 0) {
                    continue;
                }
                // The part before '=' must parse as an integer; "2=手口日" goes under grade 1.
                int grade = Integer.parseInt(line.substring(0, separator).trim()) - 1;
                if (!map.containsKey(grade)) {
                    map.put(grade, new ArrayList<String>());
                }
                map.get(grade).add(line.substring(separator + 1).trim());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return map;
    }
}
