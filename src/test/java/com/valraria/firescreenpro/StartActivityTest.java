/*
 * Tests the main screen's flame loop under Robolectric, using a MediaRecorder shadow whose peak
 * amplitude the test sets. tick advances the main looper by 300 ms and counts the views added to
 * the layout. Louder input, settings written through setPrefs, taps in touch mode and lifecycle
 * changes are then checked by the number, art and layout params of the new children. The
 * Microphone shadow can also refuse to start, and StartFailed asserts that the app reports that
 * failure only once. setUp resets the Prefs cache and the shadow's static fields, because static
 * state outlives a single test.
 */
package com.valraria.firescreenpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaRecorder;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartActivityTest.Microphone.class)
public class StartActivityTest {

	/** The device's microphone: its peak amplitude is what the test sets. */
	@Implements(MediaRecorder.class)
	public static class Microphone extends ShadowMediaRecorder {
		/**
		 * Static, so it applies to every recorder the activity creates; setUp resets it to 0.
		 */
		static int amplitude;
		static boolean busy;

		@Implementation
		protected int getMaxAmplitude() {
			return amplitude;
		}

		@Implementation
		protected void start() {
			if (busy) {
				// Stands for a microphone that cannot be started.
				throw new StartFailed();
			}
			super.start();
		}

		@Implementation
		protected void stop() {
			// Fails the test if the app stops a recorder that never began recording, for example
			// after a failed start.
			if (getState() != STATE_RECORDING) {
				throw new IllegalStateException("stop called before start");
			}
			super.stop();
		}
	}

	/** A busy microphone's start failure; a second report means the app is stuck reporting it. */
	static class StartFailed extends RuntimeException {
		int reports;

		@Override
		public void printStackTrace() {
			// printStackTrace is how the app's report of the exception is observed; a second call
			// on the same exception fails the test.
			assertEquals("reports of one failed start", 1, ++reports);
		}
	}

	// 20 * log10(amplitude / 2700): 12, 16 and 21.7 dB.
	static final int DB12 = 10786, DB16 = 17035, LOUDEST = 32767;

	@Before
	public void setUp() {
		ReflectionHelpers.setStaticField(Prefs.class, "instance", null);
		Microphone.amplitude = 0;
		Microphone.busy = false;
		ShadowChoreographer.setPaused(true);
	}

	static void setPrefs(String listPref, boolean touch, boolean forever) {
		// Mode 0 is MODE_PRIVATE; commit writes synchronously, so an activity built right after
		// this reads the values.
		RuntimeEnvironment.getApplication().getSharedPreferences("firescreensharedprefs", 0).edit()
				.putString("listPref", listPref).putBoolean("pref_touch", touch)
				.putBoolean("pref_forever", forever).commit();
	}

	static RelativeLayout layout(StartActivity activity) {
		return activity.findViewById(R.id.layout);
	}

	/** Runs one 300 ms tick and returns the number of views it added. */
	static int tick(StartActivity activity) {
		int before = layout(activity).getChildCount();
		// Runs the main-looper tasks that fall due within the next 300 ms, which the tests treat
		// as one loop tick.
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		return layout(activity).getChildCount() - before;
	}

	static int art(View flame) {
		// Returns the drawable resource the background was created from, which identifies the
		// flame's animation art.
		return shadowOf(flame.getBackground()).getCreatedFromResId();
	}

	static void tap(View view, float x, float y) {
		// A down event followed by an up event at the same point makes one tap.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void startsWithTheScreenLayout() {
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertNotNull(layout(activity));
		assertEquals(activity.screenWidth, activity.matchView.getLayoutParams().width);
		assertTrue(activity.screenWidth > 0);
		// With the default preferences there is no touch listener, so touch mode is off.
		assertNull(shadowOf(activity.matchView).getOnTouchListener());
	}

