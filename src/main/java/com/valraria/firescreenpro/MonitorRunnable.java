/*
 * Runs every 300 ms on the activity's handler while monitoring is active. It reads the microphone
 * level and, unless touch mode is on, adds animated flame views to the activity's layout, more for
 * louder noise. Each flame is a new ImageView: its frame animation starts at once, and its view
 * animation comes from the resource chosen by foreverMode. A FlameAnimationListener or
 * FireAnimationListener then lowers the shared fireCount when that animation ends. Every run ends
 * by reposting monitorTask, so the loop continues until StartActivity.onStop removes it.
 */
package com.valraria.firescreenpro;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.view.animation.AnimationUtils;

final class MonitorRunnable implements Runnable {
	final StartActivity activity;

	MonitorRunnable(StartActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		// getDecibel returns 20·log10(amplitude/2700), or 0 with no recorder. An amplitude near
		// 8540 gives 10 dB, 15200 gives 15 dB and 30300 gives 21 dB. An amplitude of 0 gives
		// negative infinity, below every threshold.
		double decibel = activity.noiseRecorder.getDecibel();

		// Two random points are drawn on every run, even when no flame appears. Point 1 places the
		// first two flames and point 2 the third. nextInt needs a positive bound, so screenWidth
		// and screenHeight must already be set.
		activity.randomX1 = activity.random.nextInt(activity.screenWidth);
		activity.randomY1 = activity.random.nextInt(activity.screenHeight);
		activity.randomX2 = activity.random.nextInt(activity.screenWidth);
		activity.randomY2 = activity.random.nextInt(activity.screenHeight);

		View fireView;

		// Louder noise spawns more flames; in touch mode the microphone is ignored
		if (activity.touchMode == false) {
			// The blocks are not exclusive. 12 dB adds one flame, 18 dB adds three (one here, two
			// in the next block), and 25 dB adds those three plus a bottom fire.
			if (decibel >= 10) {
				// The if guards only the increment, so this path never raises fireCount above 4,
				// while flames are still added.
				if (activity.fireCount <= 3)

					activity.fireCount++;

				fireView = new ImageView(activity);

				fireView.setVisibility(ViewGroup.VISIBLE);

				fireView.setBackgroundDrawable(null);
				if (activity.foreverMode == true) {
					fireView.setBackgroundResource(R.drawable.n2_anim);
				} else {
					fireView.setBackgroundResource(R.drawable.n_anim);
				}

				// The cast holds only while the background resource is an animation-list.
				// animDrawable ends up pointing at the last flame built.
				activity.animDrawable = (AnimationDrawable) fireView
						.getBackground();
				activity.animDrawable.start();
				activity.layout = (RelativeLayout) activity
						.findViewById(R.id.layout);
				// For any flameSize other than "0", "1" or "", the flame keeps full-screen size
				// with zero margins.
				RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
						activity.screenWidth, activity.screenHeight);

				// On a 1080×1920 screen with flameSize "1", the flame is 1080×960, with leftMargin
				// = randomX1 − 270 and topMargin = randomY1 − 480. So leftMargin spans −270 to 809
				// and the flame can spill past any edge.
				if (activity.flameSize.equalsIgnoreCase("1")) {
					rllp.width = activity.screenWidth;
					rllp.height = activity.screenHeight / 2;
					rllp.leftMargin = activity.randomX1 - activity.screenWidth
							/ 2 / 2;
					rllp.topMargin = activity.randomY1 - activity.screenHeight
							/ 2 / 2;
				}

				// "0", or an empty value when listPref was never saved, gives a third of the
				// height: 640 on a 1920-pixel screen, with the same margins.
				if (activity.flameSize.equalsIgnoreCase("0")
						|| activity.flameSize.equals("")) {
					rllp.width = activity.screenWidth;
					rllp.height = activity.screenHeight / 3;
					rllp.leftMargin = activity.randomX1 - activity.screenWidth
							/ 2 / 2;
					rllp.topMargin = activity.randomY1 - activity.screenHeight
							/ 2 / 2;
				}

				if (activity.flameSize.equalsIgnoreCase("2")) {

				}

				activity.layout.addView(fireView, rllp);

				if (activity.foreverMode == true) {
					activity.flameAnimation = AnimationUtils.loadAnimation(
							activity, R.anim.n2_in);
				} else {
					activity.flameAnimation = AnimationUtils.loadAnimation(
							activity, R.anim.n_in);
				}
				// startAnimation only schedules the animation, so the listener attached next still
				// gets its callbacks. flameAnimation is overwritten by every new flame.
				fireView.startAnimation(activity.flameAnimation);

				activity.flameAnimation
						.setAnimationListener(new FlameAnimationListener(activity));

				activity.needsRedraw = true;
			}

			// Adds two more flames: one again at point 1, exactly over the flame from the block
			// above, and one at point 2.
			if (decibel >= 15) {
				if (activity.fireCount <= 3)

					activity.fireCount++;

				fireView = new ImageView(activity);

				fireView.setVisibility(ViewGroup.VISIBLE);

				fireView.setBackgroundDrawable(null);
				if (activity.foreverMode == true) {
					fireView.setBackgroundResource(R.drawable.n2_anim);
				} else {
					fireView.setBackgroundResource(R.drawable.n_anim);
				}

				activity.animDrawable = (AnimationDrawable) fireView
						.getBackground();
				activity.animDrawable.start();
				activity.layout = (RelativeLayout) activity
						.findViewById(R.id.layout);
				RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
						activity.screenWidth, activity.screenHeight);

				if (activity.flameSize.equalsIgnoreCase("1")) {
					rllp.width = activity.screenWidth;
					rllp.height = activity.screenHeight / 2;
					rllp.leftMargin = activity.randomX1 - activity.screenWidth
							/ 2 / 2;
					rllp.topMargin = activity.randomY1 - activity.screenHeight
							/ 2 / 2;
				}

				if (activity.flameSize.equalsIgnoreCase("0")
						|| activity.flameSize.equals("")) {
					rllp.width = activity.screenWidth;
					rllp.height = activity.screenHeight / 3;
					rllp.leftMargin = activity.randomX1 - activity.screenWidth
							/ 2 / 2;
					rllp.topMargin = activity.randomY1 - activity.screenHeight
							/ 2 / 2;
				}

				if (activity.flameSize.equalsIgnoreCase("2")) {

				}

				activity.layout.addView(fireView, rllp);

				if (activity.foreverMode == true) {
					activity.flameAnimation = AnimationUtils.loadAnimation(
							activity, R.anim.n2_in);
				} else {
					activity.flameAnimation = AnimationUtils.loadAnimation(
							activity, R.anim.n_in);
				}
				fireView.startAnimation(activity.flameAnimation);

				activity.flameAnimation
						.setAnimationListener(new FlameAnimationListener(activity));

				// Reusing fireView is fine because the previous view is already held by the
				// layout.
				fireView = new ImageView(activity);

				fireView.setVisibility(ViewGroup.VISIBLE);

				fireView.setBackgroundDrawable(null);

				if (activity.foreverMode == true) {
					fireView.setBackgroundResource(R.drawable.n2_anim);
				} else {
					fireView.setBackgroundResource(R.drawable.n_anim);
				}

				activity.animDrawable = (AnimationDrawable) fireView
						.getBackground();
				activity.animDrawable.start();
				activity.layout = (RelativeLayout) activity
						.findViewById(R.id.layout);
				rllp = new RelativeLayout.LayoutParams(activity.screenWidth,
						activity.screenHeight);

				if (activity.flameSize.equalsIgnoreCase("1")) {
					rllp.width = activity.screenWidth;
					rllp.height = activity.screenHeight / 2;
					rllp.leftMargin = activity.randomX2 - activity.screenWidth
							/ 2 / 2;
					rllp.topMargin = activity.randomY2 - activity.screenHeight
							/ 2 / 2;
				}

				if (activity.flameSize.equalsIgnoreCase("0")
						|| activity.flameSize.equals("")) {
					rllp.width = activity.screenWidth;
					rllp.height = activity.screenHeight / 3;
					rllp.leftMargin = activity.randomX2 - activity.screenWidth
							/ 2 / 2;
					rllp.topMargin = activity.randomY2 - activity.screenHeight
							/ 2 / 2;
				}

				if (activity.flameSize.equalsIgnoreCase("2")) {

				}

				activity.layout.addView(fireView, rllp);

				if (activity.foreverMode == true) {
					activity.flameAnimation = AnimationUtils.loadAnimation(
							activity, R.anim.n2_in);
				} else {
					activity.flameAnimation = AnimationUtils.loadAnimation(
							activity, R.anim.n_in);
				}
				fireView.startAnimation(activity.flameAnimation);

				activity.flameAnimation
						.setAnimationListener(new FlameAnimationListener(activity));

				activity.needsRedraw = true;
			}

