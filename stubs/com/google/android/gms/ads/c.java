// Stand-in for the ad library's ad request builder, which cannot be had here.
package com.google.android.gms.ads;

public final class c {
	/** Builds the request. */
	public b a() {
		return new b();
	}
}
