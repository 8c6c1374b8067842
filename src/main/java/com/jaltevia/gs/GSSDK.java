/*
 * Records game and app-lifecycle events in one shared GSBean (mGsBean), builds common-info and
 * definition JSON from it, and hands a per-call bean to a single GSDistribute instance. A typical
 * event method checks initResult, writes its own fields into mGsBean, pairs mGsBean with a freshly
 * built base bean through GSBean.copyValue, and builds commonInfo and source from that base bean.
 * Late fields are then set on mGsBean, and it is copied once more into another fresh bean, which
 * is dispatched. The two JSON builders cache castle level, human id, A/B test, ad device ids and
 * user source in static fields, so a later event with a null value reuses the last one seen.
 * initSDK has to run first, because it creates mGsBean and sets initResult; methods that check
 * initResult return early until then.
 */
package com.jaltevia.gs;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaltevia.ad.core.ADSDK;
import com.jaltevia.ad.core.bean.EventBean;
import com.jaltevia.bean.DataBean;
import com.jaltevia.bean.UploadDataBean;
import com.jaltevia.core.GameHelp;
import com.jaltevia.core.JsonUtil;
import com.jaltevia.core.KarmaSDK;
import com.jaltevia.core.LogHelper;
import com.jaltevia.core.Params;
import com.jaltevia.gs.bean.GSBaseAttrBean;
import com.jaltevia.gs.bean.GSBean;
import com.jaltevia.gs.bean.GSBusinessAttrBean;
import com.jaltevia.gs.bean.GSCommonInfoBean;

import java.util.Map;
import java.util.Set;

public class GSSDK {
	/**
	 * Prefix on every log line written by this class.
	 */
	private static String TAG = "GSSDK :";
	public static String appId;
	public static String channelId;
	/**
	 * Total play time, built up from intervals measured in exit, logout and onPause and sent as
	 * num by those events.
	 */
	public static long gameLength;
	/**
	 * Start of the interval now being timed; onResume stamps it, and each measurement moves it
	 * forward so no interval is counted twice.
	 */
	public static long countBeginTime;
	private static GSDistribute distribute = new GSDistribute();
	/**
	 * Stays true until the first onResume, which only stamps countBeginTime and returns without
	 * dispatching.
	 */
	public static boolean firstActive = true;
	/**
	 * Set by exit; once true, onPause neither times nor dispatches.
	 */
	public static boolean hasCallExit = false;
	/**
	 * Set true only in initSDK, at the moment mGsBean is first created.
	 */
	public static boolean initResult = false;
	/**
	 * Shared working bean. Fields set by one event stay for later events unless a method or a
	 * builder clears them.
	 */
	public static GSBean mGsBean = null;

	public static JSONObject oldAdDeviceIdList = null;// 广告回传内容缓存
	/** 用户来源字段 */
	public static String oldUserSouce = null;
	/** 堡垒等级 */
	public static String oldCastleLevel = "-1";
	/** 人联id */
	public static String oldHumanId = "";
	/**
	 * Last A/B test array, from setABTest or from a non-null value on an event bean; it goes into
	 * every common info.
	 */
	public static JSONArray oldAbTest = null;

	public static String threeSevenGpid = null;
	public static UploadDataBean mV2GameBean = null;

	/**
	 * Each of castle level, human id and A/B test is taken from bean when non-null and cached;
	 * otherwise the cached value is used. For example, bean castleLevel "5" caches "5", and a
	 * later bean with null still reports "5"; before any value is seen it reports "-1". Returns
	 * null if anything throws.
	 */
	private static synchronized JSONObject createCommonInfo(Context context,
			GSBean bean) {
		try {
			GSCommonInfoBean mCommonInfo = new GSCommonInfoBean(context);
			if (bean.getCastleLevel() != null) {
				oldCastleLevel = bean.getCastleLevel();
			}
			mCommonInfo.setCastleLevel(oldCastleLevel);

			if (bean.getHumanId() != null) {
				oldHumanId = bean.getHumanId();
			}
			mCommonInfo.setHumanId(oldHumanId);

			mCommonInfo.setGameVer(KarmaSDK.getInstance().getGameVersion());

			if (bean.getAbTest() != null) {
				oldAbTest = bean.getAbTest();
			}
			mCommonInfo.setAbTest(oldAbTest);

			// These are cleared on mGsBean, not on bean, so they survive only in the static caches
			// until a caller sets them again.
			mGsBean.setCastleLevel(null);
			mGsBean.setHumanId(null);
			mGsBean.setGameVersion(null);
			mGsBean.setAbTest(null);
			// Serialising and reparsing with fastjson turns the bean's getters into a plain
			// JSONObject tree.
			String commonInfo = JSONObject.toJSONString(mCommonInfo);
			LogHelper.out(TAG, "fuck commonInfo:" + commonInfo);
			return JSONObject.parseObject(commonInfo);
		} catch (Exception e) {
			LogHelper.exceptionOut(TAG + "createCommonInfo()" + e.toString());
			return null;
		}
	};

