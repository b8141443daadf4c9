package de.braneren.android.weightlooser.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Singleton access to user_table through the writable connection shared via DBHelper.
 */
public class UserDAO {
	private static UserDAO sUserDAO = null;

	private SQLiteDatabase mDB = null;

	private DBHelper mDBHelper = null;

	/**
	 * Holds the cursor of getAllInfo weakly while a call runs. It is closed and cleared at the end,
	 * so each call queries anew.
	 */
	private WeakReference<Cursor> mRefAllCursor = null;

	private UserDAO(Context context) {
		mDBHelper = DBHelper.getInstance(context);
		mDB = mDBHelper.getWriteConnection();
	}

	/**
	 * Returns the singleton instance.
	 * 
	 * @param ctx
	 * @return
	 */
	public static UserDAO getInstance(Context ctx) {
		if (ctx == null) {
			throw new NullPointerException();
		}
		if (sUserDAO == null) {
			sUserDAO = new UserDAO(ctx);
		}
		return sUserDAO;
	}

	/**
	 * Returns the whole user info.
	 * 
	 * @return result(return null, if user info is empty)
	 */
	public ArrayList<ContentValues> getAllInfo() {

		ArrayList<ContentValues> contentList = null;
		Cursor mCursor = null;

		if (mRefAllCursor == null || (mCursor = mRefAllCursor.get()) == null) {
			mRefAllCursor = null;

			// Get user info
			mCursor = mDB.query("user_table", null, null, null, null, null,
					"user_id");
			mRefAllCursor = new WeakReference<Cursor>(mCursor);
		}

		// Reloads the rows, so users inserted since the previous call are included.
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
		mRefAllCursor = null;

		return contentList;
	}

	/**
	 * Inserts information.
	 * 
	 * @param content
	 * @return
	 * @throws NullPointerException
	 */
	public long insertUser(ContentValues content) {
		if (content == null) {
			throw new NullPointerException();
		}

		// Returns the new row id, or -1 if the insert failed.
		return mDB.insert("user_table", null, content);
	}

	/**
	 * Updates information.
	 * 
	 * @param current_user_id
	 * @param height
	 * @param initWeight
	 * @param targetWeight
	 * @return
	 */
	public int updateUser(long current_user_id, float height, float initWeight,
			float targetWeight) {

		// Sets update values
		ContentValues args = new ContentValues();
		args.put("user_height", height);
		args.put("user_initWeight", initWeight);
		args.put("user_targetWeight", targetWeight);

		// Updating user info
		return mDB.update("user_table", args, "user_id" + '=' + current_user_id,
				null);
	}

	/**
	 * Gets user information
	 * 
	 * @param userId
	 * @return
	 */
	public ContentValues getUserInfoById(long userId) {

		// Never returns null. A missing user gives an empty ContentValues.
		Cursor mCursor = getUserById(userId);
		ContentValues contentValues = new ContentValues();

		if (mCursor != null) {
			DatabaseUtils.cursorRowToContentValues(mCursor, contentValues);
			mCursor.close();
		}

		return contentValues;
	}

	/**
	 * Pulls out specified user info.
	 * 
	 * @param userId
	 * @return
	 */
	private Cursor getUserById(final long userId) {

		Cursor mCursor = mDB.query(true, "user_table", null, "user_id" + '='
				+ userId, null, null, null, null, null);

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
