/*
 * Builds a ListView in code and fills it through ImportantNumbersAdapter before making it the
 * whole content view. The click listener reads the tapped entry back from the adapter by position.
 */
package com.raldalix.mrtu;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;

import com.raldalix.data.ImportantNumber;
import com.raldalix.data.ImportantNumbersAdapter;

/**
 * The launcher: the important numbers in a list. A tap dials a "call" entry and texts an "sms" one.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView list = new ListView(this);
		list.setAdapter(new ImportantNumbersAdapter(this, ImportantNumber.GetData()));
		list.setOnItemClickListener((parent, view, position, id) -> {
			ImportantNumber n = (ImportantNumber) parent.getItemAtPosition(position);
			// Only the exact type "sms" opens a text message. Every other type, including "SMS" in
			// another case, opens the dialer.
			if (n.getType().equals("sms"))
				startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + n.getNumber())));
			else
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + n.getNumber())));
		});
		setContentView(list);
	}
}
