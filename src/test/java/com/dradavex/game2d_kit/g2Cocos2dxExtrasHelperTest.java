/*
 * Checks g2Cocos2dxExtrasHelper: the activity indicator as a ProgressDialog driven through an
 * opaque handle, and regular expression checks. Visibility and text changes are queued, so each
 * check idles the main looper first.
 */
package com.dradavex.game2d_kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;

import java.lang.ref.WeakReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class g2Cocos2dxExtrasHelperTest {
	@Test
	public void activityIndicatorShowsChangesItsTextHidesAndIsDismissed() {
		App.launch();
		Object indicator = g2Cocos2dxExtrasHelper.createActivityIndicator();
		g2Cocos2dxExtrasHelper.setActivityIndicatorVisibility(indicator, true);
		g2Cocos2dxExtrasHelper.setActivityIndicatorText(indicator, "Loading");
		// Visibility and text were both queued; this idle applies them in order before the dialog
		// is read.
		App.idle();
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Loading", shadowOf(dialog).getMessage().toString());

		g2Cocos2dxExtrasHelper.setActivityIndicatorVisibility(indicator, false);
		App.idle();
		assertFalse(dialog.isShowing());
		// Hiding leaves the dialog undismissed; removing it is what dismisses it.
		g2Cocos2dxExtrasHelper.removeActivityIndicator(indicator);
		App.idle();
		assertTrue(shadowOf(dialog).hasBeenDismissed());
	}

	@Test
	public void indicatorIsKeptWhileItsDialogExists() {
		App.launch();
		Object indicator = g2Cocos2dxExtrasHelper.createActivityIndicator();
		g2Cocos2dxExtrasHelper.setActivityIndicatorVisibility(indicator, true);
		App.idle();
		WeakReference<Object> kept = new WeakReference<Object>(indicator);
		// Dropping the test's own strong reference leaves only what the helper holds.
		indicator = null;
		System.gc();
		// The handle survives the collection request, so the helper still holds it strongly while
		// the dialog exists.
		assertNotNull(kept.get());
	}

	@Test
	public void regularExpressionMustMatchTheWholeString() {
		assertTrue(g2Cocos2dxExtrasHelper.validateWithRegularExpression("player42", "[a-z]+[0-9]+"));
		// The pattern must match the whole input: "player42" passes, while the trailing "!" makes
		// "player42!" fail.
		assertFalse(g2Cocos2dxExtrasHelper.validateWithRegularExpression("player42!", "[a-z]+[0-9]+"));
	}
}
