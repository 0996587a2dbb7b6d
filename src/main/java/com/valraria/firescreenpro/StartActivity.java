/*
 * Full-screen activity that turns microphone noise or, in touch mode, taps into animated flame
 * views. onCreate reads the flame size and modes, builds the sound pool, recorder and wake lock,
 * and measures the screen. onResume starts one monitoring loop, which runs MonitorRunnable every
 * 300 ms. onStop releases the wake lock, removes the posted tasks and stops the recorder, so the
 * next onResume starts over. The listener classes read and write this activity's package-private
 * fields directly.
 */
package com.valraria.firescreenpro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

@SuppressWarnings("deprecation")
public class StartActivity extends Activity {

	/**
	 * Static so SceneTouchListener can play through it. A new pool is built in each onCreate, and
	 * the one it replaces is released.
	 */
	public static SoundPool soundPool;
	public static int soundId;
	/**
	 * Raised when a flame spawns while it is at most 3, and lowered when a flame or fire animation
	 * ends.
	 */
	public int fireCount = 0;
	public static int pressCount = 0;
	ImageView matchView;
	/**
	 * Display size in pixels, set in onCreate. Flames are sized from it, and MonitorRunnable draws
	 * random positions within it.
	 */
	int screenWidth;
	int screenHeight;
	AnimationDrawable animDrawable;
	AnimationDrawable idleDrawable = new AnimationDrawable();
	Animation fireAnimation;
	Animation flameAnimation;
	RelativeLayout layout;
	Boolean pendingFlag = false;
	Boolean needsRedraw = true;
	Boolean soundLoaded = false;
	Boolean armed = false;
	Random random = new Random();
	int randomX1, randomY1, randomX2, randomY2;
	boolean touchMode;
	boolean foreverMode;
	/**
	 * Holds the listPref value: "1" gives half-height flames, "0" or empty gives third-height, and
	 * anything else gives full-screen.
	 */
	String flameSize;
	long lastTouchTime;
	private SharedPreferences prefs;
	NoiseRecorder noiseRecorder;
	private PowerManager.WakeLock wakeLock;
	private boolean running = false;
	/**
	 * Created while the activity is constructed on the main thread, so posted tasks run where
	 * views may be changed.
	 */
	Handler handler = new Handler();
	private Runnable startTask = new StartRunnable(this);
	private int pendingState;
	private Prefs prefsHolder;
	private InterstitialAd interstitialAd;
	private AdView adView;

	/**
	 * After this first post, monitorTask keeps itself going by reposting at the end of each run.
	 */
	final void startNoiseMonitoring() {
		noiseRecorder.start();
		if (!wakeLock.isHeld()) {
			wakeLock.acquire();
		}
		handler.postDelayed(monitorTask, 300L);
	}

	public final void showInterstitialAd() {
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}

	Runnable monitorTask = new MonitorRunnable(this);

	/**
	 * Replaces the default back action. It requests a fresh interstitial and shows a three-item
	 * menu. AdLoadedListener shows the ad once it loads; the direct call shows it only if it
	 * already reports loaded.
	 */
	public void onBackPressed() {

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		interstitialAd
				.setAdListener(new AdLoadedListener(this));

		@SuppressWarnings("deprecation")
		AdRequest adRequest = new AdRequest.Builder()
				.build();

		interstitialAd.loadAd(adRequest);

		showInterstitialAd();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("");
		// The item order must match the indices 0, 1 and 2 that MenuClickListener checks.
		builder.setItems(new String[] {
				getResources().getString(R.string.rate),
				getResources().getString(R.string.set),
				getResources().getString(R.string.ex) }, new MenuClickListener(this));
		builder.create().show();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Allows up to 10 streams to play at once. The pool of an earlier screen is released first.
		if (soundPool != null) {
			soundPool.release();
		}
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
		soundId = soundPool.load(this, R.raw.firen, 1);

		prefs = getSharedPreferences("firescreensharedprefs", MODE_PRIVATE);
		flameSize = prefs.getString("listPref", "");

		// touchMode and foreverMode are read once per onCreate, so changes made in Settings apply
		// when StartActivity is created again.
		prefsHolder = Prefs.getInstance(getApplicationContext());
		touchMode = prefsHolder.isTouchEnabled();
		foreverMode = prefsHolder.isForeverEnabled();

		noiseRecorder = new NoiseRecorder();
		wakeLock = ((PowerManager) this
				.getSystemService(Context.POWER_SERVICE)).newWakeLock(
				PowerManager.SCREEN_DIM_WAKE_LOCK, "NoiseAlert");

		matchView = (ImageView) findViewById(R.id.match);

		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		ViewGroup.LayoutParams params = matchView.getLayoutParams();
		params.width = screenWidth;

		// Without touch mode no listener is attached, and flames come only from MonitorRunnable.
		if (touchMode) {
			matchView.setOnTouchListener(new SceneTouchListener(this));
		}

		adView = (AdView) findViewById(R.id.adView);

		@SuppressWarnings("deprecation")
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		adView.loadAd(adRequest);
	}

	@Override
	protected void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (adView != null) {
			adView.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		pendingState = 8;

		// The running flag keeps repeated resumes from starting a second loop. onStop clears it so
		// the next resume restarts monitoring.
		if (!running) {
			running = true;
			startNoiseMonitoring();
		}
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.i("Noise", "==== Stop Noise Monitoring===");
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
		// Removing the pending posts ends the self-reposting loop before the recorder is stopped.
		handler.removeCallbacks(startTask);
		handler.removeCallbacks(monitorTask);
		noiseRecorder.stop();
		running = false;
	}
}
