/*
 * When touch mode has attached this listener to the match view, spawns one flame where the finger
 * lifts. On a lift it plays the fire sound at the music stream's current volume. It then adds a
 * flame view sized by flameSize, as MonitorRunnable does, but placed relative to the touch point.
 */
package com.valraria.firescreenpro;

import android.content.Context;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.view.animation.AnimationUtils;
import android.graphics.drawable.AnimationDrawable;

final class SceneTouchListener implements View.OnTouchListener {
	final StartActivity activity;
	
	SceneTouchListener(StartActivity activity) {
		this.activity = activity;
	}
	
	public final boolean onTouch(View v, MotionEvent me) {
		int touchX;
		int touchY;
		View fireView;
		// Only ACTION_DOWN returns true, which keeps the gesture's later events, including
		// ACTION_UP, coming to this listener. UP and all other actions return false.
		boolean touchProcessed = true;
		int action = me.getAction();
		switch (action) {
		case MotionEvent.ACTION_UP:
			touchX = (int) me.getX();
			touchY = (int) me.getY();

			if (activity.fireCount <= 3)

				activity.fireCount++;
			AudioManager audioManager = (AudioManager) activity
					.getSystemService(Context.AUDIO_SERVICE);
			// The cast to float makes this real division. For example, volume 6 of 15 gives 0.4,
			// used for both channels within SoundPool's 0 to 1 range.
			float currentVolume = (float) audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC)
					/ audioManager
							.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

			// Plays only once SoundLoadListener has reported the sample loaded, with priority 1,
			// no loop and normal rate.
			if (activity.soundLoaded == true) {
				StartActivity.soundPool.play(StartActivity.soundId, currentVolume,
						currentVolume, 1, 0, 1);
			}

			fireView = new ImageView(activity);

			fireView.setVisibility(ViewGroup.VISIBLE);

			fireView.setBackgroundDrawable(null);
			if (activity.foreverMode == true) {
				fireView.setBackgroundResource(R.drawable.n2_anim);
			} else {
				fireView.setBackgroundResource(R.drawable.n_anim);
			}

			activity.animDrawable = (AnimationDrawable) fireView.getBackground();
			activity.animDrawable.start();
			activity.layout = (RelativeLayout) activity.findViewById(R.id.layout);
			RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
					activity.screenWidth, activity.screenHeight);

			if (activity.flameSize.equalsIgnoreCase("1")) {
				rllp.width = activity.screenWidth;
				rllp.height = activity.screenHeight / 2;
				// With flameSize "1" on a 1080×1920 screen, a tap at (540, 960) gives leftMargin
				// 270 and topMargin 480.
				rllp.leftMargin = touchX - activity.screenWidth / 2 / 2;
				rllp.topMargin = touchY - activity.screenHeight / 2 / 2;
			}

			if (activity.flameSize.equalsIgnoreCase("0")
					|| activity.flameSize.equals("")) {
				rllp.width = activity.screenWidth;
				rllp.height = activity.screenHeight / 3;
				rllp.leftMargin = touchX - activity.screenWidth / 2 / 2;
				rllp.topMargin = touchY - activity.screenHeight / 2 / 2;
			}

			if (activity.flameSize.equalsIgnoreCase("2")) {

			}

			activity.layout.addView(fireView, rllp);

			if (activity.foreverMode == true) {
				activity.flameAnimation = AnimationUtils.loadAnimation(activity,
						R.anim.n2_in);
			} else {
				activity.flameAnimation = AnimationUtils.loadAnimation(activity,
						R.anim.n_in);
			}
			fireView.startAnimation(activity.flameAnimation);

			activity.flameAnimation.setAnimationListener(new FlameAnimationListener(
					activity));

			activity.needsRedraw = true;

			touchProcessed = false;
			break;

		case MotionEvent.ACTION_DOWN:
			activity.lastTouchTime = System.currentTimeMillis();
			break;

		default:
			touchProcessed = false;
		}

		return touchProcessed;
	}
}
