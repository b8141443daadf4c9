/*
 * Static helpers that keep the app's settings in the private "Weight Looser" preferences file,
 * switch the app's locale, show a one-button error dialog and build "yyyyMMdd" date strings. The
 * language code is stored under "lang" and defaults to "de". loadStoredLangSetting reads it and
 * passes it to updateLangConfig, and getHelpFile builds an asset URL from the same value.
 * storeUserSetting writes all user values together, while separate getters read them back, each
 * with its own default. The date helpers start from Calendar.getInstance, so they use the device's
 * time zone and keep the current time of day.
 */
package de.braneren.android.weightlooser.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.Window;

import de.braneren.android.weightlooser.AppConstant;
import de.braneren.android.weightlooser.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class CommonUtils {
	public static String getStoredLangSetting(Activity curActivity) {
		SharedPreferences settings = curActivity.getSharedPreferences("Weight Looser", Context.MODE_PRIVATE);

		return settings.getString("lang", "de");
	}
	
	public static void storeLangSetting(Activity curActivity, String lang) {
		SharedPreferences settings = curActivity.getSharedPreferences("Weight Looser", Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("lang", lang);	
		// commit writes synchronously before returning, so a later getStoredLangSetting from any
		// Activity already sees the new value.
		editor.commit();
	}
	
	/**
	 * All five values go through one editor and one commit, so they are stored together. Height
	 * and weights are kept exactly as the strings given, without parsing.
	 */
	public static void storeUserSetting(Activity curActivity, String lang, long user, String height, String initWeight, String targetWeight) {
		SharedPreferences settings = curActivity.getSharedPreferences("Weight Looser", Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("lang", lang);	
		editor.putLong("user", user);
		editor.putString("height", height);
		editor.putString("initWeight", initWeight);
		editor.putString("targetWeight", targetWeight);
		editor.commit();
	}
	
	/**
	 * Both the JVM default locale and the base context's resource configuration are changed, so
	 * later resource lookups through this activity resolve strings for strLang.
	 */
	public static void updateLangConfig(Activity curActivity, String strLang) {
		// 改变language
		Locale locale = new Locale(strLang);
		Locale.setDefault(locale);
		Configuration config = curActivity.getBaseContext().getResources().getConfiguration();
		config.locale = locale;
		curActivity.getBaseContext().getResources().updateConfiguration(config,
				curActivity.getBaseContext().getResources().getDisplayMetrics());
	}
	
	public static void loadStoredLangSetting(Activity curActivity) {
		String strLang = getStoredLangSetting(curActivity);		
		
		updateLangConfig(curActivity, strLang);
	}
	
	public static String getHelpFile(Activity curActivity) {
		String strLang = getStoredLangSetting(curActivity);
		return String.format("file:///android_asset/help-%s.html", strLang);
	}
	
	public static long getCurrentUser(Activity curActivity) {
		SharedPreferences settings = curActivity.getSharedPreferences("Weight Looser", Context.MODE_PRIVATE);

		// USER_NONE means no user has been stored yet.
		return settings.getLong("user", AppConstant.USER_NONE);
	}
	
	public static String getUserHeight(Activity curActivity) {
		SharedPreferences settings = curActivity.getSharedPreferences("Weight Looser", Context.MODE_PRIVATE);

		// Height and initial weight default to an empty string, while target weight defaults to
		// "0", so callers that parse the first two must handle "".
		return settings.getString("height", "");
	}

	public static String getUserInitWeight(Activity curActivity) {
		SharedPreferences settings = curActivity.getSharedPreferences("Weight Looser", Context.MODE_PRIVATE);

		return settings.getString("initWeight", "");
	}
	
	public static String getUserTargetWeight(Activity curActivity) {
		SharedPreferences settings = curActivity.getSharedPreferences("Weight Looser", Context.MODE_PRIVATE);

		return settings.getString("targetWeight", "0");
	}
	
	/**
	 * msgIndex is passed to setMessage(int), so it is a string resource id. The OK listener is
	 * empty, so tapping it only dismisses the dialog.
	 */
	public static void showAlertMessage(Activity curActivity, int msgIndex) {
		AlertDialog.Builder builder = new AlertDialog.Builder(curActivity);  
		builder.setIcon(R.drawable.ic_dialog_alert);
		builder.setTitle(R.string.error);  
		builder.setMessage(msgIndex);  
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {  
		    public void onClick(DialogInterface dialog, int whichButton) {  
		    }  
		});  
		AlertDialog dialog = builder.create();  
		dialog.show();
	}

	public static String getWeekEndDate(int year, int month, int dayOfMonth) {
		Calendar curDate = Calendar.getInstance();
		curDate.set(Calendar.YEAR, year);
		// month is zero-based, as Calendar.MONTH expects (0 is January). The calendar is lenient,
		// so an out-of-range day rolls into the next month.
		curDate.set(Calendar.MONTH, month);
		curDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
	    int week = curDate.get(Calendar.DAY_OF_WEEK);  
	      
		// Weeks start on Sunday (1); move forward to Saturday (7)
		int movedays = 7 - week;
		
	    curDate.add(Calendar.DATE, movedays);  
	      
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
	    return sdf.format(curDate.getTime());
	}
	
	public static String getDateString(int year, int month, int dayOfMonth) {
		Calendar curDate = Calendar.getInstance();
		curDate.set(Calendar.YEAR, year);
		curDate.set(Calendar.MONTH, month);
		curDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		return sdf.format(curDate.getTime());
	}

	public static String getCurDateString() {
		Calendar curDate = Calendar.getInstance();
	  
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
	    return sdf.format(curDate.getTime());
	}

	/**
	 * Same as getWeekEndDate, but starting from today.
	 */
	public static String getCurWeekEndDate() {
		Calendar curDate = Calendar.getInstance();
		
		int week = curDate.get(Calendar.DAY_OF_WEEK);  
	      
		// Weeks start on Sunday (1); move forward to Saturday (7)
		int movedays = 7 - week;
		
	    curDate.add(Calendar.DATE, movedays);  
	      
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
	    return sdf.format(curDate.getTime());
	}
	
	  public static String convertDate(String dateStr, String fromPattern, String toPattern)    
	  {    
	    Date date=null;    
	    String result=dateStr;    
	    SimpleDateFormat fromFormatter = new SimpleDateFormat(fromPattern) ;    
	    // Non-lenient parsing rejects out-of-range fields, such as month 13, instead of rolling
	    // them over, so such input lands in the catch.
	    fromFormatter.setLenient(false) ;    
	    try {    
	    	date = fromFormatter.parse(dateStr);
	        SimpleDateFormat toFormatter = new SimpleDateFormat(toPattern);    
	        result = toFormatter.format(date) ;    
	    } catch (ParseException e) {    
	    	// unparsable input is returned unchanged
	    }      
	    return result;    
	  }
	  
	  /**
	   * Only the exact name "English" maps to "en". Every other value, including null, yields
	   * "de".
	   */
	  public static String changeLanguageForShort(String strLang) {
		  String shortLang = "de";
		  
		  if ("English".equals(strLang)) {
			  shortLang = "en";
		  }
		  
		  return shortLang;  
	  } 
	  
	  public static void setCustomTitle(Window w, int layoutResID) {
		  // requestFeature has to come before setContentView, since window features cannot be
		  // requested once content is set. setFeatureInt then places title_view into the custom
		  // title bar.
		  w.requestFeature(Window.FEATURE_CUSTOM_TITLE);
		  w.setContentView(layoutResID);
		  w.setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				  R.layout.title_view);		  
	  }
}
