/*
 * Launches MainActivity and then walks every list position. Each row is selected and the main
 * looper idled before its title, description and number are printed through MainActivityTest's
 * helpers.
 */
package com.raldalix.mrtu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start here: runs the launcher, MainActivity, in Robolectric, its host, and prints each row
 * as the list shows it, scrolling down. Run it with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = MainActivityTest.shownList(activity);
		for (int i = 0; i < list.getCount(); i++) {
			// row() reads a child view, so the position has to be on screen first.
			list.setSelection(i);
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println(MainActivityTest.row(list, i));
		}
	}
}
