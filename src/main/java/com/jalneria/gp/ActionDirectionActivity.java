package com.jalneria.gp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Shows the explanation of a gift activity, given as the "direction" extra. */
public class ActionDirectionActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setPadding(24, 24, 24, 24);
		text.setText(getIntent().getStringExtra("direction"));
		setContentView(text);
	}
}
