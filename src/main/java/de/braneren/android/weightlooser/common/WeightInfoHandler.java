package de.braneren.android.weightlooser.common;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import de.braneren.android.weightlooser.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;

/**
 * Keeps one weight row per user and week. The week is identified by the week-end date from
 * CommonUtils.getWeekEndDate.
 */
public class WeightInfoHandler {

	private WeightDAO weightDAO;

	public WeightInfoHandler(Context context) {
		weightDAO = WeightDAO.getInstance(context);
	}

	/**
	 * Inits the weight data.
	 * 
	 * @param weightValue
	 * @return result
	 */
	public boolean initWeight(float weightValue, long user_id) {

		Calendar calendar = Calendar.getInstance();

		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based (January is 0) and is passed on unchanged.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		// Goes through addWeekWeight, so an entry already made this week is updated rather than
		// duplicated.
		return addWeekWeight(weightValue, year, month, day, user_id);
	}

	/**
	 * Inserts the weight data.
	 * 
	 * @param WeightValue
	 * @return result
	 */
	public boolean insertWeight(float WeightValue, int year, int month, int day,
			long user_id) {

		String weightInsDate = CommonUtils.getDateString(year, month, day);
		// weight_date groups the row by week. insert_date keeps the day actually given.
		String weightDate = CommonUtils.getWeekEndDate(year, month, day);

		ContentValues content = new ContentValues();
		content.put("weight_value", WeightValue);
		content.put("weight_date", weightDate);
		content.put("insert_date", weightInsDate);
		content.put("user_id", user_id);

		long ret_value = weightDAO.insertWeight(content);

		Log.i("add  result", ret_value + "");
		
		// True only when the insert returned a row id.
		return ret_value != -1;
	}

	/**
	 * Adds the weight data on this week end.
	 * 
	 * @param WeightValue
	 * @return result
	 */
	public boolean addWeekWeight(float WeightValue, int year, int month,
			int day, long user_id) {

		String weightInsDate = CommonUtils.getDateString(year, month, day);	
		String weightDate = CommonUtils.getWeekEndDate(year, month, day);

		// A second entry in the same week finds the existing row and overwrites its weight and
		// insert_date.
		long weight_id = weightDAO
				.getWeightId(user_id, weightDate);

		if (weight_id == -1)
			insertWeight(WeightValue, year, month, day, user_id);
		else
			weightDAO.updateWeight(weight_id, weightDate, weightInsDate,
					WeightValue);

		// Always returns true; the result of the insert or update is not passed on.
		return true;
	}

	/**
	 * Gets all weight data.
	 * 
	 * @param user_id
	 * @return weightList
	 */
	public ArrayList<ContentValues> getAllWeightInfo(long user_id) {

		// Get weight list
		// The DAO returns null for no rows, which is replaced below, so callers never get null.
		ArrayList<ContentValues> weightList = weightDAO.getAllInfo(user_id);

		if (weightList == null || weightList.size() == 0) {
			weightList = new ArrayList<ContentValues>(0);
		}
		return weightList;
	}

	/**
	 * Deletes weight data.
	 * 
	 * @param user_id
	 * @return result
	 */
	public boolean DeleteAllData(long user_id) {
		return weightDAO.deleteAllWeightInfo(user_id);
	}

	/**
	 * Converts to the list which adapts the list view
	 * 
	 * @param weightList
	 * @return A list which adapts the list view
	 */
	/*
	 * (Map < String(date:weight, data), Object(date info & weight info) >
	 */
	public static ArrayList<HashMap<String, Object>> convertToInfosAdapterList(
			ArrayList<ContentValues> weightList) {

		if (weightList == null || weightList.size() == 0) {
			return new ArrayList<HashMap<String, Object>>(0);

		} else {
			ArrayList<HashMap<String, Object>> adapter = new ArrayList<HashMap<String, Object>>(5);
			String date = "";
			ContentValues content;

			for (int i = 0; i < weightList.size(); i++) {
				content = weightList.get(i);
				// weight data map
				HashMap<String, Object> itemInfo = new HashMap<String, Object>();
				// insert_date is stored as yyyyMMdd and shown as dd.MM.yyyy.
				date = CommonUtils.convertDate(content
						.getAsString("insert_date"), "yyyyMMdd",
						"dd.MM.yyyy");
				itemInfo.put("date", date);
				// The list keeps the DAO order, newest week first.
				itemInfo.put("weight", weightList.get(i).get("weight_value"));
				adapter.add(itemInfo);
			}
			return adapter;
		}
	}

	/**
	 * Gets all date list
	 * 
	 * @return date list
	 */
	public ArrayList<String> getAllDate(long user_id) {

		// Get all data
		ArrayList<ContentValues> weightList = getAllWeightInfo(user_id);

		if (weightList == null || weightList.size() == 0)
			return new ArrayList<String>(0);
		else {
			ArrayList<String> dateList = new ArrayList<String>();

			// Adjust the data list order
			Collections.reverse(weightList);

			// create date list
			for (int i = 0; i < weightList.size(); i++)
				dateList.add(weightList.get(i).get("weight_date").toString());

			return dateList;
		}
	}

	/**
	 * Gets all weight list
	 * 
	 * @return weight list
	 */
	public ArrayList<Float> getAllWeight(long user_id) {

		// Get all data
		ArrayList<ContentValues> weightList = getAllWeightInfo(user_id);

		if (weightList == null || weightList.size() == 0)
			return new ArrayList<Float>(0);
		else {
			ArrayList<Float> weightValueList = new ArrayList<Float>();

			// Adjust the data list order
			Collections.reverse(weightList);

			// create weight list
			for (int i = 0; i < weightList.size(); i++)
				weightValueList.add(Float.parseFloat(weightList.get(i).get(
						"weight_value").toString()));

			return weightValueList;
		}
	}
}
