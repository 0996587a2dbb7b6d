/*
 * Sets the activity's soundLoaded flag when the pool reports a finished load, whatever the status
 * value.
 */
package com.valraria.firescreenpro;

import android.media.SoundPool;

final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
	final StartActivity activity;
	
	SoundLoadListener(StartActivity activity) {
		this.activity = activity;
	}

	public final void onLoadComplete(SoundPool soundPool, int sampleId,
			int status) {
		activity.soundLoaded = true;
	}
}
