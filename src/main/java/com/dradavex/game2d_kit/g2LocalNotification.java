/*
 * Schedules, cancels and shows local notifications using AlarmManager and a broadcast back into
 * this receiver. scheduleLocalNotification stores the identifier, icon, title, message and
 * activity class name in the intent extras and sets a wake-up alarm. When the alarm fires,
 * onReceive builds a notification whose tap opens that activity class. The identifier serves as
 * the PendingIntent request code for both scheduling and cancelling, and as the notification id,
 * so reusing an id replaces the earlier notification. Scheduling and cancelling do nothing unless
 * the current activity is a g2Activity.
 */
package com.dradavex.game2d_kit;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;

public class g2LocalNotification extends BroadcastReceiver {
    
    //Notification Intent Data Keys
    private static final String g2LocalNotificationKeyIdentifier = "identifier";
    private static final String g2LocalNotificationKeyIcon        = "icon";
    private static final String g2LocalNotificationKeyTitle       = "title";
    private static final String g2LocalNotificationKeyMessage     = "message";
    private static final String g2LocalNotificationKeyActivity    = "activity";
    
    //Adjustment Value
    private static final long   g2DelayValueCoeff = 1000;
    
    /**
     * PendingIntent matching ignores extras, so a bare intent to this receiver with the same
     * request code matches the scheduled alarm. This removes only the pending alarm, not a
     * notification that is already shown.
     */
    public static void cancelLocalNotification(final int identifier)
    {
        if(g2Application.getInstance().getCurrentActivity() instanceof g2Activity)
        {
            g2Activity activity = (g2Activity)g2Application.getInstance().getCurrentActivity();
            
            Context  context = activity;
            Intent   intent  = new Intent(context, g2LocalNotification.class);
            
            PendingIntent sender = PendingIntent.getBroadcast(context, identifier, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            
            AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            am.cancel(sender);
        }
    }
    
    /**
     * delay is in seconds, since the coefficient scales it to milliseconds. For example, 2.5f
     * gives elapsedRealtime() + 2500, and fractions of a millisecond are truncated by the long
     * cast. ELAPSED_REALTIME_WAKEUP counts time since boot, including sleep, and wakes the device.
     * FLAG_UPDATE_CURRENT with an equal intent replaces the extras and the earlier alarm for the
     * same identifier.
     */
    public static void scheduleLocalNotification(final int identifier, 
                                                 final String title, 
                                                 final String message, 
                                                 final float delay)
    {
        if(g2Application.getInstance().getCurrentActivity() instanceof g2Activity)
        {
            g2Activity activity = (g2Activity)g2Application.getInstance().getCurrentActivity();
            
            Context  context = activity;
            Intent   intent  = new Intent(context, g2LocalNotification.class);
            
            //Identifier
            intent.putExtra(g2LocalNotificationKeyIdentifier, identifier);
            //Icon
            intent.putExtra(g2LocalNotificationKeyIcon, activity.getIcon());
            //Title
            intent.putExtra(g2LocalNotificationKeyTitle, title);
            //Message
            intent.putExtra(g2LocalNotificationKeyMessage, message);
            //Class Name
            intent.putExtra(g2LocalNotificationKeyActivity, activity.getClass().getName());
            
            PendingIntent sender = PendingIntent.getBroadcast(context, identifier, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            
            AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + (long)(g2DelayValueCoeff * delay), sender);
        }
    }

    /**
     * Reads back the extras written by scheduleLocalNotification; the icon is the resource id that
     * activity.getIcon() returned at scheduling time.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        
        Bundle bundle = intent.getExtras();
        
        //Identifier
        int    identifier = bundle.getInt(g2LocalNotificationKeyIdentifier);
        //Icon
        int    icon     = bundle.getInt(g2LocalNotificationKeyIcon);
        //Title
        String title    = bundle.getString(g2LocalNotificationKeyTitle);
        //Message
        String message  = bundle.getString(g2LocalNotificationKeyMessage);
        //Class Name
        String fullname = bundle.getString(g2LocalNotificationKeyActivity);
        
        Class<?> clazz = null;
        
        try {
            // Rebuilds the activity class from its stored name. If the class cannot be found, the
            // error is printed and no notification is shown.
            clazz = Class.forName(fullname);
            Intent notificationIntent = new Intent(context, clazz);
         
            // The identifier as request code gives each notification its own PendingIntent, so
            // FLAG_CANCEL_CURRENT cancels only that of an earlier notification with the same id.
            PendingIntent contentIntent = PendingIntent.getActivity(context, identifier, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
             
            // setAutoCancel removes the notification when it is tapped.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            
            builder.setContentIntent(contentIntent)
                        .setSmallIcon(icon)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setAutoCancel(true);
             
            NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.notify(identifier, builder.build());
            
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
