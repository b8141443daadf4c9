package de.braneren.android.weightlooser.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Singleton access to weight_table through the same shared connection as UserDAO.
 */
public class WeightDAO {
	private static WeightDAO sWeightDAO = null;

	private SQLiteDatabase mDB = null;

	private DBHelper mDBHelper = null;

	private WeakReference<Cursor> mRefAllCursor = null;

	private WeightDAO(Context context) {
		mDBHelper = DBHelper.getInstance(context);
		mDB = mDBHelper.getWriteConnection();
	}

	/**
	 * Returns the singleton instance.
	 * 
	 * @param ctx
	 * @return
	 */
	public static WeightDAO getInstance(Context ctx) {
		if (ctx == null) {
			throw new NullPointerException();
		}
		if (sWeightDAO == null) {
			sWeightDAO = new WeightDAO(ctx);
		}
		return sWeightDAO;
	}

	/**
	 * Inserts information.
	 * 
	 * @param content
	 * @return
	 * @throws NullPointerException
	 */
	public long insertWeight(ContentValues content) {
		if (content == null) {
			throw new NullPointerException();
		}

		// Returns the new row id, or -1 if the insert failed.
		return mDB.insert("weight_table", null, content);
	}

	/**
	 * Updates information.
	 * 
	 * @param weightId
	 * @param weightDate
	 * @param weightInsDate
	 * @param weight
	 * @return
	 */
	public int updateWeight(long weightId, String weightDate,
			String weightInsDate, float weight) {

		// Sets update values
		ContentValues args = new ContentValues();
		args.put("weight_value", weight);
		args.put("weight_date", weightDate);
		args.put("insert_date", weightInsDate);

		// Updating weight info
		return mDB.update("weight_table", args, "weight_id" + '=' + weightId,
				null);
	}

	/**
	 * get weight id by userid and date
	 * 
	 * @param user_id
	 * @param Weightdate
	 * @return
	 */
	public long getWeightId(long user_id, String Weightdate) {

		String where = "user_id = " + user_id + " AND weight_date = "
				+ Weightdate;
		Cursor mCursor = null;
		// Stays -1 when the user has no row for this week. If several rows match, the first one is
		// used.
		long weight_id = -1;

		// Get weight id
		String[] column = { "weight_id" };
		mCursor = mDB.query("weight_table", column, where, null, null, null,
				null);
		mRefAllCursor = new WeakReference<Cursor>(mCursor);

		mCursor = mRefAllCursor.get();
		mCursor.requery();

		if (mCursor.getCount() > 0) {
			mCursor.moveToFirst();
			weight_id = mCursor.getLong(0);
		}

		mCursor.close();
		// Cleared after each call, so every call runs a fresh query.
		mRefAllCursor = null;

		return weight_id;
	}

	/**
	 * Returns the whole weight info.
	 * 
	 * @return result(return null, if weight info is empty)
	 */
	public ArrayList<ContentValues> getAllInfo(long user_id) {

		ArrayList<ContentValues> contentList = null;
		Cursor mCursor = null;

		// Get all user's weight info
		String where = "user_id=" + user_id;
		// Newest first, ordered by the weight_date text. This is chronological only if the date
		// strings sort as text the same as by date, as yyyyMMdd does.
		mCursor = mDB.query("weight_table", null, where, null, null, null,
				"weight_date DESC");
		mRefAllCursor = new WeakReference<Cursor>(mCursor);

		mCursor = mRefAllCursor.get();
		mCursor.requery();

		if (mCursor != null && mCursor.getCount() != 0) {
			mCursor.moveToFirst();
			contentList = new ArrayList<ContentValues>();

			do {
				ContentValues contentValues = new ContentValues();
				DatabaseUtils.cursorRowToContentValues(mCursor, contentValues);
				contentList.add(contentValues);
			} while (mCursor.moveToNext());
		}
		mCursor.close();

		// Cleared so the next call queries again instead of reusing this cursor.
		mRefAllCursor = null;
		return contentList;
	}

	/**
	 * Deletes information.
	 * 
	 * @param user_id
	 * @return
	 */
	public boolean deleteAllWeightInfo(long user_id) {

		int results = mDB
				.delete("weight_table", "user_id=" + user_id, null);
		// True if at least one row was removed, false when the user had no entries.
		return results > 0;
	}

	/**
	 * Gets weight information
	 * 
	 * @param weightId
	 * @return
	 */
	public ContentValues getWeightInfoById(long weightId) {

		// Never returns null. A missing id gives an empty ContentValues.
		Cursor mCursor = getWeightById(weightId);
		ContentValues contentValues = new ContentValues();

		if (mCursor != null) {
			DatabaseUtils.cursorRowToContentValues(mCursor, contentValues);
			mCursor.close();
		}

		return contentValues;
	}

	/**
	 * Pulls out specified weight info.
	 * 
	 * @param weightId
	 * @return
	 */
	private Cursor getWeightById(final long weightId) {

		Cursor mCursor = mDB.query(true, "weight_table", null, "weight_id"
				+ '=' + weightId, null, null, null, null, null);

		// The returned cursor stands on the first row, or is null when nothing matches. The caller
		// closes it.
		if (mCursor.getCount() > 0) {
			mCursor.moveToFirst();

		} else {
			mCursor.close();
			mCursor = null;
		}
		return mCursor;
	}
}