	/**
	 * A base-attribute object always goes under CONSTVALUE[216]. Only when actionTrigger is false
	 * are the user-defined event id and a business-attribute object added. Never returns null: on
	 * an exception it returns whatever was put so far.
	 */
	private static synchronized JSONObject createDefineData(Context context,
			GSBean bean, boolean actionTrigger) {
		JSONObject define = new JSONObject();
		try {
			GSBaseAttrBean baseBean = new GSBaseAttrBean(context);
			// add device id list
			JSONObject deviceList = bean.getAdDeviceId();
			// A non-null list replaces the cache as a whole; merging of single ids happens
			// earlier, in setAdDeviceIdList.
			if (deviceList != null) {
				oldAdDeviceIdList = deviceList;
				baseBean.setAdDeviceId(deviceList);
			} else {
				baseBean.setAdDeviceId(oldAdDeviceIdList);
			}
			// add game version
			baseBean.setGameVersion(KarmaSDK.getInstance().getGameVersion());
			// add user source
			String source = bean.getUserSourceAttr();
			if (source != null) {
				oldUserSouce = source;
				baseBean.setUserSourceAttr(source);
			} else {
				baseBean.setUserSourceAttr(oldUserSouce);
			}

			define.put(Params.CONSTVALUE[216],
					JSONObject.parseObject(JSONObject.toJSONString(baseBean)));
			
			//是否触发事件请求
			if (!actionTrigger) {
					String userDefinedEventId = bean.getUserDefinedEventId();
					// A blank id is left out instead of being sent empty.
					if ((userDefinedEventId!=null)&&!TextUtils.isEmpty(userDefinedEventId)) {
						define.put(Params.CONSTVALUE[201],
								bean.getUserDefinedEventId());
					}
					GSBusinessAttrBean businessBean = new GSBusinessAttrBean();
					businessBean.setAction(bean.getEventAction());
					businessBean.setItemId(bean.getEventItemId());
					businessBean.setItemAttr(bean.getEventItemAttr());
					businessBean.setEventType(bean.getEventType());
					businessBean.setEventDesc(bean.getEventDesc());
					define.put(
							Params.CONSTVALUE[217],
							JSONObject.parseObject(JSONObject
									.toJSONString(businessBean)));
				
			}
			// Cleared whatever actionTrigger is, so event data from one call never carries into
			// the next; game version is read again from KarmaSDK each time.
			mGsBean.setEventItemId(null);
			mGsBean.setUserDefinedEventId(null);
			mGsBean.setEventAction(null);
			mGsBean.setEventItemAttr(null);
			mGsBean.setEventType(null);
			mGsBean.setEventDesc(null);
			mGsBean.setGameVersion(null);
			mGsBean.setUserSourceAttr(null);
			mGsBean.setAdDeviceId(null);
		} catch (Exception e) {
			LogHelper.exceptionOut(e.toString());
		}
		return define;
	}

	/**
	 * Read by the next event's createDefineData, cached in oldUserSouce, then cleared from
	 * mGsBean. mGsBean is dereferenced here, so initSDK must have run.
	 */
	public static synchronized void setUserSourceAttr(String userSourceAttr) {
		LogHelper.out(TAG, "setUserSource:" + userSourceAttr);
		mGsBean.setUserSourceAttr(userSourceAttr);
	}

