/*
 * Checks g2Facebook sharing: share takes JSON params, opens a dialog and reports success or a
 * failure code to libgame. Each test resets the singletons and launches the activity. Invalid JSON
 * fails at once, no current activity means share returns false, and activity results are passed on
 * to the session.
 */
package com.dradavex.game2d_kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.dradavex.braintrainer.BsActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class g2FacebookTest {
	private ActivityController<BsActivity> controller;

	@Before
	public void launch() {
		App.resetSingletons();
		controller = App.launch();
	}

	private Dialog share(String params) {
		// share must return true whenever there is a current activity.
		assertTrue(g2Facebook.share(params));
		App.idle();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void sharedPostSucceedsAndACancelledOneFails() {
		// button1 accepts the post and gives success; button2 cancels and gives
		// error_code_cancelled.
		share("{\"name\":\"Brain trainer\",\"score\":42}").findViewById(android.R.id.button1).performClick();
		share("{\"name\":\"Again\"}").findViewById(android.R.id.button2).performClick();
		App.idle();
		assertEquals(Arrays.asList("native_onFacebookShareSucceeded()", "native_onFacebookShareFailed(error_code_cancelled)"),
				App.libgame().subList(1, 3));
	}

	@Test
	public void invalidParamsFailAndNoActivitySharesNothing() {
		// Params that are not JSON fail with error_code_unknown.
		share("not json");
		assertEquals("native_onFacebookShareFailed(error_code_unknown)", App.libgame().get(1));

		// After pause there is no current activity, and share returns false.
		controller.pause();
		assertFalse(g2Facebook.share("{}"));
	}

	@Test
	public void activityResultsReachTheSession() {
		share("{}").cancel();
		// The request and result codes are passed on unchanged; RESULT_OK shows as -1 in the
		// session log.
		shadowOf(controller.get()).callOnActivityResult(64206, Activity.RESULT_OK, new Intent());
		assertEquals(Arrays.asList("onActivityResult 64206 -1"), App.log("Session"));
	}
}
