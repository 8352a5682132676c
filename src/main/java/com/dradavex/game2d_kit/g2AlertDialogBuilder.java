/*
 * Builds an alert dialog from a definition: title, message, an optional text field, up to three
 * buttons and a cancel handler, all reporting to the definition's connector. The text field is
 * always created with a fixed id so it can be found later. It is placed in the dialog only for
 * styles other than the plain alert and the default.
 */
package com.dradavex.game2d_kit;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

public class g2AlertDialogBuilder extends AlertDialog.Builder {
    private final EditText input;
    static public final int PROMPT_DIALOG_INPUT_ID = 11223344;
    
    public enum DialogStyle {
	    g2AlertViewStyleAlert,
	    g2AlertViewStyleSecureTextInput,
	    g2AlertViewStylePlainTextInput,
	    g2AlertViewStyleLoginAndPasswordInput,
	    g2AlertViewStyleEmailInput,
	    g2AlertViewStyleDefault
    }
        
    public g2AlertDialogBuilder(Context context,g2AlertDialogDefinition def ) {
        super(context);
        setTitle(def.title);
        setMessage(def.message);
        setCancelable(true);
        input = new EditText(context);
        input.setId(PROMPT_DIALOG_INPUT_ID);
        switch(def.style) {
        case g2AlertViewStyleSecureTextInput:
            // Only the secure style masks input; the other input styles keep the default field
            // type.
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            break;
        default:
            break;
        }
        if(!((def.style == DialogStyle.g2AlertViewStyleAlert) || (def.style == DialogStyle.g2AlertViewStyleDefault))){
        	setView(input);
        }
        
        // The first label maps to the negative button, the second to neutral and the third to
        // positive; a null or empty label leaves that button out.
        if(def.button1st != null && def.button1st.length() > 0) {
        	setNegativeButton(def.button1st, def.connector);
        }
        if(def.button2nd != null && def.button2nd.length() > 0) {
        	setNeutralButton(def.button2nd, def.connector);
        }
        if(def.button3rd != null && def.button3rd.length() > 0) {
        	setPositiveButton(def.button3rd, def.connector);
        }
        
        setOnCancelListener(def.connector);
    }

}
