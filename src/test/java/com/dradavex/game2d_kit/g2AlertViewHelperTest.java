/*
 * Checks g2AlertViewHelper as native code calls it. An alert is created from a link number, texts,
 * three button labels and a style ordinal, then shown, and the resulting AlertDialog is inspected.
 * Clicks and cancels are read back as onButtonClicked lines in the libgame log after the entry
 * written at launch. Input styles add an EditText whose text getAlertViewText returns, and the
 * helper keeps each connector in objectsToSave until removeAlertView.
 */
package com.dradavex.game2d_kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class g2AlertViewHelperTest {
	@Before
	public void launch() {
		// Each test needs a current activity for the dialogs.
		App.launch();
	}

	/** Creates and shows an alert as native code does; returns its connector. */
	private Object show(long link, g2AlertDialogBuilder.DialogStyle style, String button1st, String button2nd, String button3rd) {
		// The title is built from the link so each dialog can be told apart; the link also heads
		// the reported click.
		Object linker = g2AlertViewHelper.createAlertView(link, "Title " + link, "Message", button1st, button2nd, button3rd, 1, style.ordinal());
		g2AlertViewHelper.showAlertView(linker);
		// Showing is queued, so the dialog exists only after the idle.
		App.idle();
		return linker;
	}

	private AlertDialog latest() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void alertShowsItsTextsAndButtonsAndReportsTheFirstClick() {
		// The first label goes to the negative button, the second to the neutral one and the third
		// to the positive one.
		Object linker = show(7, g2AlertDialogBuilder.DialogStyle.g2AlertViewStyleAlert, "No", "Later", "Yes");
		AlertDialog dialog = latest();
		assertTrue(dialog.isShowing());
		assertEquals("Title 7", shadowOf(dialog).getTitle().toString());
		assertEquals("Message", shadowOf(dialog).getMessage().toString());
		assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		assertEquals("Later", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
		assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// The plain alert style has no input field, so its text is null rather than empty.
		assertNull(g2AlertViewHelper.getAlertViewText(linker));

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The second click, after the first one has closed the dialog, reports nothing; only
		// onButtonClicked(7, 2) appears.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		App.idle();
		assertEquals(Arrays.asList("onButtonClicked(7, 2)"), clicks());
	}

	@Test
	public void eachButtonGivesItsIndexAndCancelGivesCancelIndex() {
		// Button i of this array reports index i: negative 0, neutral 1, positive 2.
		int[] buttons = { DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_POSITIVE };
		for (int i = 0; i < buttons.length; i++) {
			show(i, g2AlertDialogBuilder.DialogStyle.g2AlertViewStyleDefault, "A", "B", "C");
			latest().getButton(buttons[i]).performClick();
		}
		show(3, g2AlertDialogBuilder.DialogStyle.g2AlertViewStyleDefault, "A", null, null);
		// Cancelling the one-button dialog with link 3 reports index 1, as in the last expected
		// line.
		latest().cancel();
		App.idle();
		assertEquals(Arrays.asList("onButtonClicked(0, 0)", "onButtonClicked(1, 1)", "onButtonClicked(2, 2)", "onButtonClicked(3, 1)"), clicks());
	}

	@Test
	public void nullOrEmptyLabelsLeaveTheirButtonsOut() {
		// Both null and the empty string count as no label.
		show(8, g2AlertDialogBuilder.DialogStyle.g2AlertViewStyleAlert, null, "", "Yes");
		AlertDialog dialog = latest();
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
		assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
	}

	@Test
	public void inputStylesHaveAFieldWhoseTextIsRead() {
		Object secure = show(9, g2AlertDialogBuilder.DialogStyle.g2AlertViewStyleSecureTextInput, "OK", null, null);
		EditText field = (EditText) latest().findViewById(g2AlertDialogBuilder.PROMPT_DIALOG_INPUT_ID);
		// The secure style sets the password variation on a text field.
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, field.getInputType());
		field.setText("secret");
		assertEquals("secret", g2AlertViewHelper.getAlertViewText(secure));

		Object plain = show(10, g2AlertDialogBuilder.DialogStyle.g2AlertViewStylePlainTextInput, "OK", null, null);
		field = (EditText) latest().findViewById(g2AlertDialogBuilder.PROMPT_DIALOG_INPUT_ID);
		assertEquals(0, field.getInputType() & InputType.TYPE_MASK_VARIATION);
		// The plain input field has no variation bits and starts empty, so the text is "" and not
		// null.
		assertEquals("", g2AlertViewHelper.getAlertViewText(plain));
	}

	@Test
	public void hideHidesTheDialogAndRemoveReleasesTheConnector() {
		Object linker = show(11, g2AlertDialogBuilder.DialogStyle.g2AlertViewStyleAlert, "OK", null, null);
		List<?> retained = ReflectionHelpers.getField(g2AlertViewHelper.getInstance(), "objectsToSave");
		assertTrue(retained.contains(linker));

		g2AlertViewHelper.hideAlertView(linker);
		App.idle();
		assertFalse(latest().isShowing());
		// Hiding alone leaves the connector retained; only remove drops it.
		g2AlertViewHelper.removeAlertView(linker);
		assertFalse(retained.contains(linker));
	}

	private List<String> clicks() {
		// Skips the first libgame entry, which the launch wrote.
		return App.libgame().subList(1, App.libgame().size());
	}
}
