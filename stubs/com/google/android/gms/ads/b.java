// Stand-in for the ad library's ad request, which cannot be had here: it carries nothing.
package com.google.android.gms.ads;

public final class b {
	b() {
	}
}
