// Stand-in for the ad library's interstitial ad, which cannot be had here: it fetches and shows
// nothing. It counts as loaded once asked to load; showing it closes it at once.
package com.google.android.gms.ads;

import android.content.Context;

public final class e {
	private a listener;
	private boolean loaded;

	public e(Context context) {
	}

	/** Sets the ad unit id. */
	public void a(String adUnitId) {
	}

	/** Sets the listener told when the ad closes. */
	public void a(a listener) {
		this.listener = listener;
	}

	/** Loads an ad for the request. */
	public void a(b request) {
		loaded = true;
	}

	/** Whether an ad is loaded and not yet shown. */
	public boolean a() {
		return loaded;
	}

	/** Shows the loaded ad, which then closes. */
	public void b() {
		loaded = false;
		if (listener != null) {
			listener.a();
		}
	}
}
