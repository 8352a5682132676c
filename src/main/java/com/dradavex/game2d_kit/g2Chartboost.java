/*
 * Bridges the Chartboost ad library to native game code. Static methods forward cache, show and
 * session requests to the shared Chartboost object, most of them posted to the UI thread of the
 * Cocos2dxActivity. ChartboostDelegate callbacks go the other way. Event notifications are posted
 * to the GL thread before the matching native method is called. Yes/no questions call native code
 * directly on the calling thread and return its answer. The singleton registers as a g2Application
 * delegate when first created, so it receives lifecycle events only after that. onActivityCreated
 * passes the credentials stored by init, which are null if init has not run yet.
 */
package com.dradavex.game2d_kit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;

import org.cocos2dx.lib.Cocos2dxActivity;

public class g2Chartboost implements g2ApplicationDelegate, ChartboostDelegate {		
	/**
	 * Created lazily by getInstance; creation also registers the instance with g2Application.
	 */
	private static g2Chartboost s_instance = null;
	
	private String m_appId;
	private String m_appSignature;

	/**
	 * Synchronized so concurrent first calls cannot build, and register, two instances.
	 */
	public static synchronized g2Chartboost getInstance() {
        if (s_instance == null) {
            s_instance = new g2Chartboost();            
        }
        
        return s_instance;
    }
	
	/**
	 * Depends on g2Application.getInstance() being non-null, or this throws NullPointerException.
	 */
	private g2Chartboost() {
		super();
		
		g2Application.getInstance().addDelegate(this);
	}
	
	/**
	 * The values are only stored here; they reach Chartboost later in onActivityCreated.
	 */
	public void setCredentials(String appId, String appSignature) {
		m_appId = appId;
		m_appSignature = appSignature;
	}
	
	/**
	 * Carries the callback's location into the runnable that runs later on the GL thread. The
	 * no-argument form leaves it null for the More Apps callbacks, which pass no location.
	 */
	abstract class g2Runnable implements Runnable {
		protected String m_location;
		
		public g2Runnable() {
			super();
		}
		
		public g2Runnable(String location) {
			super();
			
			m_location = location;
		}
		
		public String getLocation() {
			return m_location;
		}
	}
	
	/**
	 * The cast throws ClassCastException if the Cocos2dx context is not a Cocos2dxActivity.
	 */
	protected Cocos2dxActivity getActivity() {
		return (Cocos2dxActivity)Cocos2dxActivity.getContext();
	}
	
	public static void init(String appId, String appSignature) {
		getInstance().setCredentials(appId, appSignature);
	}
		
	/**
	 * Both calls run inside a single UI-thread task, so the impression setting is applied right
	 * after the session starts.
	 */
	public static void startSession() {
		getInstance().getActivity().runOnUiThread(new Runnable() {
			public void run() {
				Chartboost.sharedChartboost().startSession();
				
				Chartboost.sharedChartboost().setImpressionsUseActivities(true);
			}
		});
	}
	
	/**
	 * Reads from the Chartboost object, not from m_appId stored by setCredentials.
	 */
	public static String getAppId() {
		return Chartboost.sharedChartboost().getAppID();
	}
	
	public static String getAppSignature() {
		return Chartboost.sharedChartboost().getAppSignature();
	}
	
	public static void setTimeout(int timeout) {
		Chartboost.sharedChartboost().setTimeout(timeout);
	}
	
	public static int getTimeout() {
		return Chartboost.sharedChartboost().getTimeout();
	}
	
	/**
	 * A non-empty location is cached directly on the calling thread. A null or empty location, for
	 * example "", uses the default cache call posted to the UI thread.
	 */
	public static void cacheInterstitial(String location) {
		if (location != null && location.length() > 0) {
			Chartboost.sharedChartboost().cacheInterstitial(location);
		}
		else {
			getInstance().getActivity().runOnUiThread(new Runnable() {
				public void run() {
					Chartboost.sharedChartboost().cacheInterstitial();
				}
			});
		}
	}

