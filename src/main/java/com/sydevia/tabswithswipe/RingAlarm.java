package com.sydevia.tabswithswipe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Started by the match alarm that TodayMatch sets, with the match's "h" and "d": it hands them on
 * to MyReceiver, which rings with a notification. Opened from that notification, without them, it
 * only shows its screen.
 */
public class RingAlarm extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification);
		if (getIntent().hasExtra("h") && getIntent().hasExtra("d")) {
			sendBroadcast(new Intent(this, MyReceiver.class).putExtras(getIntent()));
		}
	}
}
