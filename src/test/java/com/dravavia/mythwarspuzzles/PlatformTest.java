/*
 * Robolectric tests that drive the game activity with UnityHost.step command lines and check two
 * logs. One is the messages sent to Unity, recorded in UnityPlayer.MESSAGES as "Method: payload";
 * the other is the reports in GDTEventManager.REPORTS. start takes the message count before the
 * launch but the report count after it. So a test sees launch-time messages such as OnAuthSuccess,
 * but not launch-time reports. sent, json and newReports read only what follows the marks, and
 * mark moves both marks forward between phases of one test.
 */
package com.dravavia.mythwarspuzzles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.view.ViewGroup;

import com.belvazo.msdk.PluginBelvaZoCore;
import com.belvazo.msdk.api.sdk.GDTEventManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.TimeUnit;

import stub.host.UnityHost;

/** The 37 platform jobs: login, account switch, pay, platform dialogs, screenshot, GDT reporting. */
@RunWith(RobolectricTestRunner.class)
public class PlatformTest {
    /**
     * Pipe-separated pay command. The asserts read gem_6 as iap, tx7 as payId and sn1 as
     * productSn, and the price 6 returns as amount=6.0 in the 37 report and as GDT value 600.
     */
    private static final String PAY = "Pay|code1|gem_6|60 Gems|gems|6|cb|ext|tx7|r1|Hero|12|sn1";
    private UnityPlayerActivity activity;
    private int messages;
    private int reports;

    @Before
    public void start() {
        messages = UnityPlayer.MESSAGES.size();
        activity = UnityHost.launch().get();
        reports = GDTEventManager.REPORTS.size();
    }

    private void step(String line) throws Exception {
        UnityHost.step(activity, line);
    }

    /** The payload of the first message to this method since the test's mark. */
    private String sent(String method) {
        for (String m : UnityPlayer.MESSAGES.subList(messages, UnityPlayer.MESSAGES.size())) {
            if (m.startsWith(method + ": ")) {
                // Skips the method name and the ": " separator, so "SDKLogout: " yields "".
                return m.substring(method.length() + 2);
            }
        }
        // The failure lists every message since the mark, to show what was sent instead.
        throw new AssertionError("no " + method + " in " + UnityPlayer.MESSAGES.subList(messages, UnityPlayer.MESSAGES.size()));
    }

    private JsonObject json(String method) {
        return JsonParser.parseString(sent(method)).getAsJsonObject();
    }

    private List<String> newReports() {
        // A fresh view on each call, so reports added since the last call are included.
        return GDTEventManager.REPORTS.subList(reports, GDTEventManager.REPORTS.size());
    }

    private void mark() {
        messages = UnityPlayer.MESSAGES.size();
        reports = GDTEventManager.REPORTS.size();
    }

    @Test
    public void loginGivesTheGuestAccountKeptOnTheDeviceAndReportsActivation() throws Exception {
        step("devicelogin|1|S1");
        JsonObject login = json("OnLoginSucess");
        assertEquals("1001", login.get("gid").getAsString());
        assertEquals("1", login.get("pid").getAsString());
        assertTrue(login.has("deviceId") && login.has("channelId"));
        assertTrue(newReports().toString(), newReports().contains("GDT START_APP"));
        // The activation report comes first and carries the gdt click id.
        assertTrue(newReports().get(0).startsWith("37 ACTIVE gid=1001 pid=1 refer=gdt_1001_clickid8866"));

        // A fresh launch with the mark after it, so the comparison sees only the second login's
        // answer, whose token must match the first.
        activity = UnityHost.launch().get();
        mark();
        step("devicelogin|1|S1");
        assertEquals(login.get("token"), json("OnLoginSucess").get("token"));
    }

    @Test
    public void switchUserAndThePlatformSwitchAndBackToLogin() throws Exception {
        step("devicelogin|1|S1");
        String token = json("OnLoginSucess").get("token").getAsString();
        step("switchUser|0");
        JsonObject switched = json("OnSwitchThirdUserSuccess");
        // Each switch gives a new token, first from Unity's switchUser and then from the
        // platform's own switch.
        assertNotEquals(token, switched.get("token").getAsString());
        assertTrue(switched.has("channelId") && switched.has("deviceId"));

        mark();
        step("host com.belvazo.msdk.PluginBelvaZoCore.switchAccount");
        JsonObject platform = json("OnSwitchThirdUserSuccess");
        assertNotEquals(switched.get("token"), platform.get("token"));
        assertEquals("1001", platform.get("gid").getAsString());

        step("host com.belvazo.msdk.PluginBelvaZoCore.backToLogin");
        // Back to login tells Unity to log out with an empty payload.
        assertEquals("", sent("SDKLogout"));
    }

    @Test
    public void payIsUnpaidByDefault() throws Exception {
        step("devicelogin|1|S1");
        step(PAY);
        JsonObject failed = json("OnPayFailed");
        assertEquals("tx7", failed.get("payId").getAsString());
        assertEquals("gem_6", failed.get("iap").getAsString());
        // By default the pay fails with failCode 202 and echoes the order's ids.
        assertEquals("202", failed.get("failCode").getAsString());
        assertEquals("sn1", failed.get("productSn").getAsString());
    }

