/*
 * Shows the given text as a long toast on the UI thread of the application's current activity, and
 * does nothing when no activity is current. The text reaches the UI thread inside a small Runnable
 * subclass that stores it.
 */
package com.dradavex.braintrainer;

import android.app.Activity;
import android.widget.Toast;

import com.dradavex.game2d_kit.g2Application;

public class BsFacebook {
	public static void displayMessage(String text) {
		Activity activity = g2Application.getInstance().getCurrentActivity();
		if (activity != null) {
			activity.runOnUiThread(new BsFacebookRunnable(text) {
				@Override
				public void run() {
					// The current activity is looked up again when the runnable runs, so it may
					// differ from the one that queued it.
					Activity activity = g2Application.getInstance().getCurrentActivity();
					Toast.makeText(activity, getString(), Toast.LENGTH_LONG).show();
				}
			});
		}
	}
	
	static abstract class BsFacebookRunnable implements Runnable {
		private String m_string;
		public final String getString() {
			return m_string;
		}
		public BsFacebookRunnable(String str) {
			m_string = str;
		}
	}
}