	/**
	 * Unlike caching, both branches post to the UI thread; location is final so the anonymous
	 * Runnable can capture it.
	 */
	public static void showInterstitial(final String location) {
		if (location != null && location.length() > 0) {
			getInstance().getActivity().runOnUiThread(new Runnable() {
				public void run() {
					Chartboost.sharedChartboost().showInterstitial(location);
				}
			});
		}
		else {
			getInstance().getActivity().runOnUiThread(new Runnable() {
				public void run() {
					Chartboost.sharedChartboost().showInterstitial();
				}
			});
		}
	}	

	/**
	 * Runs synchronously on the caller's thread; null and "" both query the default cache.
	 */
	public static boolean hasCachedInterstitial(String location) {
		boolean result = false;
		
		if (location != null && location.length() > 0) {
			result = Chartboost.sharedChartboost().hasCachedInterstitial(location);
		}
		else {
			result = Chartboost.sharedChartboost().hasCachedInterstitial();
		}
		
		return result;
	}
	
	public static void cacheMoreApps() {
		getInstance().getActivity().runOnUiThread(new Runnable() {
			public void run() {
				Chartboost.sharedChartboost().cacheMoreApps();
			}
		});
	}
	
	public static void showMoreApps() {
		getInstance().getActivity().runOnUiThread(new Runnable() {
			public void run() {
				Chartboost.sharedChartboost().showMoreApps();
			}
		});
	}

	// g2ApplicationDelegate methods
	@Override 
	public void onActivityCreated(Activity activity, Bundle bundle) {
		// Passes this object as the Chartboost delegate, which routes the ChartboostDelegate
		// callbacks below into this class.
		Chartboost.sharedChartboost().onCreate(activity, m_appId, m_appSignature, this);
	}
	
	@Override 
	public void onActivityDestroyed(Activity activity) {
		Chartboost.sharedChartboost().onDestroy(activity);
	}

	/**
	 * Left empty; Chartboost gets no call for restart, pause, resume, activity result or saved
	 * state.
	 */
	@Override 
	public void onActivityRestarted(Activity activity) {

	}
	
	@Override 
	public void onActivityStarted(Activity activity) {
		Chartboost.sharedChartboost().onStart(activity);
	}
	
	@Override 
	public void onActivityStopped(Activity activity) {
		Chartboost.sharedChartboost().onStop(activity);
	}
	
	@Override 
	public void onActivityPaused(Activity activity) {		

	}
	
	@Override 
	public void onActivityResumed(Activity activity) {			

	}	
	
