/*
 * Makes GS uploads fail by setting GsServer.refuse, then checks that each failed row is kept in
 * the database with its reason. It then simulates the next process start and checks that the rows
 * are sent again carrying that reason and are removed afterwards. failed reads the reason column
 * of a table, and nextStart sets ReportData's private static flag by reflection before calling
 * reportFailData. accept resets refuse after every test, so later tests upload normally.
 */
package com.jaltevia.gs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.dravavia.mythwarspuzzles.UnityPlayerActivity;
import com.jaltevia.core.GameUtils;
import com.jaltevia.core.KarmaSDK;
import com.jaltevia.core.Params;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stub.host.UnityHost;
import stub.server.GsServer;
import stub.server.StubServer;

import static com.jaltevia.core.KarmaJobsTest.drain;
import static com.jaltevia.core.KarmaJobsTest.gsEvents;

/** Failed GS uploads: kept with their reason, sent again with it at the next start. */
@RunWith(RobolectricTestRunner.class)
public class ReportDataTest {
	@After
	public void accept() {
		GsServer.refuse = false;
	}

	/** The reasons of the failed rows kept in table. */
	private static List<String> failed(String table) {
		List<String> reasons = new ArrayList<>();
		Context app = RuntimeEnvironment.getApplication();
		// The try block closes the cursor; one reason is read per kept row, in cursor order, from
		// the column named CONSTVALUE[238].
		try (Cursor c = KarmaSDK.getInstance().getDatabase(app).queryTable(table, true)) {
			while (c.moveToNext()) {
				reasons.add(c.getString(c.getColumnIndex(Params.CONSTVALUE[238])));
			}
		}
		return reasons;
	}

	/** What a new process does at its start: ReportData has not yet looked for failed rows. */
	private static void nextStart() throws Exception {
		// The field is private and static, so it is set by reflection with a null target;
		// getDeclaredField throws NoSuchFieldException if the field is renamed.
		Field f = ReportData.class.getDeclaredField("bHasHistoryFailData");
		f.setAccessible(true);
		f.setBoolean(null, true);
		ReportData.reportFailData();
	}

	@Test
	public void refusedRowsAreResentTogetherWithTheirReason() throws Exception {
		UnityPlayerActivity activity = UnityHost.launch().get();
		// Drains the launch's own uploads first, so only the two submits below meet the refusal.
		drain();
		GsServer.refuse = true;
		String role = "|1.0.0|guild|u7|r7|Hero|3|2|S1|Server1|0|USD||tx|";
		UnityHost.step(activity, "submitData|100|5|1700000000123" + role + "1000");
		UnityHost.step(activity, "submitData|100|5|1700000000123" + role + "1002");
		drain();
		// The reason kept for a refused old-format upload; the new-format test below keeps code
		// 503 instead.
		String reason = "code-refused-server refuses for now;";
		assertEquals("[" + reason + ", " + reason + "]", failed("TB_GSDataFix").toString());

		GsServer.refuse = false;
		int from = StubServer.EVENTS.size();
		// One more accepted upload after nextStart means both kept rows went up in a single
		// request.
		int uploads = GsServer.ACCEPTED.get();
		nextStart();
		List<String> sent = gsEvents(from);
		assertEquals(sent.toString(), 2, sent.size());
		assertEquals(uploads + 1, GsServer.ACCEPTED.get());
		for (String event : sent) {
			// Each resent event carries the stored reason under key CONSTVALUE[241].
			assertTrue(event, event.contains("\"" + Params.CONSTVALUE[241] + "\":\"" + reason + "\""));
		}
		assertEquals(0, failed("TB_GSDataFix").size());
	}

	/** In night mode the test settings turn the new GS format on. */
	@Test
	@Config(qualifiers = "night")
	public void refusedNewFormatRowIsResentWithFailReason() throws Exception {
		UnityHost.launch();
		assertTrue(KarmaSDK.getInstance().isNewGS());
		GsServer.refuse = true;
		// One SDK inner event uploaded while uploads are refused leaves one row in table
		// CONSTVALUE[113], not in TB_GSDataFix.
		GameUtils.uploadSDKInnerEvent(RuntimeEnvironment.getApplication(), "reward_video_37_load", "", "37VideoAD", "{\"id\":\"p1\"}");
		drain();
		String reason = "code-503-server refuses for now;";
		assertEquals("[" + reason + "]", failed(Params.CONSTVALUE[113]).toString());

		GsServer.refuse = false;
		int from = StubServer.EVENTS.size();
		nextStart();
		List<String> sent = gsEvents(from);
		assertEquals(sent.toString(), 1, sent.size());
		// In the new format the reason travels as failReason.
		assertTrue(sent.get(0), sent.get(0).contains("\"failReason\":\"" + reason + "\""));
		assertEquals(0, failed(Params.CONSTVALUE[113]).size());
	}
}
