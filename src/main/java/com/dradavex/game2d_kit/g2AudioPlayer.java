/*
 * Reports whether the system AudioManager says music is playing; needs g2Application's instance
 * already set.
 */
package com.dradavex.game2d_kit;

import android.content.Context;
import android.media.AudioManager;

public class g2AudioPlayer {
	public static boolean isActive() {
		return ((AudioManager)g2Application.getInstance().getApplicationContext().getSystemService(Context.AUDIO_SERVICE)).isMusicActive();
	}
}
