/*
 * Checks under Robolectric that g2LocalNotification turns a delay in seconds into an
 * elapsed-realtime wakeup alarm, and that firing the alarm posts a notification whose content
 * intent opens BsActivity. It also checks that a cancelled notification leaves no alarm, and that
 * scheduling after the activity pauses sets none. Each test calls App.launch first, because
 * scheduling depends on the activity state.
 */
package com.dradavex.game2d_kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;

import com.dradavex.braintrainer.BsActivity;
import com.dradavex.braintrainer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class g2LocalNotificationTest {
	/**
	 * Robolectric's getNextScheduledAlarm removes the alarm it returns, so each call yields the
	 * next one still waiting, or null when none is left.
	 */
	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
	}

	@Test
	public void scheduledAlarmPostsTheNotificationThatOpensTheGame() throws Exception {
		App.launch();
		g2LocalNotification.scheduleLocalNotification(5, "Brain time", "Your daily test is ready", 1.5f);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
		assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
		// The 1.5 second delay becomes 1500 ms past the current elapsed realtime. Robolectric's
		// clock does not move between the call and this check, so the sum matches exactly.
		assertEquals(SystemClock.elapsedRealtime() + 1500, alarm.triggerAtTime);

		// Sending the PendingIntent stands in for the alarm going off, and App.idle then runs the
		// queued work that posts the notification.
		alarm.operation.send();
		App.idle();
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is found under the same id, 5, that was given when scheduling.
		Notification notification = shadowOf(manager).getNotification(5);
		assertEquals(R.drawable.icon, notification.getSmallIcon().getResId());
		assertEquals("Brain time", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Your daily test is ready", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(BsActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

		g2LocalNotification.scheduleLocalNotification(8, "Brain time", "Another test is ready", 1);
		// This gets id 8's alarm, since the alarm for id 5 was already taken from the list above.
		alarms().getNextScheduledAlarm().operation.send();
		App.idle();
		// This passes only if posting id 8 leaves id 5's content intent uncancelled.
		assertFalse(shadowOf(notification.contentIntent).isCanceled());
	}

	@Test
	public void cancelLeavesNothingToFireAndNoActivitySchedulesNothing() {
		ActivityController<BsActivity> controller = App.launch();
		g2LocalNotification.scheduleLocalNotification(6, "Title", "Message", 60);
		g2LocalNotification.cancelLocalNotification(6);
		assertNull(alarms().getNextScheduledAlarm());

		controller.pause();
		g2LocalNotification.scheduleLocalNotification(7, "Title", "Message", 60);
		assertNull(alarms().getNextScheduledAlarm());
	}
}
