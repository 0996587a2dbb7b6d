// Stand-in for the ad library's banner view, which cannot be had here: an empty view that fetches
// and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Loads a banner for the request. */
	public void a(b request) {
	}

	/** Pauses the banner. */
	public void b() {
	}

	/** Resumes the banner. */
	public void c() {
	}

	/** Destroys the banner. */
	public void a() {
	}
}
