/*
 * Runs the Karma SDK jobs through a launched UnityPlayerActivity and checks what reaches Unity
 * (UnityPlayer.MESSAGES), the GS log (StubServer.EVENTS) and the SDK's database. Each test notes
 * the current size of a shared list first and reads only entries after it. Uploads run on
 * KarmaThreadPool, so drain must come before any GS assertion. gsEvents then keeps only events of
 * the current launch id, and gsEvent picks the first event with a given id. drain and gsEvents are
 * public static so other test classes reuse them.
 */
package com.jaltevia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import com.dravavia.mythwarspuzzles.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stub.host.UnityHost;
import stub.server.StubServer;

/** The Karma jobs, each through UnityPlayerActivity as the game script drives it. */
@RunWith(RobolectricTestRunner.class)
public class KarmaJobsTest {
	/** Waits until the SDK's background uploads have run. */
	public static void drain() throws InterruptedException {
		// The countdown job is queued on KarmaThreadPool behind the uploads already submitted;
		// await gives true once it has run, and after 30 seconds without it the assertion fails.
		CountDownLatch done = new CountDownLatch(1);
		KarmaThreadPool.execute(done::countDown);
		assertTrue(done.await(30, TimeUnit.SECONDS));
		UnityHost.settle();
	}

	/** GS events (eventId json) of this app run the server accepted from index from on. */
	public static List<String> gsEvents(int from) {
		List<String> list = new ArrayList<>();
		// Matches the quoted JSON pair, e.g. "launchId":"abc", so events of earlier launches still
		// in the shared list are left out.
		String launchId = "\"launchId\":\"" + KarmaSDK.getInstance().getLaunchBean().getLaunchId() + "\"";
		for (String e : StubServer.EVENTS.subList(from, StubServer.EVENTS.size())) {
			if (e.startsWith("GS: ") && e.contains(launchId)) {
				// Drops the four characters of "GS: ", leaving "eventId json".
				list.add(e.substring(4));
			}
		}
		return list;
	}

	static String gsEvent(int from, String eventId) {
		for (String e : gsEvents(from)) {
			// The trailing space stops an id from matching a longer id that starts with it.
			if (e.startsWith(eventId + " ")) {
				return e;
			}
		}
		// The failure lists the events that did arrive, so a missing upload shows what came
		// instead.
		throw new AssertionError("no GS " + eventId + " in " + gsEvents(from));
	}

	private static List<String> messages(int from) {
		// Copied, because a subList view becomes unusable once MESSAGES grows.
		return new ArrayList<>(UnityPlayer.MESSAGES.subList(from, UnityPlayer.MESSAGES.size()));
	}

	@Test
	public void startMakesLaunchIdOnceAndSendsGsInit() throws Exception {
		// The size is taken before launch so the messages sent during startup itself are checked.
		int started = UnityPlayer.MESSAGES.size();
		UnityHost.launch();
		assertTrue(messages(started).toString(), messages(started).containsAll(List.of("OnInitSdk37Success: 初始化成功",
				"OnAuthSuccess: ", "OnLoadAppropriateIconResult: https://static.mythwarspuzzles.example/age12.png")));
		Application app = RuntimeEnvironment.getApplication();
		LaunchBean launch = KarmaSDK.getInstance().getLaunchBean();
		int events = StubServer.EVENTS.size();
		// A start with no launch id ready makes one (or reads the kept one) and keeps it.
		launch.setLaunchFinish(false);
		KarmaSDK.getInstance().applicationOnCreate(app);
		// Polls every 20 ms, at most 100 times (about two seconds), because the launch may be
		// marked finished after applicationOnCreate returns.
		for (int i = 0; i < 100 && !launch.getIsLaunchFinish(); i++) {
			Thread.sleep(20);
		}
		// The id kept in shared preferences under key CONSTVALUE[33] must carry prefix
		// CONSTVALUE[34] and equal the id held in LaunchBean.
		String id = GameUtils.getValuefromSP(app, Params.CONSTVALUE[33]);
		assertTrue(id.startsWith(Params.CONSTVALUE[34]));
		assertEquals(id, launch.getLaunchId());
		// The next start reads the same id back.
		launch.setLaunchFinish(false);
		// With the in-memory id cleared, the equal id checked below can only come from the kept
		// preference.
		launch.setLaunchId(null);
		KarmaSDK.getInstance().applicationOnCreate(app);
		assertEquals(id, launch.getLaunchId());
		drain();
		// The GS event with id CONSTVALUE[79] sent during these starts carries that same launch
		// id.
		assertTrue(gsEvent(events, Params.CONSTVALUE[79]).contains(id));
	}

	@Test
	public void initsdkReportsSuccess() throws Exception {
		UnityPlayerActivity activity = UnityHost.launch().get();
		int from = UnityPlayer.MESSAGES.size();
		UnityHost.step(activity, "initsdk");
		assertTrue(messages(from).toString(), messages(from).contains("OnInitSdkSucess: 初始化成功"));
	}