	@Test
	public void louderNoiseAddsMoreFlamesEveryTick() {
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		int w = activity.screenWidth, h = activity.screenHeight;
		// Silence adds nothing; 12 dB adds 1 view, 16 dB adds 3 and the loudest level adds 4.
		assertEquals(0, tick(activity));
		Microphone.amplitude = DB12;
		assertEquals(1, tick(activity));
		Microphone.amplitude = DB16;
		assertEquals(3, tick(activity));
		Microphone.amplitude = LOUDEST;
		assertEquals(4, tick(activity));
		RelativeLayout layout = layout(activity);
		// The last two children added by the loudest tick are a flame and a fire strip.
		View flame = layout.getChildAt(layout.getChildCount() - 2);
		View fire = layout.getChildAt(layout.getChildCount() - 1);
		assertEquals(R.drawable.n_anim, art(flame));
		assertEquals(R.drawable.fire_anim, art(fire));
		RelativeLayout.LayoutParams flameParams = (RelativeLayout.LayoutParams) flame.getLayoutParams();
		RelativeLayout.LayoutParams fireParams = (RelativeLayout.LayoutParams) fire.getLayoutParams();
		assertEquals(w, flameParams.width);
		assertEquals(h / 3, flameParams.height);
		// The flame's left margin is offset by a quarter of the screen width from randomX2.
		assertEquals(activity.randomX2 - w / 4, flameParams.leftMargin);
		assertEquals(h / 3, fireParams.height);
		// The fire strip sits at the bottom: with h = 800, its height is 266 and its top margin is
		// 534.
		assertEquals(h - h / 3, fireParams.topMargin);
		// The same level adds the same count again, so the loop keeps running.
		assertEquals(4, tick(activity));
	}

	@Test
	public void flameSizeAndForeverArtFollowTheSettings() {
		Microphone.amplitude = LOUDEST;
		// Size "1" with forever on gives n2_anim and fire2_anim art, and the fire covers half the
		// screen height.
		setPrefs("1", false, true);
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		tick(activity);
		RelativeLayout layout = layout(activity);
		View fire = layout.getChildAt(layout.getChildCount() - 1);
		assertEquals(R.drawable.n2_anim, art(layout.getChildAt(layout.getChildCount() - 2)));
		assertEquals(R.drawable.fire2_anim, art(fire));
		assertEquals(activity.screenHeight / 2, fire.getLayoutParams().height);

		setPrefs("2", false, false);
		activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		tick(activity);
		RelativeLayout.LayoutParams full = (RelativeLayout.LayoutParams)
				layout(activity).getChildAt(2).getLayoutParams();
		assertEquals(activity.screenHeight, full.height);
		assertEquals(0, full.leftMargin);
	}

	@Test
	public void touchModeAddsAFlameAtTheTapAndPlaysOnceLoaded() {
		Microphone.amplitude = LOUDEST;
		setPrefs("0", true, false);
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		View match = activity.matchView;
		// In touch mode even the loudest tick adds nothing; flames come only from taps.
		assertEquals(0, tick(activity));

		tap(match, 100, 200);
		RelativeLayout layout = layout(activity);
		assertEquals(3, layout.getChildCount());
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getChildAt(2).getLayoutParams();
		// The margins are x - w/4 and y - h/4, so the tap point is a quarter of the screen right
		// of and below the flame's corner.
		assertEquals(100 - activity.screenWidth / 4, params.leftMargin);
		assertEquals(200 - activity.screenHeight / 4, params.topMargin);
		// No sound plays until the SoundPool reports that firen has loaded.
		assertFalse(shadowOf(StartActivity.soundPool).wasResourcePlayed(R.raw.firen));

		shadowOf(StartActivity.soundPool).notifyResourceLoaded(R.raw.firen, true);
		tap(match, 100, 200);
		assertEquals(4, layout.getChildCount());
		assertEquals(1, shadowOf(StartActivity.soundPool).getResourcePlaybacks(R.raw.firen).size());
	}

	@Test
	public void stopEndsTheLoopAndResumeStartsOneAgain() {
		Microphone.amplitude = LOUDEST;
		ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
		StartActivity activity = controller.get();
		// The activity holds a wake lock while it is on screen.
		PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(wakeLock.isHeld());

		controller.pause().stop();
		assertFalse(wakeLock.isHeld());
		// After stop, the recorder reports 0 dB and ticks add nothing.
		assertEquals(0, activity.noiseRecorder.getDecibel(), 0);
		assertEquals(0, tick(activity));

		controller.restart().start().resume();
		assertTrue(wakeLock.isHeld());
		assertEquals(4, tick(activity));
		// Two ticks in a row of 4 each show that the resumed loop adds the same count it added
		// before the stop.
		assertEquals(4, tick(activity));
	}

	@Test
	public void aBusyMicrophoneAddsNoFlamesAndIsTriedAgainOnResume() {
		Microphone.amplitude = LOUDEST;
		// start throws, so the app must catch the failure, add no flames and must not call stop on
		// the failed recorder.
		Microphone.busy = true;
		ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
		assertEquals(0, tick(controller.get()));
		controller.pause().stop();

		Microphone.busy = false;
		// Once the microphone is free, resuming starts recording again and the loudest tick adds
		// 4.
		controller.restart().start().resume();
		assertEquals(4, tick(controller.get()));
	}
}
