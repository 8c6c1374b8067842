/*
 * Drives the rewarded-video flow as the game script would, sending loadAd and ShowAd steps to a
 * launched UnityPlayerActivity and checking isAdValid between them. start records how long
 * UnityPlayer.MESSAGES and StubServer.EVENTS already are, so messages() and the GS check only read
 * what this test added. load blocks until a new "_chest" message arrives, so every later assertion
 * runs after the load has answered.
 */
package com.jaltevia.ad.imply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravavia.mythwarspuzzles.UnityPlayerActivity;
import com.sq.core.SQAdTest;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.host.UnityHost;
import stub.server.StubServer;

/** The game's rewarded video: loadAd, isAdValid and ShowAd through ADSDK and ThreeSevenAD. */
@RunWith(RobolectricTestRunner.class)
public class ThreeSevenADTest {
    private UnityPlayerActivity activity;
    /**
     * Sizes of the shared message and event lists when the test began; entries before these
     * indexes are skipped.
     */
    private int messages;
    private int events;

    @Before
    public void start() {
        activity = UnityHost.launch().get();
        messages = UnityPlayer.MESSAGES.size();
        events = StubServer.EVENTS.size();
    }

    /** The Unity messages about this test's ad keys (all end in "_chest"). */
    private List<String> messages() {
        List<String> list = new ArrayList<>();
        // The subList starting at the saved size leaves out every message from before start.
        for (String message : UnityPlayer.MESSAGES.subList(messages, UnityPlayer.MESSAGES.size())) {
            if (message.contains("_chest")) {
                list.add(message);
            }
        }
        return list;
    }

    private void load(String key) throws Exception {
        // Counts the key messages already seen, so the wait below ends on the first new one of any
        // kind; without it a second load of the same key would return at once.
        int loaded = messages().size();
        // The step is the script's pipe-separated command: command name, ad key, then 30, passed
        // through unchanged.
        UnityHost.step(activity, "loadAd|" + key + "|30");
        // Waits in SQAdTest.until on this condition, so load returns only after a reply message is
        // in.
        SQAdTest.until(() -> messages().size() > loaded);
    }

    @Test
    public void rewardedVideoLoadsShowsRewardsAndCloses() throws Exception {
        load("gold_chest");
        assertTrue(activity.isAdValid("gold_chest"));
        UnityHost.step(activity, "ShowAd|gold_chest");
        // Lets device time run 16 seconds so the video can play through and close before the
        // messages are read.
        UnityHost.waitDevice(Duration.ofSeconds(16));
        // Unity gets the close message before the completed one, with no other "_chest" message
        // between or after.
        assertEquals(List.of("onAdLoaded: gold_chest", "onAdClicked: gold_chest",
                "onRewardedVideoClosed: gold_chest", "onRewardedVideoCompleted: gold_chest"), messages());
        // A shown video is used up; the key is not valid again until a new load.
        assertFalse(activity.isAdValid("gold_chest"));
        List<String> gs = new ArrayList<>();
        for (String event : StubServer.EVENTS.subList(events, StubServer.EVENTS.size())) {
            // Keeps only this ad source's GS events; the id is the second space-separated word,
            // e.g. "GS: reward_video_37_load {...}" gives reward_video_37_load.
            if (event.startsWith("GS: reward_video_37_")) {
                gs.add(event.split(" ")[1]);
            }
        }
        // The GS log keeps the same order as the callbacks: close comes before play_end here too.
        assertEquals(List.of("reward_video_37_load", "reward_video_37_load_success", "reward_video_37_show",
                "reward_video_37_play_start", "reward_video_37_close", "reward_video_37_play_end"), gs);
    }

    @Test
    public void unconfiguredOrUnknownKeyIsNotValid() throws Exception {
        // The step runs with no ad configuration set; its checked exception is wrapped because the
        // lambda cannot throw it.
        SQAdTest.withoutConfiguration(() -> {
            try {
                UnityHost.step(activity, "loadAd|lost_chest|30");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // With no configuration the load ends in one onError carrying code 101 and the placement
        // id as JSON, and no onAdLoaded.
        assertEquals(List.of("onError: {\"errorCode\":101,\"errorMsg\":\"No Ad configuration set in this game for rewardvideo\","
                + "\"placementId\":\"lost_chest\"}"), messages());
        // Neither a failed load nor a key that was never loaded counts as valid.
        assertFalse(activity.isAdValid("lost_chest"));
        assertFalse(activity.isAdValid("never_loaded_chest"));
    }

    @Test
    public void secondLoadOfACachedVideoIsValid() throws Exception {
        load("gold_chest");
        // The second load is answered with onAdLoaded too and the ad stays valid, so reloading a
        // cached video does not drop it.
        load("gold_chest");
        assertEquals(List.of("onAdLoaded: gold_chest", "onAdLoaded: gold_chest"), messages());
        assertTrue(activity.isAdValid("gold_chest"));
    }
}
