/*
 * Exposes static entry points that create and drive progress dialogs through opaque Object
 * handles. Each call wraps its request in a Message for g2Cocos2dxExtrasHandler, so the dialog
 * work runs later on that handler's thread. The intended order is createActivityIndicator, then
 * any visibility or text calls, then removeActivityIndicator. Created holders stay referenced in
 * objectsToSave until they are removed.
 */
package com.dradavex.game2d_kit;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class g2Cocos2dxExtrasHelper {
	
    /**
     * Created on the first getInstance call. That also creates the handler field, binding it to
     * the calling thread's Looper; a thread without a Looper makes that construction throw.
     */
    private static g2Cocos2dxExtrasHelper instance = null;
    
    /**
     * Keeps each created holder strongly referenced from creation until removeProgressDialog.
     */
    private List<Object> objectsToSave = new ArrayList<Object>();    
    private g2Cocos2dxExtrasHandler handler = new g2Cocos2dxExtrasHandler();

	protected g2Cocos2dxExtrasHelper() {
		super();
	}
	
	public static g2Cocos2dxExtrasHelper getInstance() {
        if (instance == null) {
            instance = new g2Cocos2dxExtrasHelper();            
        }
        
        return instance;
    }
	
	/**
	 * Duplicates are allowed; each releaseObject removes just one occurrence.
	 */
	public void retainObject(Object obj) {
		objectsToSave.add(obj);
	}
	
	public void releaseObject(Object obj) {
		objectsToSave.remove(obj);
	}
	
	public void createProgressDialog(g2ActivityIndicatorHolder linker) {
		retainObject(linker);
		
		Message message = new Message();
		message.what = g2Cocos2dxExtrasHandler.HANDLER_SHOW_PROGRESS_DIALOG;
		message.obj = linker;				
		handler.sendMessage(message);
	}
	
	/**
	 * The holder is released at once, but the message still references it, so the dismiss runs
	 * later on the handler thread.
	 */
	public void removeProgressDialog(g2ActivityIndicatorHolder linker) {
		releaseObject(linker);
		
		Message message = new Message();
		message.what = g2Cocos2dxExtrasHandler.HANDLER_HIDE_PROGRESS_DIALOG;
		message.obj = linker;			
		handler.sendMessage(message);
	}
	
	/**
	 * Maps true to SET_VISIBLE and false to SET_INVISIBLE; both go through the same handler queue.
	 */
	public void setProgressDialogVisibility(g2ActivityIndicatorHolder linker, boolean visible) {
		Message message = new Message();
		
		if (visible) {
			message.what = g2Cocos2dxExtrasHandler.HANDLER_PROGRESS_DIALOG_SET_VISIBLE;
		}
		else {
			message.what = g2Cocos2dxExtrasHandler.HANDLER_PROGRESS_DIALOG_SET_INVISIBLE;
		}
		
		message.obj = linker;			
		handler.sendMessage(message);
	}
	
	/**
	 * The text travels in a Bundle under "text", the key the handler reads.
	 */
	public void setProgressDialogText(g2ActivityIndicatorHolder linker, String textIndicator) {
		Message message = new Message();
		message.what = g2Cocos2dxExtrasHandler.HANDLER_PROGRESS_DIALOG_SET_TEXT;
		message.obj = linker;
		
		Bundle bundle = new Bundle();
		bundle.putString("text", textIndicator);
		message.setData(bundle);
		
		handler.sendMessage(message);
	}
	
	//////////////////////////////////////////
	//
	// Progress Dialog
	//
	//////////////////////////////////////////
	public static Object createActivityIndicator() {
		// Returns the holder at once, but its dialog exists only after the handler has processed
		// the show message.
		g2ActivityIndicatorHolder linker = new g2ActivityIndicatorHolder();
		getInstance().createProgressDialog(linker);
		
		return linker;
	}
	
	public static void removeActivityIndicator(Object linkerObject) {
		// Throws ClassCastException if the handle did not come from createActivityIndicator.
		g2ActivityIndicatorHolder linker = (g2ActivityIndicatorHolder)linkerObject;
		getInstance().removeProgressDialog(linker);
	}
	
	public static void removeActivityIndicator2(Object linkerObject) {
		// Only logs the handle's toString; it sends no message and releases nothing. A null handle
		// throws NullPointerException.
		Log.d("words", "words LOG: removeActivityTest obj = " + linkerObject.toString());
	}
	
	public static void setActivityIndicatorVisibility(Object linkerObject, boolean isVisible) {
		g2ActivityIndicatorHolder linker = (g2ActivityIndicatorHolder)linkerObject;
		getInstance().setProgressDialogVisibility(linker, isVisible);
	}
	
	public static boolean validateWithRegularExpression(String string, String rex)
	{
		// String.matches requires the whole string to match. For example, "abc" with "b" gives
		// false, but with ".*b.*" gives true.
		return string.matches(rex);
	}	
	
	public static void setActivityIndicatorText(Object linkerObject, String textIndicator) {
		// Same cast rule as removeActivityIndicator; the text is applied once the handler
		// processes the message.
		g2ActivityIndicatorHolder linker = (g2ActivityIndicatorHolder)linkerObject;
		getInstance().setProgressDialogText(linker, textIndicator);
	}
}
