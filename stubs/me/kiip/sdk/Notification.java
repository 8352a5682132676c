/*
 * Stand-in for the Kiip SDK's Notification (me.kiip.sdk): a plain placeholder bar naming the
 * reward. A click opens the poptart's modal; back dismisses it and the poptart.
 */
package me.kiip.sdk;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

public class Notification {
	public interface OnShowListener {
		void onShow(Notification notification);
	}

	public interface OnClickListener {
		void onClick(Notification notification);
	}

	public interface OnDismissListener {
		void onDismiss(Notification notification);
	}

	Poptart m_poptart = null;
	private final String m_text;
	private OnShowListener m_onShowListener = null;
	private OnClickListener m_onClickListener = null;
	private OnDismissListener m_onDismissListener = null;

	Notification(String text) {
		m_text = text;
	}

	public void setOnShowListener(OnShowListener listener) {
		m_onShowListener = listener;
	}

	public void setOnClickListener(OnClickListener listener) {
		m_onClickListener = listener;
	}

	public void setOnDismissListener(OnDismissListener listener) {
		m_onDismissListener = listener;
	}

	void show(final Context context) {
		final Dialog dialog = new Dialog(context);
		TextView bar = new TextView(context);
		bar.setId(android.R.id.button1);
		bar.setText(m_text);
		bar.setTextColor(Color.BLACK);
		bar.setBackgroundColor(Color.rgb(0xff, 0xc1, 0x07));
		bar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (m_onClickListener != null) {
					m_onClickListener.onClick(Notification.this);
				}
				dialog.dismiss();
				m_poptart.getModal().show(context);
			}
		});
		dialog.setContentView(bar);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface d) {
				m_poptart.dismiss();
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				if (m_onDismissListener != null) {
					m_onDismissListener.onDismiss(Notification.this);
				}
			}
		});
		dialog.show();
		if (m_onShowListener != null) {
			m_onShowListener.onShow(this);
		}
	}
}
