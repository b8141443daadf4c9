/*
 * Wraps one SQLiteOpenHelper for the database "Weight_Looser", which holds a weight table and a
 * user table, behind a lazily made singleton. The DAOs call getInstance and then take a connection
 * from it. The context passed on the first call is the one used for the database.
 */
package de.braneren.android.weightlooser.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.braneren.android.weightlooser.AppConstant;

public class DBHelper {

	/** Singleton instance */
	private static DBHelper sHelper = null;

	/** Context */
	private static Context sContext = null;

	private DatabaseHelper mInnerHelper = null;

	/**
	 * Weight table creation statement
	 */
	private static String weightSql = "create table weight_table(weight_id integer primary key,"
			+ " weight_value integer, weight_date text, insert_date text, user_id integer )";

	private static String userSql = "create table user_table(user_id integer primary key,"
			+ " user_name text, user_gender integer, user_height REAL, user_initWeight REAL, user_targetWeight REAL )";

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, "Weight_Looser", null, AppConstant.DATABASE_VERSION);
		}

		public void onCreate(SQLiteDatabase db) {
			db.execSQL(weightSql);
			db.execSQL(userSql);
		}

		/**
		 * Empty, so raising DATABASE_VERSION leaves existing tables unchanged. Edits to the create
		 * statements reach only newly created databases.
		 */
		public void onUpgrade(SQLiteDatabase db, int orgVersion, int newVersion) {
			return;
		}
	}

	private DBHelper() {
		mInnerHelper = new DatabaseHelper(sContext);
	}

	/**
	 * get a singleton object
	 * 
	 * @param ctx
	 * @return database helper
	 */
	public static DBHelper getInstance(Context ctx) {
		if (sHelper == null) {
			// Must be stored before the constructor runs, since the constructor reads sContext.
			// Later calls keep the first context and ignore theirs.
			sContext = ctx;
			sHelper = new DBHelper();
		}

		return sHelper;
	}

	/**
	 * Returns a writable database connection.
	 */
	public SQLiteDatabase getWriteConnection() {
		return mInnerHelper.getWritableDatabase();
	}

	/**
	 * Returns a readable database connection.
	 */
	public SQLiteDatabase getReadConnection() {
		return mInnerHelper.getReadableDatabase();
	}

	public void close() {
		// Closes the database that both DAOs keep from getWriteConnection.
		mInnerHelper.close();
	}
}
