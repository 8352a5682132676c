/*
 * GL surface view for the cocos2d-x engine whose onKeyDown returns false for the back key, so that
 * key is not handled here; other keys go to the base class.
 */
package com.dradavex.game2d_kit;

import android.content.Context;
import android.view.KeyEvent;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class g2GLSurfaceView extends Cocos2dxGLSurfaceView {

    public g2GLSurfaceView(Context context) {
        super(context);
    }
        
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            return false;
            
            default:
            return super.onKeyDown(keyCode, event);
        }
    }
    
}
