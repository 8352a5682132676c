/*
 * Concrete game activity: it loads the native "game" library when the class loads, creates a UI
 * kit and fetches the extras helper after base setup, and supplies the launcher icon.
 */
package com.dradavex.braintrainer;

import android.os.Bundle;

import com.dradavex.game2d_kit.g2Activity;
import com.dradavex.game2d_kit.g2Cocos2dxExtrasHelper;
import com.dradavex.game2d_kit.g2UIKit;

public class BsActivity extends g2Activity {
	
	static final String PREFS_NAME = "BSMART_PREFS";
	g2UIKit m_uiKit;
	g2Cocos2dxExtrasHelper m_extras;

	static {
        // This runs once when the class loads, before any onCreate, so the native library is
        // present before native calls are made.
        System.loadLibrary("game");
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
        
        initActivity();
    }
    
    private void initActivity() {
    	m_uiKit = new g2UIKit();
    	
    	m_extras= g2Cocos2dxExtrasHelper.getInstance();
    }

	@Override
	public int getIcon() {
		return R.drawable.icon;
	}
}
