/*
 * Checks that the language picked and saved in the configuration screen decides both the help page
 * that is loaded and the texts of screens opened later. pickLanguage saves through the real OK
 * button and returns the home screen it starts. help reaches the help screen through the history's
 * menu. texts gathers every text on a screen by walking its view tree. Each test switches between
 * the two languages in turn.
 */
package de.braneren.android.weightlooser.activity;

import static de.braneren.android.weightlooser.activity.Screens.next;
import static de.braneren.android.weightlooser.activity.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import de.braneren.android.weightlooser.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/**
 * The help page and the texts of each screen follow the language picked in the configuration.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

	@Before
	public void setUp() throws Exception {
		Screens.freshDatabase();
		Screens.anna("de", "180", "62");
	}

	/** Picks the language in the configuration screen and saves: the home screen comes back. */
	private static HomeActivity pickLanguage(String language) {
		// Selects the entry whose label equals the given language name. The OK tap then saves it
		// along with the user values already shown.
		ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class).setup().get();
		Spinner spnLanguage = (Spinner) config.findViewById(R.id.spnLanguage);
		for (int i = 0; i < spnLanguage.getCount(); i++) {
			if (language.equals(spnLanguage.getItemAtPosition(i))) {
				spnLanguage.setSelection(i);
			}
		}
		tap(config, R.id.btnConfigOK);
		return next(config, HomeActivity.class);
	}

	/** The title and every text that the screen shows. */
	private static String texts(Activity screen) {
		// A breadth-first walk from the decor view appends the title-bar and layout texts in tree
		// order, each after a '|'. A test can then match a whole label by putting bars around it.
		StringBuilder texts = new StringBuilder(screen.getTitle());
		List<View> views = new ArrayList<View>();
		views.add(screen.getWindow().getDecorView());
		while (!views.isEmpty()) {
			View view = views.remove(0);
			if (view instanceof TextView) {
				texts.append('|').append(((TextView) view).getText());
			}
			for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
				views.add(((ViewGroup) view).getChildAt(i));
			}
		}
		return texts.toString();
	}

	/** Opens the help from the history's menu: the help page's URL and its text. */
	private static String help(HomeActivity home) throws Exception {
		tap(home, R.id.btnGraph);
		ListViewActivity history = next(home, ListViewActivity.class);
		// The item with id 3 is selected directly, without building the menu.
		history.onOptionsItemSelected(new RoboMenuItem(3));
		HelpActivity help = next(history, HelpActivity.class);
		String url = shadowOf((WebView) help.findViewById(R.id.wbvHelp)).getLastLoadedUrl();
		// The loaded URL points into the app's assets, so cutting the prefix opens the same file.
		// The \A delimiter makes Scanner return the whole file as one token.
		InputStream page = help.getAssets().open(url.substring("file:///android_asset/".length()));
		return help.getTitle() + " " + url + " " + new Scanner(page, "UTF-8").useDelimiter("\\A").next();
	}

	@Test
	public void helpShowsThePageOfTheStoredLanguage() throws Exception {
		String page = help(pickLanguage("Deutsch"));
		// The title, the URL and the page content must all switch with the language.
		assertTrue(page, page.startsWith("Hilfe file:///android_asset/help-de.html"));
		assertTrue(page, page.contains("Zielgewicht"));

		page = help(pickLanguage("English"));
		assertTrue(page, page.startsWith("Help file:///android_asset/help-en.html"));
		assertTrue(page, page.contains("target weight"));
	}

	@Test
	public void screensOpenedAfterwardsShowThePickedLanguage() {
		HomeActivity home = pickLanguage("English");
		// The bars around the label make the whole label match, not part of a longer text.
		assertTrue(texts(home), texts(home).contains("|Target weight:|"));
		tap(home, R.id.btnAdd);
		String entry = texts(next(home, AddWeeklyEntryActivity.class));
		assertTrue(entry, entry.startsWith("This week's weight|") && entry.contains("|Date|") && entry.contains("|BMI|"));

		home = pickLanguage("Deutsch");
		assertTrue(texts(home), texts(home).contains("|Zielgewicht:|"));
		tap(home, R.id.btnAdd);
		entry = texts(next(home, AddWeeklyEntryActivity.class));
		assertTrue(entry, entry.startsWith("Gewicht dieser Woche|") && entry.contains("|Datum|")
				&& entry.contains("|Gewicht|"));
	}
}
