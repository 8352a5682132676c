/*
 * Stand-in for the Kiip rewards SDK (me.kiip.sdk), a rewards service that is not rebuilt here:
 * sessions are kept and logged through android.util.Log (tag "Kiip"); a saved moment is answered
 * at once with a poptart holding a notification and a modal that name the moment; an empty moment
 * id fails. No reward is fetched.
 */
package me.kiip.sdk;

import android.app.Application;
import android.util.Log;

public class Kiip {
	private static Kiip s_instance = null;

	private final String m_appKey;
	private boolean m_sessionActive = false;

	public interface Callback {
		void onFinished(Kiip kiip, Poptart poptart);
		void onFailed(Kiip kiip, Exception exception);
	}

	private Kiip(String appKey) {
		m_appKey = appKey;
	}

	public static Kiip init(Application application, String appKey, String appSecret) {
		Log.i("Kiip", "init " + application.getPackageName() + " " + appKey);
		return new Kiip(appKey);
	}

	public static void setInstance(Kiip kiip) {
		s_instance = kiip;
	}

	public static Kiip getInstance() {
		return s_instance;
	}

	public void startSession(Callback callback) {
		m_sessionActive = true;
		Log.i("Kiip", "startSession " + m_appKey);
		callback.onFinished(this, null);
	}

	public void endSession(Callback callback) {
		m_sessionActive = false;
		Log.i("Kiip", "endSession " + m_appKey);
		callback.onFinished(this, null);
	}

	public void saveMoment(String momentId, Callback callback) {
		saveMoment(momentId, momentId, callback);
	}

	public void saveMoment(String momentId, double value, Callback callback) {
		saveMoment(momentId, momentId + " (" + value + ")", callback);
	}

	private void saveMoment(String momentId, String reward, Callback callback) {
		Log.i("Kiip", "saveMoment " + reward + (m_sessionActive ? "" : " outside a session"));
		if (momentId == null || momentId.length() == 0) {
			callback.onFailed(this, new IllegalArgumentException("empty moment id"));
		} else {
			callback.onFinished(this, new Poptart(new Notification("Reward for " + reward), new Modal("Your reward for " + reward)));
		}
	}
}
