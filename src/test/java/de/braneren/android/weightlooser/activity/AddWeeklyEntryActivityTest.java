/*
 * Drives the weekly entry screen through Robolectric, starting from an empty database with one
 * stored user, and checks what the history screen lists afterwards. The screen tests tap and type
 * through the Screens helpers. The last three tests call the BMI, week-end and weight-store
 * methods directly with fixed numbers. Each test starts again from setUp's state, so entries saved
 * in one test never reach another. History rows are compared as the shown date followed by the
 * weight.
 */
package de.braneren.android.weightlooser.activity;

import static de.braneren.android.weightlooser.activity.Screens.alert;
import static de.braneren.android.weightlooser.activity.Screens.menu;
import static de.braneren.android.weightlooser.activity.Screens.next;
import static de.braneren.android.weightlooser.activity.Screens.rows;
import static de.braneren.android.weightlooser.activity.Screens.shown;
import static de.braneren.android.weightlooser.activity.Screens.tap;
import static de.braneren.android.weightlooser.activity.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import de.braneren.android.weightlooser.R;
import de.braneren.android.weightlooser.common.WeightInfoHandler;
import de.braneren.android.weightlooser.utils.CommonUtils;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Adding this week's weight, from the home screen's Add button.
 */
@RunWith(RobolectricTestRunner.class)
public class AddWeeklyEntryActivityTest {

	/**
	 * The database is reset before the user is stored, so that user is the only one. Its height of
	 * 180 is what the BMI figures below rest on, and 62 is its target.
	 */
	@Before
	public void setUp() throws Exception {
		Screens.freshDatabase();
		Screens.anna("en", "180", "62");
	}

