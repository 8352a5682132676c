package com.dradavex.game2d_kit;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Links one Android dialog to its native owner. Clicks and cancels are forwarded on the GL thread
 * together with the native link.
 */
public class g2AlertViewConnector
        implements
        g2AlertViewHelper.HandlerListener,
        DialogInterface.OnClickListener,
        DialogInterface.OnCancelListener {

	private AlertDialog dailog;
	private g2AlertDialogBuilder builder;
    private long alertViewLink = 0;			/*! ovner (c++ instance) of this g2AlertViewConnector instance */
	private boolean clicked = false;		/*! ensures that onClick is called only once */
	private int cancelIndex = 0;			/*! the index of the button that is emulated when the alert is canceled */
    
    /**
     * The link is passed back unchanged in every callback. cancelIndex is reported when the dialog
     * is cancelled.
     */
    public g2AlertViewConnector(long link, int cancelIndex) {
        alertViewLink = link;
        this.cancelIndex = cancelIndex;
    }
    
    public long getAlertViewLink() {
		return this.alertViewLink;
	}
    
	public g2AlertDialogBuilder getBuilder() {
		return this.builder;
	}
    
	public AlertDialog getDailog() {
		return dailog;
	}
	
	/**
	 * gets the current text of the edit field of the alert view
	 * @return The current text of the edit field. 
	 */
	public String getText() {
		// Null for styles that add no input field to the dialog.
		TextView tv = (TextView) this.dailog.findViewById(g2AlertDialogBuilder.PROMPT_DIALOG_INPUT_ID);
		if(tv != null)
			return tv.getText().toString();
		else 
			return null;
	}
	
	/**
	 * 
	 * @param dialog The created alert view
     */
    @Override
	public void onAlertViewCreated(AlertDialog dialog) {
		this.dailog = dialog;
	}

    @Override
	public void onAlertBuilderCreated(g2AlertDialogBuilder builder) {
		this.builder = builder;
	}
	/**
	 * the function called whenever one of the buttons is clicked or pressed from the alert view
	 * through this function we are reporting about the pressed button to the native code
	 */
    @Override
	public void onClick(DialogInterface dialog, int which) {
		//only send one time the clicked indes because once clicked the alert view is hidden
		//and its controller can free the object before the button events are sent!
		if( !this.clicked ) {
			this.clicked = true;
			
			// Negative maps to 0, neutral to 1 and positive to 2, matching button1st to button3rd.
			// Any other value is reported as -1.
			int buttonIndex = -1;
			switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
				buttonIndex = 0;
				break;
            case DialogInterface.BUTTON_NEUTRAL:
				buttonIndex = 1;
				break;
            case DialogInterface.BUTTON_POSITIVE:
				buttonIndex = 2;
				break;
			}
			// Copied into a final local so that the anonymous Runnable can capture it.
			final int finalButtonIndex = buttonIndex;
			Cocos2dxActivity ca = (Cocos2dxActivity) Cocos2dxActivity.getContext();
			ca.runOnGLThread(new Runnable()
			{
				public void run()
				{
					g2AlertViewHelper.onButtonClicked( alertViewLink ,finalButtonIndex );
				}
			});
		}
	}

    @Override
	public void onCancel(DialogInterface dialog) {
		// A cancel, e.g. through the back key, is reported as a click on cancelIndex, again on the
		// GL thread.
		Cocos2dxActivity ca = (Cocos2dxActivity) Cocos2dxActivity.getContext();
		ca.runOnGLThread(new Runnable()
		{
			public void run()
			{
				g2AlertViewHelper.onButtonClicked( alertViewLink ,cancelIndex );
			}
		});
	}
	
}
