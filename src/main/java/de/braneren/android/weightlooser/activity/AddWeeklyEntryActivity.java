/*
 * Screen for recording the current user's weight on a chosen date. onCreate reads the user id and
 * height, sets the date fields to today and wires the listeners. Tapping the date field opens a
 * DatePickerDialog built from mYear/mMonth/mDay, and its callback writes the picked date back into
 * those same fields. While a weight is typed, the watcher computes a BMI from the stored height
 * and shows a band label. OK checks the weight range, stores it through WeightInfoHandler and
 * finishes; the options menu starts the other screens.
 */
package de.braneren.android.weightlooser.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import de.braneren.android.weightlooser.AppConstant;
import de.braneren.android.weightlooser.R;
import de.braneren.android.weightlooser.common.WeightInfoHandler;
import de.braneren.android.weightlooser.utils.CommonUtils;

import java.util.Calendar;

public class AddWeeklyEntryActivity extends Activity {
    // Option menu IDs
    private final static int S_HOME = 0;

    private final static int S_GRAPH = 1;

    private final static int S_CONFIG = 2;

    private final static int S_HELP = 3;

    private long mUserId;

    /**
     * Read once in onCreate, so a height changed on another screen is only used after this
     * activity is created again. calculateBMI treats it as centimetres.
     */
    private float mHeight;

    private int mYear;

    /**
     * Month is kept 1-based (January = 1), unlike Calendar and DatePicker; every call that passes
     * it to the dialog or to addWeekWeight subtracts 1.
     */
    private int mMonth;

    private int mDay;

    // Click listener for the date field
    private View.OnClickListener mTxtDateClickListener = new View.OnClickListener() {
        // Dialog id 0 is the only id that onCreateDialog builds.
        @Override
        public void onClick(View v) {

            // Show the date picker.
            showDialog(0);
        }
    };

    // callBack when a date is picked
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        // monthOfYear arrives 0-based and is stored +1 to match mMonth; picking 15 March gives 2,
        // which is stored as 3.
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            // get the text view
            EditText txtDate = (EditText) findViewById(R.id.txtDate);
            // Builds the picked date as a yyyyMMdd string, then reformats it to dd.MM.yyyy for
            // display.
            String date = CommonUtils.convertDate(CommonUtils.getDateString(year, monthOfYear,
                    dayOfMonth), "yyyyMMdd", "dd.MM.yyyy");
            txtDate.setText(date);

