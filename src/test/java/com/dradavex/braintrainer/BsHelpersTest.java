/*
 * Checks small app helpers under Robolectric by changing what the shadowed system services report
 * and reading the result back. Network status is tried with no network, then Wi‑Fi only, mobile
 * only and an active network only. Audio activity, the version string, the current language and
 * toasts are each checked on a freshly launched activity where the helper needs one.
 */
package com.dradavex.braintrainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dradavex.game2d_kit.App;
import com.dradavex.game2d_kit.g2AudioPlayer;
import com.dradavex.game2d_kit.g2NetworkStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BsHelpersTest {
	/**
	 * Builds a NetworkInfo whose detailed state and state both match the connected flag, so the
	 * helper sees one consistent answer, with subtype 0 and marked available.
	 */
	private static NetworkInfo network(int type, boolean connected) {
		return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
	}

	@Test
	public void internetIsConnectedThroughWifiMobileOrTheActiveNetwork() {
		App.launch();
		ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
		// Clearing every network and the active one first gives the false starting case, whatever
		// Robolectric's defaults are.
		connectivity.clearAllNetworks();
		connectivity.setActiveNetworkInfo(null);
		assertFalse(g2NetworkStatus.getInternetConnected());
		connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, true));
		assertTrue(g2NetworkStatus.getInternetConnected());
		// Wi‑Fi is disconnected before mobile is connected, so the next assertion can only pass
		// through the mobile network.
		connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, false));
		connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, true));
		assertTrue(g2NetworkStatus.getInternetConnected());
		connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, false));
		// With Wi‑Fi and mobile both disconnected, only the active network, here Ethernet, can
		// make the result true.
		connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_ETHERNET, true));
		assertTrue(g2NetworkStatus.getInternetConnected());
	}

	@Test
	public void audioIsActiveWhileMusicPlays() {
		// There is no launch here; the false result comes from the shadowed AudioManager's default
		// before music is set active.
		assertFalse(g2AudioPlayer.isActive());
		shadowOf((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE)).setIsMusicActive(true);
		assertTrue(g2AudioPlayer.isActive());
	}

	@Test
	public void appVersionIsTheManifestsNameDotCode() {
		App.launch();
		assertEquals("1.0.1", BsAppVersion.appVersion());
	}

	@Test
	public void currentLanguageFollowsTheConfiguration() {
		// The qualifier must be set before the launch so the activity is created under the German
		// configuration.
		RuntimeEnvironment.setQualifiers("de");
		App.launch();
		assertEquals("de", BsLocalization.getCurrentLanguage());
	}

	@Test
	public void displayMessageToastsOnTheCurrentActivityOnly() {
		ActivityController<BsActivity> controller = App.launch();
		BsFacebook.displayMessage("Well done!");
		// Idling runs what displayMessage queued on the main looper, so the toast exists before it
		// is read.
		App.idle();
		assertEquals("Well done!", ShadowToast.getTextOfLatestToast());

		// After pause there is no current activity, so the second message makes no toast and the
		// count stays at 1.
		controller.pause();
		BsFacebook.displayMessage("Not shown");
		App.idle();
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