	/**
	 * Merges into the ids still pending on mGsBean, and a key already present is overwritten:
	 * pending {a:1} plus {a:2,b:3} gives {a:2,b:3}. Null input leaves the pending map as it is.
	 * The next event consumes and clears it.
	 */
	public static synchronized void setAdDeviceIdList(JSONObject deviceIds) {
		JSONObject old = mGsBean.getAdDeviceId();
		try {
			if (old == null) {
				old = new JSONObject();
			}
			if (deviceIds != null) {
				Set<Map.Entry<String, Object>> entrySet = deviceIds.entrySet();
				for (Map.Entry<String, Object> entry : entrySet) {
					old.put(entry.getKey(), entry.getValue());
				}
			}
			mGsBean.setAdDeviceId(old);
		} catch (Exception e) {
			LogHelper.exceptionOut("GSSDK-setAdDeviceIdList:" + e.toString());
		}
	}

	/**
	 * Skipped when not initialised or when KarmaSDK reports a new GS. The role id is used as both
	 * human id and event item id, and actionTrigger false adds business attributes.
	 */
	public static synchronized void loginGame(String userId, String serverId,
			String vipLevel, String level, String roleId, String roleName,
			String gameVersion, Context context, String castleLevel) {
		LogHelper.out(TAG,
				"-----------------------------loginGame()----------------------------");
		if (!initResult || KarmaSDK.getInstance().isNewGS()) {
			LogHelper.out(TAG, "gssdk has not init or newGS");
			return;
		}

		LogHelper.out(TAG, "----------------------loginGame()--roleid:" + roleId
				+ ",userid:" + userId + ",rolename:" + roleName + ",gamev:"
				+ gameVersion);

		// Taken before mGsBean changes and filled only at the end, so the dispatched bean also
		// carries the fields set after the builders ran.
		GSBean bean = GSBean.getBaseBean(context);

		mGsBean.setAccountId(userId);
		mGsBean.setServerId(serverId);
		mGsBean.setVip(vipLevel);
		mGsBean.setLevel(level);
		mGsBean.setGameVersion(gameVersion);
		// Must come before createCommonInfo and createDefineData, which read the game version from
		// KarmaSDK.
		KarmaSDK.getInstance().setGameVersion(gameVersion);
		mGsBean.setCastleLevel(castleLevel);
		mGsBean.setHumanId(roleId);
		mGsBean.setEventItemId(roleId);
		GSBean baseBean = GSBean.getBaseBean(context);
		GSBean.copyValue(mGsBean, baseBean);
		mGsBean.setCommonInfo(createCommonInfo(context, baseBean));
		mGsBean.setSource(createDefineData(context, baseBean, false));

		// Set after the builders, so they reach the dispatched bean but not commonInfo or source.
		mGsBean.setTransId("");
		mGsBean.setNum(Params.CONSTVALUE[75]);
		mGsBean.setGoodsName("");
		GSBean.copyValue(mGsBean, bean);
		distribute.loginGame(context, bean);
	}

	/**
	 * The trade number goes into transId, the amount into num and the subject into goodsName.
	 * transId stays on mGsBean until a later event resets it to "".
	 */
	public static synchronized void pay(String cpTradeNo, String payMoney,
			String level, String subject, Context context, String castleLevel) {
		LogHelper.out(TAG,
				"-----------------------------pay()----------------------------");
		if (!initResult || KarmaSDK.getInstance().isNewGS()) {
			LogHelper.out(TAG, "gssdk has not init or newGS");
			return;
		}
		GSBean bean = GSBean.getBaseBean(context);
		mGsBean.setTransId(cpTradeNo);
		mGsBean.setNum(payMoney);
		mGsBean.setLevel(level);
		mGsBean.setGoodsName(subject);
		mGsBean.setCastleLevel(castleLevel);
		GSBean baseBean = GSBean.getBaseBean(context);
		GSBean.copyValue(mGsBean, baseBean);
		mGsBean.setCommonInfo(createCommonInfo(context, baseBean));
		mGsBean.setSource(createDefineData(context, baseBean, true));
		GSBean.copyValue(mGsBean, bean);
		distribute.pay(context, bean);
	}