    @Test
    public void aPaidPaySetByTheTestIsReportedAsAPurchaseAtTheNextLogin() throws Exception {
        step("devicelogin|1|S1");
        PluginBelvaZoCore.payNextPaid();
        step(PAY);
        JsonObject paid = json("OnPaySuccess");
        assertEquals("Success", paid.get("payStatus").getAsString());
        assertEquals("tx7", paid.get("payId").getAsString());

        mark();
        step("devicelogin|1|S1");
        // The purchase is reported at the next login, not at pay time. The third login reports no
        // purchase, so each paid order is reported once.
        assertTrue(newReports().toString(), newReports().contains("GDT PURCHASE {\"value\":600}"));
        assertTrue(newReports().stream().anyMatch(r -> r.startsWith("37 TRACK GDT") && r.contains("amount=6.0 moid=tx7")));
        mark();
        step("devicelogin|1|S1");
        assertFalse(newReports().toString(), newReports().toString().contains("PURCHASE"));
    }

    @Test
    @Config(qualifiers = "mcc002") // the test settings for mcc002 have no 37 game id, so init fails at start
    public void loginBeforeASuccessfulInitIsRefused() throws Exception {
        // Visible although it was sent during the launch, because the message mark is taken before
        // the launch. Init fails with code 101, and the refused login with 102.
        assertTrue(sent("OnInitSdk37Failed").startsWith("101"));
        step("devicelogin|1|S1");
        assertTrue(sent("OnLoginFailed").startsWith("102"));
    }

    @Test
    @Config(qualifiers = "mcc001") // the test settings for mcc001 have the click id "sy_1001_clickid8866"
    public void aClickIdStartingWithSyReportsActivationButNoOrders() throws Exception {
        step("devicelogin|1|S1");
        PluginBelvaZoCore.payNextPaid();
        step(PAY);
        sent("OnPaySuccess");

        mark();
        step("devicelogin|1|S1");
        sent("OnLoginSucess");
        // Exactly two reports: activation with the sy click id, then the app start. The paid order
        // yields neither a GDT purchase nor a track.
        assertEquals(newReports().toString(), 2, newReports().size());
        assertTrue(newReports().get(0).startsWith("37 ACTIVE gid=1001 pid=1 refer=sy_1001_clickid8866"));
        assertEquals("GDT START_APP", newReports().get(1));
    }

    @Test
    public void platformDialogsAndTheAgeIcon() throws Exception {
        sent("OnAuthSuccess");
        // The auth result and the age icon URL arrive during the launch without a step.
        assertEquals("https://static.mythwarspuzzles.example/age12.png", sent("OnLoadAppropriateIconResult"));
        step("showUAgreement");
        assertEquals("User Agreement", title());
        step("press Agree");

        step("showPageContent|https://www.mythwarspuzzles.example/notice");
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The page opens in a dialog whose content's first child is the WebView loading the given
        // URL.
        assertEquals("https://www.mythwarspuzzles.example/notice", shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
        step("performFeatureButton");
        assertEquals("Age reminder", title());
    }

    private String title() {
        // The latest dialog must be an AlertDialog, or the cast fails the test.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return shadowOf(dialog).getTitle().toString();
    }

    @Test
    public void cancelInTheExitDialogLeavesTheActivityRunning() throws Exception {
        step("OnExitGame");
        step("press Cancel");
        assertFalse(activity.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theExitDialogShowsWhenUnityCallsFromItsOwnThread() throws Exception {
        Thread unity = new Thread(activity::OnExitGame);
        unity.setUncaughtExceptionHandler((thread, e) -> e.printStackTrace()); // a failure, not a crash
        unity.start();
        // join ensures OnExitGame has returned on that thread before the host settles and Cancel
        // is pressed.
        unity.join();
        UnityHost.settle();
        step("press Cancel");
        assertFalse(activity.isFinishing());
    }

    @Test
    public void exitInTheExitDialogEndsTheApp() throws Exception {
        step("OnExitGame");
        try {
            step("press Exit");
            // Reached only if pressing Exit returns normally. Ending the process surfaces as
            // UnityHost.ProcessEnded, and by then the activity must be finishing.
            fail("the process goes on");
        } catch (UnityHost.ProcessEnded expected) {
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void thePlatformGetsAScreenshotAboutOneSecondLater() throws Exception {
        PluginBelvaZoCore.SCREENSHOTS.clear();
        step("host com.belvazo.msdk.PluginBelvaZoCore.askScreenshot");
        // Nothing arrives at once; the shot comes only after the one-second wait, and poll then
        // allows up to five seconds.
        assertTrue(PluginBelvaZoCore.SCREENSHOTS.isEmpty());
        step("wait 1");
        Bitmap shot = PluginBelvaZoCore.SCREENSHOTS.poll(5, TimeUnit.SECONDS);
        assertNotNull(shot);
        // The shot spans the full width of the window's decor view.
        assertEquals(activity.getWindow().getDecorView().getWidth(), shot.getWidth());
    }
}
