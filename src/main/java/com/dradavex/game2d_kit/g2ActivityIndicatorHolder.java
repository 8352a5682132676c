/*
 * Mutable holder for one progress dialog reference, readable within the package.
 */
package com.dradavex.game2d_kit;

import android.app.ProgressDialog;

public class g2ActivityIndicatorHolder {
	ProgressDialog progressDialog = null;
	
	public void setProgresDialog(ProgressDialog pd) {
		progressDialog = pd;
	}
}
