/*
 * Stand-in for the Facebook SDK's Session (com.facebook), a sign-in service that is not rebuilt
 * here: a session opens at once, with no login, and becomes the active one. Activity results are
 * only logged through android.util.Log (tag "Session"), since no login screen waits for them.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class Session {
	private static Session s_activeSession = null;

	private SessionState m_state = SessionState.CREATED;

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static Session getActiveSession() {
		return s_activeSession;
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		Session session = new Session();
		s_activeSession = session;
		session.m_state = SessionState.OPENED;
		callback.call(session, session.m_state, null);
		return session;
	}

	public boolean isOpened() {
		return m_state == SessionState.OPENED;
	}

	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.i("Session", "onActivityResult " + requestCode + " " + resultCode);
		return false;
	}
}
