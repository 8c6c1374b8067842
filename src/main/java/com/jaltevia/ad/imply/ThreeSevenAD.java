/*
 * Adapts a rewarded-video SDK to the BaseClass ad interface through one eagerly built singleton,
 * whose state every method reads via mInstance. initApplication must run first: it reads the app
 * key and creates the single SQRewardVideo that every placement shares. loadAd clears the
 * placement's old entry, installs a fresh listener, stores a new unloaded ThreeSevenLoadBean and
 * starts loading. The listener then marks the bean loaded, forwards each outcome to the caller's
 * ADCB and uploads tracking events keyed by placement id and the current show id. showAd plays
 * only a bean that isAdValid accepts, and completion or onDestroy clears the beans again.
 */
package com.jaltevia.ad.imply;

import android.app.Activity;
import android.content.Context;

import com.jaltevia.ad.core.BaseClass;
import com.jaltevia.callback.ADCB;
import com.jaltevia.core.GameHelp;
import com.jaltevia.core.GameUtils;
import com.jaltevia.core.JsonUtil;
import com.jaltevia.core.LogHelper;
import com.jaltevia.core.ResManager;
import com.sq.common.callback.SQAdListener;
import com.sq.core.ad.SQRewardVideo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class ThreeSevenAD extends BaseClass
{
	private static String TAG = "37广告 ";
	private static ThreeSevenAD mInstance = new ThreeSevenAD();

	/**
	 * One bean per placement id. destroyAd resets entries in place rather than removing them, so a
	 * key stays in the map once it has been loaded.
	 */
	private Map<String, ThreeSevenLoadBean> mRewardADMap = new HashMap<String, ThreeSevenLoadBean>();

	/**
	 * Set by loadAd. Used for event uploads, and showAd does nothing while it is still null.
	 */
	private Activity mActivity;
	/**
	 * Built in showAd and attached to the play-start, close and reward events so they match the
	 * show event. It is static, so a later show overwrites it for every placement.
	 */
	private static String mShowId = "";
	/**
	 * Created once in initApplication and reused by every placement. Each loadAd replaces its
	 * listener, so callbacks report to the most recent load.
	 */
	SQRewardVideo rewardAd;

	public static ThreeSevenAD getInstance()
	{
		return mInstance;
	}

	String appkey;

	@Override
	public void initApplication(Context context)
	{
		try
		{
			System.out.println("Jaltevia " + TAG + " initApplication");
			// If this lookup throws, rewardAd is never created, and later loadAd calls fail inside
			// their own catch.
			appkey = ResManager.getInstance(context).getResString("karmasdk_threeseven_appkey");
			rewardAd = new SQRewardVideo();
		}
		catch (Exception e)
		{
			LogHelper.exceptionOut("ThreeSevenAD" + e.toString());
		}
	}

	/**
	 * No SDK setup or lifecycle work happens in these hooks; loading starts only in loadAd.
	 */
	@Override
	public void initAdSDK(Activity activity)
	{
	}

	@Override
	public void onCreate(Activity activity)
	{
	}

	@Override
	public void onPause(Activity activity)
	{
	}

	@Override
	public void onResume(Activity activity)
	{
	}

	@Override
	public void onDestroy( final Activity activity)
	{
		super.onDestroy(activity);
		// Only resets each bean through destroyAd; the keys themselves remain in the map.
		Iterator<String> iter = mInstance.mRewardADMap.keySet().iterator();
		LogHelper.out(TAG, "退出游戏释放mopub资源");
		while (iter.hasNext())
		{
			String id = iter.next();
			destroyAd(id);
		}
	}

	@Override
	public void loadAd(Activity activity, final ADCB cb, final String placeMentId, int position, String scene)
	{
		try
		{
			mInstance.mActivity = activity;
			JSONObject dataJsonObject = new JSONObject();
			dataJsonObject.put("adid", placeMentId);
			// The load event is uploaded before any reset, so it is recorded even if the later
			// steps throw.
			GameUtils.uploadSDKInnerEvent(mActivity, "reward_video_37_load", "", "37VideoAD", dataJsonObject.toString());
		
			// 销毁
			
			destroyAd(placeMentId);
			
			
			// The listener closes over this call's placeMentId and cb, so every callback reports
			// to the caller of this load.
			rewardAd.setListener(new SQAdListener()
			{
				@Override
				public void onShow()
				{
					LogHelper.out(TAG, placeMentId + "视频show");

					// A show is reported to the game through onAdClicked. The event carries
					// mShowId, which showAd set just before playing.
					cb.onAdClicked(placeMentId);
					try
					{
						JSONObject dataJsonObject = new JSONObject();
						dataJsonObject.put("adid", placeMentId);
						dataJsonObject.put("showid", mShowId);
						GameUtils.uploadSDKInnerEvent(mActivity, "reward_video_37_play_start", "", "37VideoAD", dataJsonObject.toString());
					}
					catch (Exception e)
					{
						LogHelper.exceptionOut(e.toString());
					}
				}

				@Override
				public void onComplete()
				{
					LogHelper.out(TAG, placeMentId + "视频关闭");
					cb.onRewardedVideoClosed(placeMentId);
					try
					{
						JSONObject dataJsonObject = new JSONObject();
						dataJsonObject.put("adid", placeMentId);
						dataJsonObject.put("showid", mShowId);
						GameUtils.uploadSDKInnerEvent(mActivity, "reward_video_37_close", "", "37VideoAD", dataJsonObject.toString());
					}
					catch (Exception e)
					{
						LogHelper.exceptionOut(e.toString());
					}
					// Clearing the bean after close makes isAdValid return false until the
					// placement is loaded again.
					destroyAd(placeMentId);
				}

				@Override
				public void onClick()
				{
                    // 不做处理
				}

				@Override
				public void onDestroy()
				{
					// 不做处理

				}

				@Override
				public void onLoad()
				{
					LogHelper.out(TAG, placeMentId + "加载成功");
					// The bean was stored before load() was called, so it is already present when
					// this callback fires.
					ThreeSevenLoadBean bean = mInstance.mRewardADMap.get(placeMentId);
					bean.setRewardvideo(rewardAd);
					bean.setLoaded(true);
					cb.onAdLoaded(placeMentId);
					try
					{
						JSONObject dataJsonObject = new JSONObject();
						dataJsonObject.put("adid", placeMentId);
						GameUtils.uploadSDKInnerEvent(mActivity, "reward_video_37_load_success", "", "37VideoAD", dataJsonObject.toString());
					}
					catch (Exception e)
					{
						LogHelper.exceptionOut(e.toString());
					}
				}

				@Override
				public void onError(int code, String msg)
				{
					LogHelper.out(TAG, placeMentId + "加载失败" + code + "," + msg);
					try
					{
						JSONObject dataJsonObject = new JSONObject();
						dataJsonObject.put("adid", placeMentId);
						// The reason is "<code>-<cleaned msg>", so error code 3 gives a
						// reason starting "3-".
						dataJsonObject.put("reason", code + "-" + JsonUtil.deleteJsonFuhao(msg));
						GameUtils.uploadSDKInnerEvent(mActivity, "reward_video_37_load_fail", "", "37VideoAD", dataJsonObject.toString());
					}
					catch (Exception e)
					{
						LogHelper.exceptionOut(e.toString());
					}
					// The failure is forwarded only after the fail event has been attempted, and
					// the bean keeps isLoaded false.
					cb.onError(code, msg, placeMentId);

				}

				@Override
				public void onSkip()
				{
					// 不做处理

				}

				@Override
				public void onDismiss()
				{
					// 不做处理

				}

				@Override
				public void onReward(boolean isVerify)
				{
					LogHelper.out(TAG, placeMentId + "领取奖励");
					// The reward is reported whatever isVerify holds, because the flag is not
					// read.
					cb.onRewardedVideoCompleted(placeMentId);
					try
					{
						JSONObject dataJsonObject = new JSONObject();
						dataJsonObject.put("adid", placeMentId);
						dataJsonObject.put("showid", mShowId);
						GameUtils.uploadSDKInnerEvent(mActivity, "reward_video_37_play_end", "", "37VideoAD", dataJsonObject.toString());
					}
					catch (Exception e)
					{
						LogHelper.exceptionOut(e.toString());
					}

				}
			});
			rewardAd.setOrientation(false);
			rewardAd.setScene(scene);

			// The bean is registered before load() starts, replacing any earlier bean for this id.
			ThreeSevenLoadBean bean = new ThreeSevenLoadBean(false, cb, placeMentId);
			mInstance.mRewardADMap.put(placeMentId, bean);
			rewardAd.load(mInstance.mActivity);
		}
		catch (Exception e)
		{
			LogHelper.exceptionOut("loadAd()" + e.toString());
		}
	}

	/**
	 * Resets the bean in place so isAdValid treats it as unloaded. An id with no bean is a no-op.
	 */
	private void destroyAd(String id)
	{
		try
		{
			ThreeSevenLoadBean bean = mInstance.mRewardADMap.get(id);
			if (bean != null)
			{
				bean.setRewardvideo(null);
				bean.setUnitId(null);
				bean.setLoaded(false);
				bean.setCallback(null);
			}
		}
		catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
		
	}

	/**
	 * Returns false when the id has no bean, when the bean is not marked loaded, or when it holds
	 * no video object; otherwise it returns true.
	 */
	@Override
	public boolean isAdValid(String placementId)
	{
		try
		{
			ThreeSevenLoadBean bean = mInstance.mRewardADMap.get(placementId);
			if (bean == null)
			{
				LogHelper.out(TAG, placementId + "判断广告无效，空bean");
				return false;
			}
			if (bean.isLoaded() == false || bean.getRewardvideo() == null)
			{
				LogHelper.out(TAG, placementId + "判断广告无效未被加载");
				return false;
			}
		}
		catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}

		LogHelper.out(TAG, placementId + "判断广告有效");
		return true;

	}

	/**
	 * Plays only when the ad is valid and loadAd has stored an activity; otherwise it returns
	 * without calling back.
	 */
	@Override
	public void showAd(String placementId)
	{
		try
		{
			if (isAdValid(placementId) == true)
			{
				if (mInstance.mActivity == null)
				{
					return;
				}
				ThreeSevenLoadBean bean = mInstance.mRewardADMap.get(placementId);
				if (bean != null && bean.getRewardvideo() != null)
				{
					// The show id is the device code and a time value joined by "_", so device
					// code D at time T gives "D_T".
					mShowId = GameHelp.getDeviceCode() + "_" + GameHelp.getTenTime();
					JSONObject dataJsonObject = new JSONObject();
					dataJsonObject.put("adid", placementId);
					dataJsonObject.put("showid", mShowId);
					GameUtils.uploadSDKInnerEvent(mActivity, "reward_video_37_show", "", "37VideoAD", dataJsonObject.toString());
					bean.getRewardvideo().show();
				}
			}
		}
		catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}

	}
}
