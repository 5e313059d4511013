package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * 数据库管理类。
 */
public class SportDatabase {

	public final Context context;
	public SportDbHelper dbHelper;
	public SQLiteDatabase database;

	public SportDatabase(Context context) {
		this.context = context;
		// Version 1; raising it triggers onUpgrade, which wipes every table.
		dbHelper = new SportDbHelper(this.context, "health_data.db", null, 1);
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * 查询 sport 表中的 num 值。
	 *
	 * @param partId
	 *            运动部位。
	 * @param planId
	 *            方案标识。
	 * @return num 值，无记录时为 0。
	 */
	public int queryNum(int partId, int planId) {
		// Ids are concatenated as ints, so only numeric values reach the clause; the cursor is
		// closed before returning.
		String where = "partId = " + partId + " and planId = " + planId;
		Cursor cursor = database.query("sport", new String[] { "_id", "num" },
				where, null, null, null, null);
		int num = 0;
		// Only the first matching row is read; duplicate partId/planId rows are ignored.
		if (cursor != null && cursor.moveToFirst()) {
			num = cursor.getInt(cursor.getColumnIndex("num"));
		}
		if (cursor != null) {
			cursor.close();
		}
		return num;
	}

	/**
	 * The steps stored for a day, 0 when none are.
	 */
	public int queryStep(String date) {
		Cursor cursor = database.query("step", new String[] { "step" }, "date = ?", new String[] { date }, null, null, null);
		int step = cursor.moveToFirst() ? Integer.parseInt(cursor.getString(0)) : 0;
		cursor.close();
		return step;
	}

	/**
	 * Keeps one row a day: updates the day's steps, or adds the row.
	 */
	public void saveStep(String date, int step) {
		ContentValues values = new ContentValues();
		values.put("date", date);
		values.put("step", String.valueOf(step));
		if (database.update("step", values, "date = ?", new String[] { date }) == 0) {
			database.insert("step", null, values);
		}
	}

	public static class SportDbHelper extends SQLiteOpenHelper {

		public SportDbHelper(Context context, String name,
							 SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("create table sport (_id integer primary key autoincrement, partId integer, planId integer, num integer, date TEXT )");
			db.execSQL("create table step (_id integer primary key autoincrement, date TEXT, step TEXT )");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Upgrade keeps nothing: both tables are dropped and recreated empty, whatever the old
			// version.
			Log.w("DbHelper", "Upgrading from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS sport;");
			db.execSQL("DROP TABLE IF EXISTS step;");
			onCreate(db);
		}
	}
}
