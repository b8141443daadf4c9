package de.braneren.android.weightlooser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import de.braneren.android.weightlooser.AppConstant;
import de.braneren.android.weightlooser.R;
import de.braneren.android.weightlooser.common.UserInfoHandler;
import de.braneren.android.weightlooser.utils.CommonUtils;

/**
 * Add a new user screen
 */
public class AddUserActivity extends Activity {

	
	  /** Called when the activity is first created. */
	@Override
 public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
    // Load the saved language setting
       CommonUtils.loadStoredLangSetting(this);
       
    // Set the view layout.
    setContentView(R.layout.add_user_layout);
    setTitle(R.string.addUserTitle);
    
    // Add action to the OK button.
    Button btnAddUserOK = (Button) findViewById(R.id.btnAddUserOK);
    btnAddUserOK.setOnClickListener(new OKClickListener());
    
    // Add action to Cancel button
    Button btnAddUserCancel = (Button) findViewById(R.id.btnAddUserCancel);
    btnAddUserCancel.setOnClickListener(new CancelClickListener());
    

 }

	private class OKClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			EditText txtName = (EditText) findViewById(R.id.txtName);
			String userName = String.valueOf(txtName.getText());
			
			// check the user name
			if (userName == null || userName.trim().length() == 0) {
				CommonUtils.showAlertMessage(AddUserActivity.this, R.string.MSG_INPUT_USER_NAME);
				txtName.requestFocus();
				return;
			}
			
		    UserInfoHandler userInfoHandler = new UserInfoHandler(getApplicationContext());
			// A false result shows the name-taken alert and keeps the user on this screen.
			if (!userInfoHandler.checkUserName(userName)) {
				
				CommonUtils.showAlertMessage(AddUserActivity.this, R.string.MSG_EXIST_USER_NAME);
				txtName.requestFocus();
				return;
			}
			
			// insert db
			RadioGroup rdgGender = (RadioGroup) findViewById(R.id.rdgGender);
			// Male is the default when neither radio button is checked.
			int gender = AppConstant.GENDER_MALE;
			int genderId = rdgGender.getCheckedRadioButtonId();
			if(genderId == R.id.rdbFemale) {				
				gender = AppConstant.GENDER_FEMALE;
			}
			
			// The user starts with height, initial and target weight at 0 and gets them later in
			// the configuration screen.
			long userId = userInfoHandler.AddUserInfo(userName, gender, 0.0F, 0.0F, 0.0F);
			
			Intent intent = AddUserActivity.this.getIntent();
			// This reuses the launching intent's extras, so the caller must start this screen with
			// extras attached.
			Bundle bundle = intent.getExtras();
			bundle.putLong(AppConstant.USER_ID, userId);
			bundle.putString(AppConstant.USER_NAME, userName);
			bundle.putInt(AppConstant.USER_GENDER, gender);
			intent.putExtras(bundle);
			intent.setClass(AddUserActivity.this, ConfigActivity.class);
			// The result code is RESULT_CANCELED, so the caller has to read the extras rather than
			// check for RESULT_OK.
			AddUserActivity.this.setResult(RESULT_CANCELED, intent);	
			AddUserActivity.this.finish();
		}
		

	}
	
	private class CancelClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			AddUserActivity.this.finish();
		}
	}
}
