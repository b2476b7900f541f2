package com.sydevia.tabswithswipe;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the number that ListViewAdapter hands on under the "num" extra.
 */
public class SingleItemView extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_item);
		TextView num = findViewById(R.id.num);
		num.setText(getIntent().getStringExtra("num"));
	}
}
