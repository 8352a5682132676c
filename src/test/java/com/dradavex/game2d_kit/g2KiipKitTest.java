/*
 * Checks g2KiipKit with the same reset, init and launch before each test. The launch adds a
 * KiipFragmentCompat under a tag. A saved moment opens a poptart dialog, and its show, click and
 * dismiss events reach libgame in a fixed order. The session starts and ends with the activity.
 */
package com.dradavex.game2d_kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dradavex.braintrainer.BsActivity;

import java.util.Arrays;

import me.kiip.sdk.KiipFragmentCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class g2KiipKitTest {
	private ActivityController<BsActivity> controller;

	@Before
	public void launch() {
		App.resetSingletons();
		// init must come before the launch, which adds the fragment and starts the session.
		g2KiipKit.init("key-1", "secret-1");
		controller = App.launch();
	}

	@Test
	public void savedMomentShowsThePoptartWhoseEventsReachLibgame() {
		assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("kiip_fragment_tag") instanceof KiipFragmentCompat);
		g2KiipKit.saveMoment("level_up");
		App.idle();
		// button1 in the poptart opens the modal; its close button then dismisses modal and
		// poptart.
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
		App.idle();
		ShadowDialog.getLatestDialog().findViewById(android.R.id.closeButton).performClick();
		App.idle();
		assertEquals(Arrays.asList("native_onPoptartShow()", "native_onNotificationShow()", "native_onSaveMomentSucceeded()",
				"native_onNotificationClick()", "native_onModalShow()", "native_onNotificationDismiss()",
				"native_onModalDismiss()", "native_onPoptartDismiss()"), App.libgame().subList(1, 9));

		controller.pause().stop();
		// The session starts with the activity and ends when it stops; init logs the package name
		// and key.
		assertEquals(Arrays.asList("init com.dradavex.braintrainer key-1", "startSession key-1",
				"saveMoment level_up", "endSession key-1"), App.log("Kiip"));
	}

	@Test
	public void momentWithAValueAndAnEmptyMoment() {
		g2KiipKit.saveMoment("streak", 2.5f);
		App.idle();
		// Cancelling dismisses the poptart before the notification, the reverse of the
		// close-button order.
		ShadowDialog.getLatestDialog().cancel();
		App.idle();
		// An empty moment name fails: only onSaveMomentFailed follows.
		g2KiipKit.saveMoment("");
		App.idle();
		assertEquals(Arrays.asList("native_onPoptartShow()", "native_onNotificationShow()", "native_onSaveMomentSucceeded()",
				"native_onPoptartDismiss()", "native_onNotificationDismiss()", "native_onSaveMomentFailed()"), App.libgame().subList(1, 7));
		// A moment with a value logs the value in parentheses after its name.
		assertEquals("saveMoment streak (2.5)", App.log("Kiip").get(2));
	}
}
