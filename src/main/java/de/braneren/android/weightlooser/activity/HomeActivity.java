package de.braneren.android.weightlooser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import de.braneren.android.weightlooser.AppConstant;
import de.braneren.android.weightlooser.R;
import de.braneren.android.weightlooser.utils.CommonUtils;

/**
 * Home screen: the current user's target weight and the way to the weekly entry and the history.
 */
public class HomeActivity extends Activity {

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Load the saved language setting
		CommonUtils.loadStoredLangSetting(this);

		// Set the view layout with the custom title bar.
		CommonUtils.setCustomTitle(getWindow(), R.layout.home_layout);

		// Add action to the Add button.
		Button btnAdd = (Button) findViewById(R.id.btnAdd);
		btnAdd.setOnClickListener(new AddClickListener());

		// Add action to the Graph button.
		Button btnGraph = (Button) findViewById(R.id.btnGraph);
		btnGraph.setOnClickListener(new GraphClickListener());

		// On a first start no user is stored yet: lead to the configuration screen.
		if (CommonUtils.getCurrentUser(this) == AppConstant.USER_NONE) {
			Intent intent = new Intent();
			intent.setClass(this, ConfigActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshed here, so a change made in the configuration screen shows on return.
		TextView txvTargetWeight = (TextView) findViewById(R.id.txvTargetWeight);
		txvTargetWeight.setText(CommonUtils.getUserTargetWeight(this) + " " + getString(R.string.KG));
	}

	private class AddClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The weekly entry needs the stored user and height.
			if (CommonUtils.getCurrentUser(HomeActivity.this) == AppConstant.USER_NONE) {
				CommonUtils.showAlertMessage(HomeActivity.this, R.string.MSG_SELECT_USER);
				return;
			}
			Intent intent = new Intent();
			intent.setClass(HomeActivity.this, AddWeeklyEntryActivity.class);
			startActivity(intent);
		}
	}

	private class GraphClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(HomeActivity.this, ListViewActivity.class);
			startActivity(intent);
		}
	}
}
