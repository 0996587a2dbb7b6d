package com.valraria.firescreenpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	@Test
	public void startsWithTheScreenLayout() {
		ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
		StartActivity activity = controller.get();
		assertNotNull(activity.findViewById(R.id.layout));
		assertEquals(Resources.getSystem().getDisplayMetrics().widthPixels,
				activity.findViewById(R.id.match).getLayoutParams().width);
	}
}