            mYear = year;
            mMonth = monthOfYear + 1;
            mDay = dayOfMonth;
        }
    };

    private class CancelClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            AddWeeklyEntryActivity.this.finish();
        }
    }

    // Validate and store the entered weight
    private class OKClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            EditText txtWeight = (EditText) findViewById(R.id.txtWeight);
            String weight = String.valueOf(txtWeight.getText());

            if (weight == null || weight.trim().length() == 0) {

                CommonUtils.showAlertMessage(AddWeeklyEntryActivity.this, R.string.MSG_INPUT_WEIGHT);
                txtWeight.requestFocus();
                return;

            } else {

                float weightValue;
                try {
                    weightValue = Float.parseFloat(weight);
                } catch (NumberFormatException e) {
                    // No number, such as a lone ".", is rejected as out of range below.
                    weightValue = 0;
                }
                // Both bounds are exclusive: 299.9 passes, while 300, 0 and -5 are rejected.
                if (weightValue <= 0 || weightValue >= 300) {

                    CommonUtils.showAlertMessage(AddWeeklyEntryActivity.this,
                            R.string.MSG_ERROR_WEIGHT);
                    txtWeight.requestFocus();
                    return;

                }

                // insert db

                WeightInfoHandler weightInfoHandler = new WeightInfoHandler(getApplicationContext());
                // mMonth - 1 turns the month back into the 0-based form; for the March example, 3
                // is passed as 2.
                weightInfoHandler.addWeekWeight(weightValue, mYear, mMonth - 1, mDay, mUserId);
                AddWeeklyEntryActivity.this.finish();

            }

        }

    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Load the saved language setting
        CommonUtils.loadStoredLangSetting(this);

        // Set the view layout.
        setContentView(R.layout.add_weekly_entry_layout);
        setTitle(R.string.titleAdd);

        mUserId = CommonUtils.getCurrentUser(this);

        mHeight = Float.parseFloat(CommonUtils.getUserHeight(this));

        // Starts the date at today, with the month shifted to the 1-based form used by mMonth.
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH) + 1;
        mDay = c.get(Calendar.DAY_OF_MONTH);

        // set date
        String date = CommonUtils.convertDate(CommonUtils.getCurDateString(), "yyyyMMdd",
                "dd.MM.yyyy");

        // get the text view
        EditText txtDate = (EditText) findViewById(R.id.txtDate);
        txtDate.setText(date);
        txtDate.setOnClickListener(mTxtDateClickListener);
        // On ACTION_UP the touch listener opens the picker and consumes the event, so the view's
        // own click handling does not run for touches. The click listener covers clicks that do
        // not come from touch.
        txtDate.setOnTouchListener(new mTxtDateTouchListener());

        // Add action for weight input
        EditText txtWeight = (EditText) findViewById(R.id.txtWeight);
        txtWeight.addTextChangedListener(watcher);
        txtWeight.requestFocus();

        // Add action to the OK button.
        Button btnOk = (Button) findViewById(R.id.btnAddOK);
        btnOk.setOnClickListener(new OKClickListener());

        // Add action to Cancel button
        Button btnCancel = (Button) findViewById(R.id.btnAddCancel);
        btnCancel.setOnClickListener(new CancelClickListener());

    }

    /*
     * Create the date picker dialog with the currently selected date
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {

            case 0:
                // Managed dialogs are created once per id and then reused, so this only sets the
                // first date shown.
                dialog = new DatePickerDialog(this, mDateSetListener, mYear, (mMonth - 1), mDay);
                break;

            default:
                dialog = null;
                break;
        }
        return dialog;
    }

    /**
     * Runs before every showing, so a reopened picker shows the last chosen date instead of the
     * one it was first built with. The cast holds because id 0 is the only dialog.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        ((DatePickerDialog) dialog).updateDate(mYear, (mMonth - 1), mDay);
    }

    /**
     * Create option menu to navigate to other Activity
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Items are added after the super call, and its return value decides whether the menu is
        // shown.
        boolean retValue = super.onCreateOptionsMenu(menu);

        // order++ gives the four items the orders 0 to 3 in the sequence added.
        int order = 0;
        menu.add(Menu.NONE, S_HOME, order++, R.string.home).setIcon(R.drawable.ic_menu_home);

        menu.add(Menu.NONE, S_GRAPH, order++, R.string.graph).setIcon(R.drawable.ic_menu_graph);

        menu.add(Menu.NONE, S_CONFIG, order++, R.string.config).setIcon(R.drawable.ic_menu_config);

        menu.add(Menu.NONE, S_HELP, order++, R.string.help).setIcon(R.drawable.ic_menu_help);

        return retValue;
    }

    /**
     * Create new activity according to options
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent intent = new Intent();

        switch (item.getItemId()) {

            // CLEAR_TOP finishes the activities above an existing HomeActivity instead of stacking
            // a new one.
            case S_HOME:

                // Create intent for HomeActivity activity
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(this, HomeActivity.class);

                // Start the home screen
                startActivity(intent);
                break;

            case S_GRAPH:
                // Create intent for ListViewActivity activity
                intent.setClass(this, ListViewActivity.class);

                // Start the list screen
                startActivity(intent);
                break;

            case S_CONFIG: {

                // Create intent for ConfigActivity activity
                intent.setClass(this, ConfigActivity.class);

                // Start the configuration screen
                startActivity(intent);
            }
                break;

            case S_HELP:
                // Create intent for HelpActivity activity
                intent.setClass(this, HelpActivity.class);
                startActivity(intent);
                break;

            default:
                // None,
                break;

        }
        // This screen is not finished after starting another one, so Back returns here.
        return super.onOptionsItemSelected(item);

    }

    // Listener for Weight entry
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {

            TextView txvBMIValue = (TextView) findViewById(R.id.txvBMIValue);
            TextView txvHealthyStatus = (TextView) findViewById(R.id.txvHealthyStatus);
            // Clearing the field, or text that is no number yet such as a lone ".", empties both
            // labels instead of computing a BMI.
            if (s.toString() != null && !"".equals(s.toString())) {

                float weight;
                try {
                    // Parsing runs on every edit, so the labels follow each keystroke.
                    weight = Float.parseFloat(s.toString());
                } catch (NumberFormatException e) {
                    txvBMIValue.setText("");
                    txvHealthyStatus.setText("");
                    return;
                }
                // weight to calculate BMI
                float BMI = calculateBMI(mHeight, weight);
                // The BMI is shown unrounded; 70 kg at 175 cm gives 700000 / 30625, shown as about
                // 22.857143.
                txvBMIValue.setText(String.valueOf(BMI));

                // Set health status
                String status = getHealthyStatus(BMI);
                txvHealthyStatus.setText(status);

            } else {

                txvBMIValue.setText("");
                txvHealthyStatus.setText("");

            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

    };

    // calculate BMI
    public float calculateBMI(float height, float weight) {
        // Multiplying by 100 * 100 converts a height in centimetres to metres squared; 81 kg at
        // 180 cm gives 810000 / 32400 = 25.0.
        return 100 * 100 * weight / (height * height);
    }

    // return healthy status from BMI
    public String getHealthyStatus(float bmi) {
        String status;

        // The bands are tested in ascending order and the first match wins, so each lower bound is
        // inclusive. For example, 18.45 is NORMAL, and 25.0 (≥ 24.9) is OVERWEIGHT.
        if (bmi < 16.5)
            status = AppConstant.SEVERELY_UNDERWEIGHT;
        else if (bmi < 18.4)
            status = AppConstant.UNDERWEIGHT;
        else if (bmi < 24.9)
            status = AppConstant.NORMAL;
        else if (bmi < 30)
            status = AppConstant.OVERWEIGHT;
        else if (bmi < 34.9)
            status = AppConstant.OBESE1;
        else if (bmi < 40)
            status = AppConstant.OBESE2;
        else
            status = AppConstant.OBESE3;

        return status;

    }

    private class mTxtDateTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean flag = false;
            // Only the release opens the picker, and only that event is reported as handled; other
            // actions return false.
            if (MotionEvent.ACTION_UP == event.getAction()) {
                showDialog(0);
                flag = true;
            }
            return flag;
        }
    }

}