	/**
	 * Reads the current text of any TextView as a plain String, for editable fields and labels
	 * alike.
	 */
	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Taps the date field and picks the day in the date picker. */
	private static void pick(Activity entry, Calendar day) {
		// The latest dialog is the date picker because the tap on the date field opens it. The
		// main looper is idled after the positive button so the picked date has reached the field
		// before the caller reads it.
		tap(entry, R.id.txtDate);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Builds the entry screen on its own, without the home screen, through the full setup so its
	 * fields are ready to type into.
	 */
	private static AddWeeklyEntryActivity entry() {
		return Robolectric.buildActivity(AddWeeklyEntryActivity.class).setup().get();
	}

	@Test
	public void entersTheWeightWithItsBmiAndSeesItInTheHistory() throws Exception {
		// Starts from the launcher activity so the Add button's path, including its stored-user
		// check, is exercised.
		HomeActivity home = (HomeActivity) HomeActivityTest.launch();
		tap(home, R.id.btnAdd);
		AddWeeklyEntryActivity entry = next(home, AddWeeklyEntryActivity.class);
		Calendar today = Calendar.getInstance();
		assertEquals(shown(today), text(entry, R.id.txtDate));

		type(entry, R.id.txtWeight, "81");
		// With height 180, 81 kg gives 81 / (1.8 × 1.8) = 81 / 3.24 = 25.0, already in the
		// Overweight band. 58 kg gives about 17.90, which is below Normal. Only the prefix is
		// compared because the float text may carry more digits.
		assertEquals("25.0", text(entry, R.id.txvBMIValue));
		assertEquals("Overweight", text(entry, R.id.txvHealthyStatus));
		type(entry, R.id.txtWeight, "58");
		assertTrue(text(entry, R.id.txvBMIValue).startsWith("17.9"));
		assertEquals("Underweight", text(entry, R.id.txvHealthyStatus));
		// Clearing the weight empties both the BMI and the status labels instead of leaving the
		// last values.
		type(entry, R.id.txtWeight, "");
		assertEquals("", text(entry, R.id.txvBMIValue) + text(entry, R.id.txvHealthyStatus));

		type(entry, R.id.txtWeight, "81");
		tap(entry, R.id.btnAddOK);
		// A valid entry finishes the entry screen, and the history then holds exactly one row, for
		// today.
		assertTrue(entry.isFinishing());
		tap(home, R.id.btnGraph);
		assertEquals(Arrays.asList(shown(today) + " 81"), rows(next(home, ListViewActivity.class)));
	}

	@Test
	public void oneRowPerWeekWhateverDayIsPicked() {
		Calendar sameWeek = Calendar.getInstance();
		// Picks a day in today's week that is not today: the next day on a Sunday and the day
		// before otherwise. Weeks run Sunday to Saturday, as the week-end test shows, so on a
		// Sunday the day before would fall in the previous week.
		sameWeek.add(Calendar.DATE, sameWeek.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 1 : -1);
		Calendar weekBefore = Calendar.getInstance();
		weekBefore.add(Calendar.DATE, -7);

		// Today's 81, then 80 on another day of this week, then 82 a week before.
		String[] weights = { "81", "80", "82" };
		// A null day keeps the date the screen opens with, which is today.
		Calendar[] days = { null, sameWeek, weekBefore };
		for (int i = 0; i < weights.length; i++) {
			AddWeeklyEntryActivity entry = entry();
			if (days[i] != null) {
				pick(entry, days[i]);
				assertEquals(shown(days[i]), text(entry, R.id.txtDate));
			}
			type(entry, R.id.txtWeight, weights[i]);
			tap(entry, R.id.btnAddOK);
		}
		ListViewActivity history = Robolectric.buildActivity(ListViewActivity.class).setup().get();
		// The 80 from the same week replaces today's 81, so only two rows remain. The newer week
		// comes first and shows the later-picked day.
		assertEquals(Arrays.asList(shown(sameWeek) + " 80", shown(weekBefore) + " 82"), rows(history));
		// After three saves and a history load, the helper's count of leaked cursors must be zero.
		assertEquals(0, Screens.leakedCursors());
	}

	@Test
	public void refusesAMissingOrOutOfRangeWeight() {
		AddWeeklyEntryActivity entry = entry();
		// An empty field gets the input prompt. 0 and 300 hit the exclusive bounds, and a lone
		// dot, which does not read as a number, gets the same range message.
		String[][] wrong = { { "", entry.getString(R.string.MSG_INPUT_WEIGHT) },
				{ "0", entry.getString(R.string.MSG_ERROR_WEIGHT) }, { "300", entry.getString(R.string.MSG_ERROR_WEIGHT) },
				{ ".", entry.getString(R.string.MSG_ERROR_WEIGHT) } };
		for (String[] value : wrong) {
			type(entry, R.id.txtWeight, value[0]);
			tap(entry, R.id.btnAddOK);
			assertEquals(value[1], alert());
		}
		// None of the refused taps finished the screen or stored a row for the current user.
		assertFalse(entry.isFinishing());
		assertEquals(0, new WeightInfoHandler(entry).getAllWeightInfo(CommonUtils.getCurrentUser(entry)).size());
	}

	@Test
	public void menuOpensTheScreensItNames() {
		// The menu is compared as one string of title and target-activity pairs, in menu order.
		assertEquals("Home:.activity.HomeActivity History:.activity.ListViewActivity "
				+ "Settings:.activity.ConfigActivity Help:.activity.HelpActivity", menu(entry()));
	}

	@Test
	public void bmiBandsAtTheirEdges() {
		AddWeeklyEntryActivity entry = entry();
		// 180 cm and 81 kg give exactly 25.0 within the float tolerance.
		assertEquals(25.0f, entry.calculateBMI(180, 81), 0.0001f);
		// Each pair of values straddles a band edge. 16.5, 30 and 40 are tested exactly and fall
		// in the upper band. The edges near 18.4, 24.9 and 34.9 are only bracketed by 0.01 on
		// either side.
		float[] bmi = { 16.49f, 16.5f, 18.39f, 18.41f, 24.89f, 24.91f, 29.99f, 30f, 34.89f, 34.91f, 39.99f, 40f };
		String[] band = { "Severely underweight", "Underweight", "Underweight", "Normal", "Normal", "Overweight",
				"Overweight", "Obese Class I", "Obese Class I", "Obese Class II", "Obese Class II", "Obese Class III" };
		for (int i = 0; i < bmi.length; i++) {
			assertEquals("BMI " + bmi[i], band[i], entry.getHealthyStatus(bmi[i]));
		}
	}

	@Test
	public void weekEndsOnTheFollowingSaturday() {
		// Calendar months count from 0: 11 is December.
		assertEquals("20261219", CommonUtils.getWeekEndDate(2026, 11, 13));
		// A Saturday ends its own week, and the Sunday after it starts the week ending on the
		// 26th.
		assertEquals("20261219", CommonUtils.getWeekEndDate(2026, 11, 19));
		assertEquals("20261226", CommonUtils.getWeekEndDate(2026, 11, 20));
		// The week of Thursday the 31st ends in the next year, so both the month and the year roll
		// over.
		assertEquals("20270102", CommonUtils.getWeekEndDate(2026, 11, 31));
	}

	@Test
	public void addWeekWeightKeepsOneRowPerUserAndWeek() {
		WeightInfoHandler weights = new WeightInfoHandler(RuntimeEnvironment.getApplication());
		// Dec 14 and Dec 19 share the week ending on the 19th, so 80 replaces 81, and Dec 20 opens
		// the week ending on the 26th. The last argument is the user, and user 2's entry in the
		// same week leaves user 1's rows alone. Both lists come back oldest first.
		weights.addWeekWeight(81, 2026, 11, 14, 1);
		weights.addWeekWeight(80, 2026, 11, 19, 1);
		weights.addWeekWeight(79, 2026, 11, 20, 1);
		weights.addWeekWeight(90, 2026, 11, 19, 2);
		assertEquals(Arrays.asList(80f, 79f), weights.getAllWeight(1));
		assertEquals(Arrays.asList("20261219", "20261226"), weights.getAllDate(1));
		assertEquals(Arrays.asList(90f), weights.getAllWeight(2));
	}
}