			// The loudest level adds a bottom fire from the fire drawable and animation resources.
			// It is stored in fireAnimation, so FireAnimationListener handles it rather than
			// FlameAnimationListener.
			if (decibel >= 21) {
				if (activity.fireCount <= 3)

					activity.fireCount++;

				fireView = new ImageView(activity);

				fireView.setVisibility(ViewGroup.VISIBLE);

				fireView.setBackgroundDrawable(null);

				if (activity.foreverMode == true) {
					fireView.setBackgroundResource(R.drawable.fire2_anim);
				} else {
					fireView.setBackgroundResource(R.drawable.fire_anim);
				}

				activity.animDrawable = (AnimationDrawable) fireView
						.getBackground();
				activity.animDrawable.start();
				activity.layout = (RelativeLayout) activity
						.findViewById(R.id.layout);
				RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
						activity.screenWidth, activity.screenHeight);

				// The fire sits on the bottom edge: topMargin = screenHeight − height. That is
				// 1920 − 960 = 960 for "1" and 1920 − 640 = 1280 for "0". leftMargin stays 0, so
				// the fire spans the full width. Any other flameSize leaves it full-screen at the
				// top-left.
				if (activity.flameSize.equalsIgnoreCase("1")) {
					rllp.width = activity.screenWidth;
					rllp.height = activity.screenHeight / 2;

					rllp.topMargin = activity.screenHeight
							- rllp.height;
				}

				if (activity.flameSize.equalsIgnoreCase("0")
						|| activity.flameSize.equals("")) {
					rllp.width = activity.screenWidth;
					rllp.height = activity.screenHeight / 3;
					rllp.topMargin = activity.screenHeight
							- rllp.height;
				}

				if (activity.flameSize.equalsIgnoreCase("2")) {

				}

				activity.layout.addView(fireView, rllp);

				if (activity.foreverMode == true) {
					activity.fireAnimation = AnimationUtils
							.loadAnimation(activity, R.anim.fire2_in);
				} else {
					activity.fireAnimation = AnimationUtils
							.loadAnimation(activity, R.anim.fire_in);
				}
				fireView.startAnimation(activity.fireAnimation);

				activity.fireAnimation
						.setAnimationListener(new FireAnimationListener(
								activity));

				activity.needsRedraw = true;

			}
		}
		// The repost sits outside the touchMode check, so the loop keeps reading the microphone
		// even in touch mode.
		activity.handler.postDelayed(activity.monitorTask, 300);
	}
}
