/*
 * Lazily built singleton over the app's shared preferences file. It seeds pref_touch and
 * pref_forever to false when absent and reads them back. Only the first getInstance call's context
 * is used; later calls ignore their argument.
 */
package com.valraria.firescreenpro;

import android.content.Context;
import android.content.SharedPreferences;

public final class Prefs {
	private static Prefs instance;
	private SharedPreferences prefs;

	public static final Prefs getInstance(Context context) {
		if (instance == null) {
			instance = new Prefs(context);
		}
		return instance;
	}

	private Prefs(Context context) {
		this.prefs = context.getSharedPreferences("firescreensharedprefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = this.prefs.edit();

		if (!this.prefs.contains("pref_touch")) {
			editor.putBoolean("pref_touch", false);
		}

		if (!this.prefs.contains("pref_forever")) {
			editor.putBoolean("pref_forever", false);
		}

		// commit writes the seeded defaults synchronously, so the getters below already see them.
		editor.commit();
	}

	public final boolean isTouchEnabled() {
		return this.prefs.getBoolean("pref_touch", false);
	}

	public final boolean isForeverEnabled() {
		return this.prefs.getBoolean("pref_forever", false);
	}
}
