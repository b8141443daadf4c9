package de.braneren.android.weightlooser.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import de.braneren.android.weightlooser.AppConstant;
import de.braneren.android.weightlooser.R;
import de.braneren.android.weightlooser.common.DBHelper;
import de.braneren.android.weightlooser.common.UserInfoHandler;
import de.braneren.android.weightlooser.common.UserDAO;
import de.braneren.android.weightlooser.common.WeightDAO;
import de.braneren.android.weightlooser.utils.CommonUtils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCloseGuard;

/**
 * Moves through the app as a user does: the screen that one screen starts is built from the
 * intent it started.
 */
final class Screens {

	private Screens() {
	}

	/** The screen that {@code from} started last, as a {@code screen}. */
	static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static void type(Activity screen, int fieldId, String text) {
		((EditText) screen.findViewById(fieldId)).setText(text);
	}

	static void tap(Activity screen, int viewId) {
		screen.findViewById(viewId).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The message of the alert shown last. */
	static String alert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}

	/** The history list's rows as the user reads them: "date weight". */
	static List<String> rows(Activity history) {
		ListView list = (ListView) history.findViewById(R.id.lsvWeightRecord);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.txvDate)).getText() + " "
					+ ((TextView) row.findViewById(R.id.txvWeight)).getText());
		}
		return rows;
	}

	/**
	 * The app keeps its database in process-wide singletons; each test starts on an empty
	 * database, as a newly installed app does.
	 */
	static void freshDatabase() throws Exception {
		Field[] singletons = { DBHelper.class.getDeclaredField("sHelper"), UserDAO.class.getDeclaredField("sUserDAO"),
				WeightDAO.class.getDeclaredField("sWeightDAO") };
		for (Field singleton : singletons) {
			singleton.setAccessible(true);
			singleton.set(null, null);
		}
	}

	/** Stores user "Anna" as the configuration screen does, and returns her id. */
	static long anna(String lang, String height, String targetWeight) {
		Activity any = Robolectric.buildActivity(Activity.class).get();
		long id = new UserInfoHandler(any).AddUserInfo("Anna", AppConstant.GENDER_FEMALE, Float.parseFloat(height), 80,
				Float.parseFloat(targetWeight));
		CommonUtils.storeUserSetting(any, lang, id, height, "80", targetWeight);
		return id;
	}

	/** Cursors that were never closed, as the garbage collector finds them. */
	static long leakedCursors() {
		System.gc();
		System.runFinalization();
		return ShadowCloseGuard.getErrors().stream()
				.filter(e -> Arrays.toString(e.getStackTrace()).contains("SQLiteCursor")).count();
	}

	/** A day as the screens show it. */
	static String shown(Calendar day) {
		return new SimpleDateFormat("dd.MM.yyyy").format(day.getTime());
	}

	/** Opens each item of the screen's options menu and returns the screens they started. */
	static String menu(Activity screen) {
		RoboMenu menu = new RoboMenu(screen);
		screen.onCreateOptionsMenu(menu);
		StringBuilder opened = new StringBuilder();
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			screen.onOptionsItemSelected(item);
			opened.append(item.getTitle()).append(':')
					.append(shadowOf(screen).getNextStartedActivity().getComponent().getShortClassName()).append(' ');
		}
		return opened.toString().trim();
	}
}
