/*
 * Downloads a reward video into app-private storage and records its path and download time in
 * SharedPreferences. It then plays the video over the activity's content view, with a mute button
 * and a countdown button that later closes the ad. load reports onLoad at once when getCacheFile
 * finds an unexpired entry; otherwise it fetches the video asynchronously and reports onLoad or
 * onError. show reads the cache entry again rather than the file field, so it only works after a
 * download has been recorded, and it keeps weak references for destroy. muteVoice shares the voice
 * field across calls, so each unmute restores the volume recorded on the first call.
 */
package com.sq.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.VideoView;

import com.sq.common.callback.SQAdListener;
import com.sq.common.constant.ErrorCode;
import com.sq.tools.Logger;
import com.sq.tools.ResourceUtils;
import com.sq.tools.TimeUtils;
import com.sq.tools.network.NetworkCallback;
import com.sq.tools.network.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.UUID;

/**
 * 激励视频广告，本地缓存策略：
 *     1 若SharedPreference 中已经记录了上次缓存的位置
 *     2 若超出缓存时间，继续缓存。
 *     3 若未超出缓存时间，直接显示广告。
 */
public class SyRewardVideo {

    /**
     * Seven days in seconds (604800), compared in getCacheFile with the difference between two
     * server times in seconds.
     */
    protected final int maxCacheTime = 7 * 24 * 60 * 60;            // 默认最大缓存时间为7天
    private final String PREFERENCE = "sq_ad_preference";           // 缓存文件
    private final String REWARD_KEY = "sq_sy_reward_video";         // 缓存文件 Key 值
    private final String CACHE_DATE = "sq_sy_reward_date";          // 缓存视频日期，7 天后到期
    private final String url;                                       // 需要缓存的视频的远程地址
    private final SQAdListener listener;                            // 回调到主程序

    private WeakReference<ViewGroup> root;                          // 叠加广告
    private WeakReference<View> wLayout;                            // 视频广告

    /**
     * Set by load, from the cache or by the download callback; show uses its own copy read from
     * the preferences instead.
     */
    private File file;
    /**
     * Recorded on the first muteVoice call and never reset, so every later unmute restores that
     * first value.
     */
    private int voice = -1;                                         // 静音前的音量，-1 表示未记录

    // 倒计时结束后才允许点击关闭按钮关闭广告
    boolean closeable;

    protected SyRewardVideo(String url, SQAdListener listener) {
        this.url = url;
        this.listener = listener;
    }

