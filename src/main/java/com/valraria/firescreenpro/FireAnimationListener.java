/*
 * Callbacks for the bottom fire animation. When it ends, the activity's fireCount goes down. On a
 * repeat, the animation held in the shared fireAnimation field is cancelled.
 */
package com.valraria.firescreenpro;

import android.view.animation.Animation;

final class FireAnimationListener implements Animation.AnimationListener {
	final StartActivity activity;
	
	FireAnimationListener(StartActivity activity) {
		this.activity = activity;
	}

	public void onAnimationEnd(Animation animation) {
		activity.fireCount--;

	}

	public void onAnimationRepeat(Animation animation) {

		activity.fireAnimation.cancel();

	}

	public void onAnimationStart(Animation animation) {
	}
}