	public static synchronized void levelUp(String nextLevel, Context context, String castleLevel) {
		LogHelper.out(TAG,
				"-----------------------------levelUp()----------------------------");
		if (!initResult || KarmaSDK.getInstance().isNewGS()) {
			LogHelper.out(TAG, "gssdk has not init or newGS");
			return;
		}
		GSBean bean = GSBean.getBaseBean(context);
		// Level and num both take nextLevel, so "12" is sent as level 12 and num 12.
		mGsBean.setLevel(nextLevel);
		mGsBean.setNum(nextLevel);
		mGsBean.setCastleLevel(castleLevel);
		GSBean baseBean = GSBean.getBaseBean(context);
		GSBean.copyValue(mGsBean, baseBean);
		mGsBean.setCommonInfo(createCommonInfo(context, baseBean));
		mGsBean.setSource(createDefineData(context, baseBean, true));

		mGsBean.setTransId("");
		mGsBean.setGoodsName("");
		GSBean.copyValue(mGsBean, bean);
		distribute.levelUp(context, bean);
	}

	public static synchronized void createRole(String roleId, String roleName,
			String userId, String serverId, Context context) {
		LogHelper.out(TAG,
				"----------------------createRole()------------------------------");
		if (!initResult || KarmaSDK.getInstance().isNewGS()) {
			LogHelper.out(TAG, "gssdk has not init or newGS");
			return;
		}

		LogHelper.out(TAG, "----------------------createRole()--roleid:" + roleId
				+ ",userid:" + userId + ",rolename:" + roleName);
		GSBean bean = GSBean.getBaseBean(context);
		mGsBean.setAccountId(userId);
		mGsBean.setServerId(serverId);
		// Castle level is set before the builders run, so the cache takes CONSTVALUE[76]; level
		// and vip below are set only after them.
		mGsBean.setCastleLevel(Params.CONSTVALUE[76]);
		mGsBean.setHumanId(roleId);
		mGsBean.setEventItemId(roleId);

		GSBean baseBean = GSBean.getBaseBean(context);
		GSBean.copyValue(mGsBean, baseBean);
		mGsBean.setCommonInfo(createCommonInfo(context, baseBean));
		mGsBean.setSource(createDefineData(context, baseBean, false));

		// Set after the builders, so these affect only the dispatched bean and later events.
		mGsBean.setLevel(Params.CONSTVALUE[76]);
		mGsBean.setVip(Params.CONSTVALUE[75]);

		mGsBean.setTransId("");
		mGsBean.setNum(Params.CONSTVALUE[75]);
		mGsBean.setGoodsName("");
		GSBean.copyValue(mGsBean, bean);
		distribute.createRole(context, bean);
	}

	/**
	 * Unlike loginGame and pay, there is no new-GS check here.
	 */
	public static synchronized void exit(Context context) {
		LogHelper.out(TAG,
				"-----------------------------exit()----------------------------");
		if (!initResult) {
			LogHelper.out(TAG, "gssdk has not init");
			return;
		}
		GSBean bean = GSBean.getBaseBean(context);
		// For example, countBeginTime 1000 and timeNow 1600 give elapsed 600. gameLength grows by
		// 600, and the next interval starts at 1600, in whatever unit GameHelp.getTenTime returns.
		long timeNow = GameHelp.getTenTime();
		LogHelper.out(TAG, "挂起时间点：" + timeNow);
		long elapsed = timeNow - GSSDK.countBeginTime;
		LogHelper.out(TAG, "差值是：" + elapsed);
		gameLength += elapsed;
		LogHelper.out(TAG, "游戏时长：" + gameLength);
		countBeginTime = timeNow;
		// num carries the running total, not just this interval.
		mGsBean.setNum(String.valueOf(gameLength));
		GSBean baseBean = GSBean.getBaseBean(context);
		GSBean.copyValue(mGsBean, baseBean);
		mGsBean.setCommonInfo(createCommonInfo(context, baseBean));
		mGsBean.setSource(createDefineData(context, baseBean, true));

		mGsBean.setTransId("");
		mGsBean.setGoodsName("");
		GSBean.copyValue(mGsBean, bean);
		distribute.exit(context, bean);
		// Set only after dispatch; from then on onPause stops adding time.
		hasCallExit = true;
	}

	public static synchronized void initSDK(Context context) {
		LogHelper.out(TAG, "gssdk init~~~~");
		GSBean bean = GSBean.getBaseBean(context);
		if (mGsBean == null) {
			mGsBean = GSBean.getBaseBean(context);
			initResult = true;
		}
		GSBean baseBean = GSBean.getBaseBean(context);
		GSBean.copyValue(mGsBean, baseBean);
		mGsBean.setCommonInfo(createCommonInfo(context, baseBean));
		mGsBean.setSource(createDefineData(context, baseBean, true));
		GSBean.copyValue(mGsBean, bean);
		distribute.GsInit(context, bean);
	}

