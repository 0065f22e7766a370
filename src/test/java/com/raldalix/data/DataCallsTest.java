/*
 * Tests Report, Status, UserLocation and OnlineBus over HTTPS, after ServiceStub.start() runs
 * before each test. The checks cover report fields surviving a round trip, offline filtering by
 * box and priority, the userid rule and image upload. Reports can pile up across tests, so lookups
 * go by title instead of count or order.
 */
package com.raldalix.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.raldalix.stubs.ServiceStub;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

/**
 * The data calls against the service stand-in in stubs/, reached through stubs/hosts and stubs/services.jks.
 */
@RunWith(RobolectricTestRunner.class)
public class DataCallsTest {

	@Before
	public void startService() throws Exception {
		ServiceStub.start();
	}

	/**
	 * Gives the first exact title match, or null.
	 */
	private static Report find(ArrayList<Report> list, String title) {
		for (Report r : list)
			if (r.getTitle().equals(title))
				return r;
		return null;
	}

	@Test
	public void addedReportsComeBack() {
		// The query string in the URL and the ampersand in the description must come back
		// unchanged.
		assertTrue(Report.AddReport("Crash", "https://img.example/crash.png?w=64&h=64", "Two cars & a van", 35.9, 14.5, 3));
		assertTrue(Report.AddReport("Flood", "", "Road closed", 36.04, 14.25, 5));

		ArrayList<Report> list = Report.getSharedInstance().GetReports(null);
		Report crash = find(list, "Crash");
		assertEquals("Two cars & a van", crash.getDescription());
		assertEquals(35.9, crash.getLatitude(), 0);
		assertEquals(14.5, crash.getLongitude(), 0);
		assertEquals(3, crash.getTrafficType());
		// AddReport takes no priority, and the report is expected to read back with priority 0.
		assertEquals(0, crash.getPriority());
		assertEquals("https://img.example/crash.png?w=64&h=64", crash.getImageUrl().toString());
		Report flood = find(list, "Flood");
		assertEquals("Road closed", flood.getDescription());
		assertEquals(5, flood.getTrafficType());
		assertEquals("", flood.getImageUrl().toString());
	}

	@Test
	public void offlineReportsFollowPriorityAndBox() throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("minLat", "35.8");
		params.put("maxLat", "36.0");
		params.put("minLon", "14.3");
		params.put("maxLon", "14.6");
		// A fresh Report that has fetched nothing is expected to give null here.
		assertNull(new Report().GetOfflineReports(params));

		// Both posts carry priority 2 and longitude 14.4. Inside, at latitude 35.9, falls in the
		// box 35.8–36.0 by 14.3–14.6; Outside, at 36.1, does not.
		String form = "imageurl=&description=&longitude=14.4&traffictypeid=1&priority=2";
		OnlineBus.connectWithRequest("report", "POST", form + "&title=Inside&latitude=35.9");
		OnlineBus.connectWithRequest("report", "POST", form + "&title=Outside&latitude=36.1");
		Report.AddReport("Plain", "", "", 40.0, 10.0, 1);
		Report shared = Report.getSharedInstance();
		// The fetch comes after all three posts, so the offline queries below can see them.
		shared.GetReports(null);

		ArrayList<Report> list = shared.GetOfflineReports(params);
		// With no priority and with priority 1, Inside is left out. Plain, at 40.0, 10.0 and
		// outside the box, still comes back.
		assertTrue(find(list, "Plain") != null && find(list, "Inside") == null && find(list, "Outside") == null);
		params.put("priority", "1");
		list = shared.GetOfflineReports(params);
		assertTrue(find(list, "Plain") != null && find(list, "Inside") == null);
		params.put("priority", "2");
		list = shared.GetOfflineReports(params);
		assertTrue(find(list, "Plain") != null && find(list, "Inside") != null && find(list, "Outside") == null);
		params.remove("maxLon");
		// With the maxLon bound gone, the query gives null.
		assertNull(shared.GetOfflineReports(params));
	}

	@Test
	public void statusAndLocationNeedTheReplyObject() {
		Status status = new Status();
		status.userId = 7;
		status.state = 1;
		status.title = "Stuck in traffic & rain";
		status.latitude = 35.9;
		status.longitude = 14.5;
		assertTrue(status.uploadStatus());
		List<LogItem> logs = ShadowLog.getLogsForTag("test");
		// The last log line under the tag "test" must hold the title as a JSON string with the
		// ampersand kept.
		assertTrue(logs.get(logs.size() - 1).msg.contains("\"title\":\"Stuck in traffic & rain\""));

		UserLocation location = new UserLocation();
		// The same object fails while userid is unset and succeeds once it is set.
		assertFalse(location.updateLocation());
		location.userid = 7;
		location.latitude = 35.9;
		location.longitude = 14.5;
		assertTrue(location.updateLocation());
	}

	@Test
	public void uploadedImageIsStored() throws Exception {
		byte[] image = { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0, (byte) 0xff, '-', '-' };
		assertEquals("OK", OnlineBus.uploadImage("https://services.example/rest/upload", "POST", "photo", image));
		// The name "photo" is expected to be saved as photo.png, byte for byte.
		assertArrayEquals(image, Files.readAllBytes(new File(ServiceStub.UPLOADS, "photo.png").toPath()));
	}
}
