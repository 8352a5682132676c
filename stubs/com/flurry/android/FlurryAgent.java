/*
 * Stand-in for the Flurry analytics SDK (com.flurry.android), an analytics service that is not
 * rebuilt here: it keeps the open sessions and the running timed events, and logs sessions and
 * events through android.util.Log (tag "FlurryAgent") while logging is enabled. Nothing is sent.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class FlurryAgent {
	private static final String TAG = "FlurryAgent";
	private static boolean s_logEnabled = true;
	private static long s_continueSessionMillis = 10000;
	private static Map<Context, String> s_sessions = new HashMap<Context, String>();
	private static Set<String> s_timedEvents = new HashSet<String>();

	private static void log(String line) {
		if (s_logEnabled) {
			Log.i(TAG, line);
		}
	}

	public static void setLogEnabled(boolean enabled) {
		s_logEnabled = enabled;
	}

	public static void setContinueSessionMillis(long milliseconds) {
		s_continueSessionMillis = milliseconds;
		log("setContinueSessionMillis " + milliseconds);
	}

	public static void onStartSession(Context context, String apiKey) {
		s_sessions.put(context, apiKey);
		log("onStartSession " + apiKey);
	}

	public static void onEndSession(Context context) {
		String apiKey = s_sessions.remove(context);
		log("onEndSession " + apiKey + ", continues for " + s_continueSessionMillis + " ms");
	}

	public static void logEvent(String eventId) {
		logEvent(eventId, Collections.<String, String>emptyMap(), false);
	}

	public static void logEvent(String eventId, boolean timed) {
		logEvent(eventId, Collections.<String, String>emptyMap(), timed);
	}

	public static void logEvent(String eventId, Map<String, String> parameters) {
		logEvent(eventId, parameters, false);
	}

	public static void logEvent(String eventId, Map<String, String> parameters, boolean timed) {
		if (timed) {
			s_timedEvents.add(eventId);
		}
		log("logEvent " + eventId + " " + parameters + (timed ? " timed" : ""));
	}

	public static void endTimedEvent(String eventId) {
		if (s_timedEvents.remove(eventId)) {
			log("endTimedEvent " + eventId);
		}
	}
}
