/*
 * Handles a pick in the menu that StartActivity shows on back. Item 0 opens a market listing, or
 * shows a toast when nothing can handle it. Item 1 opens Settings and finishes this screen. Item 2
 * finishes it.
 */
package com.valraria.firescreenpro;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

 final class MenuClickListener implements DialogInterface.OnClickListener {
	final StartActivity activity;
	
	MenuClickListener(StartActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int item) {
		if (item == 0) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=com.example.funnysnow"));
			// Checking for a handler first avoids startActivity throwing ActivityNotFoundException
			// when no app matches the intent.
			if (activity.getPackageManager().queryIntentActivities(intent, 0)
					.size() > 0) {
				activity.startActivity(intent);
			} else {
				Toast.makeText(
						activity.getApplicationContext(),
						"Could not open Android market, please install the market app",
						Toast.LENGTH_LONG).show();
			}
		}
		if (item == 1) {
			Intent intent = new Intent(activity, Settings.class);
			activity.startActivity(intent);
			activity.finish();
		}
		if (item == 2) {
			activity.finish();
		}
	}
}
