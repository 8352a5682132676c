/*
 * Stand-in for the AdMob SDK's AdView (com.google.ads), an ad service that is not rebuilt here:
 * loadAd shows a plain placeholder banner of the view's size, naming the unit id, and serves no
 * ad.
 */
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdView extends RelativeLayout {
	private final AdSize m_adSize;
	private final String m_adUnitId;
	private TextView m_banner = null;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		m_adSize = adSize;
		m_adUnitId = adUnitId;
	}

	public void loadAd(AdRequest adRequest) {
		Log.i("AdView", "loadAd " + m_adUnitId + " test devices " + adRequest.getTestDevices().size());
		if (m_banner == null) {
			float density = getResources().getDisplayMetrics().density;
			m_banner = new TextView(getContext());
			m_banner.setText("Ad " + m_adUnitId);
			m_banner.setTextColor(Color.WHITE);
			m_banner.setBackgroundColor(Color.DKGRAY);
			m_banner.setGravity(Gravity.CENTER);
			int width = m_adSize.getWidth() < 0 ? ViewGroup.LayoutParams.MATCH_PARENT : (int)(m_adSize.getWidth() * density);
			addView(m_banner, new LayoutParams(width, (int)(m_adSize.getHeight() * density)));
		}
	}

	public void destroy() {
		Log.i("AdView", "destroy " + m_adUnitId);
		removeAllViews();
		m_banner = null;
	}
}
