/*
 * Prints the app's startup and shutdown to standard output rather than asserting anything. It
 * launches BsActivity, prints the decor view tree and new libgame log lines, then presses back and
 * runs the queued work. Last it takes the activity through pause, stop and destroy. The libgame
 * log is printed after each step, so each block shows what that step caused.
 */
package com.dradavex.braintrainer;

import android.view.View;
import android.view.ViewGroup;

import com.dradavex.game2d_kit.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android does, shows its screen and libgame's log, then presses back.
 * Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	/**
	 * Index of the first libgame log entry not yet printed; it lasts across calls so each call
	 * prints only the lines added since the one before.
	 */
	private int m_printedLogs = 0;

	@Test
	public void start() {
		System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
		ActivityController<BsActivity> controller = App.launch();
		BsActivity activity = controller.get();
		System.out.println("activity: " + activity.getClass().getName() + (activity.isFinishing() ? " finishing" : " resumed"));
		printView(activity.getWindow().getDecorView(), "  ");
		printLibgameLog();

		System.out.println("back pressed");
		// Back only starts the chain; what it leads to runs once the main looper is idled below.
		activity.onBackPressed();
		App.idle();
		printLibgameLog();
		System.out.println("activity finished: " + activity.isFinishing());

		// Android then takes the finished activity down.
		controller.pause().stop().destroy();
		App.idle();
		printLibgameLog();
		System.out.println("activity destroyed: " + activity.isDestroyed());
	}

	/**
	 * Walks the view tree depth first, adding two spaces of indent per level and printing each
	 * view's class and its current width and height.
	 */
	private void printView(View view, String indent) {
		System.out.println(indent + view.getClass().getName() + " " + view.getWidth() + "x" + view.getHeight());
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printView(group.getChildAt(i), indent + "  ");
			}
		}
	}

	private void printLibgameLog() {
		java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("libgame");
		// Continues from where the last call stopped, so an empty or unchanged log prints nothing.
		for (; m_printedLogs < logs.size(); m_printedLogs++) {
			System.out.println("libgame: " + logs.get(m_printedLogs).msg);
		}
	}
}
