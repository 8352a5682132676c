/*
 * Checks g2Flurry and g2TestFlight through what their library classes log. The g2Flurry session
 * starts when the activity starts and ends when it stops, with the continue time set. Event params
 * are parsed from JSON, ending an event that was not timed logs nothing, and disabled logging
 * stops further lines.
 */
package com.dradavex.game2d_kit;

import static org.junit.Assert.assertEquals;

import com.dradavex.braintrainer.BsActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class g2FlurryTest {
	@Before
	public void reset() {
		App.resetSingletons();
	}

	@Test
	public void sessionFollowsTheActivityAndEventsKeepTheirParams() {
		// The key is given before the launch; the session is logged as the activity starts.
		g2Flurry.startSession("key-1");
		ActivityController<BsActivity> controller = App.launch();
		g2Flurry.setContinueSessionMillis(5000);
		g2Flurry.logEvent("quiz_started");
		g2Flurry.logEvent("quiz_timed", true);
		g2Flurry.logEvent("level_up", "{\"level\":3}");
		// Whitespace around the JSON is allowed.
		g2Flurry.logEvent("answer", " {\"correct\":true} ", true);
		// Params that are not JSON give an empty map and the event is still logged.
		g2Flurry.logEvent("broken", "not json");
		g2Flurry.endTimedEvent("quiz_timed");
		// quiz_started was not timed, so ending it adds no line.
		g2Flurry.endTimedEvent("quiz_started");
		controller.pause().stop();
		g2Flurry.setLogEnabled(false);
		// Once logging is disabled this event adds no line.
		g2Flurry.logEvent("unlogged");

		assertEquals(Arrays.asList("onStartSession key-1", "setContinueSessionMillis 5000",
				"logEvent quiz_started {}", "logEvent quiz_timed {} timed", "logEvent level_up {level=3}",
				"logEvent answer {correct=true} timed", "logEvent broken {}", "endTimedEvent quiz_timed",
				"onEndSession key-1, continues for 5000 ms"), App.log("FlurryAgent"));
	}

	@Test
	public void testFlightTakesOffWithTheApplicationAndToken() {
		g2TestFlight.startSession("token-1");
		// takeOff gets the application's package name and the token.
		assertEquals(Arrays.asList("takeOff com.dradavex.braintrainer token-1"), App.log("TestFlight"));
	}
}