	@Override 
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

	}
	
	@Override 
	public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

	}
	
	@Override
	public boolean onBackPressed(Activity activity) {
		// The returned value decides whether g2Application stops offering the back press to later
		// delegates.
		return Chartboost.sharedChartboost().onBackPressed();
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Never consumes key events, so they pass on to later delegates.
		return false;
	}	
	
	// ChartboostDelegate methods
    @Override
    public boolean shouldRequestInterstitial(String location) {
        // Answered synchronously, since the result must be returned to Chartboost, so native code
        // runs on the calling thread here.
        return native_shouldRequestInterstitial(location);
    }
    
    @Override
    public boolean shouldDisplayInterstitial(String location) {
        return native_shouldDisplayInterstitial(location);
    }
    
    @Override
    public void didCacheInterstitial(String location) {
        
    	// Posted to the GL thread, so native code sees the event on the renderer thread rather
    	// than the caller's.
    	getActivity().runOnGLThread(new g2Runnable(location) {
			@Override
			public void run() {
				native_didCacheInterstitial(getLocation());
			}
		});
    }
    
    @Override
    public void didFailToLoadInterstitial(String location) {
    	getActivity().runOnGLThread(new g2Runnable(location) {
			@Override
			public void run() {
				native_didFailToLoadInterstitial(getLocation());
			}
		});
    }

    /**
     * No native notification is sent when an interstitial is shown.
     */
    @Override
    public void didShowInterstitial(String location) {
       
    }

    @Override
    public void didDismissInterstitial(String location) {
        
    	getActivity().runOnGLThread(new g2Runnable(location) {
			@Override
			public void run() {
				native_didDismissInterstitial(getLocation());
			}
		});
    }

    @Override
    public void didCloseInterstitial(String location) {
        
    	getActivity().runOnGLThread(new g2Runnable(location) {
			@Override
			public void run() {
				native_didCloseInterstitial(getLocation());
			}
		});
    }

    @Override
    public void didClickInterstitial(String location) {
    
    	getActivity().runOnGLThread(new g2Runnable(location) {
			@Override
			public void run() {
				native_didClickInterstitial(getLocation());
			}
		});
    }    
    
    @Override
    public boolean shouldDisplayLoadingViewForMoreApps() {
    	return native_shouldDisplayLoadingViewForMoreApps();
    }    
    
    @Override
    public boolean shouldDisplayMoreApps() {
    	return native_shouldDisplayMoreApps();
    }
    
    /**
     * No native notification is sent when More Apps is shown.
     */
    @Override
    public void didShowMoreApps() {
        
    }

    @Override
    public void didCacheMoreApps() {
        
    	getActivity().runOnGLThread(new g2Runnable() {
			@Override
			public void run() {
				native_didCacheMoreApps();
			}
		});
    }    
    
    @Override
    public void didFailToLoadMoreApps() {
    	getActivity().runOnGLThread(new g2Runnable() {
			@Override
			public void run() {
				native_didFailToLoadMoreApps();
			}
		});
    }    
    
    @Override
    public void didDismissMoreApps() {
    	getActivity().runOnGLThread(new g2Runnable() {
			@Override
			public void run() {
				native_didDismissMoreApps();
			}
		});
    }   
    
    @Override
    public void didCloseMoreApps() {    	
    	getActivity().runOnGLThread(new g2Runnable() {
			@Override
			public void run() {
				native_didCloseMoreApps();
			}
		});
    }   
    
    @Override
    public void didClickMoreApps() {
    	getActivity().runOnGLThread(new g2Runnable() {
			@Override
			public void run() {
				native_didClickMoreApps();
			}
		});
    }
    
    @Override
    public boolean shouldRequestInterstitialsInFirstSession() {
        return native_shouldRequestInterstitialsInFirstSession();
    }
    
    @Override
    public boolean shouldRequestMoreApps() {
        // Always allows More Apps requests without asking native code.
        return true;
    }
 
	/**
	 * URL load failures are ignored.
	 */
	@Override
	public void didFailToLoadUrl(String url) {
		
	}
	
	// native methods
    protected static native void native_didCacheInterstitial(String location);
    
    /**
     * Implemented in native code. The void methods are called from GL-thread runnables, and the
     * boolean methods are called synchronously from the delegate queries.
     */
    protected static native void native_didFailToLoadInterstitial(String location);
    
    protected static native void native_didDismissInterstitial(String location);
    
    protected static native void native_didCloseInterstitial(String location);
    
    protected static native void native_didClickInterstitial(String location);
    
    protected static native boolean native_shouldDisplayInterstitial(String location);
    
    protected static native boolean native_shouldRequestInterstitial(String location);
    
    protected static native boolean native_shouldDisplayLoadingViewForMoreApps();
    
    protected static native boolean native_shouldDisplayMoreApps();
    
    protected static native void native_didCacheMoreApps();
    
    protected static native void native_didFailToLoadMoreApps();
    
    protected static native void native_didDismissMoreApps();
    
    protected static native void native_didCloseMoreApps();
    
    protected static native void native_didClickMoreApps();
    
    protected static native boolean native_shouldRequestInterstitialsInFirstSession();
}
