/*
 * Shows the current user's recorded weights as a list in portrait or as a line chart in landscape.
 * Both onCreate and onResume call setView, which picks a layout by orientation and fills it from
 * WeightInfoHandler. The user id is read once in onCreate and is used by both fill methods. A
 * four-item options menu opens the home, weekly-entry, settings and help screens.
 */
package de.braneren.android.weightlooser.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import de.braneren.android.weightlooser.AppConstant;
import de.braneren.android.weightlooser.R;
import de.braneren.android.weightlooser.common.ChartInfo;
import de.braneren.android.weightlooser.common.WeightInfoHandler;
import de.braneren.android.weightlooser.utils.CommonUtils;
import de.braneren.android.weightlooser.view.LineChartView;

import java.util.ArrayList;
import java.util.HashMap;

public class ListViewActivity extends Activity {

	/**
	 * Set only in onCreate; onResume rebuilds the view with this same id rather than reading it
	 * again.
	 */
	private long mCurrentUserId;

	private static final int S_HOME = 0;
	private static final int S_ADD = 1;
	private static final int S_CONFIG = 2;
	private static final int S_HELP = 3;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		CommonUtils.loadStoredLangSetting(this);
		// Must be set before setView, since both fill methods query by this id.
		mCurrentUserId = CommonUtils.getCurrentUser(this);
		setView();
	}

	/*
	 * Shows the chart in landscape orientation, otherwise the list.
	 */
	public void setView() {

		// Any value other than landscape, including square or undefined, falls through to the list
		// branch.
		int orientation = getResources().getConfiguration().orientation;

		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// landscape
			setContentView(R.layout.graph_layout);
			setTitle(R.string.titleGraph);
			drawChart();
		} else {
			// portrait
			setContentView(R.layout.list_layout);
			setTitle(R.string.titleGraph);
			setListInfo();
		}
	}

	/*
	 * Shows the list-view.
	 */
	public void setListInfo() {

		ListView lsvWeightRecord = (ListView) findViewById(R.id.lsvWeightRecord);

		WeightInfoHandler weightInfoHandler = new WeightInfoHandler(
				getApplicationContext());
		// getAllWeightInfo never returns null: with no rows it gives an empty list and so an empty
		// list view. Rows arrive newest weight_date first.
		ArrayList<ContentValues> weightList = weightInfoHandler
				.getAllWeightInfo(mCurrentUserId);
		ArrayList<HashMap<String, Object>> recordList = WeightInfoHandler
				.convertToInfosAdapterList(weightList);

		// The from and to arrays pair by index, so the key "date" fills txvDate and "weight" fills
		// txvWeight. The shown date is insert_date reformatted from yyyyMMdd to dd.MM.yyyy.
		SimpleAdapter recordListItems = new SimpleAdapter(this, recordList,
				R.layout.record_listitem_view, new String[] { "date", "weight" },
				new int[] { R.id.txvDate, R.id.txvWeight });
		lsvWeightRecord.setAdapter(recordListItems);
	}

	/*
	 * Shows the chart.
	 */
	public void drawChart() {

		WeightInfoHandler weightInfoHandler;
		ChartInfo chartInfo;

		weightInfoHandler = new WeightInfoHandler(getApplicationContext());
		chartInfo = new ChartInfo();

		// getAllDate and getAllWeight each run their own query and reverse the newest-first rows,
		// so both lists run oldest first and share an index.
		ArrayList<String> dateList = weightInfoHandler
				.getAllDate(mCurrentUserId);
		// With no rows the chart view is never given a ChartInfo.
		if (dateList != null && dateList.size() != 0) {
			chartInfo.setMDateData(dateList);
			chartInfo.setMWeightData(weightInfoHandler.getAllWeight(mCurrentUserId));

			// parseFloat throws NumberFormatException if the stored target weight is not a number
			// string.
			float targetWeight = Float.parseFloat(CommonUtils
					.getUserTargetWeight(this));
			chartInfo.setMAimWeight(targetWeight);

			LineChartView chartView = (LineChartView) findViewById(R.id.viewChart);
			chartView.setChartInfo(chartInfo);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On first start this runs right after onCreate, so the view is built twice. Returning
		// from another screen reloads the data.
		setView();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean retValue = super.onCreateOptionsMenu(menu);

		// Menu.NONE is 0, so the items get orders 0 to 3 and show in the order added. Their ids
		// match the cases in onOptionsItemSelected.
		int order = Menu.NONE;

		menu.add(Menu.NONE, S_HOME, order++, R.string.home).setIcon(
				R.drawable.ic_menu_home);
		menu.add(Menu.NONE, S_ADD, order++, R.string.add).setIcon(
				R.drawable.ic_menu_add);
		menu.add(Menu.NONE, S_CONFIG, order++, R.string.config).setIcon(
				R.drawable.ic_menu_config);
		menu.add(Menu.NONE, S_HELP, order++, R.string.help).setIcon(
				R.drawable.ic_menu_help);

		return retValue;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		Intent intent = new Intent();
		switch (item.getItemId()) {

		case S_HOME:
			// With CLEAR_TOP, if HomeActivity is already in the task, the activities above it are
			// removed instead of a new copy being stacked on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(this, HomeActivity.class);
			startActivity(intent);
			break;
		case S_ADD:
			// The weekly entry needs the stored user and height.
			if (CommonUtils.getCurrentUser(this) == AppConstant.USER_NONE) {
				// Reads the stored user fresh rather than using mCurrentUserId. With no user
				// selected, only this alert shows and nothing starts.
				CommonUtils.showAlertMessage(this, R.string.MSG_SELECT_USER);
				break;
			}
			intent.setClass(this, AddWeeklyEntryActivity.class);
			startActivity(intent);
			break;
		case S_CONFIG:
			intent.setClass(this, ConfigActivity.class);
			startActivity(intent);
			break;
		case S_HELP:
			intent.setClass(this, HelpActivity.class);
			startActivity(intent);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

}
