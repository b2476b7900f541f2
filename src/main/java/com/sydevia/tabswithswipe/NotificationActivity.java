/*
 * Shows the activity_notification layout and does nothing else.
 */
package com.sydevia.tabswithswipe;

import android.app.Activity;
import android.os.Bundle;

public class NotificationActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification);
	}
}
