/*
 * Robolectric tests that drive each SQ ad type through load, show and destroy inside the activity
 * that UnityHost.launch gives. Every listener callback is recorded as a string in Rec, and the
 * tests compare the exact ordered list. StubServer.EVENTS is one log shared by all tests, so
 * start() stores its size and adEvents() reads only the entries added since then, keeping served
 * videos and tracker batches. Asynchronous answers are awaited with until(), which pumps
 * UnityHost.settle, and timed playback is advanced with UnityHost.waitDevice. Several tests reach
 * private fields by reflection (SQAdExecutor.configure, SQAdConfigure.configurations,
 * SQBaseAd.slot), so renaming those fields breaks these tests at run time rather than at compile
 * time.
 */
package com.sq.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.sq.ads.FakeRewardvideo;
import com.sq.common.ADTracker;
import com.sq.common.ad.SQBaseAd;
import com.sq.common.ad.SQSlot;
import com.sq.common.callback.SQAdListener;
import com.sq.common.constant.ErrorCode;
import com.sq.common.constant.Urls;
import com.sq.core.ad.SQBanner;
import com.sq.core.ad.SQFullScreenVideo;
import com.sq.core.ad.SQInterstitial;
import com.sq.core.ad.SQRewardVideo;
import com.sq.core.ad.SQSplash;
import com.sq.core.networks.Configuration;
import com.sq.tools.TimeUtils;
import com.sq.tools.network.NetworkUtils;
import com.sq.tools.network.request.RequestCallback;
import com.sq.tools.proxy.ErrorMessage;
import com.sq.tools.proxy.Pair;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stub.host.UnityHost;
import stub.server.StubServer;