	/**
	 * Same timing as exit, but hasCallExit is left alone, so onPause keeps counting after a
	 * logout.
	 */
	public static synchronized void logout(Context context) {
		LogHelper.out(TAG,
				"-----------------------------logout()----------------------------");
		if (!initResult) {
			LogHelper.out(TAG, "gssdk has not init");
			return;
		}
		GSBean bean = GSBean.getBaseBean(context);
		long timeNow = GameHelp.getTenTime();
		LogHelper.out(TAG, "挂起时间点：" + timeNow);
		long elapsed = timeNow - GSSDK.countBeginTime;
		LogHelper.out(TAG, "差值是：" + elapsed);
		gameLength += elapsed;
		LogHelper.out(TAG, "游戏时长：" + gameLength);
		countBeginTime = timeNow;
		mGsBean.setNum(String.valueOf(gameLength));
		GSBean baseBean = GSBean.getBaseBean(context);
		GSBean.copyValue(mGsBean, baseBean);
		mGsBean.setCommonInfo(createCommonInfo(context, baseBean));
		mGsBean.setSource(createDefineData(context, baseBean, true));

		mGsBean.setTransId("");
		mGsBean.setGoodsName("");
		GSBean.copyValue(mGsBean, bean);
		distribute.logout(context, bean);
	}

	/**
	 * The amount is sent as num and the item attribute as goodsName.
	 */
	public static synchronized void moneyChange(String num, String level,
			String itemAttr, Context context) {
		LogHelper.out(TAG,
				"-----------------------------moneyChange()----------------------------");
		if (!initResult) {
			LogHelper.out(TAG, "gssdk has not init");
			return;
		}
		GSBean bean = GSBean.getBaseBean(context);
		mGsBean.setNum(num);
		mGsBean.setLevel(level);
		mGsBean.setGoodsName(itemAttr);
		GSBean baseBean = GSBean.getBaseBean(context);
		GSBean.copyValue(mGsBean, baseBean);
		mGsBean.setCommonInfo(createCommonInfo(context, baseBean));
		mGsBean.setSource(createDefineData(context, baseBean, true));

		mGsBean.setTransId("");
		GSBean.copyValue(mGsBean, bean);
		distribute.moneyChange(context, bean);
	}

	/**
	 * Builds from a single base bean and passes the shared mGsBean itself to distribute rather
	 * than a separate copy; requestCode is not forwarded.
	 */
	public static synchronized void onActivityResult(int requestCode,
			int resultCode, Intent data, Context context) {
		LogHelper.out(TAG,
				"-----------------------------onActivityResult()----------------------------");
		if (!initResult) {
			LogHelper.out(TAG, "gssdk has not init");
			return;
		}
		GSBean bean = GSBean.getBaseBean(context);
		GSBean.copyValue(mGsBean, bean);
		mGsBean.setCommonInfo(createCommonInfo(context, bean));
		mGsBean.setSource(createDefineData(context, bean, true));

		// Cleared after the builders, so they reach distribute but not the built JSON.
		mGsBean.setTransId("");
		mGsBean.setGoodsName("");
		distribute.onActivityResult(context, resultCode, data, mGsBean);
	}

	public static synchronized void onCreate(Context context) {
		LogHelper.out(TAG,
				"-----------------------------onCreate()----------------------------");
		if (!initResult) {
			LogHelper.out(TAG, "gssdk has not init");
			return;
		}
		GSBean bean = GSBean.getBaseBean(context);
		GSBean.copyValue(mGsBean, bean);
		mGsBean.setCommonInfo(createCommonInfo(context, bean));
		mGsBean.setSource(createDefineData(context, bean, true));

		mGsBean.setTransId("");
		mGsBean.setGoodsName("");
		// Passes the shared mGsBean, as onActivityResult does.
		distribute.onCreate(context, mGsBean);
	}

