/*
 * Stand-in for the Facebook SDK's WebDialog (com.facebook.widget), a sign-in service's dialog that
 * is not rebuilt here: the feed dialog lists the params it would post; Share completes with a new
 * post id, Cancel (or back) with FacebookOperationCanceledException. Nothing is posted.
 */
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;

public class WebDialog extends Dialog {
	private static int s_posts = 0;

	private OnCompleteListener m_listener = null;
	private boolean m_completed = false;

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	public static class FeedDialogBuilder {
		private Context m_context;
		private Bundle m_params;
		private OnCompleteListener m_listener = null;

		/**
		 * The session argument is ignored in this stub, whereas the real builder takes its access
		 * token from it.
		 */
		public FeedDialogBuilder(Context context, Session session, Bundle params) {
			m_context = context;
			m_params = params;
		}

		public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
			m_listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(m_context, m_params, m_listener);
		}
	}

	private WebDialog(Context context, Bundle params, OnCompleteListener listener) {
		super(context);
		m_listener = listener;
		setTitle("Share");
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		for (String key : params.keySet()) {
			TextView line = new TextView(context);
			line.setText(key + ": " + params.getString(key));
			layout.addView(line);
		}
		Button share = new Button(context);
		share.setId(android.R.id.button1);
		share.setText("Share");
		share.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Bundle values = new Bundle();
				// The post id is a local counter in this stub, not an id returned by the service.
				values.putString("post_id", "post_" + (++s_posts));
				complete(values, null);
			}
		});
		layout.addView(share);
		Button cancel = new Button(context);
		cancel.setId(android.R.id.button2);
		cancel.setText("Cancel");
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				cancel();
			}
		});
		layout.addView(cancel);
		setContentView(layout);
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				complete(null, new FacebookOperationCanceledException("cancelled"));
			}
		});
	}

	private void complete(Bundle values, FacebookException error) {
		if (!m_completed) {
			m_completed = true;
			dismiss();
			if (m_listener != null) {
				m_listener.onComplete(values, error);
			}
		}
	}
}
