/*
 * Stand-in for the Kiip SDK's Poptart (me.kiip.sdk): a reward shown as its notification, whose
 * click opens its modal. It is dismissed when the notification is dismissed unclicked, or when the
 * modal is.
 */
package me.kiip.sdk;

import android.content.Context;
import android.content.DialogInterface;

public class Poptart implements DialogInterface {
	private final Notification m_notification;
	private final Modal m_modal;
	private OnShowListener m_onShowListener = null;
	private OnDismissListener m_onDismissListener = null;
	private boolean m_shown = false;

	Poptart(Notification notification, Modal modal) {
		m_notification = notification;
		m_modal = modal;
		notification.m_poptart = this;
		modal.m_poptart = this;
	}

	public Notification getNotification() {
		return m_notification;
	}

	public Modal getModal() {
		return m_modal;
	}

	public void setOnShowListener(OnShowListener listener) {
		m_onShowListener = listener;
	}

	public void setOnDismissListener(OnDismissListener listener) {
		m_onDismissListener = listener;
	}

	void show(Context context) {
		m_shown = true;
		if (m_onShowListener != null) {
			m_onShowListener.onShow(this);
		}
		m_notification.show(context);
	}

	@Override
	public void dismiss() {
		if (m_shown) {
			m_shown = false;
			if (m_onDismissListener != null) {
				m_onDismissListener.onDismiss(this);
			}
		}
	}

	@Override
	public void cancel() {
		dismiss();
	}
}
