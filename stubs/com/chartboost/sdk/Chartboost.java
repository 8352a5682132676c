/*
 * Stand-in for the Chartboost SDK (com.chartboost.sdk), an ad service that is not rebuilt here.
 * It caches interstitials by location and the more-apps page once a session has started with an
 * app id and signature, shows each as a plain placeholder screen (its body a click, its button a
 * close, back a close), and tells the delegate as that happens. It loads and serves no ad.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
	private static final String DEFAULT_LOCATION = "Default";
	private static Chartboost s_instance = null;

	private Activity m_activity = null;
	private String m_appId = null;
	private String m_appSignature = null;
	private ChartboostDelegate m_delegate = null;
	private int m_timeout = 30;
	private int m_sessions = 0;
	private Set<String> m_cachedInterstitials = new HashSet<String>();
	private boolean m_moreAppsCached = false;
	private Dialog m_shown = null;
	private String m_shownLocation = null;		/*! the shown interstitial's location, null for more apps */

	public static synchronized Chartboost sharedChartboost() {
		if (s_instance == null) {
			s_instance = new Chartboost();
		}
		return s_instance;
	}

	public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
		m_activity = activity;
		m_appId = appId;
		m_appSignature = appSignature;
		m_delegate = delegate;
	}

	public void onStart(Activity activity) {
		m_activity = activity;
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
		if (m_shown != null) {
			m_shown.dismiss();
			m_shown = null;
		}
		if (m_activity == activity) {
			m_activity = null;
		}
	}

	public void startSession() {
		m_sessions++;
		Log.i("Chartboost", "startSession " + m_sessions + " " + m_appId);
	}

	public void setImpressionsUseActivities(boolean impressionsUseActivities) {
		// Impressions here are always dialogs on the current activity.
	}

	public String getAppID() {
		return m_appId;
	}

	public String getAppSignature() {
		return m_appSignature;
	}

	public void setTimeout(int timeout) {
		m_timeout = timeout;
	}

	public int getTimeout() {
		return m_timeout;
	}

	private boolean canLoad() {
		return m_appId != null && m_appId.length() > 0 && m_appSignature != null && m_appSignature.length() > 0 && m_sessions > 0;
	}

	public void cacheInterstitial() {
		cacheInterstitial(DEFAULT_LOCATION);
	}

	public void cacheInterstitial(String location) {
		loadInterstitial(location);
	}

	/**
	 * Here caching succeeds or fails at once with no network request, and the delegate is told
	 * before this returns; the real SDK fetches the ad from its servers and reports later.
	 */
	private boolean loadInterstitial(String location) {
		if (!m_delegate.shouldRequestInterstitial(location)
				|| (m_sessions <= 1 && !m_delegate.shouldRequestInterstitialsInFirstSession())) {
			return false;
		}
		if (!canLoad()) {
			m_delegate.didFailToLoadInterstitial(location);
			return false;
		}
		m_cachedInterstitials.add(location);
		m_delegate.didCacheInterstitial(location);
		return true;
	}

	public boolean hasCachedInterstitial() {
		return hasCachedInterstitial(DEFAULT_LOCATION);
	}

	public boolean hasCachedInterstitial(String location) {
		return m_cachedInterstitials.contains(location);
	}

	public void showInterstitial() {
		showInterstitial(DEFAULT_LOCATION);
	}

	public void showInterstitial(String location) {
		if ((hasCachedInterstitial(location) || loadInterstitial(location)) && m_delegate.shouldDisplayInterstitial(location)) {
			m_cachedInterstitials.remove(location);
			show(location, "Interstitial " + location);
			m_delegate.didShowInterstitial(location);
		}
	}

	public void cacheMoreApps() {
		if (m_delegate.shouldRequestMoreApps()) {
			m_moreAppsCached = canLoad();
			if (m_moreAppsCached) {
				m_delegate.didCacheMoreApps();
			} else {
				m_delegate.didFailToLoadMoreApps();
			}
		}
	}

	public void showMoreApps() {
		if (!m_moreAppsCached) {
			// The loading view would cover the wait for the page; here the page loads at once.
			m_delegate.shouldDisplayLoadingViewForMoreApps();
			cacheMoreApps();
		}
		if (m_moreAppsCached && m_delegate.shouldDisplayMoreApps()) {
			m_moreAppsCached = false;
			show(null, "More apps");
			m_delegate.didShowMoreApps();
		}
	}

	/**
	 * Closes a shown interstitial or more-apps page and takes the back key, else leaves it.
	 */
	public boolean onBackPressed() {
		if (m_shown == null) {
			return false;
		}
		end(false);
		return true;
	}

	private void show(String location, String text) {
		Dialog dialog = new Dialog(m_activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		LinearLayout layout = new LinearLayout(m_activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView body = new TextView(m_activity);
		body.setId(android.R.id.button1);
		body.setText(text);
		body.setTextColor(Color.WHITE);
		body.setBackgroundColor(Color.rgb(0x1f, 0x4e, 0x8c));
		body.setGravity(Gravity.CENTER);
		body.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				end(true);
			}
		});
		Button close = new Button(m_activity);
		close.setId(android.R.id.closeButton);
		close.setText("Close");
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				end(false);
			}
		});
		layout.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		layout.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.setContentView(layout);
		dialog.setCancelable(false);
		dialog.show();
		m_shown = dialog;
		m_shownLocation = location;
	}

	private void end(boolean clicked) {
		String location = m_shownLocation;
		m_shown.dismiss();
		m_shown = null;
		if (location != null) {
			if (clicked) {
				m_delegate.didClickInterstitial(location);
			} else {
				m_delegate.didCloseInterstitial(location);
			}
			m_delegate.didDismissInterstitial(location);
		} else {
			if (clicked) {
				m_delegate.didClickMoreApps();
			} else {
				m_delegate.didCloseMoreApps();
			}
			m_delegate.didDismissMoreApps();
		}
	}
}
