/*
 * Manages one bottom-centred smart banner ad. The singleton registers itself as an application
 * delegate when it is first created. The ad unit id must be set through init before
 * onActivityCreated runs, because the banner view is built with it there and added to the window's
 * root view. The view is destroyed with the activity. The static showAd and hideAd post to the UI
 * thread, and the first visible show makes the only ad request.
 */
package com.dradavex.game2d_kit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import org.cocos2dx.lib.Cocos2dxActivity;

public class g2AdMob implements g2ApplicationDelegate {
	private String adUnitId = null;
    /**
     * Created lazily, under the class lock, in getInstance.
     */
    private static g2AdMob instance;
    private AdView adView;
    /**
     * Cleared on the first visible show so that the ad request is made only once.
     */
    private boolean firstShow = true;

    private g2AdMob() { 
    	g2Application.getInstance().addDelegate(this);
    }
    
    public static synchronized g2AdMob getInstance() {
        if (null == instance) {
        	instance = new g2AdMob();
        }
        return instance;
    }

    private static Activity getActivity() {
        // The cast relies on the Cocos2d-x context being the running activity.
        return (Activity)Cocos2dxActivity.getContext();
    }
    
    private void initAdUnit(String adUnitId) {
    	this.adUnitId = adUnitId;
    }
    
    static void init(String adUnitId) {
    	getInstance().initAdUnit(adUnitId);
    }
        
    private void loadAd() {
	    // The request lists fixed test device ids, for which the ad library serves test ads.
	    AdRequest adRequest = new AdRequest();
	    adRequest.addTestDevice("0B9224AED9BF1090EA521C638EE99E10");
	    adRequest.addTestDevice("7F68FB890D9A681C2B25F774D8456A54");
	    adRequest.addTestDevice("CBB7644DD56867A4E3EE65E47F9E105A");
	    adRequest.addTestDevice("F4A12D360B581471ED8B04E44062DCC1");
	    adRequest.addTestDevice("68B2A2E1C77C52E0C5F0B83A43F09ADA");
	    adView.loadAd(adRequest);
	}
    
    public void showAd(boolean enabled) {
    	// Enabling loads the ad on the first call and then shows the banner. Disabling only hides
    	// it, and INVISIBLE keeps its layout space.
    	if(enabled) {
    		if(firstShow) {
    			firstShow = false;
    			loadAd();
    		}
	    	adView.setVisibility(View.VISIBLE);
    	} else {
	    	adView.setVisibility(View.INVISIBLE);
    	}
    }
    
    public static void showAd() {
    	getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                g2AdMob.getInstance().showAd(true);
            }
        });
    }
    
    public static void hideAd() {
    	getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	g2AdMob.getInstance().showAd(false);
            }
        });
    }
    
    @Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		// The banner is added as the last child of the window's root view, not inside the content
		// view.
		ViewGroup mainView = (ViewGroup) activity.findViewById(android.R.id.content).getRootView();
		if(adUnitId == null) {
			// A missing id is only logged; the view is still built with it.
			Log.d("game2dkit", "admob: adUnitId is undefined");
		}
	    adView = new AdView(activity, AdSize.SMART_BANNER, adUnitId);
	    adView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
	    mainView.addView(adView);
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		// The null check covers destruction when no banner view was created.
		if (adView != null) adView.destroy();
	}
	
	@Override
	public void onActivityRestarted(Activity activity) {}

	@Override
	public void onActivityStarted(Activity activity) {}

	@Override
	public void onActivityStopped(Activity activity) {}

	@Override
	public void onActivityPaused(Activity activity) {}

	@Override
	public void onActivityResumed(Activity activity) {}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
	
	/**
	 * Returning false leaves back presses and key events to the next handler.
	 */
	@Override
	public boolean onBackPressed(Activity activity) { return false; }

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) { return false; }
}
