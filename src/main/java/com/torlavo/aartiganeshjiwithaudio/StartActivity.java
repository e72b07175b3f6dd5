/*
 * Shows the start layout and wires its three buttons. Two of them start MainActivity with the same
 * extra key, "type", set to one of two constants, and the third starts livegurbani with no extras.
 */
package com.torlavo.aartiganeshjiwithaudio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The app's first screen: opens MainActivity with the Hindi or English "type", or livegurbani.
 */
public class StartActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or they return null and
		// setting the listeners throws.
		setContentView(R.layout.activity_start);

		findViewById(R.id.btn_hindi).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openAarti(constants.c_arati_hindi);
			}
		});

		findViewById(R.id.btn_english).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openAarti(constants.c_arati_english);
			}
		});

		findViewById(R.id.btn_audio).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(StartActivity.this, livegurbani.class));
			}
		});
	}

	/**
	 * The key "type" must match the one the receiving screen reads; the tests build their intents
	 * with the same literal.
	 */
	private void openAarti(String type) {
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("type", type);
		startActivity(intent);
	}
}
