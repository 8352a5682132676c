/*
 * Callback contract for receiving activity lifecycle, activity result, back-press and key events
 * from g2Application. For the two boolean methods, returning true consumes the event and stops
 * g2Application from offering it to delegates registered later.
 */
package com.dradavex.game2d_kit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

public interface g2ApplicationDelegate {	
	void onActivityCreated(Activity activity, Bundle bundle);
	
	void onActivityDestroyed(Activity activity);
	
	void onActivityRestarted(Activity activity);
	
	void onActivityStarted(Activity activity);
	
	void onActivityStopped(Activity activity);
	
	void onActivityPaused(Activity activity);
	
	void onActivityResumed(Activity activity);
	
	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
	
	void onActivitySaveInstanceState(Activity activity, Bundle bundle);

	boolean onBackPressed(Activity activity);
	
	boolean dispatchKeyEvent(KeyEvent event);
}
