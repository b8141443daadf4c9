/*
 * Walks through the configuration screen as a user would: from the first launch, through adding
 * users in the add-user screen, to saving and checking the home and history screens that follow.
 * The two screens are built separately, so addUser hands the add-user screen's result back to the
 * configuration screen by hand. That handover is what reloads the user list. Every test starts
 * with an empty database, so the first user added is the only one.
 */
package de.braneren.android.weightlooser.activity;

import static de.braneren.android.weightlooser.activity.Screens.alert;
import static de.braneren.android.weightlooser.activity.Screens.next;
import static de.braneren.android.weightlooser.activity.Screens.rows;
import static de.braneren.android.weightlooser.activity.Screens.shown;
import static de.braneren.android.weightlooser.activity.Screens.tap;
import static de.braneren.android.weightlooser.activity.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import de.braneren.android.weightlooser.R;
import de.braneren.android.weightlooser.utils.CommonUtils;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The configuration screen and adding a user, from the first start on.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigActivityTest {

	/** Adds a user through AddUserActivity, as started by the configuration screen's button. */
	private static AddUserActivity addUser(ConfigActivity config, String name, boolean female) {
		// The tap starts the add-user screen for a result. Its intent is taken from the queue of
		// started activities, and the add-user screen is built from a copy of it.
		tap(config, R.id.btnAddUser);
		Intent request = shadowOf(config).getNextStartedActivity();
		AddUserActivity addUser = Robolectric.buildActivity(AddUserActivity.class, new Intent(request))
				.setup().get();
		type(addUser, R.id.txtName, name);
		if (female) {
			tap(addUser, R.id.rdbFemale);
		}
		tap(addUser, R.id.btnAddUserOK);
		// Only a finished add-user screen passes its result code and intent back. A refused name
		// leaves the configuration screen untouched, so callers can check the refusal.
		if (addUser.isFinishing()) {
			shadowOf(config).receiveResult(request, shadowOf(addUser).getResultCode(),
					shadowOf(addUser).getResultIntent());
		}
		return addUser;
	}

	@Before
	public void setUp() throws Exception {
		Screens.freshDatabase();
	}

	@Test
	public void newUserConfiguresAndSeesHomeAndHistory() throws Exception {
		// On a first start the launcher screen opens the configuration screen, so the test goes on
		// from there.
		ConfigActivity config = next(HomeActivityTest.launch(), ConfigActivity.class);
		addUser(config, "Anna", true);
		Spinner spnUser = (Spinner) config.findViewById(R.id.spnUser);
		// The added user comes back through onActivityResult and is selected in the reloaded list.
		assertEquals("Anna", spnUser.getSelectedItem());

		type(config, R.id.txtHeight, "168");
		type(config, R.id.txtInitWeight, "70");
		type(config, R.id.txtTargetWeight, "62");
		((Spinner) config.findViewById(R.id.spnLanguage)).setSelection(0);
		tap(config, R.id.btnConfigOK);

		// Peeking leaves the intent queued for next. CLEAR_TOP must be set so the home screen is
		// rebuilt with the saved settings.
		Intent home = shadowOf(config).peekNextStartedActivity();
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		HomeActivity homeScreen = next(config, HomeActivity.class);
		assertEquals("62 kg", ((TextView) homeScreen.findViewById(R.id.txvTargetWeight)).getText().toString());
		assertEquals("Target weight:", ((TextView) homeScreen.findViewById(R.id.txvTarget)).getText().toString());

		// Anna had no entries yet, so the initial weight 70 became today's first weekly entry and
		// is the history's only row.
		tap(homeScreen, R.id.btnGraph);
		assertEquals(Arrays.asList(shown(Calendar.getInstance()) + " 70"), rows(next(homeScreen, ListViewActivity.class)));

		// A fresh configuration screen restores the user, the language and the height from
		// storage, not from the first screen.
		ConfigActivity again = Robolectric.buildActivity(ConfigActivity.class).setup().get();
		assertEquals("Anna", ((Spinner) again.findViewById(R.id.spnUser)).getSelectedItem());
		assertEquals("English", ((Spinner) again.findViewById(R.id.spnLanguage)).getSelectedItem());
		assertEquals(168f, Float.parseFloat(((TextView) again.findViewById(R.id.txtHeight)).getText().toString()), 0);
	}

	@Test
	public void addUserRefusesEmptyAndTakenNamesAndSelectsTheNewOne() {
		// Built directly rather than from the home screen, with no users stored yet.
		ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class).setup().get();
		Spinner spnUser = (Spinner) config.findViewById(R.id.spnUser);
		addUser(config, "Anna", true);

		// A blank name and a name already taken both keep the add-user screen open with their
		// alert, and neither adds to the list.
		assertFalse(addUser(config, " ", false).isFinishing());
		assertEquals(config.getString(R.string.MSG_INPUT_USER_NAME), alert());
		assertFalse(addUser(config, "Anna", false).isFinishing());
		assertEquals(config.getString(R.string.MSG_EXIST_USER_NAME), alert());
		assertEquals(1, spnUser.getCount());

		// Ben is selected because onActivityResult reloads the list with the returned id. A new
		// user's height reads 0 until it is configured.
		assertTrue(addUser(config, "Ben", false).isFinishing());
		assertEquals(2, spnUser.getCount());
		assertEquals("Ben", spnUser.getSelectedItem());
		assertEquals("0", ((TextView) config.findViewById(R.id.txtHeight)).getText().toString());

		// Cancelling sets no result intent, so no user id would reach onActivityResult.
		tap(config, R.id.btnAddUser);
		AddUserActivity cancelled = Robolectric.buildActivity(AddUserActivity.class,
				shadowOf(config).getNextStartedActivity()).setup().get();
		tap(cancelled, R.id.btnAddUserCancel);
		assertTrue(cancelled.isFinishing());
		assertEquals(null, shadowOf(cancelled).getResultIntent());
	}

	@Test
	public void okRefusesEachMissingOrOutOfRangeValue() {
		ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class).setup().get();
		// With no users, OK stops at the user check before any field is read.
		tap(config, R.id.btnConfigOK);
		assertEquals(config.getString(R.string.MSG_SELECT_USER), alert());

		addUser(config, "Anna", true);
		int[][] fields = {
				{ R.id.txtHeight, R.string.MSG_INPUT_HEIGHT, R.string.MSG_ERROR_HEIGHT },
				{ R.id.txtInitWeight, R.string.MSG_INPUT_INIT_WEIGHT, R.string.MSG_ERROR_INIT_WEIGHT },
				{ R.id.txtTargetWeight, R.string.MSG_INPUT_TARGET_WEIGHT, R.string.MSG_ERROR_TARGET_WEIGHT } };
		// For each field the other two are first reset to valid values, so every alert can only
		// come from the field under test. An empty field gets its input message, and 0 and 300 get
		// its range message because both bounds are exclusive. Focus must move to the refused
		// field.
		for (int[] field : fields) {
			type(config, R.id.txtHeight, "168");
			type(config, R.id.txtInitWeight, "70");
			type(config, R.id.txtTargetWeight, "62");
			String[][] wrong = { { "", config.getString(field[1]) }, { "0", config.getString(field[2]) },
					{ "300", config.getString(field[2]) } };
			for (String[] value : wrong) {
				type(config, field[0], value[0]);
				tap(config, R.id.btnConfigOK);
				assertEquals(value[1], alert());
				assertTrue(config.findViewById(field[0]).hasFocus());
			}
		}
		// getCurrentUser returns -1, no home screen was started and the screen stays open, so none
		// of the refused taps saved anything.
		assertEquals(-1, CommonUtils.getCurrentUser(config));
		assertEquals(null, shadowOf(config).getNextStartedActivity());
		assertFalse(config.isFinishing());
	}

	@Test
	public void newInitialWeightForAUserWithEntriesAsksFirst() {
		// The first save finds no entries, so 70 becomes the first weekly entry without a
		// question.
		ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class).setup().get();
		addUser(config, "Anna", true);
		type(config, R.id.txtHeight, "168");
		type(config, R.id.txtInitWeight, "70");
		type(config, R.id.txtTargetWeight, "62");
		tap(config, R.id.btnConfigOK);
		next(config, HomeActivity.class);

		ConfigActivity again = Robolectric.buildActivity(ConfigActivity.class).setup().get();
		// Entries now exist and 71 differs from the stored 70, so OK asks before starting the
		// entries anew.
		type(again, R.id.txtInitWeight, "71");
		tap(again, R.id.btnConfigOK);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(again.getString(R.string.notice), shadowOf(dialog).getTitle().toString());
		assertEquals(again.getString(R.string.MSG_CHANGE_INIT_WEIGHT), alert());
		// Cancel keeps the stored initial weight and starts no screen. The looper is idled so any
		// dialog callback has run before the checks.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("70", CommonUtils.getUserInitWeight(again));
		assertEquals(null, shadowOf(again).getNextStartedActivity());

		// Confirming deletes the old entries, stores 71 as the first entry and saves, so the
		// history shows a single row of 71 for today.
		tap(again, R.id.btnConfigOK);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("71", CommonUtils.getUserInitWeight(again));
		HomeActivity home = next(again, HomeActivity.class);
		tap(home, R.id.btnGraph);
		assertEquals(Arrays.asList(shown(Calendar.getInstance()) + " 71"), rows(next(home, ListViewActivity.class)));
	}
}
