/*
 * Returns the language code of the app's configured locale, such as "en".
 */
package com.dradavex.braintrainer;

import java.util.Locale;

public class BsLocalization {
	public static String getCurrentLanguage() {
		Locale currentApplicationLocale = BsActivity.getContext().getResources().getConfiguration().locale;
		return currentApplicationLocale.getLanguage();
	}
}