	public static synchronized void onDestroy(Context context) {
		LogHelper.out(TAG,
				"-----------------------------onDestroy()----------------------------");
		if (!initResult) {
			LogHelper.out(TAG, "gssdk has not init");
			return;
		}
		GSBean bean = GSBean.getBaseBean(context);
		GSBean.copyValue(mGsBean, bean);
		mGsBean.setCommonInfo(createCommonInfo(context, bean));
		mGsBean.setSource(createDefineData(context, bean, true));

		mGsBean.setTransId("");
		mGsBean.setGoodsName("");
		// Passes the shared mGsBean, with transId and goodsName cleared just before.
		distribute.onDestroy(context, mGsBean);
	}

	public static synchronized void onNewIntent(Intent intent, Context context) {
		LogHelper.out(TAG,
				"-----------------------------onNewIntent()----------------------------");
		if (!initResult) {
			LogHelper.out(TAG, "gssdk has not init");
			return;
		}

		GSBean bean = GSBean.getBaseBean(context);
		GSBean.copyValue(mGsBean, bean);
		mGsBean.setCommonInfo(createCommonInfo(context, bean));
		mGsBean.setSource(createDefineData(context, bean, true));

		mGsBean.setTransId("");
		mGsBean.setGoodsName("");
		// Passes the shared mGsBean, with transId and goodsName cleared just before.
		distribute.onNewIntent(context, mGsBean);
	}

	public static synchronized void onPause(Context context) {
		LogHelper.out(TAG,
				"-----------------------------onPause()----------------------------");
		if (!initResult) {
			LogHelper.out(TAG, "gssdk has not init");
			return;
		}
		// For example, onResume at 5000 and onPause at 5300 add 300 to gameLength and restart the
		// interval at 5300.
		if (!hasCallExit) {
			long timeNow = GameHelp.getTenTime();
			LogHelper.out(TAG, "挂起时间点：" + timeNow);
			long elapsed = timeNow - GSSDK.countBeginTime;
			LogHelper.out(TAG, "差值是：" + elapsed);
			gameLength += elapsed;
			LogHelper.out(TAG, "游戏时长：" + gameLength);
			countBeginTime = timeNow;

			mGsBean.setNum(String.valueOf(gameLength));
			mGsBean.setTransId("");
			mGsBean.setGoodsName("");
			GSBean bean = GSBean.getBaseBean(context);
			GSBean.copyValue(mGsBean, bean);
			mGsBean.setCommonInfo(createCommonInfo(context, bean));
			mGsBean.setSource(createDefineData(context, bean, true));
			distribute.onPause(context, mGsBean);
		} else {
			LogHelper.out(TAG, "已经退出游戏");
		}

	}

	public static synchronized void onRestart(Context context) {
		LogHelper.out(TAG,
				"-----------------------------onRestart()----------------------------");
		if (!initResult) {
			LogHelper.out(TAG, "gssdk has not init");
			return;
		}
		// Cleared before the builders run, so the cleared values also go into the built JSON.
		mGsBean.setTransId("");
		mGsBean.setGoodsName("");
		GSBean bean = GSBean.getBaseBean(context);
		GSBean.copyValue(mGsBean, bean);
		mGsBean.setCommonInfo(createCommonInfo(context, bean));
		mGsBean.setSource(createDefineData(context, bean, true));
		distribute.onRestart(context, mGsBean);
	}

	public static synchronized void onResume(Context context) {
		LogHelper.out(TAG,
				"-----------------------------onResume()----------------------------");
		// Stamped before the init check, so timing starts even before initSDK.
		countBeginTime = GameHelp.getTenTime();
		LogHelper.out(TAG, "激活时间点：" + countBeginTime + firstActive);
		// onResume第一次被调用
		if (firstActive) {
			LogHelper.out(TAG, "首次启动");
			firstActive = false;
			// The first call only starts the timer; nothing is dispatched for it.
			return;
		}
		if (!initResult) {
			LogHelper.out(TAG, "gssdk has not init");
			return;
		}
		LogHelper.out(TAG, "非首次启动");
		mGsBean.setTransId("");
		mGsBean.setGoodsName("");
		// num is reset to CONSTVALUE[75], so a play-time total from an earlier pause is not sent
		// again here.
		mGsBean.setNum(Params.CONSTVALUE[75]);
		GSBean bean = GSBean.getBaseBean(context);
		GSBean.copyValue(mGsBean, bean);
		mGsBean.setCommonInfo(createCommonInfo(context, bean));
		mGsBean.setSource(createDefineData(context, bean, true));
		distribute.onResume(context, mGsBean);
	}

