/*
 * Tests the main screen's back-button menu under Robolectric: pressing back opens a dialog listing
 * Rate, Settings and Exit, and each test clicks an item and checks what was started, toasted or
 * finished. A shadow replaces InterstitialAd so the test decides when the ad counts as loaded and
 * counts how often it is shown. The helpers back and pick build a fully set-up activity before
 * acting on it. The last test follows the Settings intent into a real Settings activity and back
 * into a new StartActivity to check that the saved choices take effect.
 */
package com.valraria.firescreenpro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BackMenuTest.LoadedInterstitial.class)
public class BackMenuTest {

	/** An interstitial whose test says when it has loaded, and that counts how often it is shown. */
	@Implements(InterstitialAd.class)
	public static class LoadedInterstitial {
		/**
		 * False by default, so isLoaded reports no ad until a test sets it.
		 */
		boolean loaded;
		int shown;

		@Implementation
		protected boolean isLoaded() {
			return loaded;
		}

		@Implementation
		protected void show() {
			shown++;
		}
	}

	@Before
	public void setUp() {
		// Clears the cached Prefs object so a test does not reuse one built in an earlier test.
		ReflectionHelpers.setStaticField(Prefs.class, "instance", null);
		// With the Choreographer paused, animation frames are not driven while the test runs.
		ShadowChoreographer.setPaused(true);
	}

	/** Starts the main screen and presses back. */
	static StartActivity back() {
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		activity.onBackPressed();
		return activity;
	}

	/** Starts the main screen, presses back and picks the menu item. */
	static StartActivity pick(int item) {
		StartActivity activity = back();
		// The latest dialog is the menu back() just opened; indices follow the order checked in
		// the first test: Rate 0, Settings 1, Exit 2.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		return activity;
	}

	@Test
	public void backShowsTheAdOnceAndTheMenu() {
		StartActivity activity = back();
		InterstitialAd interstitial = ReflectionHelpers.getField(activity, "interstitialAd");
		LoadedInterstitial ad = Shadow.extract(interstitial);
		// Pressing back alone has not shown the ad.
		assertEquals(0, ad.shown);
		// Nothing is fetched here, so the test completes the load the way the ad library would.
		ad.loaded = true;
		// Calls the listener the activity registered; with loaded set to true, this produces
		// exactly one show.
		interstitial.getAdListener().onAdLoaded();
		assertEquals(1, ad.shown);
		assertArrayEquals(new CharSequence[] { "Rate", "Settings", "Exit" },
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
	}

	@Test
	public void rateOpensTheStoreOnlyWhenAnAppAnswers() {
		StartActivity activity = pick(0);
		// No app answers the market intent yet, so nothing starts and a toast explains why.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("Could not open Android market, please install the market app",
				ShadowToast.getTextOfLatestToast());

		Uri page = Uri.parse("market://details?id=com.example.funnysnow");
		// Registering a ResolveInfo for a VIEW intent on this URI makes the package manager report
		// an app that can open it; the package and class names are arbitrary.
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new ActivityInfo();
		store.activityInfo.packageName = "store";
		store.activityInfo.name = "store.Main";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, page), store);
		// Cleared so that the null check below sees only toasts from the second click.
		ShadowToast.reset();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(page, shadowOf(activity).getNextStartedActivity().getData());
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void settingsOpensSettingsAndExitFinishes() {
		// Settings is item 1; picking it starts Settings and also finishes the main screen.
		StartActivity activity = pick(1);
		assertEquals(Settings.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());

		// A fresh activity is needed because the first one is already finishing; Exit finishes
		// without starting anything.
		activity = pick(2);
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void settingsChoicesAreSavedAndUsedByTheNextMainScreen() {
		// Builds Settings from the intent the menu started, so it opens the way the app opens it.
		Intent opened = shadowOf(pick(1)).getNextStartedActivity();
		Settings settings = Robolectric.buildActivity(Settings.class, opened).setup().get();
		((ListPreference) settings.findPreference("listPref")).setValue("2");
		((CheckBoxPreference) settings.findPreference("pref_touch")).setChecked(true);
		((CheckBoxPreference) settings.findPreference("pref_forever")).setChecked(true);
		// Mode 0 is MODE_PRIVATE; this is the same file that StartActivityTest.setPrefs writes to.
		SharedPreferences saved = settings.getSharedPreferences("firescreensharedprefs", 0);
		assertEquals("2", saved.getString("listPref", ""));
		assertTrue(saved.getBoolean("pref_touch", false));
		assertTrue(saved.getBoolean("pref_forever", false));

		// Back from Settings finishes it and starts the intent used to build the next main screen.
		settings.onBackPressed();
		assertTrue(settings.isFinishing());
		Intent back = shadowOf(settings).getNextStartedActivity();
		StartActivity activity = Robolectric.buildActivity(StartActivity.class, back).setup().get();
		// The listPref value "2" reaches flameSize, and pref_touch installs a touch listener on
		// matchView.
		assertEquals("2", activity.flameSize);
		assertNotNull(shadowOf(activity.matchView).getOnTouchListener());
		StartActivityTest.tap(activity.matchView, 50, 50);
		RelativeLayout layout = activity.findViewById(R.id.layout);
		// The layout starts with two children, so index 2 is the flame the tap added; size "2"
		// gives n2_anim art at full screen height.
		assertEquals(R.drawable.n2_anim, StartActivityTest.art(layout.getChildAt(2)));
		assertEquals(activity.screenHeight, layout.getChildAt(2).getLayoutParams().height);
	}
}
