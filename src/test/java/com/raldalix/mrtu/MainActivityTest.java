/*
 * Checks the first rows MainActivity lists. It also checks that tapping the first entry dials and
 * tapping the sixth starts a text message, reading rows through two helpers that Launch shares.
 */
package com.raldalix.mrtu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static ListView shownList(MainActivity activity) {
		// MainActivity hands its ListView to setContentView, so that list is the only child of the
		// content frame.
		return (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	static String row(ListView list, int position) {
		// Child views exist only for visible rows, so the position is offset by the first visible
		// one. A row off screen gives a null view and throws.
		View v = list.getChildAt(position - list.getFirstVisiblePosition());
		return ((TextView) v.findViewById(R.id.title)).getText() + "|" + ((TextView) v.findViewById(R.id.description)).getText()
				+ "|" + ((TextView) v.findViewById(R.id.number)).getText();
	}

	@Test
	public void showsNumbersAndDialsOrTexts() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = shownList(activity);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Emergency|Life Saving|112", row(list, 0));
		assertEquals("Mosta Health Centre||21411065", row(list, 1));
		assertEquals("Paola Health Centre||21691314", row(list, 2));

		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:112", dial.getDataString());

		list.setSelection(5);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("MRTU|Inform us|79000000", row(list, 5));
		// The listener looks up the entry by the position argument, so 5 picks the entry whichever
		// view is passed.
		list.performItemClick(list.getChildAt(0), 5, 5);
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:79000000", sms.getDataString());
	}
}
