/*
 * Checks the g2AdMob banner that the launch adds as the last child of the decor view, and what the
 * AdView class logs under its tag. Each test resets the singletons first so that init starts
 * afresh. The banner is placed at the bottom, loads only on its first show, toggles visibility and
 * is destroyed with the activity.
 */
package com.dradavex.game2d_kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.dradavex.braintrainer.BsActivity;
import com.google.ads.AdView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class g2AdMobTest {
	@Before
	public void reset() {
		// Without the reset, a g2AdMob made by an earlier test would keep its unit id.
		App.resetSingletons();
	}

	private static AdView banner(BsActivity activity) {
		ViewGroup window = (ViewGroup) activity.getWindow().getDecorView();
		// Relies on the banner being the decor view's last child.
		return (AdView) window.getChildAt(window.getChildCount() - 1);
	}

	@Test
	public void bannerAtTheBottomLoadsOnFirstShowHidesAndGoesWithTheActivity() {
		g2AdMob.init("unit-1");
		ActivityController<BsActivity> controller = App.launch();
		AdView adView = banner(controller.get());
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, adView.getGravity());
		// Nothing is loaded into the banner until showAd.
		assertEquals(0, adView.getChildCount());

		g2AdMob.showAd();
		App.idle();
		assertEquals(View.VISIBLE, adView.getVisibility());
		View shown = adView.getChildAt(0);
		assertEquals(adView.getHeight(), shown.getBottom());
		assertTrue(shown.getHeight() > 0);
		g2AdMob.hideAd();
		App.idle();
		assertEquals(View.INVISIBLE, adView.getVisibility());
		g2AdMob.showAd();
		App.idle();
		assertEquals(View.VISIBLE, adView.getVisibility());

		controller.pause().stop().destroy();
		// The second showAd logs no new load: one load at first show, then one destroy when the
		// activity is destroyed.
		assertEquals(Arrays.asList("loadAd unit-1 test devices 5", "destroy unit-1"), App.log("AdView"));
	}

	@Test
	public void missingUnitIdIsOnlyLogged() {
		// A null unit id gives only a log line; the banner is still added and stays visible.
		g2AdMob.init(null);
		BsActivity activity = App.launch().get();
		assertEquals(Arrays.asList("admob: adUnitId is undefined"), App.log("game2dkit"));
		assertEquals(View.VISIBLE, banner(activity).getVisibility());
	}
}
