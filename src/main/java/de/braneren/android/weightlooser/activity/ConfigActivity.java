package de.braneren.android.weightlooser.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import de.braneren.android.weightlooser.AppConstant;
import de.braneren.android.weightlooser.R;
import de.braneren.android.weightlooser.common.UserInfoHandler;
import de.braneren.android.weightlooser.common.WeightInfoHandler;
import de.braneren.android.weightlooser.utils.CommonUtils;

import java.util.ArrayList;

/**
 * Configuration screen: language, user, height, initial and target weight.
 */
public class ConfigActivity extends Activity {

	private ArrayList<ContentValues> mUserList;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Load the saved language setting
		CommonUtils.loadStoredLangSetting(this);

		// Set the view layout.
		setContentView(R.layout.config_layout);
		setTitle(R.string.titleConfig);

		// Language list, with the stored language selected
		Spinner spnLanguage = (Spinner) findViewById(R.id.spnLanguage);
		ArrayAdapter<CharSequence> langAdapter = ArrayAdapter.createFromResource(this,
				R.array.languages, android.R.layout.simple_spinner_item);
		langAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnLanguage.setAdapter(langAdapter);
		String strLang = CommonUtils.getStoredLangSetting(this);
		for (int i = 0; i < langAdapter.getCount(); i++) {
			if (strLang.equals(CommonUtils.changeLanguageForShort(String.valueOf(langAdapter.getItem(i))))) {
				spnLanguage.setSelection(i);
			}
		}

		// User list, with the current user selected
		Spinner spnUser = (Spinner) findViewById(R.id.spnUser);
		spnUser.setOnItemSelectedListener(new UserSelectedListener());
		loadUserList(CommonUtils.getCurrentUser(this));

		// Add action to the Add User button.
		Button btnAddUser = (Button) findViewById(R.id.btnAddUser);
		btnAddUser.setOnClickListener(new AddUserClickListener());

		// Add action to the OK button.
		Button btnConfigOK = (Button) findViewById(R.id.btnConfigOK);
		btnConfigOK.setOnClickListener(new OKClickListener());

