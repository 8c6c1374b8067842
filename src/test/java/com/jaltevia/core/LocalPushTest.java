/*
 * Schedules one-time and daily local notifications, either through the script or directly on
 * LocalNotificationManager, moves device time with UnityHost, and reads what the notification bar
 * shows through Robolectric's shadow. shown() renders each posted notification as "title: body" so
 * tests can compare plain lists. bar().cancelAll clears the bar between phases, so a later check
 * sees only what was posted after it.
 */
package com.jaltevia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dravavia.mythwarspuzzles.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import stub.host.UnityHost;

@RunWith(RobolectricTestRunner.class)
public class LocalPushTest {
	private final LocalNotificationManager pushes = LocalNotificationManager.getInstance();

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	private static NotificationManager bar() {
		return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** "title: body" of each notification on the bar. */
	private static List<String> shown() {
		List<String> list = new ArrayList<>();
		for (Notification n : shadowOf(bar()).getAllNotifications()) {
			list.add(n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
		}
		return list;
	}

	/** Starts daily push id in two minutes' time. The wall clock is the real one here (only device time moves). */
	private void dailyInTwoMinutes(int id, String title) {
		// Adds 120 seconds to the wall clock and keeps only hour and minute, so the push falls one
		// to two minutes ahead: at 10:58:30 it is set for 11:00, inside the three-minute waits
		// used below.
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(System.currentTimeMillis() + 120000);
		pushes.startLocalPushEveryDay(app(), id, at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE), title, "b", "0");
	}

	@Test
	public void pushOnceShowsAfterItsInterval() throws Exception {
		UnityPlayerActivity activity = UnityHost.launch().get();
		UnityHost.step(activity, "LocalPushOnce|7|5|Title|Body|0");
		// Not shown after 4 seconds but shown after 6, so with 5 in the command the once push
		// fires between them.
		UnityHost.step(activity, "wait 4");
		assertEquals(new ArrayList<String>(), shown());
		UnityHost.step(activity, "wait 2");
		assertEquals(Arrays.asList("Title: Body"), shown());
	}

	@Test
	public void dailyPushShowsAgainNextDay() {
		dailyInTwoMinutes(21, "Daily");
		// Three minutes cover the first showing; after the bar is cleared, 23 hours still show
		// nothing, and two more hours (25 in all) bring the next day's showing.
		UnityHost.waitDevice(Duration.ofMinutes(3));
		assertEquals(Arrays.asList("Daily: b"), shown());
		bar().cancelAll();
		UnityHost.waitDevice(Duration.ofHours(23));
		assertEquals(new ArrayList<String>(), shown());
		UnityHost.waitDevice(Duration.ofHours(2));
		assertEquals(Arrays.asList("Daily: b"), shown());
	}

	@Test
	public void cancelledPushNeverShows() {
		pushes.localPush(app(), 5, "Once", "b", 0, "31");
		dailyInTwoMinutes(31, "Daily");
		// Cancelling by the id string "31" stops both the once push and the daily push set under
		// that id.
		pushes.cancelLocalPushOnce(app(), "31");
		pushes.cancelLocalPushEveryDay(app(), "31");
		UnityHost.waitDevice(Duration.ofMinutes(3));
		assertEquals(new ArrayList<String>(), shown());
	}

	@Test
	public void cancelAllStopsOnlyItsKind() {
		pushes.localPush(app(), 5, "OnceA", "b", 0, "41");
		pushes.localPush(app(), 5, "OnceB", "b", 0, "42");
		dailyInTwoMinutes(41, "DailyA");
		dailyInTwoMinutes(42, "DailyB");
		// Only once pushes are removed: both daily pushes still show, and neither once push does.
		pushes.cancelAllLocalPushOnce(app());
		UnityHost.waitDevice(Duration.ofMinutes(3));
		List<String> seen = shown();
		assertTrue(seen.toString(), seen.size() == 2 && seen.containsAll(Arrays.asList("DailyA: b", "DailyB: b")));

		bar().cancelAll();
		pushes.localPush(app(), 5, "OnceC", "b", 0, "43");
		// Leaves the once push set just before it; over two days it shows and no daily push does.
		pushes.cancelAllLocalPushEveryDay(app());
		UnityHost.waitDevice(Duration.ofDays(2));
		assertEquals(Arrays.asList("OnceC: b"), shown());
	}

	@Test
	public void recordOfOtherThanSevenFieldsIsDropped() {
		GameUtils.setValueforSP(app(), Params.CONSTVALUE[314] + "s51" + Params.CONSTVALUE[4] + Params.CONSTVALUE[76]);
		Intent alarm = new Intent(app(), AlarmReceiver.class).setAction(Params.CONSTVALUE[290]).putExtra(Params.CONSTVALUE[201], 51);
		// The same alarm intent is sent twice, with only the stored record changed; this record
		// has six fields split by "||", so the receiver drops it and nothing shows.
		String record = "T||B||0||null||0||0";
		GameUtils.setValueforSP(app(), Params.CONSTVALUE[288] + 51 + Params.CONSTVALUE[4] + record);
		app().sendBroadcast(alarm);
		UnityHost.settle();
		assertEquals(new ArrayList<String>(), shown());

		// Appending "||s51" makes seven fields, and the same alarm now shows "T: B".
		GameUtils.setValueforSP(app(), Params.CONSTVALUE[288] + 51 + Params.CONSTVALUE[4] + record + "||s51");
		app().sendBroadcast(alarm);
		UnityHost.settle();
		assertEquals(Arrays.asList("T: B"), shown());
	}
}
