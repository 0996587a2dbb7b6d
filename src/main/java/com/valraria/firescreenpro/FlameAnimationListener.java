package com.valraria.firescreenpro;

import android.view.animation.Animation;

 final class FlameAnimationListener implements Animation.AnimationListener {
	 final StartActivity activity;
	 
	 FlameAnimationListener(StartActivity activity) {
		 this.activity = activity;
	 }
	 
	/**
	 * Each finished flame lowers fireCount.
	 */
	public void onAnimationEnd(Animation animation) {
		activity.fireCount--;
	}

	/**
	 * Cancels the shared flameAnimation field, which holds the newest flame's animation, not
	 * necessarily this one.
	 */
	public void onAnimationRepeat(Animation animation) {

		activity.flameAnimation.cancel();

	}

	public void onAnimationStart(Animation animation) {
	}
}
