/*
 * Creates and upgrades the SQLite schema used by EyeFilterDatabase. The alarm table holds each
 * schedule's title, cycle, time and filter settings, and the task table holds package names.
 * Creation seeds the task table with three entries, and any version change drops both tables and
 * rebuilds them from scratch.
 */
package com.TorleDor.eyefilter.free.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DatabaseOpenHelper extends SQLiteOpenHelper {

	final EyeFilterDatabase database;

	public DatabaseOpenHelper(final EyeFilterDatabase eyeFilterDatabase, final Context context, final String name, final SQLiteDatabase.CursorFactory factory, final int version) {
		super(context, name, factory, version);
		this.database = eyeFilterDatabase;
	}

	@Override
	public void onCreate(final SQLiteDatabase db) {
		// The tabs and spaces inside the column text only pad the SQL, which SQLite reads as
		// whitespace. AUTOINCREMENT stops alramIdx values from being reused after a delete, so the
		// highest index always belongs to the newest row.
		db.execSQL("CREATE TABLE TB_ALRAM_INFO( " +
				   "alramIdx \t\t    \t" + "INTEGER PRIMARY KEY AUTOINCREMENT, " +
				   "alramTitle \t    \t" + "TEXT, " +
				   "alramCycle\t\t    \t" + "TEXT, " +
				   "alramHour \t\t   \t\t" + "TEXT, " +
				   "alramMinute       \t\t" + "TEXT, " +
				   "alramFilterSwitch  \t" + "TEXT, " +
				   "alramFilterIntensity   " + "INTEGER, " +
				   "alramFilterScreenDim   " + "INTEGER, " +
				   "alramFilterType    \t" + "INTEGER, " +
				   "alramFilterColor   \t" + "INTEGER, " +
				   "alramFilterMode    \t" + "INTEGER, " +
				   "alramFlag\t        \t" + "TEXT, " +
				   "regDate            \t" + "TEXT);"
				   );		
		
		db.execSQL("CREATE TABLE TB_TASK_INFO( " +
				   "taskIdx \t\t\t" + "INTEGER PRIMARY KEY AUTOINCREMENT, " +
				   "taskPackageName\t" + "TEXT);"
				   );		
		
		// These seed rows are written whenever the database is created or rebuilt by an upgrade.
		db.execSQL("INSERT INTO TB_TASK_INFO (taskPackageName) VALUES('com.android.packageinstaller');");				
		db.execSQL("INSERT INTO TB_TASK_INFO (taskPackageName) VALUES('com.google.android.packageinstaller');");				
		db.execSQL("INSERT INTO TB_TASK_INFO (taskPackageName) VALUES('com.android.settings');");				
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
		// An upgrade discards every stored alarm and any task added through insertTask, and only
		// the three seed rows come back.
		db.execSQL("DROP TABLE IF EXISTS TB_ALRAM_INFO");
		db.execSQL("DROP TABLE IF EXISTS TB_TASK_INFO");

		onCreate(db);
	}
}
