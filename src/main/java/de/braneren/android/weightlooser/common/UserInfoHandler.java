package de.braneren.android.weightlooser.common;

import android.content.ContentValues;
import android.content.Context;

import java.util.ArrayList;

/**
 * Builds user_table column values and passes them to the UserDAO singleton.
 */
public class UserInfoHandler {

	private UserDAO userDAO;

	public UserInfoHandler(Context context) {
		userDAO = UserDAO.getInstance(context);
	}

	/**
	 * Adds user info.
	 * 
	 * @param user_name
	 * @param user_gender
	 * @param height
	 * @param initWeight
	 * @param targetWeight
	 * @return
	 */
	public long AddUserInfo(String user_name, int user_gender, float height,
			float initWeight, float targetWeight) {

		ContentValues content = new ContentValues();
		content.put("user_name", user_name);
		content.put("user_gender", user_gender);
		content.put("user_height", height);
		content.put("user_initWeight", initWeight);
		content.put("user_targetWeight", targetWeight);

		// Row id of the new user, or -1 on failure.
		return userDAO.insertUser(content);
	}

	/**
	 * Gets user info
	 * 
	 * @return userList
	 */
	public ArrayList<ContentValues> getAllUserInfo() {
		ArrayList<ContentValues> userList = userDAO.getAllInfo();
		if (userList == null || userList.size() == 0) {
			// Never returns null. UserDAO.getAllInfo gives null when the table is empty.
			userList = new ArrayList<ContentValues>(0);
		}
		return userList;
	}

	/**
	 * Converts to the list which adapts the list view
	 * 
	 * @param userList
	 * @return A list which adapts the list view
	 */
	public static ArrayList<String> convertToInfosAdapterList(
			ArrayList<ContentValues> userList) {
		if (userList == null || userList.size() == 0) {
			return new ArrayList<String>(0);

		} else {
			// 5 is only the initial capacity; the list grows with the number of users.
			ArrayList<String> adapter = new ArrayList<String>(5);

			for (int i = 0; i < userList.size(); i++) {
				// A missing user_name becomes the string "null" through String.valueOf.
				adapter.add(String.valueOf(userList.get(i).get("user_name")));
			}

			return adapter;
		}
	}

	/**
	 * Updates information
	 * 
	 * @param current_user_id
	 * @param height
	 * @param initWeight
	 * @param targetWeight
	 * @return
	 */
	public boolean UpdateUserInfo(long current_user_id, float height,
			float initWeight, float targetWeight) {

		int retValue = userDAO.updateUser(current_user_id, height, initWeight,
				targetWeight);
		// user_id is the primary key, so at most one row changes. True only when exactly that one
		// row was updated.
		return retValue == 1;
	}

	/**
	 * Gets current user index
	 * 
	 * @param userList
	 * @param current_user_id
	 * @return
	 */
	public static int getUserIndex(ArrayList<ContentValues> userList,
			long current_user_id) {

		// Returns 0 both for an empty list and for no match, the same as for a match at the first
		// position.
		if (userList == null || userList.size() == 0) {
			return 0;
		}

		for (int i = 0; i < userList.size(); i++) {
			// Throws NullPointerException if a row has no user_id, since getAsLong returns a Long
			// that is unboxed here.
			if (current_user_id == userList.get(i).getAsLong("user_id")) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * check user name
	 * 
	 * @param user_name
	 * @return
	 */
	public boolean checkUserName(String user_name) {

		// Get user list
		ArrayList<ContentValues> userList = getAllUserInfo();

		if (userList == null || userList.size() == 0) {
			return true;
		}

		// check
		for (int i = 0; i < userList.size(); i++) {
			// Exact, case-sensitive comparison: "Anna" and "anna" both count as free. Returns true
			// when the name is not taken.
			if (user_name.equals(userList.get(i).getAsString("user_name"))) {
				return false;
			}
		}
		return true;
	}
}