	public static synchronized void onStart(Context context) {
		LogHelper.out(TAG,
				"-----------------------------onStart()----------------------------");
		if (!initResult) {
			LogHelper.out(TAG, "gssdk has not init");
			return;
		}

		mGsBean.setTransId("");
		mGsBean.setGoodsName("");
		GSBean bean = GSBean.getBaseBean(context);
		GSBean.copyValue(mGsBean, bean);
		mGsBean.setCommonInfo(createCommonInfo(context, bean));
		mGsBean.setSource(createDefineData(context, bean, true));
		// Passes the shared mGsBean after clearing transId and goodsName.
		distribute.onStart(context, mGsBean);
	}

	public static synchronized void onStop(Context context) {
		LogHelper.out(TAG,
				"-----------------------------onStop()----------------------------");
		if (!initResult) {
			LogHelper.out(TAG, "gssdk has not init");
			return;
		}

		mGsBean.setTransId("");
		mGsBean.setGoodsName("");
		GSBean bean = GSBean.getBaseBean(context);
		GSBean.copyValue(mGsBean, bean);
		mGsBean.setCommonInfo(createCommonInfo(context, bean));
		mGsBean.setSource(createDefineData(context, bean, true));
		// Passes the shared mGsBean after clearing transId and goodsName.
		distribute.onStop(context, mGsBean);
	}

	public static synchronized void registAccount(String userId, Context context) {
		LogHelper.out(TAG,
				"-----------------------------registAccount()----------------------------");
		if (!initResult) {
			LogHelper.out(TAG, "gssdk has not init");
			return;
		}
		GSBean bean = GSBean.getBaseBean(context);
		mGsBean.setAccountId(userId);
		GSBean baseBean = GSBean.getBaseBean(context);
		GSBean.copyValue(mGsBean, baseBean);
		mGsBean.setCommonInfo(createCommonInfo(context, baseBean));
		mGsBean.setSource(createDefineData(context, baseBean, true));

		// Cleared after the builders, so the dispatched bean and later events carry empty server,
		// vip and level until something sets them again.
		mGsBean.setServerId("");
		mGsBean.setVip("");
		mGsBean.setLevel("");

		mGsBean.setTransId("");
		mGsBean.setNum(Params.CONSTVALUE[75]);
		mGsBean.setGoodsName("");
		GSBean.copyValue(mGsBean, bean);
		distribute.registAccount(context, bean);
	}

	/**
	 * 场景完成
	 * 
	 * @param userDefineEventName
	 * @param context
	 */
	public static synchronized void sceneComplete(String userDefineEventName,
			Context context) {
		LogHelper
				.out(TAG,
						"----------------------sceneComplete()------------------------------");
		if (!initResult) {
			LogHelper.out(TAG, "gssdk has not init");
			return;
		}
		LogHelper
				.out(TAG,
						"----------------------sceneComplete()---"
								+ userDefineEventName);
		// Runs with actionTrigger false, so business attributes are included.
		GSBean bean = GSBean.getBaseBean(context);

		// An empty id makes createDefineData leave the id out; the scene name goes in as the item
		// id, with action CONSTVALUE[218].
		mGsBean.setUserDefinedEventId("");
		mGsBean.setEventItemId(userDefineEventName);
		mGsBean.setEventAction(Params.CONSTVALUE[218]);
		mGsBean.setEventItemAttr(null);
		GSBean baseBean = GSBean.getBaseBean(context);
		GSBean.copyValue(mGsBean, baseBean);
		mGsBean.setCommonInfo(createCommonInfo(context, baseBean));
		mGsBean.setSource(createDefineData(context, baseBean, false));

		mGsBean.setTransId("");
		mGsBean.setNum(Params.CONSTVALUE[75]);
		mGsBean.setGoodsName("");
		GSBean.copyValue(mGsBean, bean);
		distribute.sceneComplete(context, bean);
	}

