/*
 * Runs alert-dialog work on the thread that owns this Handler, choosing the action from msg.what.
 * A create message carries a g2AlertDialogDefinition in msg.obj, and the built dialog is passed to
 * that definition's connector. Show and hide messages carry the connector itself and act on the
 * dialog it holds, so a create message must have been handled for that connector first. Codes
 * other than the three constants are ignored.
 */
package com.dradavex.game2d_kit;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import org.cocos2dx.lib.Cocos2dxActivity;

public class g2UIKitHandler extends Handler {
    // Constant for messages
    public static final int HANDLER_CREATE_ALERT_VIEW 	= 1;
    public static final int HANDLER_SHOW_ALERT_VIEW 	= 2;
    public static final int HANDLER_HIDE_ALERT_VIEW		= 3;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case HANDLER_CREATE_ALERT_VIEW:
                createAlertView(msg);
                break;
            case HANDLER_SHOW_ALERT_VIEW:
                showAlertView(msg);
                break;
            case HANDLER_HIDE_ALERT_VIEW:
                hideAlertView(msg);
                break;
            default:
                break;
        }
    }

    private void createAlertView(Message msg) {
        g2AlertDialogDefinition definition = (g2AlertDialogDefinition) msg.obj;
        g2AlertViewConnector alertViewConnector = definition.connector;

        g2AlertDialogBuilder alertDialogBuilder = new g2AlertDialogBuilder(Cocos2dxActivity.getContext(), definition);

        final AlertDialog dialog = alertDialogBuilder.create();
        // The dialog is not closed by taps outside it; it stays up until a hide message arrives.
        dialog.setCanceledOnTouchOutside(false);

        // The connector keeps the dialog, and later show and hide messages reach it through the
        // connector.
        alertViewConnector.onAlertViewCreated(dialog);
    }

    private void showAlertView(Message msg) {
        g2AlertViewConnector linker = (g2AlertViewConnector) msg.obj;
        AlertDialog dialog = linker.getDailog();
        dialog.show();
    }

    private void hideAlertView(Message msg) {
        g2AlertViewConnector linker = (g2AlertViewConnector) msg.obj;
        AlertDialog dialog = linker.getDailog();
        // hide() keeps the dialog instance, so a later show message can display it again.
        dialog.hide();
    }
}
