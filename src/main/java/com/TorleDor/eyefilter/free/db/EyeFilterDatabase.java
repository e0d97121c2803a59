/*
 * Wraps the app's SQLite database with calls that add, change, delete and read alarm rows and task
 * package names. open must run first: it builds the DatabaseOpenHelper for eyefilter.db at version
 * 3 and stores the writable handle in a static field that every other method uses. close closes
 * that handle. Read methods return raw Cursors, which the caller must close.
 */
package com.TorleDor.eyefilter.free.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class EyeFilterDatabase {

	/**
	 * Static, so all instances share one handle: opening a second instance replaces it, and close
	 * on either one closes the shared handle.
	 */
	public static SQLiteDatabase database;
	private Context context;
	private DatabaseOpenHelper helper;

	public EyeFilterDatabase(Context context) {
		this.context = context;
	}
	
	public EyeFilterDatabase open() {
			
		// Raising this version above 3 triggers DatabaseOpenHelper.onUpgrade, which wipes both
		// tables.
		helper = new DatabaseOpenHelper(this, this.context, "eyefilter.db", null, 3);
		database = helper.getWritableDatabase();
		
		return this;
	}
	
	public void deleteAlarm(int idx) {
		// An index with no matching row deletes nothing and raises no error.
		String str = "DELETE FROM TB_ALRAM_INFO WHERE alramIdx = " + idx;		
		database.execSQL(str);
	}
	
	public void updateAlarmFlag(int idx, String set) {
		// Only the flag column changes, and idx picks the row.
		String str = "UPDATE TB_ALRAM_INFO SET alramFlag = ? WHERE alramIdx = " + idx;		
		database.execSQL(str, new Object[] { set });		
	}	

	
	public void updateAlarm(int idx, String title, String cycle, String hour, String minute, String filterSwitch, int filterIntensity,
							int filterScreenDim, int filterType, int filterColor, int filterMode, String alramFlg) {
		// Rewrites every editable column but leaves alramIdx and regDate alone. Bound values
		// follow the column order, so title goes to alramTitle and alramFlg to alramFlag.
		String str = "UPDATE TB_ALRAM_INFO SET alramTitle = ?, alramCycle = ?, alramHour = ?, alramMinute = ?" + 
					 ", alramFilterSwitch = ?, alramFilterIntensity = ?, alramFilterScreenDim = ?" +  
					 ", alramFilterType = ?, alramFilterColor = ?, alramFilterMode = ?, alramFlag = ?" +
					 " WHERE alramIdx = " + idx;		
		database.execSQL(str, new Object[] { title, cycle, hour, minute, filterSwitch, filterIntensity, filterScreenDim,
					 filterType, filterColor, filterMode, alramFlg });		
	}
	
	public void insertTask(String packageName) {
		String str = "INSERT INTO TB_TASK_INFO (taskPackageName) VALUES(?);";
		System.out.println("query :" + str);
		
		database.execSQL(str, new Object[] { packageName });
	}
	
	public void insertAlarm(String title, String cycle, String hour, String minute, String filterSwitch, int filterIntensity,
			                int filterScreenDim, int filterType, int filterColor, int filterMode, String alramFlag, String today) {
		// Twelve placeholders match twelve columns, with today stored in regDate, while SQLite
		// assigns alramIdx itself.
		String str = "INSERT INTO TB_ALRAM_INFO (alramTitle, alramCycle, alramHour, alramMinute, alramFilterSwitch, alramFilterIntensity, alramFilterScreenDim, alramFilterType, alramFilterColor, alramFilterMode, alramFlag, regDate) VALUES(" 
					  + "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";
		System.out.println("query :" + str);
		
		database.execSQL(str, new Object[] { title, cycle, hour, minute, filterSwitch, filterIntensity, filterScreenDim,
					  filterType, filterColor, filterMode, alramFlag, today });
	}	
	
	public Cursor selectAlarm(int alramIdx) {

		// The index is compared as a quoted string, and SQLite's integer affinity on alramIdx
		// converts it, so '5' still matches row 5.
		String str = "SELECT alramIdx, alramTitle, alramCycle, alramHour, alramMinute, alramFilterSwitch, alramFilterIntensity, alramFilterScreenDim, alramFilterType, alramFilterColor, alramFilterMode, alramFlag, regDate FROM TB_ALRAM_INFO WHERE alramIdx = '" + alramIdx + "'";

		// The cursor is empty when no row has that index.
		Cursor cursor = database.rawQuery(str, null);
		
		return cursor;
	}
	
	public void close() {
		database.close();
	}
	
	public void deleteTask(String packageName) {
		// Removes every row with that package name, since nothing prevents the same name from
		// being inserted twice.
		String str = "DELETE FROM TB_TASK_INFO WHERE taskPackageName = ?";		
		database.execSQL(str, new Object[] { packageName });
	}
	
	public Cursor selectLatestAlarmId() {
		// Yields at most one row, the highest alramIdx, which is the latest insert, and yields
		// none when the table is empty.
		String str = "SELECT alramIdx FROM TB_ALRAM_INFO ORDER BY alramIdx DESC LIMIT 1";

		Cursor cursor = database.rawQuery(str, null);
		
		return cursor;
	}	
	
	public Cursor selectAllAlarms() {				
		String str = "SELECT alramIdx, alramTitle, alramCycle, alramHour, alramMinute, alramFilterSwitch, alramFilterIntensity, alramFilterScreenDim, alramFilterType, alramFilterColor, alramFilterMode, alramFlag, regDate FROM TB_ALRAM_INFO";

		Cursor cursor = database.rawQuery(str, null);
		
		return cursor;
	}	
	
	public Cursor selectAllTasks() {				
		String str = "SELECT taskIdx, taskPackageName FROM TB_TASK_INFO";

		Cursor cursor = database.rawQuery(str, null);
		
		return cursor;
	}		
}
