/*
 * Runs progress-dialog operations on the thread whose Looper this Handler was created on. Each
 * message holds a g2ActivityIndicatorHolder in obj, and its what code picks the action. A dialog
 * is only built on show. Visibility, text and hiding act on the holder's progressDialog, which is
 * set by an earlier show message. Unknown codes are ignored.
 */
package com.dradavex.game2d_kit;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import org.cocos2dx.lib.Cocos2dxActivity;

public class g2Cocos2dxExtrasHandler extends Handler 
{
	/**
	 * These codes must match the values g2Cocos2dxExtrasHelper puts in message.what.
	 */
	public static final int HANDLER_SHOW_PROGRESS_DIALOG = 1;
	public static final int HANDLER_HIDE_PROGRESS_DIALOG = 2;
	public static final int HANDLER_PROGRESS_DIALOG_SET_VISIBLE = 3;
	public static final int HANDLER_PROGRESS_DIALOG_SET_INVISIBLE = 4;
	public static final int HANDLER_PROGRESS_DIALOG_SET_TEXT = 5;
	
	
	@Override
	public void handleMessage(Message msg) {
		// Cast before the switch, so every message, even one with an unknown code, must carry a
		// g2ActivityIndicatorHolder or null in obj.
		g2ActivityIndicatorHolder linker = (g2ActivityIndicatorHolder) msg.obj;
		
		switch (msg.what)
		{	
		case HANDLER_SHOW_PROGRESS_DIALOG: 
        	showProgressDialog(linker);
			break;
			
		case HANDLER_HIDE_PROGRESS_DIALOG: 
        	hideProgressDialog(linker);
			break;	
			
		case HANDLER_PROGRESS_DIALOG_SET_VISIBLE: 
        	setProgressDialogVisible(linker);
			break;	
			
		case HANDLER_PROGRESS_DIALOG_SET_INVISIBLE: 
        	setProgressDialogInvisible(linker);
			break;	
			
		case HANDLER_PROGRESS_DIALOG_SET_TEXT: 
        	// Reads the "text" key that setProgressDialogText in the helper puts into the message
        	// Bundle.
        	String textIndicator = msg.getData().getString("text");
        	setProgressDialogText(linker, textIndicator);
			break;	
			
		default:
			break;	
		}
	}
	
	private void showProgressDialog(g2ActivityIndicatorHolder linker) 
    {
        // Creates the dialog without showing it; it becomes visible only on a SET_VISIBLE message.
        // Non-cancelable means the user cannot dismiss it with back.
        ProgressDialog progressDialog = new ProgressDialog(Cocos2dxActivity.getContext());
		progressDialog.setCancelable(false);
		linker.setProgresDialog(progressDialog);
    }
	
	private void hideProgressDialog(g2ActivityIndicatorHolder linker) 
    {	
		// Depends on the show message for this holder having been handled first; otherwise
		// progressDialog is null.
		linker.progressDialog.dismiss();
    }
	
	private void setProgressDialogVisible(g2ActivityIndicatorHolder linker) {
		linker.progressDialog.show();
	}
	
	private void setProgressDialogInvisible(g2ActivityIndicatorHolder linker) {
		linker.progressDialog.hide();
	}
	
	private void setProgressDialogText(g2ActivityIndicatorHolder linker, String textIndicator) {
		linker.progressDialog.setMessage(textIndicator);
	}

}
