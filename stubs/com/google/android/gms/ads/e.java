// Stand-in for the ad library's interstitial ad, which cannot be had here: it fetches and shows
// nothing. A load request completes on the main thread's next turn, as a fetch would, and then
// tells the listener; showing the ad uses it up.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class e {
	private a listener;
	private boolean loaded;

	public e(Context context) {
	}

	/** Sets the ad unit id. */
	public void a(String adUnitId) {
	}

	/** Sets the listener told when the ad has loaded. */
	public void a(a listener) {
		this.listener = listener;
	}

	/** Loads an ad for the request. */
	public void a(b request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				loaded = true;
				if (listener != null) {
					listener.a();
				}
			}
		});
	}

	/** Whether an ad is loaded and not yet shown. */
	public boolean a() {
		return loaded;
	}

	/** Shows the loaded ad. */
	public void b() {
		loaded = false;
	}
}
