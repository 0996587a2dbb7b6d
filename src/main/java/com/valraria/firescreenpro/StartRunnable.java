/*
 * Wraps StartActivity.startNoiseMonitoring as a Runnable that can be posted to a Handler.
 */
package com.valraria.firescreenpro;

final class StartRunnable implements Runnable {
	final StartActivity activity;

	StartRunnable(StartActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.startNoiseMonitoring();
	}
}
