/*
 * Starts the app as the launcher would, from the launch intent the package manager builds from the
 * manifest, and checks the home screen with and without a stored user. The other screen tests also
 * use launch, so their flows begin at the real entry point.
 */
package de.braneren.android.weightlooser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import de.braneren.android.weightlooser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The app's start: the manifest's launcher activity, started as the launcher starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	/** Starts the activity that the manifest names for MAIN/LAUNCHER. */
	static Activity launch() throws Exception {
		// The activity class is read from the intent's component, so the test follows whichever
		// activity the manifest names as the launcher.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("de.braneren.android.weightlooser");
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, intent).setup().get();
	}

	@Before
	public void setUp() throws Exception {
		Screens.freshDatabase();
	}

	@Test
	public void showsTheTargetWeightAndOpensEachScreen() throws Exception {
		// The stored target 72.5 is shown as given, followed by the kg unit.
		Screens.anna("en", "180", "72.5");

		Activity home = launch();

		assertTrue(home instanceof HomeActivity);
		assertEquals("72.5 kg", ((TextView) home.findViewById(R.id.txvTargetWeight)).getText().toString());
		assertEquals("Weight Looser", ((TextView) home.findViewById(R.id.title)).getText().toString());
		assertEquals("Target weight:", ((TextView) home.findViewById(R.id.txvTarget)).getText().toString());
		// Each click is checked only by the class of the started intent, and the started screens
		// are not built.
		home.findViewById(R.id.btnAdd).performClick();
		assertEquals(AddWeeklyEntryActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.btnGraph).performClick();
		assertEquals(ListViewActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void firstStartLeadsToTheConfigurationAndRefusesAdd() throws Exception {
		// With no stored user, onCreate starts the configuration screen at once.
		Activity home = launch();

		assertEquals(ConfigActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// Add is refused with the select-user alert and starts nothing.
		home.findViewById(R.id.btnAdd).performClick();
		assertEquals(null, shadowOf(home).getNextStartedActivity());
		assertEquals(home.getString(R.string.MSG_SELECT_USER),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// The history's Add refuses too, instead of opening an entry with no height to read.
		Screens.tap(home, R.id.btnGraph);
		ListViewActivity history = Screens.next(home, ListViewActivity.class);
		// Older alerts are cleared so the alert read below can only come from the history's Add
		// item.
		ShadowAlertDialog.reset();
		RoboMenu menu = new RoboMenu(history);
		history.onCreateOptionsMenu(menu);
		history.onOptionsItemSelected(menu.findItem(1));
		assertEquals(null, shadowOf(history).getNextStartedActivity());
		assertEquals(home.getString(R.string.MSG_SELECT_USER), Screens.alert());
	}
}
