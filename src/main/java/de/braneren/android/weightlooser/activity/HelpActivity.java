package de.braneren.android.weightlooser.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import de.braneren.android.weightlooser.R;
import de.braneren.android.weightlooser.utils.CommonUtils;

/**
 * Help screen: the help page of the stored language.
 */
public class HelpActivity extends Activity {

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Load the saved language setting
		CommonUtils.loadStoredLangSetting(this);

		// Set the view layout.
		setContentView(R.layout.help_layout);
		setTitle(R.string.titleHelp);

		WebView wbvHelp = (WebView) findViewById(R.id.wbvHelp);
		wbvHelp.loadUrl(CommonUtils.getHelpFile(this));
	}
}