    /**
     * On a cache hit onLoad fires synchronously, otherwise after the async download; an empty URL
     * or null listener only logs, so no callback fires at all.
     */
    protected void load(final Activity activity) {

        // Empty or null
        if (TextUtils.isEmpty(url) || listener == null) {
            Logger.error("37 System Reward video error, empty url or empty listener");
            return;
        }

        // Assigns the field too; the download callback replaces it with the newly written file.
        file = getCacheFile(activity);
        if(file != null && file.exists()) {
            // file exists and still valid
            listener.onLoad();
            return;
        }

        Logger.info("Start Request video ad from network, url: %s", this.url);

        // download video ad from remote server
        NetworkUtils.Builder builder = new NetworkUtils.Builder();
        NetworkUtils utils = builder.setCallback(new NetworkCallback() {
            @Override
            public void onSuccess(int code, byte[] body) {
                FileOutputStream fos = null;
                try {
                    // Each download gets a fresh name such as "ab12reward.mp4": four characters of
                    // a random UUID, then "reward", then the URL's extension from getFileType.
                    String filePath = activity.getFilesDir().getAbsolutePath() + File.separator +
                            UUID.randomUUID().toString().substring(0, 4) + "reward" + getFileType();

                    file = new File(filePath);
                    if (!file.exists()) {
                        if(!file.createNewFile()) {
                            listener.onError(ErrorCode.LOAD_FAIL_REASON, ErrorCode.preset.get(ErrorCode.LOAD_FAIL_REASON)
                            + " cache video file fail");
                            return;
                        }
                    }
                    fos = new FileOutputStream(file);
                    fos.write(body);

                    // 缓存文件相关信息
                    save(activity, REWARD_KEY, filePath);
                    // This time string is later parsed with Integer.parseInt in getCacheFile.
                    save(activity, CACHE_DATE, TimeUtils.getServerTimeInSeconds());

                    // 回调到主程序
                    listener.onLoad();
                } catch (IOException e) {
                    Logger.error("Load SQ RewardVideo fail with exception", e);
                    listener.onError(ErrorCode.LOAD_FAIL_REASON, ErrorCode.preset.get(ErrorCode.LOAD_FAIL_REASON)
                    + " cache video IOException");
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            Logger.warning("FileOutput stream close fail, this may cause a memory leak", e);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                // The network code is appended straight after the preset message, followed by the
                // library's error text.
                listener.onError(ErrorCode.LOAD_FAIL_REASON, ErrorCode.preset.get(ErrorCode.LOAD_FAIL_REASON) + code + ": " +
                        "network failed, " + errorMsg);
            }
        }).build();

        // 发起异步请求
        utils.getAsync(this.url);
    }

    /**
     * Needs a recorded, unexpired cache entry; the overlay goes into android.R.id.content so it
     * covers all of the activity's own views.
     */
    protected void show(final Activity activity) {

        File file = getCacheFile(activity);
        if(file == null || !file.exists()) {
            listener.onError(ErrorCode.UNLOAD_SHOW, ErrorCode.preset.get(ErrorCode.UNLOAD_SHOW));
            return;
        }

        ViewGroup group = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if(group == null) {
            listener.onError(ErrorCode.BAD_CONTAINER, ErrorCode.preset.get(ErrorCode.BAD_CONTAINER));
            return;
        }

        // Inflated with attachToRoot false so the group's layout params apply, but only added
        // after every listener is set.
        View layout = LayoutInflater.from(activity)
                .inflate(ResourceUtils.getLayoutIdByName(activity, "sq_ad_reward"), group, false);

        // 防止穿透
        layout.setClickable(true);

        VideoView videoView = layout.findViewById(ResourceUtils.getViewIdByName(activity, "sq_reward_video_view"));

        Uri uri = Uri.parse(file.getAbsolutePath());

        videoView.setMediaController(null);
        videoView.setVideoURI(uri);
        videoView.requestFocus();
        videoView.setClickable(true);

        // 左边按钮，用于静音
        Button left = layout.findViewById(ResourceUtils.getViewIdByName(activity, "sq_reward_left_btn"));
        // Hidden after one tap. Volume is restored later, on close, completion, error or destroy.
        left.setOnClickListener(v -> {
            left.setVisibility(View.GONE);
            muteVoice(activity, true);
        });

        // 右侧按钮显示倒计时，结束后用于关闭广告
        closeable = false;
        // closeable is reset on each show, so a repeated show starts locked until its own
        // countdown ends.
        Button right = layout.findViewById(ResourceUtils.getViewIdByName(activity, "sq_reward_right_btn"));
        right.setOnClickListener(v -> {
            // Before the countdown ends a tap only restores the volume; afterwards it also removes
            // the overlay.
            if(closeable) {
                group.removeView(layout);
            }
            muteVoice(activity, false);
        });

        videoView.setOnClickListener(v -> listener.onClick());

        // onShow is reported once the media is prepared, not when start() is called.
        videoView.setOnPreparedListener(mp -> {
            listener.onShow();

            Logger.info("SQ reward video duration " + videoView.getDuration());

            // Durations under 200 are taken as seconds: 150 becomes 150000 ms while 30000 stays
            // 30000 ms, so the timer spans the whole video.
            int duration = (videoView.getDuration() < 200 ? videoView.getDuration() * 1000 : videoView.getDuration());
            // Ticks each second; the text shown comes from the player position, not from
            // millisUntilFinished.
            CountDownTimer countDownTimer = new CountDownTimer(duration, 1000L) {

                @Override
                public void onTick(long millisUntilFinished) {
                    activity.runOnUiThread(() -> {
                        // Whole seconds by truncation: duration 30000 and position 12500 give 30 -
                        // 12 = 18, shown as "18秒".
                        long second = videoView.getDuration() / 1000 - videoView.getCurrentPosition() / 1000;
                        String time = second + "秒";
                        right.setText(time);
                    });
                }

                @Override
                public void onFinish() {
                    // 显示关闭按钮
                    left.setVisibility(View.GONE);
                    // From now on the right button removes the overlay.
                    closeable = true;
                    right.setText("关闭");
                }
            };
            countDownTimer.start();
        });

        // The reward is granted here, but the overlay stays until the user taps the right button
        // after the countdown.
        videoView.setOnCompletionListener(mp -> {

            listener.onComplete();
            listener.onReward(true);

            muteVoice(activity, false);

        });

        // Returning true marks the error as handled, so VideoView does not go on to call the
        // completion listener and no reward is reported.
        videoView.setOnErrorListener((mp, what, extra) -> {
            group.removeView(layout);
            listener.onError(ErrorCode.PLAY_ERROR, ErrorCode.preset.get(ErrorCode.PLAY_ERROR) + what);

            muteVoice(activity, false);
            return true;
        });

        group.addView(layout);

        // Held weakly so destroy can remove the overlay without keeping the activity's views
        // alive.
        this.root = new WeakReference<>(group);
        this.wLayout = new WeakReference<>(layout);

        // 开始播放
        videoView.start();

    }

    /**
     * Does nothing if show never ran or the container was collected; otherwise restores the volume,
     * removes the overlay and drops both references.
     */
    protected void destroy() {
        if(root == null || root.get() == null) {
            return;
        }
        if (wLayout != null && wLayout.get() != null) {
            // Uses the container's context because the class holds no activity reference.
            muteVoice(root.get().getContext(), false);
            root.get().removeView(wLayout.get());
            wLayout.clear();
        }
        root.clear();
    }

    /**
     * Mute sets STREAM_MUSIC to 0 and unmute writes back voice; flag 0 shows no volume UI; without
     * an AudioManager nothing changes and voice stays unrecorded.
     */
    private void muteVoice(Context context, boolean mute) {
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if(manager == null) {
            return;
        }

        // Unmute also passes here, so an unmute before any mute records the current volume and
        // rewrites it unchanged.
        if(voice == -1) {
            voice = manager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }

        if(mute) {
            manager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        } else {
            manager.setStreamVolume(AudioManager.STREAM_MUSIC, voice, 0);
        }
    }

    private String getFileType () {
        if (this.url == null) {
            return "";
        }
        // The result keeps the dot: "a/v.mp4" gives ".mp4"; a last path part without a dot gives "".
        int dot = this.url.lastIndexOf(".");
        return dot > this.url.lastIndexOf("/") ? this.url.substring(dot) : "";
    }

    /**
     * Returns null if either preference is missing, the path is empty, or the entry is older than
     * maxCacheTime; the File returned may still not exist, so callers check exists().
     */
    private File getCacheFile(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        if(!preferences.contains(REWARD_KEY)) return null;
        String name = preferences.getString(REWARD_KEY, "");
        if( TextUtils.isEmpty(name)) return null;

        if(!preferences.contains(CACHE_DATE)) return null;

        // Both values are server seconds: old 1000 and now 605801 differ by 604801, just over the
        // limit, so the file is deleted and null returned.
        int now = Integer.parseInt(TimeUtils.getServerTimeInSeconds());
        // The default is never used here, since CACHE_DATE was checked just above.
        int old = Integer.parseInt(preferences.getString(CACHE_DATE, TimeUtils.getServerTimeInSeconds()));

        // Delete old file and request new file
        if(now - old > maxCacheTime) {
            File file = new File(name);
            if(file.exists()) {
                if(!file.delete()) {
                    Logger.warning("SQ sy reward cache file remove failed");
                }
            }
            return null;
        }

        return new File(name);
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so a
     * later getCacheFile in this process sees the value.
     */
    private void save(Activity activity, String key, String value) {
        SharedPreferences preferences = activity.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }
}
