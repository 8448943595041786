package com.melderen.strokeorder.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Creates the dictionary database from the SQL asset on first open.
 */
public class DBHelper extends SQLiteOpenHelper {
	private static final String SQL_ASSET = "zidian_tw.sql";
	private final Context context;

	public DBHelper(Context context, String name, int version) {
		super(context, name, null, version);
		this.context = context;
	}

	/**
	 * Runs only when the database file does not exist yet.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Statements end with ";" at the end of a line; "--" lines are comments.
		StringBuilder statement = new StringBuilder();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(SQL_ASSET), "UTF-8"))) {
			String line;
			while ((line = reader.readLine()) != null) {
				// Only lines whose first chars are "--" are dropped. Indented comment lines are
				// kept.
				if (line.startsWith("--")) {
					continue;
				}
				statement.append(line).append('\n');
				// A trailing statement with no ";" at the end of its last line is never run.
				if (line.trim().endsWith(";")) {
					db.execSQL(statement.toString());
					statement.setLength(0);
				}
			}
		} catch (IOException e) {
			// Rethrown unchecked, so opening the database fails instead of leaving it half filled.
			throw new SQLException("cannot read " + SQL_ASSET, e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only one schema version ships, so there is nothing to migrate.
	}
}
