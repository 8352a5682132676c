/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity: the activity that hosts the engine's GL
 * view. There is no GL thread here; runnables for it are queued on the main looper, in order.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

public abstract class Cocos2dxActivity extends FragmentActivity {
	private static Context sContext = null;
	private Handler m_glHandler = new Handler(Looper.getMainLooper());

	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		setContentView(onCreateView());
	}

	public Cocos2dxGLSurfaceView onCreateView() {
		return new Cocos2dxGLSurfaceView(this);
	}

	public void runOnGLThread(Runnable runnable) {
		m_glHandler.post(runnable);
	}
}
