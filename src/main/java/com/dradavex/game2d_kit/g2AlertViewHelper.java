package com.dradavex.game2d_kit;

import android.app.AlertDialog;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Native entry point for alert dialogs. It creates, shows and hides them on the UI thread through
 * a handler, and keeps connectors referenced while native code holds them.
 */
public class g2AlertViewHelper {
    private static g2AlertViewHelper instance = null;		/*! singleton of this helper */
    private g2UIKitHandler handler;							/*! the handler for interaction with the ui thread */
    private List objectsToSave = new ArrayList();			/*! a list to retain objects */
    
    /**
     * This interface is notified when the UI object, AlertView or AlertBuilder are created
     *
     */
    public interface HandlerListener {
        public void onAlertViewCreated(AlertDialog dialog);
        public void onAlertBuilderCreated(g2AlertDialogBuilder builder);
    }
    
    /**
     * the constructor of this helper
     */
    protected g2AlertViewHelper() {
          handler =  new g2UIKitHandler();
    }
    
    /**
     * @return the single instance of this class
     */
    public static g2AlertViewHelper getInstance() {
          if (null == instance) {
                instance = new g2AlertViewHelper();
          }
          return instance;
    }
    
    /**
     * objects added to this list are retained, to prevet garbage collection
     * @param object
     */
    @SuppressWarnings("unchecked")
	public void retainObject(Object object) {
		// The list allows duplicates. An object added twice needs two releases, since remove drops
		// one occurrence.
		objectsToSave.add(object);
    }

    /**
     * removes a previously retained object from the list
     * @param object
     */
    public void releaseObject(Object object) {
		objectsToSave.remove(object);
    }
    
    /**
     * creates an alert view with the params of a definition
	 * @param definition - a structure defining the alert view.
	 */
    public void createAlertViewByDefiniton(g2AlertDialogDefinition definition) {
          Message msg = new Message();
          msg.what = g2UIKitHandler.HANDLER_CREATE_ALERT_VIEW;
          msg.obj = definition;
          // The message is only queued, so the dialog does not exist yet when this returns. A
          // later show is queued behind it and handled after the create.
          handler.sendMessage(msg);
          //retain the connector to prevent garbage collection
          this.retainObject(definition.connector);
    }
    
    /**
     * shows an alert view
	 * @param linker - the alert view connector
     */
    public void showAlertViewByLinker(g2AlertViewConnector linker) {
    	Log.d("rh", "rh showAlertViewByLinker: "+linker.toString());
        Message msg = new Message();
        msg.what = g2UIKitHandler.HANDLER_SHOW_ALERT_VIEW;
        msg.obj = linker;
        handler.sendMessage(msg);
    }
    
    /**
     * removes an alert view from the rectain list, so the garbage collector can destroy it
	 * @param linker - the alert view connector
     */
    public void removeAlertViewByLinker(g2AlertViewConnector linker) {
          releaseObject(linker);
    }
    
    public void hideAlertViewByLinker(g2AlertViewConnector linker) {
    	Log.d("rh", "rh hideAlertViewByLinker: "+linker.toString());
        Message msg = new Message();
        msg.what = g2UIKitHandler.HANDLER_HIDE_ALERT_VIEW;
        msg.obj = linker;
        handler.sendMessage(msg);
    }

    ///////////////////////////////////////////////////////////////////////
    // functions to be called from c
    public static Object createAlertView(long link,String title,String message,String button1st, String button2nd, String button3rd,int cancelIndex,int style){
    	/* this is the connector to hold the title and message and values for the callback function*/
    	g2AlertViewConnector linker = new g2AlertViewConnector(link,cancelIndex);
    	// style is an ordinal of DialogStyle. A value outside its range throws
    	// ArrayIndexOutOfBoundsException before anything is queued.
    	g2AlertDialogDefinition definition = new g2AlertDialogDefinition(	title, 
    																			message,
    																			button1st,
    																			button2nd,
    																			button3rd,
    																			g2AlertDialogBuilder.DialogStyle.values()[style],
    																			linker);
    	getInstance().createAlertViewByDefiniton(definition);
        // Native code passes this connector back to show, hide, read the text and remove the
        // alert.
        return linker;
   }
    
    public static void showAlertView(Object linker){
    	getInstance().showAlertViewByLinker((g2AlertViewConnector) linker);
    }
    
    /**
     * This only releases the reference. It does not dismiss the dialog; hideAlertView does that.
     */
    public static void removeAlertView(Object linker){
    	getInstance().removeAlertViewByLinker((g2AlertViewConnector) linker);
    }
    
    /**
     * Reads the dialog's field directly, without posting to the UI thread.
     */
    public static String getAlertViewText( Object linker ) {
		g2AlertViewConnector alertView = (g2AlertViewConnector) linker;
		return alertView.getText();
    }
    
    public static void hideAlertView(Object linkerObject){
    	getInstance().hideAlertViewByLinker((g2AlertViewConnector) linkerObject);
    }
    
    /**
     * This function should be called if one of the buttons in the alert view is pressed
	 * @param alertViewLink - the pointer to the c++ object which holds the alert view connector
	 * @param index - the index of the selected button.
     */
	public static native void onButtonClicked(long alertViewLink, int index);
    
}
