package com.dradavex.game2d_kit;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dradavex.braintrainer.BsActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Launches the app as Start does, and reads what libgame and the stand-ins log.
 */
public final class App {
	public static ActivityController<BsActivity> launch() {
		ActivityController<BsActivity> controller = Robolectric.buildActivity(BsActivity.class).setup();
		idle();
		return controller;
	}

	/** Runs what the UI and GL threads have queued. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static List<String> log(String tag) {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			lines.add(item.msg);
		}
		return lines;
	}

	public static List<String> libgame() {
		return log("libgame");
	}
}