/** The SQ ad SDK: configuration, the five ad types, the tracker, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class SQAdTest {
    /** Records every SQAdListener call as text: "load", "show", "error 101", ... */
    public static class Rec extends SQAdListener {
        /**
         * A copy-on-write list because callbacks can be added from worker threads while the test
         * thread reads the list in until() and in the assertions.
         */
        public final List<String> calls = new CopyOnWriteArrayList<>();

        @Override public void onLoad() { calls.add("load"); }
        /**
         * Only the code is kept, so assertions compare error codes and never the message text.
         */
        @Override public void onError(int code, String message) { calls.add("error " + code); }
        @Override public void onShow() { calls.add("show"); }
        @Override public void onDismiss() { calls.add("dismiss"); }
        @Override public void onComplete() { calls.add("complete"); }
        /**
         * The flag is part of the text, so a completed reward video is expected as "reward true".
         */
        @Override public void onReward(boolean verified) { calls.add("reward " + verified); }
        @Override public void onDestroy() { calls.add("destroy"); }
    }

    private Activity activity;
    /**
     * Size of StubServer.EVENTS when the test began; the log still holds entries from earlier
     * tests, and adEvents() starts reading at this index.
     */
    private int events;

    @Before
    public void start() {
        activity = UnityHost.launch().get();
        events = StubServer.EVENTS.size();
    }

    /** Runs the main looper until the condition holds (background answers come on worker threads). */
    public static void until(BooleanSupplier condition) {
        // At most 200 settle rounds run, and then the condition is asserted, so a callback that
        // never arrives fails the test instead of hanging it.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            UnityHost.settle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Videos the ad server served and batches the tracker accepted since the test started. */
    private List<String> adEvents() {
        List<String> list = new ArrayList<>();
        // Reads from the saved index onward; other server entries, such as configuration requests,
        // are dropped by the prefix filter below.
        for (String event : StubServer.EVENTS.subList(events, StubServer.EVENTS.size())) {
            if (event.startsWith("ad: video") || event.startsWith("tracker: ")) {
                list.add(event);
            }
        }
        return list;
    }

    /** Runs the action while the executor holds no configuration (as before the server answers). */
    @SuppressWarnings("unchecked")
    public static void withoutConfiguration(Runnable action) throws Exception {
        // Both fields are private, so they are opened by reflection; the list read here is the
        // executor's own object, which is why clearing it in place is seen by
        // SQAdExecutor.INSTANCE.
        Field configure = SQAdExecutor.class.getDeclaredField("configure");
        configure.setAccessible(true);
        Field list = SQAdConfigure.class.getDeclaredField("configurations");
        list.setAccessible(true);
        List<Configuration> configurations = (List<Configuration>) list.get(configure.get(SQAdExecutor.INSTANCE));
        // The copy is taken before clear() so the finally block can put the configurations back
        // even when the action throws; later tests depend on them being there.
        List<Configuration> kept = new ArrayList<>(configurations);
        configurations.clear();
        try {
            action.run();
        } finally {
            configurations.addAll(kept);
        }
    }

    private ViewGroup container() {
        // A fresh FrameLayout is attached under android.R.id.content so the banner's view lands in
        // the window; each call adds one more container.
        FrameLayout container = new FrameLayout(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container);
        return container;
    }

    @Test
    public void bannerLoadsShowsAndDestroys() {
        Rec rec = new Rec();
        ViewGroup container = container();
        SQBanner banner = new SQBanner(container, 320, 50);
        banner.setListener(rec);
        banner.load(activity);
        until(() -> rec.calls.contains("load"));
        // Forces a garbage collection between load and show, so show is checked to work with only
        // the references the ad itself keeps.
        System.gc();
        banner.show();
        UnityHost.settle();
        // show() puts exactly one view, the banner, into the empty container.
        assertEquals(1, container.getChildCount());
        banner.destroy();
        // destroy() on a shown banner reports dismiss before destroy.
        assertEquals(List.of("load", "show", "dismiss", "destroy"), rec.calls);
    }

    @Test
    public void splashShowsUntilItsTimeIsOver() {
        Rec rec = new Rec();
        SQSplash splash = new SQSplash();
        splash.setListener(rec);
        splash.load(activity);
        until(() -> rec.calls.contains("load"));
        System.gc();
        splash.show();
        // Six seconds of device time let the splash run out on its own, so complete and dismiss
        // arrive before destroy() is called.
        UnityHost.waitDevice(Duration.ofSeconds(6));
        splash.destroy();
        assertEquals(List.of("load", "show", "complete", "dismiss", "destroy"), rec.calls);
    }

    @Test
    public void interstitialShowsInADialog() {
        Rec rec = new Rec();
        SQInterstitial interstitial = new SQInterstitial();
        interstitial.setListener(rec);
        interstitial.load(activity);
        until(() -> rec.calls.contains("load"));
        System.gc();
        interstitial.show();
        UnityHost.settle();
        interstitial.destroy();
        // Unlike the banner, destroying a shown interstitial adds no dismiss call.
        assertEquals(List.of("load", "show", "destroy"), rec.calls);
    }

    @Test
    public void fullScreenVideoPlaysToItsEnd() {
        Rec rec = new Rec();
        SQFullScreenVideo video = new SQFullScreenVideo();
        video.setListener(rec);
        video.load(activity);
        until(() -> rec.calls.contains("load"));
        video.show();
        // Sixteen seconds of device time cover the whole video; it ends with complete and dismiss
        // without any destroy() call.
        UnityHost.waitDevice(Duration.ofSeconds(16));
        assertEquals(List.of("load", "show", "complete", "dismiss"), rec.calls);
    }

    @Test
    public void rewardVideoDownloadsPlaysRewardsAndCloses() {
        Rec rec = new Rec();
        SQRewardVideo video = new SQRewardVideo();
        video.setListener(rec);
        video.load(activity);
        until(() -> rec.calls.contains("load"));
        // The video is fetched during load: the server logged the request for it before onLoad was
        // seen.
        assertTrue(adEvents().contains("ad: video /video/reward.mp4"));
        video.show();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The reward overlay is the last child that show() added to the content view.
        View overlay = content.getChildAt(content.getChildCount() - 1);
        // The button id belongs to the SDK's resources, so it is looked up by name at run time.
        Button close = overlay.findViewById(activity.getResources().getIdentifier("sq_reward_right_btn", "id", activity.getPackageName()));
        UnityHost.waitDevice(Duration.ofSeconds(16));
        assertEquals(List.of("load", "show", "complete", "reward true"), rec.calls);
        assertEquals("关闭", close.getText().toString());
        close.performClick();
        // Clicking the right button after completion detaches the overlay; destroy() still follows
        // as the fifth call.
        assertNull(overlay.getParent());
        video.destroy();
        assertEquals("destroy", rec.calls.get(4));
    }

    @Test
    public void rewardVideoDestroyedWhileMutedRestoresTheVolume() {
        Rec rec = new Rec();
        // destroy on a reward video that was never loaded still calls onDestroy exactly once.
        new FakeRewardvideo().destroy(rec);
        assertEquals(List.of("destroy"), rec.calls);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Volume 5 is the value that must come back: the left button mutes to 0, and destroy()
        // while muted restores 5.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        SQRewardVideo video = new SQRewardVideo();
        video.setListener(rec);
        video.load(activity);
        until(() -> rec.calls.contains("load"));
        video.show();
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.getChildAt(content.getChildCount() - 1).findViewById(activity.getResources()
                .getIdentifier("sq_reward_left_btn", "id", activity.getPackageName())).performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        video.destroy();
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void rewardVideoGivenASceneLoadsThatScenesSlot() throws Exception {
        Rec rec = new Rec();
        SQRewardVideo video = new SQRewardVideo();
        video.setListener(rec);
        // The scene picks the slot: with "boss_chest" the slot holds ad code 945100006 from the
        // configuration, and no video or tracker batch shows up in the server log.
        video.setScene("boss_chest");
        video.load(activity);
        until(() -> rec.calls.contains("load"));
        Field slot = SQBaseAd.class.getDeclaredField("slot");
        slot.setAccessible(true);
        assertEquals("945100006", ((SQSlot) slot.get(video)).adCode);
        assertTrue(adEvents().isEmpty());
    }

    @Test
    public void trackerSendsEachBatchOfThirtyAndEmptiesItsFile() throws Exception {
        ADTracker.INSTANCE.init(activity);
        File file = new File(activity.getFilesDir(), "SQ_AD_EVENT_LOG.log");
        // The first 29 events are only appended to the file, one line each, and nothing is sent.
        // The 30th, "ad_close", fills the batch, which goes to the server as one request and
        // empties the file. The server line names the count, the package and the first event.
        for (int i = 0; i < 29; i++) {
            ADTracker.INSTANCE.log("ad_show", new Pair("n", i));
        }
        UnityHost.settle();
        assertEquals(29, Files.readAllLines(file.toPath()).size());
        assertTrue(adEvents().isEmpty());
        ADTracker.INSTANCE.log("ad_close");
        until(() -> file.length() == 0);
        assertEquals(List.of("tracker: 30 events from " + activity.getPackageName() + ", first ad_show"), adEvents());
    }

    @Test
    public void executorNeedsConfigurationAndALoadBeforeShow() throws Exception {
        Rec rec = new Rec();
        SQBanner banner = new SQBanner(container(), 320, 50);
        banner.setListener(rec);
        // load without configuration fails with CONFIGURE_ERROR, so the following show has nothing
        // loaded and fails with UNLOAD_SHOW, in that order.
        withoutConfiguration(() -> banner.load(activity));
        banner.show();
        assertEquals(List.of("error " + ErrorCode.CONFIGURE_ERROR, "error " + ErrorCode.UNLOAD_SHOW), rec.calls);
    }

    @Test
    public void configurationPrefersTheExactSceneOverDefault() {
        SQAdConfigure configure = new SQAdConfigure();
        List<String> passed = new CopyOnWriteArrayList<>();
        // The callback adds one entry when the request passes, and until() waits for that entry.
        configure.request(activity, args -> passed.add("passed"));
        until(() -> !passed.isEmpty());
        assertEquals("945100006", configure.getPlatformConfiguration("rewardvideo", "boss_chest").adCode);
        // "town" has no entry of its own, so the lookup falls back to the entry whose scene is
        // "default", here of platform "fake".
        Configuration fallback = configure.getPlatformConfiguration("rewardvideo", "town");
        assertEquals("default", fallback.adScene);
        assertEquals("fake", fallback.platform);
    }

    @Test
    public void answerWithStateOtherThanOneOrNotJsonIsAFailure() {
        List<String> result = new CopyOnWriteArrayList<>();
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                result.add("success");
            }

            @Override
            public void onFailure(ErrorMessage error) {
                result.add(error.code + " " + error.message);
            }
        };
        // The server does not know gid 9999, and its answer carries a state other than 1, so the
        // callback gets onFailure with code 0 and the server's message.
        new NetworkUtils.Builder()
                .setContentType("application/x-www-form-urlencoded")
                .setParams("gid=9999&pid=1&time=0")
                .setCallback(callback)
                .build()
                .postAsync(Urls.AD_CONFIGURE_API);
        until(() -> !result.isEmpty());
        assertEquals(List.of("0 unknown gid 9999"), result);
        // The raw success entry point is called with an HTTP 200 body that is not JSON; it turns
        // into onFailure with code 200.
        callback.onSuccess(200, "<html>busy</html>".getBytes(StandardCharsets.UTF_8));
        assertTrue(result.toString(), result.get(1).startsWith("200 "));
    }

    @Test
    public void videoIsCachedForSevenDaysAndAFailedDownloadIs106() throws Exception {
        // A one-byte file is registered below as the cached reward video.
        File cached = new File(activity.getFilesDir(), "0a1breward.mp4");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(1);
        }
        // Dates are in server seconds. Six days is 518400 s, below the seven-day limit of 604800
        // s, so the cached file is used and onLoad comes at once, with no download and no wait.
        int now = Integer.parseInt(TimeUtils.getServerTimeInSeconds());
        SharedPreferences preferences = activity.getSharedPreferences("sq_ad_preference", 0);
        preferences.edit().putString("sq_sy_reward_video", cached.getPath())
                .putString("sq_sy_reward_date", String.valueOf(now - 6 * 86400)).commit();
        SQSlot slot = new SQSlot();
        slot.url = "https://ad-cdn.adsdk.example/video/reward.mp4";
        Rec rec = new Rec();
        new FakeRewardvideo().load(activity, slot, rec);
        assertEquals(List.of("load"), rec.calls);

        // Eight days back is 691200 s, past 604800, so the old file is deleted and the video is
        // downloaded again, which the server log shows once.
        preferences.edit().putString("sq_sy_reward_date", String.valueOf(now - 8 * 86400)).commit();
        new FakeRewardvideo().load(activity, slot, rec);
        until(() -> rec.calls.size() == 2);
        assertFalse(cached.exists());
        assertEquals(List.of("ad: video /video/reward.mp4"), adEvents());

        // With the preferences cleared nothing is cached, and a URL the server cannot serve ends
        // in LOAD_FAIL_REASON.
        slot.url = "https://ad-cdn.adsdk.example/video/gone.mp4";
        preferences.edit().clear().commit();
        new FakeRewardvideo().load(activity, slot, rec);
        until(() -> rec.calls.size() == 3);
        assertEquals(List.of("load", "load", "error " + ErrorCode.LOAD_FAIL_REASON), rec.calls);

        // A URL without a file extension still loads, and the saved video path is checked only for
        // its ending.
        slot.url = "https://ad-cdn.adsdk.example/video/teaser";
        new FakeRewardvideo().load(activity, slot, rec);
        until(() -> rec.calls.size() == 4);
        assertEquals("load", rec.calls.get(3));
        assertTrue(preferences.getString("sq_sy_reward_video", "").endsWith("reward"));
    }
}
