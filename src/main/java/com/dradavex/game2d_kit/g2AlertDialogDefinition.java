/*
 * Plain data passed to the dialog builder: title, message, up to three button labels (null or
 * empty means no button), the dialog style, and the connector that receives clicks and cancels.
 */
package com.dradavex.game2d_kit;

public class g2AlertDialogDefinition {
	public String title;
	public String message;
	public String button1st;
	public String button2nd;
	public String button3rd;
	public g2AlertViewConnector connector;
	public g2AlertDialogBuilder.DialogStyle style;
	
	public g2AlertDialogDefinition(String title, String message,String button1st, String button2nd, String button3rd, g2AlertDialogBuilder.DialogStyle style, g2AlertViewConnector connector) {
		this.title = title;
	    this.message = message;
	    this.button1st = button1st;
	    this.button2nd = button2nd;
	    this.button3rd = button3rd;
	    this.style = style;
	    this.connector = connector;
	}
}