		// Add action to Cancel button
		Button btnConfigCancel = (Button) findViewById(R.id.btnConfigCancel);
		btnConfigCancel.setOnClickListener(new CancelClickListener());
	}

	/*
	 * Fills the user list from the user table and selects the given user.
	 */
	private void loadUserList(long userId) {
		UserInfoHandler userInfoHandler = new UserInfoHandler(getApplicationContext());
		mUserList = userInfoHandler.getAllUserInfo();

		Spinner spnUser = (Spinner) findViewById(R.id.spnUser);
		ArrayAdapter<String> userAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, UserInfoHandler.convertToInfosAdapterList(mUserList));
		userAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnUser.setAdapter(userAdapter);
		if (mUserList.size() != 0) {
			spnUser.setSelection(UserInfoHandler.getUserIndex(mUserList, userId));
		}
	}

	/*
	 * The user added in AddUserActivity comes back in the extras, with result code 0.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null && data.hasExtra(AppConstant.USER_ID)) {
			loadUserList(data.getLongExtra(AppConstant.USER_ID, AppConstant.USER_NONE));
		}
	}

	// Fills the fields with the stored values of the picked user
	private class UserSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			ContentValues user = mUserList.get(position);
			((EditText) findViewById(R.id.txtHeight)).setText(user.getAsString(AppConstant.USER_HEIGHT));
			((EditText) findViewById(R.id.txtInitWeight)).setText(user.getAsString(AppConstant.USER_INITWEIGHT));
			((EditText) findViewById(R.id.txtTargetWeight)).setText(user.getAsString(AppConstant.USER_TARGETWEIGHT));
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	private class AddUserClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// AddUserActivity writes the new user into the extras it is started with.
			Intent intent = new Intent();
			intent.setClass(ConfigActivity.this, AddUserActivity.class);
			intent.putExtras(new Bundle());
			startActivityForResult(intent, 0);
		}
	}

	/*
	 * Returns the field's text, or null after showing the alert for an empty field or a value not
	 * strictly between 0 and 300.
	 */
	private String checkValue(int fieldId, int inputMsg, int errorMsg) {
		EditText field = (EditText) findViewById(fieldId);
		String value = String.valueOf(field.getText()).trim();
		int msg = 0;

		if (value.length() == 0) {
			msg = inputMsg;
		} else {
			float number = Float.parseFloat(value);
			if (number <= 0 || number >= 300) {
				msg = errorMsg;
			}
		}

		if (msg != 0) {
			CommonUtils.showAlertMessage(this, msg);
			field.requestFocus();
			return null;
		}
		return value;
	}

	private class OKClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Spinner spnUser = (Spinner) findViewById(R.id.spnUser);
			if (mUserList.size() == 0) {
				CommonUtils.showAlertMessage(ConfigActivity.this, R.string.MSG_SELECT_USER);
				return;
			}

			final String height = checkValue(R.id.txtHeight, R.string.MSG_INPUT_HEIGHT, R.string.MSG_ERROR_HEIGHT);
			if (height == null) {
				return;
			}
			final String initWeight = checkValue(R.id.txtInitWeight, R.string.MSG_INPUT_INIT_WEIGHT,
					R.string.MSG_ERROR_INIT_WEIGHT);
			if (initWeight == null) {
				return;
			}
			final String targetWeight = checkValue(R.id.txtTargetWeight, R.string.MSG_INPUT_TARGET_WEIGHT,
					R.string.MSG_ERROR_TARGET_WEIGHT);
			if (targetWeight == null) {
				return;
			}

			ContentValues user = mUserList.get(spnUser.getSelectedItemPosition());
			final long userId = user.getAsLong(AppConstant.USER_ID);
			final WeightInfoHandler weightInfoHandler = new WeightInfoHandler(getApplicationContext());

			if (weightInfoHandler.getAllWeightInfo(userId).size() == 0) {
				// The initial weight is the user's first weekly entry.
				weightInfoHandler.initWeight(Float.parseFloat(initWeight), userId);
			} else if (Float.parseFloat(initWeight) != user.getAsFloat(AppConstant.USER_INITWEIGHT)) {
				// A new initial weight starts the user's entries anew, once confirmed.
				AlertDialog.Builder builder = new AlertDialog.Builder(ConfigActivity.this);
				builder.setTitle(R.string.notice);
				builder.setMessage(R.string.MSG_CHANGE_INIT_WEIGHT);
				builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						weightInfoHandler.DeleteAllData(userId);
						weightInfoHandler.initWeight(Float.parseFloat(initWeight), userId);
						saveSetting(userId, height, initWeight, targetWeight);
					}
				});
				builder.setNegativeButton(R.string.cancel, null);
				builder.create().show();
				return;
			}

			saveSetting(userId, height, initWeight, targetWeight);
		}
	}

	/*
	 * Saves to the user table and the preferences, then goes home.
	 */
	private void saveSetting(long userId, String height, String initWeight, String targetWeight) {
		UserInfoHandler userInfoHandler = new UserInfoHandler(getApplicationContext());
		userInfoHandler.UpdateUserInfo(userId, Float.parseFloat(height), Float.parseFloat(initWeight),
				Float.parseFloat(targetWeight));

		Spinner spnLanguage = (Spinner) findViewById(R.id.spnLanguage);
		String lang = CommonUtils.changeLanguageForShort(String.valueOf(spnLanguage.getSelectedItem()));
		CommonUtils.storeUserSetting(this, lang, userId, height, initWeight, targetWeight);

		// The home screen is rebuilt, in the chosen language and with the new target.
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(this, HomeActivity.class);
		startActivity(intent);
		finish();
	}

	private class CancelClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			ConfigActivity.this.finish();
		}
	}
}
