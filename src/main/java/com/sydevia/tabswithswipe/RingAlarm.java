package com.sydevia.tabswithswipe;

import android.app.Activity;
import android.os.Bundle;

/**
 * Started by the match alarm that TodayMatch sets, and by tapping MyReceiver's notification.
 */
public class RingAlarm extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification);
	}
}
