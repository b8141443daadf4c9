/*
 * Holds the shared constants: database table and column names, preference keys, language codes,
 * gender codes and the English labels for body-mass bands. It has no behaviour and no state.
 */
package de.braneren.android.weightlooser;

/**
 * System Constants used by the application
 */
public final class AppConstant {

	public static final String APP_ID = "Weight Looser";
	
 	// gender order
 	public static final int GENDER_MALE = 0;
 	/**
 	 * Gender is stored as an int. AddUserActivity writes GENDER_FEMALE only when the female radio
 	 * button is checked, and GENDER_MALE in every other case, including when no button is
 	 * selected.
 	 */
 	public static final int GENDER_FEMALE = 1;
 	public static final String DEFAULT_VALUE = "0";

 	/* Database information*/
	//Table weight_table - Columns names
    public static final String WEIGHT_TABLE = "weight_table";
    /**
     * The weight_table column names, which the database handlers use to build their queries.
     */
    public static final String WEIGHT_ID = "weight_id";
    public static final String WEIGHT_DATE = "weight_date";
    public static final String WEIGHT_VALUE = "weight_value";
    public static final String WEIGHT_INS_DATE = "insert_date";
    
    // table user_table  
    public static final String USER_TABLE = "user_table";
    public static final String USER_ID = "user_id";
    public static final String USER_NAME = "user_name";
    public static final String USER_GENDER = "user_gender";
    public static final String USER_HEIGHT = "user_height";
    public static final String USER_INITWEIGHT = "user_initWeight";
    public static final String USER_TARGETWEIGHT = "user_targetWeight";
    public static final long USER_NONE = -1;
    
    // Database Version
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "weightlooser";
    
    public static final String TARGET_WEIGHT = "targetWeight";
    public static final String INIT_WEIGHT = "initWeight";
    public static final String HEIGHT = "height";
    
	//Share preference name
    public static final String LANG_NAME = "lang";
    public static final String CURRENT_USER = "user";
    
	// Languages
    public static final String LANG_EN = "en";
    public static final String LANG_DE = "de";
    public static final String ENGLISH = "English";
    
	// key words
    public static final String KEY_WEIGHT = "weight";
    public static final String KEY_DATE = "date";
    
    
    /**
     * AddWeeklyEntryActivity.getHealthyStatus returns these labels. They are fixed English
     * strings, not string resources, so the band text does not change with the stored language
     * setting.
     */
    public static final String UNDERWEIGHT = "Underweight";
    public static final String SEVERELY_UNDERWEIGHT = "Severely underweight";
    public static final String NORMAL = "Normal";
    public static final String OVERWEIGHT = "Overweight";
    public static final String OBESE1 = "Obese Class I";
    public static final String OBESE2 = "Obese Class II";
    public static final String OBESE3 = "Obese Class III";
    
    /* Help URL */
    public static final String HELP_URL = "file:///android_asset/help-%s.html";
}
