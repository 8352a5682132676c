/*
 * Base activity for the game. It installs its own GL surface view and forwards lifecycle, result,
 * save-state, back and key events to the shared application singleton. It tells native code on the
 * GL thread when the app resigns or becomes active and when back is pressed. Becoming active is
 * held back while the window lacks focus: onResume sets a deferral flag instead, and the next
 * focus gain sends the notification. A back press goes first to the application, then to native
 * code, and only if both decline does the default back handling run on the UI thread.
 */
package com.dradavex.game2d_kit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public abstract class g2Activity extends Cocos2dxActivity {
	
	public abstract int getIcon();
	
	@Override
    public Cocos2dxGLSurfaceView onCreateView() {
          return new g2GLSurfaceView(this);
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
        // Delegates are notified only after the base class's onCreate has run.
        g2Application.getInstance().onActivityCreated(this, savedInstanceState); 
	}
	
	@Override
  	protected void onDestroy() {
        // Delegates are told before the base teardown runs, the reverse of the order used when
        // starting.
        g2Application.getInstance().onActivityDestroyed(this); 
        
  		super.onDestroy();
  	}
	
	@Override
  	protected void onRestart() {
  		super.onRestart();
        
        g2Application.getInstance().onActivityRestarted(this); 
  	}
	
	@Override
  	protected void onStart() {
  		super.onStart();
        
        g2Application.getInstance().onActivityStarted(this);
  	}
	
	@Override
  	protected void onStop() {
  		g2Application.getInstance().onActivityStopped(this); 
        
  		super.onStop();
  	}
	
	@Override
  	protected void onPause() {
  		final g2Activity activity = this;
  		// Native calls must run on the GL thread, so this one is queued there instead of being
  		// made on the UI thread.
  		runOnGLThread(new Runnable() {
  			public void run() {
  				activity.native_applicationWillResignActive();
  			}
        });
  		
  		g2Application.getInstance().onActivityPaused(this);
  		super.onPause();
  	}
	
	@Override
  	protected void onResume() {
  		g2Application.getInstance().onActivityResumed(this);
  		
  		// If the window has no focus, the active notification waits until onWindowFocusChanged
  		// reports focus again.
  		if(!m_focusLost) {
	  		final g2Activity activity = this;
	  		runOnGLThread(new Runnable() {
	  			public void run() {
	  				activity.native_applicationDidBecomeActive();
	  			}
	        });
  		} else {
  			m_resumeDelayed = true;
  		}
  		
  		super.onResume();
  	}
	
	@Override  
	public void onWindowFocusChanged(boolean hasWindowFocus) {  
	    super.onWindowFocusChanged(hasWindowFocus);
	    if(!hasWindowFocus) {
	    	m_focusLost = true;
	    	// A focus loss cancels a deferral that has not fired yet; only a resume that happens
	    	// while focus is lost can set it again.
	    	m_resumeDelayed = false;
	    } else {
	    	m_focusLost = false;
	    	if(m_resumeDelayed) {
	    		m_resumeDelayed = false;
	    		final g2Activity activity = this;
		  		runOnGLThread(new Runnable() {
		  			public void run() {
		  				activity.native_applicationDidBecomeActive();
		  			}
		        });
	    	}
	    }
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		g2Application.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}
	
	@Override
    protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		g2Application.getInstance().onActivitySaveInstanceState(this, outState);
	}
	
	@Override
	public void onBackPressed() {
		// A delegate returning true consumes the press; otherwise native code decides on the GL
		// thread.
		if(!g2Application.getInstance().onBackPressed(this)) {
			final g2Activity activity = this;
	  		runOnGLThread(new Runnable() {
	  			public void run() {
	  				boolean result = activity.native_onBackPressed();
	  				activity.completeBackPressed(result);
	  			}
	  		});
		}
	}
	
	// complete onBackPressed in UI thread
	private void completeBackPressed(boolean result) {
		// A false native result means the game did not handle the press, so the default back
		// behaviour is applied.
		if (!result) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The current activity is read again at run time and must be a g2Activity,
					// because superOnBackPressed is private to this class.
					Activity activity = g2Application.getInstance().getCurrentActivity();
					if (!(activity instanceof g2Activity))
						return;
					
					((g2Activity)activity).superOnBackPressed();
				}
			});
		}
	}
	
	/**
	 * Calls the base back handling directly; the override would route the press through the
	 * delegates again.
	 */
	private void superOnBackPressed() {
		super.onBackPressed();
	}
	
	@Override
    public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = g2Application.getInstance().dispatchKeyEvent(event);
        // When a delegate handles the key, false is returned and the base dispatch is skipped.
        return result ? false : super.dispatchKeyEvent(event);
     }
	
	public static void exit() {
		Activity activity = g2Application.getInstance().getCurrentActivity();
		activity.finish();
	}
	
	/**
	 * True between a focus loss and the next focus gain.
	 */
	private boolean m_focusLost = false;
	/**
	 * Set when onResume runs without focus, and consumed by the next focus gain.
	 */
	private boolean m_resumeDelayed = false;
	
	private native void native_applicationWillResignActive();
	private native void native_applicationDidBecomeActive();
	private native boolean native_onBackPressed();
}
