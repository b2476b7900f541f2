/*
 * Turns a broadcast that carries two text extras, h and d, into an alarm-style notification. The
 * notification shows h as its text, lists both lines in an expanded inbox view and opens RingAlarm
 * when tapped.
 */
package com.sydevia.tabswithswipe;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

public class MyReceiver extends BroadcastReceiver {
	
	NotificationManager mNotifyManager;
	NotificationCompat.Builder mNotifyBuilder;
	NotificationCompat.Builder notification;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Retrieve data from intent
		String strH = intent.getStringExtra("h");
		// Both extras must be present, because the new String copies below throw on a null.
		String strD = intent.getStringExtra("d");
         
		mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent notifyIntent = new Intent(context, RingAlarm.class);
		PendingIntent pendIntent = PendingIntent.getActivity(context, 0, notifyIntent, 0);

		Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.notify_large_icon);

		// Uses the default alarm sound and a vibration pattern that waits 1000 ms and then
		// alternates 1000 ms on and 1000 ms off; setAutoCancel removes the notification once it is
		// tapped.
		mNotifyBuilder = new NotificationCompat.Builder(context)
			.setTicker(context.getString(R.string.notify_header))
            .setContentText(strH)
            .setSmallIcon(R.drawable.notify_small_icon)
            .setLargeIcon(icon)
            .setSound(Settings.System.DEFAULT_ALARM_ALERT_URI)
            .setVibrate(new long[] {1000, 1000, 1000, 1000, 1000})
            .setContentIntent(pendIntent).setAutoCancel(true);


		NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

		String[] events = new String[2];
        events[0] = new String(strH);
        events[1] = new String(strD);

        // Sets a title for the 1st Inbox style big view  
        inboxStyle.setBigContentTitle(context.getString(R.string.notify_Title));
        for (int i=0; i < events.length; i++) {
        	inboxStyle.addLine(events[i]);
        }
        mNotifyBuilder.setStyle(inboxStyle);
        
        Notification notifyMsg = mNotifyBuilder.build();
        // The fixed id 0 makes each new broadcast replace the previous notification instead of
        // adding another.
        mNotifyManager.notify(0, notifyMsg);
	}

}
