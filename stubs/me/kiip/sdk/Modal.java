/*
 * Stand-in for the Kiip SDK's Modal (me.kiip.sdk): a plain placeholder page naming the reward,
 * with a Close button. Closing it, or back, dismisses it and the poptart.
 */
package me.kiip.sdk;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

public class Modal {
	public interface OnShowListener {
		void onShow(Modal modal);
	}

	public interface OnDismissListener {
		void onDismiss(Modal modal);
	}

	Poptart m_poptart = null;
	private final String m_text;
	private OnShowListener m_onShowListener = null;
	private OnDismissListener m_onDismissListener = null;

	Modal(String text) {
		m_text = text;
	}

	public void setOnShowListener(OnShowListener listener) {
		m_onShowListener = listener;
	}

	public void setOnDismissListener(OnDismissListener listener) {
		m_onDismissListener = listener;
	}

	void show(Context context) {
		final Dialog dialog = new Dialog(context);
		dialog.setTitle(m_text);
		Button close = new Button(context);
		close.setId(android.R.id.closeButton);
		close.setText("Close");
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(close);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				if (m_onDismissListener != null) {
					m_onDismissListener.onDismiss(Modal.this);
				}
				m_poptart.dismiss();
			}
		});
		dialog.show();
		if (m_onShowListener != null) {
			m_onShowListener.onShow(this);
		}
	}
}
