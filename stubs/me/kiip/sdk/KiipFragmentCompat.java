/*
 * Stand-in for the Kiip SDK's KiipFragmentCompat (me.kiip.sdk): the fragment that shows poptarts
 * on its activity.
 */
package me.kiip.sdk;

import android.support.v4.app.Fragment;

public class KiipFragmentCompat extends Fragment {
	public void showPoptart(Poptart poptart) {
		if (poptart != null) {
			poptart.show(getActivity());
		}
	}
}
