/*
 * Stand-in for the Chartboost SDK's delegate interface (com.chartboost.sdk): the SDK asks it
 * before it loads or shows, and tells it what happened.
 */
package com.chartboost.sdk;

public interface ChartboostDelegate {
	boolean shouldRequestInterstitial(String location);
	boolean shouldDisplayInterstitial(String location);
	void didCacheInterstitial(String location);
	void didFailToLoadInterstitial(String location);
	void didShowInterstitial(String location);
	void didDismissInterstitial(String location);
	void didCloseInterstitial(String location);
	void didClickInterstitial(String location);
	boolean shouldDisplayLoadingViewForMoreApps();
	boolean shouldDisplayMoreApps();
	void didShowMoreApps();
	void didCacheMoreApps();
	void didFailToLoadMoreApps();
	void didDismissMoreApps();
	void didCloseMoreApps();
	void didClickMoreApps();
	boolean shouldRequestInterstitialsInFirstSession();
	boolean shouldRequestMoreApps();
	void didFailToLoadUrl(String url);
}