	@Test
	public void deviceAndAppInfo() throws Exception {
		UnityPlayerActivity activity = UnityHost.launch().get();
		assertEquals("10086", activity.GetAppId());
		assertEquals("2001", activity.GetCpId());
		assertEquals("37", activity.GetChannelId());
		assertEquals("android", activity.GetOs());
		assertEquals(Build.VERSION.RELEASE, activity.GetOsVersion());
		assertEquals("US", activity.GetCountry());
		assertEquals("en", activity.GetLanguage());
		assertEquals(Build.MODEL, activity.GetModel());
		// The Adjust id is empty here, while the GPS id is non-empty and the same on two calls.
		assertEquals("", activity.GetAdjustAdid());
		String code = activity.GetGpsAdid();
		assertFalse(code.isEmpty());
		assertEquals(code, activity.GetGpsAdid());
		// SetGameVersion from the script ends up as KarmaSDK's game version.
		UnityHost.step(activity, "SetGameVersion|1.2.3");
		assertEquals("1.2.3", KarmaSDK.getInstance().getGameVersion());
	}

	@Test
	public void safeAreaFollowsTheWindowCutout() throws Exception {
		UnityPlayerActivity activity = UnityHost.launch().get();
		int from = UnityPlayer.MESSAGES.size();
		// A top cutout of 88 with bars of 24 at top and 34 at bottom gives "88_34": the top comes
		// from the cutout, which is larger than the 24 bar, and the bottom comes from the 34 bar.
		WindowInsets insets = new WindowInsets.Builder()
				.setInsets(WindowInsets.Type.displayCutout(), Insets.of(0, 88, 0, 0))
				.setInsets(WindowInsets.Type.systemBars(), Insets.of(0, 24, 0, 34))
				.setDisplayCutout(new DisplayCutout(Insets.of(0, 88, 0, 0), null, new Rect(400, 0, 680, 88), null, null))
				.build();
		activity.getWindow().getDecorView().dispatchApplyWindowInsets(insets);
		UnityHost.settle();
		// Exactly one message, so this insets change sends no other report.
		assertEquals("[SetScreenTopBottom: 88_34]", messages(from).toString());
		assertEquals(88, activity.getTop());
	}

	@Test
	public void submitDataReachesGs() throws Exception {
		UnityPlayerActivity activity = UnityHost.launch().get();
		int from = StubServer.EVENTS.size();
		String role = "|1.0.0|guild|u7|r7|Hero|3|2|S1|Server1|0|USD||tx|";
		// Two submits in a row that differ only in the last field; both uploads are checked after
		// one drain.
		UnityHost.step(activity, "submitData|100|5|1700000000123" + role + "1000");
		UnityHost.step(activity, "submitData|100|5|1700000000123" + role + "1001");
		drain();
		// Server id S1 from the role fields reaches GS event CONSTVALUE[92], and u7 and 3 from the
		// same fields reach event CONSTVALUE[77] as accountId and level.
		assertTrue(gsEvent(from, Params.CONSTVALUE[92]).contains("\"serverId\":\"S1\""));
		String login = gsEvent(from, Params.CONSTVALUE[77]);
		assertTrue(login, login.contains("\"accountId\":\"u7\"") && login.contains("\"level\":\"3\""));
		// An empty TB_GSDataFix means no upload was kept back for a later resend.
		assertEquals(0, rows());
	}

	@Test
	public void userDefinedEventReachesGs() throws Exception {
		UnityPlayerActivity activity = UnityHost.launch().get();
		int from = StubServer.EVENTS.size();
		// A JSON last field is sent as itemAttr unchanged; a non-JSON one such as five is wrapped
		// as {"exception":"five"}.
		UnityHost.step(activity, "UserDefinedEvent|quest_7|Dragon|battle|{\"gold\":5}");
		UnityHost.step(activity, "UserDefinedEvent|quest_8|Troll|battle|five");
		drain();
		List<String> sent = gsEvents(from);
		// Exactly two events of this launch, in the order they were sent.
		assertEquals(sent.toString(), 2, sent.size());
		assertTrue(sent.get(0).contains("\"itemAttr\":{\"gold\":5}") && sent.get(0).contains("quest_7"));
		assertTrue(sent.get(1).contains("\"itemAttr\":{\"exception\":\"five\"}"));
	}

	@Test
	public void pauseAndResumeReachGs() throws Exception {
		ActivityController<UnityPlayerActivity> controller = UnityHost.launch();
		int from = StubServer.EVENTS.size();
		// Pausing sends GS event CONSTVALUE[86] with a num field; resuming sends CONSTVALUE[87],
		// and the gsEvent call alone asserts that it exists.
		controller.pause();
		drain();
		assertTrue(gsEvent(from, Params.CONSTVALUE[86]).contains("\"num\":\""));
		controller.resume();
		drain();
		gsEvent(from, Params.CONSTVALUE[87]);
	}

	/** Old GS rows still kept. */
	static int rows() {
		// Counts every row of TB_GSDataFix with a raw query and closes the cursor before returning
		// the count.
		android.database.Cursor c = KarmaSDK.getInstance().getDatabase(RuntimeEnvironment.getApplication())
				.getReadableDatabase().rawQuery("SELECT * FROM TB_GSDataFix", null);
		int n = c.getCount();
		c.close();
		return n;
	}
}
