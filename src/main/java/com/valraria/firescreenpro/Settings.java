/*
 * Preference screen for the app's options, backed by the same shared preferences file that
 * StartActivity and Prefs read. Pressing back starts a new StartActivity, whose onCreate rereads
 * the flame size and modes.
 */
package com.valraria.firescreenpro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;

public class Settings extends PreferenceActivity implements
		OnSharedPreferenceChangeListener {

	private ListPreference listPreference;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		getPreferenceManager().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(Settings.this, StartActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before addPreferencesFromResource, so the preferences bind to this file rather
		// than the default one.
		getPreferenceManager().setSharedPreferencesName("firescreensharedprefs");
		addPreferencesFromResource(R.xml.settings);
		getPreferenceManager().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
		// listPref is the key StartActivity reads as flameSize.
		listPreference = (ListPreference) getPreferenceScreen().findPreference(
				"listPref");
		setTheme(R.style.DarkText);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
	}

}
