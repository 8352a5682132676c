/*
 * Checks g2Chartboost through the callbacks it sends to libgame and the dialogs its interstitials
 * and more-apps screens open. Each test resets the singletons, initialises with an app id and
 * signature, then launches the activity. Loading works only after startSession. Showing uses up a
 * cached interstitial, a null or empty location is reported as Default, requests from another
 * thread are shown on the UI thread, and back closes the open interstitial without finishing the
 * activity.
 */
package com.dradavex.game2d_kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.dradavex.braintrainer.BsActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class g2ChartboostTest {
	private BsActivity activity;

	@Before
	public void launch() {
		// Resetting and calling init before the launch gives each test a new g2Chartboost with
		// these ids.
		App.resetSingletons();
		g2Chartboost.init("app-1", "signature-1");
		activity = App.launch().get();
	}

	/**
	 * Idles first so queued callbacks are logged, then drops the launch entry; the returned list
	 * is a view over the current log.
	 */
	private static List<String> calls() {
		App.idle();
		List<String> lines = App.libgame();
		return lines.subList(1, lines.size());
	}

	@Test
	public void interstitialAtALocationIsCachedShownAndClicked() {
		assertEquals("app-1", g2Chartboost.getAppId());
		assertEquals("signature-1", g2Chartboost.getAppSignature());
		g2Chartboost.setTimeout(12);
		assertEquals(12, g2Chartboost.getTimeout());
		g2Chartboost.startSession();

		g2Chartboost.cacheInterstitial("level_end");
		assertTrue(g2Chartboost.hasCachedInterstitial("level_end"));
		// The empty location is a separate Default location, which was not cached here.
		assertFalse(g2Chartboost.hasCachedInterstitial(""));
		g2Chartboost.showInterstitial("level_end");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Showing uses up the cached interstitial.
		assertFalse(g2Chartboost.hasCachedInterstitial("level_end"));
		// button1 counts as a click: didClick comes before didDismiss.
		dialog.findViewById(android.R.id.button1).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(Arrays.asList("native_shouldRequestInterstitial(level_end)", "native_shouldRequestInterstitialsInFirstSession()",
				"native_shouldDisplayInterstitial(level_end)", "native_didCacheInterstitial(level_end)",
				"native_didClickInterstitial(level_end)", "native_didDismissInterstitial(level_end)"), calls());
	}

	@Test
	public void emptyLocationIsTheDefaultAndBackClosesTheShownInterstitial() {
		g2Chartboost.startSession();
		g2Chartboost.cacheInterstitial("");
		// An empty string and null both name the Default location.
		assertTrue(g2Chartboost.hasCachedInterstitial(null));
		g2Chartboost.showInterstitial(null);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// Back goes to the shown interstitial first: it logs didClose then didDismiss and leaves
		// the activity running.
		activity.onBackPressed();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(Arrays.asList("native_shouldRequestInterstitial(Default)", "native_shouldRequestInterstitialsInFirstSession()",
				"native_shouldDisplayInterstitial(Default)", "native_didCacheInterstitial(Default)",
				"native_didCloseInterstitial(Default)", "native_didDismissInterstitial(Default)"), calls());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void interstitialAtALocationAskedFromTheGLThreadIsShownOnTheUiThread() throws Exception {
		g2Chartboost.startSession();
		Thread glThread = new Thread(new Runnable() {
			public void run() {
				// Called off the main thread; the dialog appears only after the main looper is
				// idled, so the show is posted to the UI thread.
				g2Chartboost.showInterstitial("level_end");
			}
		});
		glThread.start();
		glThread.join();
		App.idle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void moreAppsLoadWhenShownAndClose() {
		g2Chartboost.startSession();
		// Showing without a cache first asks whether to display the loading view.
		g2Chartboost.showMoreApps();
		ShadowDialog.getLatestDialog().findViewById(android.R.id.closeButton).performClick();
		assertEquals(Arrays.asList("native_shouldDisplayLoadingViewForMoreApps()", "native_shouldDisplayMoreApps()",
				"native_didCacheMoreApps()", "native_didCloseMoreApps()", "native_didDismissMoreApps()"), calls());

		g2Chartboost.cacheMoreApps();
		g2Chartboost.showMoreApps();
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
		// The first five entries came from the earlier show; after cacheMoreApps the second show
		// asks no loading-view question, and button1 counts as a click.
		assertEquals(Arrays.asList("native_shouldDisplayMoreApps()", "native_didCacheMoreApps()",
				"native_didClickMoreApps()", "native_didDismissMoreApps()"), calls().subList(5, 9));
	}

	@Test
	public void nothingLoadsBeforeTheSession() {
		g2Chartboost.cacheInterstitial("level_end");
		g2Chartboost.cacheMoreApps();
		assertFalse(g2Chartboost.hasCachedInterstitial("level_end"));
		assertEquals(Arrays.asList("native_shouldRequestInterstitial(level_end)", "native_shouldRequestInterstitialsInFirstSession()",
				"native_didFailToLoadInterstitial(level_end)", "native_didFailToLoadMoreApps()"), calls());
	}
}