	/**
	 * The new-GS check comes before the init check, and the whole body is in a try, so any
	 * exception is logged and the event is dropped.
	 */
	public static synchronized void userDefinedEvent(DataBean bean,
			Context context) {
		try {
			LogHelper
					.out(TAG,
							"----------------------userDefinedEvent()------------------------------");
			if (KarmaSDK.getInstance().isNewGS()) {
				LogHelper.out(TAG, "oh no,dont call this function by new GS");
				return;
			}
			String userDefinedEventId = bean.getUserDefinedEventId();
			if (!initResult) {
				LogHelper.out(TAG, "gssdk has not init");
				return;
			}
			LogHelper.out(TAG,
					"----------------------userDefinedEvent()--"
							+ bean.getUserDefinedEventId());
			GSBean gsbean = GSBean.getBaseBean(context);
			mGsBean.setUserDefinedEventId(userDefinedEventId);
			mGsBean.setEventItemId(bean.getEventItemId());
			mGsBean.setEventAction(bean.getEventAction());
			String temp = bean.getEventItemAttr();
			LogHelper.out(TAG, "itemAttr is：" + temp);
			try {
				// When the attribute is null or empty, mGsBean keeps whatever item attribute it
				// already has.
				if (bean.getEventItemAttr() != null
						&& !TextUtils.isEmpty(bean.getEventItemAttr())) {
					LogHelper.out(TAG, "ready 替换：" + temp);
					mGsBean.setEventItemAttr(JSONObject.parseObject(temp));
				}
			} catch (Exception e) {
				// If parsing throws, the text is passed through JsonUtil.deleteJsonFuhao and
				// wrapped under the key "exception", so the event is still sent.
				JSONObject ob = new JSONObject();
				ob.put("exception",
						JsonUtil.deleteJsonFuhao(bean.getEventItemAttr()));
				mGsBean.setEventItemAttr(ob);
			}
			mGsBean.setEventType(bean.getEventType());
			mGsBean.setEventDesc(bean.getEventDesc());
			GSBean baseBean = GSBean.getBaseBean(context);
			GSBean.copyValue(mGsBean, baseBean);
			mGsBean.setCommonInfo(createCommonInfo(context, baseBean));
			mGsBean.setSource(createDefineData(context, baseBean, false));

			mGsBean.setTransId("");
			mGsBean.setNum(Params.CONSTVALUE[75]);
			mGsBean.setGoodsName("");
			GSBean.copyValue(mGsBean, gsbean);
			distribute.userDefinedEvent(context, gsbean);
		} catch (Exception e) {
			LogHelper.exceptionOut(e.toString());
		}
	}

	/**
	 * 设置用户来源A/BTest数据
	 * 
	 * @param abTest
	 *            A/BTest数据
	 * @param context
	 */
	public static synchronized void setABTest(String abTest, Context context) {
		LogHelper.out(TAG,
				"----------------------abTest()------------------------------");
		try {
			// Writes the cache directly, bypassing mGsBean; it takes effect at the next common
			// info. On a parse failure the previous value is kept.
			oldAbTest = JSONObject.parseArray(abTest);
		} catch (Exception e) {
			LogHelper.exceptionOut(e.toString());
		}
	}

	/**
	 * 设置堡垒等级
	 * 
	 * @param castleLevel
	 */
	public static synchronized void setCastleLevel(String castleLevel) {
		// Used by the next event whose bean has a null castle level; methods that pass a castle
		// level overwrite it then.
		oldCastleLevel = castleLevel;
	}

	/**
	 * Forwards the caller's bean as it is, without touching mGsBean or building JSON.
	 */
	public static synchronized void sendGameEvent(Context context,
			UploadDataBean bean) {
		if (!initResult) {
			return;
		}
		// For this event id, an "AdjustLoadOver" ad event is tracked before forwarding.
		if (bean.getEventId().equals(Params.CONSTVALUE[220])) {
			EventBean adEvent = new EventBean("AdjustLoadOver", "");
			ADSDK.getInstance().trackEvent(adEvent);
		}
		distribute.sendGameEvent(context, bean);
	}
	
	public static synchronized void sendSdkInnerEvent(Context context,
			UploadDataBean bean) {
		if (!initResult) {
			return;
		}
		// Gated on initResult only, with no new-GS check.
		distribute.sendSdkInnerEvent(context, bean);
	}

	/**
	 * Private, so the class is used only through its static members.
	 */
	private GSSDK() {
	};

	public static void setThreeSevenGPID(String gpid) {
		threeSevenGpid = gpid;
	}

}
