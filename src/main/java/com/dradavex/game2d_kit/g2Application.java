/*
 * Tracks the app's current foreground activity and fans activity lifecycle, activity-result,
 * back-press and key events out to registered g2ApplicationDelegate objects. The framework-created
 * instance stores itself in a static field, so getInstance() works only after that constructor has
 * run. Each event handler loops over a snapshot copy of the delegate list, so a delegate may add
 * or remove delegates during dispatch without breaking the loop. The current activity is set on
 * resume and cleared on pause or destroy, but only when the activity that is pausing or being
 * destroyed is the one currently stored.
 */
package com.dradavex.game2d_kit;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import java.util.ArrayList;

public class g2Application extends Application implements g2ApplicationDelegate {
	/**
	 * Assigned by the constructor; stays null until the Application object has been created.
	 */
	private static g2Application s_application;
	
	/**
	 * Holds the last resumed activity; null before any resume and after that same activity pauses
	 * or is destroyed.
	 */
	private Activity m_currentActivity = null;
		
	/**
	 * Delegates in registration order, which sets who gets first chance to consume back presses
	 * and key events.
	 */
	ArrayList<g2ApplicationDelegate> m_delegates = new ArrayList<g2ApplicationDelegate>();
		
	public static g2Application getInstance() {		
		return s_application;		
	}

	public g2Application() {
		s_application = this;
	}
	
	public Activity getCurrentActivity() {
		return m_currentActivity;
	}	
	
	public boolean containsDelegate(g2ApplicationDelegate delegate) {
		return m_delegates.contains(delegate);
	}
	
	/**
	 * Duplicates, judged by equals through contains, are ignored, so a delegate receives each
	 * event at most once.
	 */
	public void addDelegate(g2ApplicationDelegate delegate) {		
		if (!containsDelegate(delegate)) {
			m_delegates.add(delegate);
		}		
	}
	
	/**
	 * ArrayList.remove(Object) drops the first equal entry; add keeps at most one, so that entry
	 * is the only one.
	 */
	public void removeDelegate(g2ApplicationDelegate delegate) {
		if (containsDelegate(delegate)) {
			m_delegates.remove(delegate);
		}		
	}
	
	@Override 
	public void onActivityCreated(Activity activity, Bundle bundle) {
		// Iterating a copy avoids ConcurrentModificationException if a delegate calls addDelegate
		// or removeDelegate from its callback.
		for (g2ApplicationDelegate delegate : new ArrayList<g2ApplicationDelegate>(m_delegates)) {
			delegate.onActivityCreated(activity, bundle);
		}
	}
	
	@Override 
	public void onActivityDestroyed(Activity activity) {		
		
		// The current activity is cleared before delegates run, so during this dispatch
		// getCurrentActivity() no longer returns the destroyed activity.
		releaseCurrentActivity(activity);
		
		for (g2ApplicationDelegate delegate : new ArrayList<g2ApplicationDelegate>(m_delegates)) {
			delegate.onActivityDestroyed(activity);
		}
	}

	@Override 
	public void onActivityRestarted(Activity activity) {
		for (g2ApplicationDelegate delegate : new ArrayList<g2ApplicationDelegate>(m_delegates)) {
			delegate.onActivityRestarted(activity);
		}
	}
	
	@Override 
	public void onActivityStarted(Activity activity) {
		for (g2ApplicationDelegate delegate : new ArrayList<g2ApplicationDelegate>(m_delegates)) {
			delegate.onActivityStarted(activity);
		}
	}
	
	@Override 
	public void onActivityStopped(Activity activity) {
		for (g2ApplicationDelegate delegate : new ArrayList<g2ApplicationDelegate>(m_delegates)) {
			delegate.onActivityStopped(activity);
		}
	}
	
	@Override 
	public void onActivityPaused(Activity activity) {	
		
		releaseCurrentActivity(activity);		
		
		for (g2ApplicationDelegate delegate : new ArrayList<g2ApplicationDelegate>(m_delegates)) {
			delegate.onActivityPaused(activity);
		}
	}
	
	@Override 
	public void onActivityResumed(Activity activity) {			
		
		// Set before delegates run, so they already see the resumed activity as current.
		setCurrentActivity(activity);			
		
		for (g2ApplicationDelegate delegate : new ArrayList<g2ApplicationDelegate>(m_delegates)) {
			delegate.onActivityResumed(activity);
		}
	}	
	
	@Override 
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		for (g2ApplicationDelegate delegate : new ArrayList<g2ApplicationDelegate>(m_delegates)) {
			delegate.onActivityResult(activity, requestCode, resultCode, data);
		}
	}
	
	@Override 
	public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
		for (g2ApplicationDelegate delegate : new ArrayList<g2ApplicationDelegate>(m_delegates)) {
			delegate.onActivitySaveInstanceState(activity, bundle);
		}
	}
	
	@Override
	public boolean onBackPressed(Activity activity) {
		// Stops at the first delegate that returns true and skips the rest; returns false only
		// when no delegate consumes the press.
		for (g2ApplicationDelegate delegate : new ArrayList<g2ApplicationDelegate>(m_delegates)) {
			if (delegate.onBackPressed(activity)) {
				return true;
			}
		}
		
		return false;			
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {	
		for (g2ApplicationDelegate delegate : new ArrayList<g2ApplicationDelegate>(m_delegates)) {
			if (delegate.dispatchKeyEvent(event)) {
				return true;
			}
		}
		
		return false;			
	}	
	
	/**
	 * Clears only on a match. For example, if B has resumed and then A is destroyed, B stays
	 * current.
	 */
	private void releaseCurrentActivity(Activity activity) {
		Activity currentActivity = getCurrentActivity();
		if (currentActivity != null && currentActivity.equals(activity)) {
			setCurrentActivity(null);				
		}	
	}
	
	private void setCurrentActivity(Activity activity) {
		m_currentActivity = activity;
	}
}
