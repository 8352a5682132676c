package com.dradavex.game2d_kit;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dradavex.braintrainer.BsActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Launches the app as Start does, and reads what libgame and the stand-ins log.
 */
public final class App {
	public static ActivityController<BsActivity> launch() {
		ActivityController<BsActivity> controller = Robolectric.buildActivity(BsActivity.class).setup();
		idle();
		return controller;
	}

	/**
	 * Drops the bridges and SDKs that an earlier test of this class loader made, so that each test
	 * starts them again with its own application, as a new process does.
	 */
	public static void resetSingletons() {
		ReflectionHelpers.setStaticField(g2AdMob.class, "instance", null);
		ReflectionHelpers.setStaticField(g2Chartboost.class, "s_instance", null);
		ReflectionHelpers.setStaticField(g2Flurry.class, "s_instance", null);
		ReflectionHelpers.setStaticField(g2Facebook.class, "s_instance", null);
		ReflectionHelpers.setStaticField(g2KiipKit.class, "s_instance", null);
		ReflectionHelpers.setStaticField(com.chartboost.sdk.Chartboost.class, "s_instance", null);
		ReflectionHelpers.setStaticField(com.facebook.Session.class, "s_activeSession", null);
		ReflectionHelpers.setStaticField(com.flurry.android.FlurryAgent.class, "s_logEnabled", true);
		ReflectionHelpers.setStaticField(me.kiip.sdk.Kiip.class, "s_instance", null);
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
