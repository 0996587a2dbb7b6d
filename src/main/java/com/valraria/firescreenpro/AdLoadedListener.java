package com.valraria.firescreenpro;

import com.google.android.gms.ads.AdListener;

 final class AdLoadedListener extends AdListener
	{
		final StartActivity activity;
		
		AdLoadedListener(StartActivity activity) {
			this.activity = activity;
		}

		/**
		 * Told once the interstitial has loaded; shows it through showInterstitialAd.
		 */
		public final void onAdLoaded() {
			activity.showInterstitialAd();
		}
	}
