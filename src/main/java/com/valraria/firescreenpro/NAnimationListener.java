package com.valraria.firescreenpro;

import android.view.animation.Animation;

 final class NAnimationListener implements Animation.AnimationListener {
	 final StartActivity activity;
	 
	 NAnimationListener(StartActivity activity) {
		 this.activity = activity;
	 }
	 
	/**
	 * Each finished flame lowers fireCount.
	 */
	public void onAnimationEnd(Animation animation) {
		activity.fireCount--;
	}

	/**
	 * Cancels the shared nAnimation field, which holds the newest flame's animation, not
	 * necessarily this one.
	 */
	public void onAnimationRepeat(Animation animation) {

		activity.nAnimation.cancel();

	}

	public void onAnimationStart(Animation animation) {
	}
}
