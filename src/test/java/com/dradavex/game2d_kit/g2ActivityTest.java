/*
 * Exercises g2Activity and g2Application by driving BsActivity through Robolectric lifecycles.
 * Recorder delegates added to the shared g2Application log each callback and can consume back and
 * key events. This shows that events fan out to delegates and that the current activity is set on
 * resume and cleared on pause. It also shows that calls into libgame are queued and run only when
 * the main looper is idled. Delegates see back and key events before libgame does.
 */
package com.dradavex.game2d_kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.dradavex.braintrainer.BsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class g2ActivityTest {
	/** Records the events it gets; takes back and keys when told to. */
	static class Recorder implements g2ApplicationDelegate {
		/**
		 * Event names in the order the callbacks arrive.
		 */
		List<String> events = new ArrayList<String>();
		/**
		 * When true, onBackPressed and dispatchKeyEvent return true, which the tests use to keep
		 * the event from libgame.
		 */
		boolean consume = false;

		public void onActivityCreated(Activity activity, Bundle bundle) { events.add("created"); }
		public void onActivityDestroyed(Activity activity) { events.add("destroyed"); }
		public void onActivityRestarted(Activity activity) { events.add("restarted"); }
		public void onActivityStarted(Activity activity) { events.add("started"); }
		public void onActivityStopped(Activity activity) { events.add("stopped"); }
		public void onActivityPaused(Activity activity) { events.add("paused"); }
		public void onActivityResumed(Activity activity) { events.add("resumed"); }
		public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { events.add("result " + requestCode); }
		public void onActivitySaveInstanceState(Activity activity, Bundle bundle) { events.add("saved"); }
		public boolean onBackPressed(Activity activity) { events.add("back"); return consume; }
		public boolean dispatchKeyEvent(KeyEvent event) { events.add("key " + event.getKeyCode()); return consume; }
	}

	/**
	 * Adds the recorder before the launch, so it sees the activity's creation.
	 */
	private Recorder addRecorder() {
		Recorder recorder = new Recorder();
		g2Application.getInstance().addDelegate(recorder);
		return recorder;
	}

	@Test
	public void startShowsTheGLViewAndFansEventsOutToEveryDelegate() {
		// The g2Application singleton is the application Robolectric created.
		assertSame(RuntimeEnvironment.getApplication(), g2Application.getInstance());
		Recorder first = addRecorder();
		Recorder second = addRecorder();
		// Adding the same delegate twice still gives it one copy of each event, as the equal lists
		// below show.
		g2Application.getInstance().addDelegate(second);

		ActivityController<BsActivity> controller = App.launch();
		BsActivity activity = controller.get();
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof g2GLSurfaceView);
		assertSame(activity, g2Application.getInstance().getCurrentActivity());
		assertEquals(Arrays.asList("created", "started", "resumed"), first.events);
		assertEquals(first.events, second.events);

		controller.pause();
		// Pause alone clears the current activity; the resume after the restart sets it again.
		assertNull(g2Application.getInstance().getCurrentActivity());
		controller.saveInstanceState(new Bundle()).stop().restart().resume();
		assertSame(activity, g2Application.getInstance().getCurrentActivity());
		controller.pause().stop().destroy();
		assertNull(g2Application.getInstance().getCurrentActivity());
		assertEquals(Arrays.asList("created", "started", "resumed", "paused", "saved", "stopped",
				"restarted", "started", "resumed", "paused", "stopped", "destroyed"), second.events);
	}

	@Test
	public void pauseAndResumeReachLibgameOnTheGLThread() {
		ActivityController<BsActivity> controller = App.launch();
		// launch already idles, so the activation call has reached libgame.
		assertEquals(Arrays.asList("native_applicationDidBecomeActive()"), App.libgame());

		controller.pause();
		// The pause call is queued, so it is logged only after the idle below.
		assertEquals(1, App.libgame().size());
		App.idle();
		assertEquals("native_applicationWillResignActive()", App.libgame().get(1));

		// A resume while the window has no focus waits for the focus.
		controller.get().onWindowFocusChanged(false);
		controller.resume();
		App.idle();
		// Still two entries: the resume waits for focus.
		assertEquals(2, App.libgame().size());
		controller.get().onWindowFocusChanged(true);
		App.idle();
		assertEquals("native_applicationDidBecomeActive()", App.libgame().get(2));
		// A second focus gain while already active adds no call, so the count stays at 3.
		controller.get().onWindowFocusChanged(true);
		App.idle();
		assertEquals(3, App.libgame().size());
	}

	@Test
	public void backGoesToDelegatesFirstThenLibgameWhoseFalseFinishes() {
		Recorder recorder = addRecorder();
		// A consuming delegate should stop back before it reaches libgame.
		recorder.consume = true;
		BsActivity activity = App.launch().get();
		activity.onBackPressed();
		App.idle();
		assertTrue(recorder.events.contains("back"));
		assertFalse(App.libgame().contains("native_onBackPressed()"));
		assertFalse(activity.isFinishing());

		recorder.consume = false;
		activity.onBackPressed();
		// Right after the press the activity is not finishing yet; finish follows the queued
		// libgame call run by the idle.
		assertFalse(activity.isFinishing());
		App.idle();
		assertTrue(App.libgame().contains("native_onBackPressed()"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void glViewLetsBackThrough() {
		BsActivity activity = App.launch().get();
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		g2GLSurfaceView view = (g2GLSurfaceView) content.getChildAt(0);
		// The GL view returns false for back, so the key is left to the activity.
		assertFalse(view.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
	}

	@Test
	public void keyEventsGoToDelegatesFirst() {
		Recorder recorder = addRecorder();
		BsActivity activity = App.launch().get();
		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);

		// A delegate that takes the key keeps it from the activity's own handling.
		recorder.consume = true;
		// dispatchKeyEvent returns false even though the delegate took the key; the recorder sees
		// both down and up as key 4, the value of KEYCODE_BACK.
		assertFalse(activity.dispatchKeyEvent(down));
		assertFalse(activity.dispatchKeyEvent(up));
		App.idle();
		assertEquals(Arrays.asList("created", "started", "resumed", "key 4", "key 4"), recorder.events);
		assertFalse(App.libgame().contains("native_onBackPressed()"));

		recorder.consume = false;
		// Without a consuming delegate the down and up pair becomes a libgame back call once
		// idled.
		activity.dispatchKeyEvent(down);
		activity.dispatchKeyEvent(up);
		App.idle();
		assertTrue(App.libgame().contains("native_onBackPressed()"));
	}

	@Test
	public void exitFinishesTheCurrentActivity() {
		BsActivity activity = App.launch().get();
		// exit is static and acts on whichever activity is current.
		g2Activity.exit();
		assertTrue(activity.isFinishing());
	}
}
