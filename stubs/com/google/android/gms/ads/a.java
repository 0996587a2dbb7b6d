// Stand-in for the ad library's ad listener, which cannot be had here: only what the app calls.
package com.google.android.gms.ads;

public class a {
	/** Told when an interstitial has loaded. */
	public void a() {
	}
}
