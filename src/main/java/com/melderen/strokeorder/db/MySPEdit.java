/*
 * Reads and writes the app's settings in one private SharedPreferences file. Each getInstance call
 * wraps that file anew, so instances share nothing beyond the stored values.
 */
package com.melderen.strokeorder.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in SharedPreferences.
 */
public class MySPEdit {
	private static final String PREFS = "melderen_settings";
	private final SharedPreferences sp;

	private MySPEdit(Context context) {
		sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static MySPEdit getInstance(Context context) {
		return new MySPEdit(context);
	}

	public boolean getIsFirstUse() {
		// Reads true until setIsFirstUse stores otherwise.
		return sp.getBoolean("isFirstUse", true);
	}

	public void setIsFirstUse(boolean isFirstUse) {
		sp.edit().putBoolean("isFirstUse", isFirstUse).apply();
	}

	public boolean getIsDayMode() {
		// Day mode is the default before any choice is stored.
		return sp.getBoolean("isDayMode", true);
	}

	public void setIsDayMode(boolean isDayMode) {
		// apply writes in the background but changes the in-memory value at once, so an immediate
		// getIsDayMode already sees it.
		sp.edit().putBoolean("isDayMode", isDayMode).apply();
	}

	// The pro state is a purchase; nothing in the app sets it.
	public boolean getProState() {
		return sp.getBoolean("proState", false);
	}

	public int getBookVersion() {
		// Book version, grade and lesson each read 0 when unset.
		return sp.getInt("bookVersion", 0);
	}

	public void setBookVersion(int bookVersion) {
		sp.edit().putInt("bookVersion", bookVersion).apply();
	}

	public int getBookGrade() {
		return sp.getInt("bookGrade", 0);
	}

	public void setBookGrade(int bookGrade) {
		sp.edit().putInt("bookGrade", bookGrade).apply();
	}

	public int getBookLesson() {
		return sp.getInt("bookLesson", 0);
	}

	public void setBookLesson(int bookLesson) {
		sp.edit().putInt("bookLesson", bookLesson).apply();
	}
}
