package com.valraria.firescreenpro;

 final class AdClosedListener extends com.google.android.gms.ads.a
	{
		final StartActivity activity;
		
		AdClosedListener(StartActivity activity) {
			this.activity = activity;
		}

		/**
		 * Told once the interstitial has loaded; shows it through showInterstitialAd.
		 */
		public final void a() {
			activity.showInterstitialAd();
		}
	}
