/*
 * Exercises account login, third-party binding, the friends lookup, customer service and the
 * encrypted request path, each after start() has launched the activity and run initsdk. Results
 * come back three ways: Unity messages, checked with assertSent from a saved index;
 * StubServer.EVENTS entries; and friendsCB, which appends friends, or a "code msg" string, to
 * results. GoogleUtils.use, FaceBookUtils.use and AccountServer.addUser set up the accounts that
 * the following script steps see.
 */
package com.jaltevia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.dravavia.mythwarspuzzles.UnityPlayerActivity;
import com.jaltevia.bean.DataBean;
import com.jaltevia.bean.FacebookFriendsBean;
import com.jaltevia.callback.FacebookFriendsCB;
import com.jaltevia.core.ConnectionNet;
import com.jaltevia.core.GameHelp;
import com.jaltevia.core.KarmaSDK;
import com.jaltevia.core.Params;
import com.jaltevia.cs.CSSDK;
import com.jaltevia.user.acc.FaceBookUtils;
import com.jaltevia.user.acc.GoogleUtils;
import com.jaltevia.user.core.CallbackHisoka;
import com.jaltevia.user.util.FacebookFriendsUtils;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import stub.host.UnityHost;
import stub.server.AccountServer;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class KarmaAccountsTest {
    /**
     * Holds FacebookFriendsBean objects on success and one string on failure, so a reader must
     * know which path ran.
     */
    private final List<Object> results = new ArrayList<>();
    private final FacebookFriendsCB friendsCB = new FacebookFriendsCB() {
        @Override
        public void onSuccess(List<FacebookFriendsBean> friends) {
            results.addAll(friends);
        }

        @Override
        public void onFailed(int code, String msg) {
            results.add(code + " " + msg);
        }
    };

    /** Starts the app and runs Karma init, which logs the device in. */
    private static UnityPlayerActivity start() throws Exception {
        UnityPlayerActivity activity = UnityHost.launch().get();
        UnityHost.step(activity, "initsdk");
        return activity;
    }

    private static void assertSent(int from, String message) {
        // Only messages from index from on count, so an identical earlier message cannot satisfy
        // the check.
        List<String> sent = UnityPlayer.MESSAGES.subList(from, UnityPlayer.MESSAGES.size());
        assertTrue(sent + " lacks " + message, sent.contains(message));
    }

    @Test
    public void bindSignsInAndBindsToTheUser() throws Exception {
        UnityPlayerActivity activity = start();
        // Tag 0 in the step and in the reply goes with the Google account set here; the Facebook
        // tests use tag 1.
        GoogleUtils.use("g_bind", "Gina");
        int from = UnityPlayer.MESSAGES.size();
        UnityHost.step(activity, "bindThirdUser|0");
        assertSent(from, "OnBindThirdUserSuccess: {\"Tag\":0,\"Name\":\"Gina\"}");
        // Binding sets the current Google uid to the signed-in one; unbinding below clears it to
        // an empty string.
        assertEquals("g_bind", CallbackHisoka.getInstance().getCurGoogleUid());
    }

    @Test
    public void unbindRemovesTheBinding() throws Exception {
        UnityPlayerActivity activity = start();
        GoogleUtils.use("g_unbind", "Uma");
        UnityHost.step(activity, "bindThirdUser|0");
        int from = UnityPlayer.MESSAGES.size();
        UnityHost.step(activity, "unbindThirdUser|0");
        assertSent(from, "OnUnBindThirdUserSuccess: 0");
        assertEquals("", CallbackHisoka.getInstance().getCurGoogleUid());
    }

    @Test
    public void friendsQueryMarksFriendsWhoPlay() throws Exception {
        UnityPlayerActivity activity = start();
        // fb_100002 already belongs to a user named Leo, so the query must mark that friend as a
        // player with that name.
        AccountServer.addUser("facebook", "fb_100002", "Leo");
        FaceBookUtils.use("fb_300002", "L\u00e9a \u674e");
        FaceBookUtils.use("fb_300001", "Zoe");
        UnityHost.step(activity, "submitData|0|1|1700000000000|1.0.0|p|game_zoe|r1|Zoe|1|0|1|S1|0|USD|g|t|1001");
        UnityHost.step(activity, "bindThirdUser|1");
        // The game user id game_zoe from submitData and the bound Facebook id fb_300001 both
        // appear in the sync event.
        assertTrue(StubServer.EVENTS.toString().contains("karma: friends sync: uid game_zoe (facebook fb_300001)"));
        FacebookFriendsUtils.queryFbList(activity, friendsCB);
        UnityHost.settle();
        boolean leo = false;
        String lea = null;
        // Every result is cast to FacebookFriendsBean, so a failure string here would throw
        // ClassCastException.
        for (Object o : results) {
            FacebookFriendsBean friend = (FacebookFriendsBean) o;
            if (friend.getFbId().equals("fb_100002")) {
                leo = friend.isKarmaPlayer() && friend.getKarmaName().equals("Leo");
            } else if (friend.getFbId().equals("fb_100001")) {
                // If fb_100001 is listed, it must not be marked as a player.
                assertFalse(friend.isKarmaPlayer());
            } else if (friend.getFbId().equals("fb_300002")) {
                lea = friend.getFbNickName();
            }
        }
        assertTrue(results.toString(), leo);
        // The accented and non-Latin nick name comes back unchanged.
        assertEquals("L\u00e9a \u674e", lea);
    }

    @Test
    public void customerServiceCallReachesThePlugin() throws Exception {
        UnityPlayerActivity activity = start();
        DataBean bean = new DataBean();
        bean.setRoleName("Mia");
        CSSDK.getInstance().showConversation(activity, bean);
        UnityHost.settle();
        // The conversation appears as an alert dialog whose message carries the role name from the
        // DataBean.
        assertEquals("Conversation with Mia", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void bindingAnAccountAnotherUserHoldsGives635() throws Exception {
        UnityPlayerActivity activity = start();
        // The Facebook account being bound already belongs to another user, so binding fails with
        // code 635 under tag 1.
        AccountServer.addUser("facebook", "fb_400001", "Kai");
        FaceBookUtils.use("fb_400001", "Kai");
        int from = UnityPlayer.MESSAGES.size();
        UnityHost.step(activity, "bindThirdUser|1");
        assertSent(from, "OnBindThirdUserFailed: {\"Tag\":1,\"Code\":635}");
    }

    @Test
    public void unbindingWithNothingBoundGives636() throws Exception {
        UnityPlayerActivity activity = start();
        int from = UnityPlayer.MESSAGES.size();
        UnityHost.step(activity, "unbindThirdUser|1");
        // Unbinding tag 1 with nothing bound fails with code 636.
        assertSent(from, "OnUnBindThirdUserFailed: {\"Tag\":1,\"Code\":636}");
    }

    @Test
    public void secondStartLogsInWithTheKeptToken() throws Exception {
        start();
        String user = CallbackHisoka.getInstance().getCurUserId();
        // The first start logs in as a guest and creates a new user; the second start must log in
        // with the kept token as that same user.
        assertTrue(StubServer.EVENTS.contains("karma: guest login: new user " + user));
        int from = StubServer.EVENTS.size();
        start();
        assertTrue(StubServer.EVENTS.subList(from, StubServer.EVENTS.size()).contains("karma: token login: user " + user));
    }

    @Test
    public void hisokaRoundTripsABodyLongerThanOneRsaBlock() throws Exception {
        Activity activity = start();
        StringBuilder deviceId = new StringBuilder();
        // Appends the seven characters of "device-" until the length reaches 600: 86 copies give
        // 602 characters.
        while (deviceId.length() < 600) {
            deviceId.append("device-");
        }
        JSONObject sent = new JSONObject().put("deviceId", deviceId.toString());
        // The reply field CONSTVALUE[27] is passed to getDataByHisoka, and the deviceId read back
        // must equal the long one that was sent.
        JSONObject net = ConnectionNet.connectServiceByHisoka(GameHelp.getSdkUrl(activity) + "api/v1/user/guestLogin", sent, activity);
        JSONObject answer = new JSONObject(ConnectionNet.getDataByHisoka(net.getString(Params.CONSTVALUE[27])));
        assertEquals(deviceId.toString(), answer.getString("deviceId"));
    }

    @Test
    public void friendsQueryBeforeSubmitDataFails() throws Exception {
        UnityPlayerActivity activity = start();
        // With KarmaSDK.mDataBean cleared the query sees no submitted data and fails through
        // onFailed with 400.
        KarmaSDK.mDataBean = null;
        FacebookFriendsUtils.queryFbList(activity, friendsCB);
        UnityHost.settle();
        assertEquals("[400 game not submitData]", results.toString());
    }
}
