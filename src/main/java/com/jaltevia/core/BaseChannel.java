/*
 * Gives GameProxy channels a common base: it keeps the active Activity in a static field, saves
 * its screen orientation and hands it to KarmaSDK on init, and measures play time across resume,
 * pause and destroy in static counters. Submitted role data is forwarded to GSSDK according to a
 * state code. Most other proxy callbacks are empty here.
 */
package com.jaltevia.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.jaltevia.bean.DataBean;
import com.jaltevia.bean.UserOrder;
import com.jaltevia.callback.BindThirdCB;
import com.jaltevia.callback.InitCB;
import com.jaltevia.callback.LoginCB;
import com.jaltevia.callback.PayCB;
import com.jaltevia.callback.SwitchUserCB;
import com.jaltevia.callback.UnbindThirdCB;
import com.jaltevia.gs.GSSDK;

public abstract class BaseChannel implements GameProxy {
	protected UploadUtil uploadUtils = null;
	private boolean isFirstUpload = true;

	/**
	 * Static, so the last Activity given to initActivity or onCreate is shared by every instance
	 * and by the GSSDK calls in submitData.
	 */
	public static Activity mActivity = null;
	/**
	 * countBeginTime marks the start of the running interval and is 0 while paused; the two
	 * lengths are in GameHelp.getTenTime units, and the total builds up over all intervals.
	 */
	public static long countBeginTime = 0;
	public static long gameCurrentTimeLength = 0;
	public static long gameTotalTimeLength = 0;
	/**
	 * Maps the requested orientation to one of two constant tags; the bitwise | checks every
	 * comparison but gives the same result as ||. Orientations that are neither landscape nor
	 * portrait, such as unspecified or sensor, leave the tag empty, and then nothing is written to
	 * preferences.
	 */
	@Override
	public void initActivity(Activity activity, InitCB callback) {
		mActivity = activity;
		
		int screenOrientation = mActivity.getRequestedOrientation();
		String cScreenOrientation = "";
		
		//横屏
		boolean isLandscape = (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)		
				 | (screenOrientation ==ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
				 | (screenOrientation ==ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
				 | (screenOrientation ==ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
		if(isLandscape){
			cScreenOrientation = Params.CONSTVALUE[2];
		}
		
		//竖屏
		boolean isPortrait = (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT)
				| (screenOrientation ==ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
				| (screenOrientation ==ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
				| (screenOrientation ==ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
		if(isPortrait){
			cScreenOrientation = Params.CONSTVALUE[3];
		}
		
		// The stored entry is one string made of a key constant, a second constant and the tag.
		if(!cScreenOrientation.equals("")){
			//写入SP
			GameUtils.setValueforSP(mActivity, Params.CONSTVALUE[154]+Params.CONSTVALUE[4]+cScreenOrientation);
		}
		
		// KarmaSDK gets the Activity as its context before its database is opened; onDestroy
		// closes that database.
		KarmaSDK.getInstance().setContext(mActivity);
		KarmaSDK.getInstance().getDatabase(mActivity);
	}
	
	@Override
	public void initApplication(Context context) {
	}

	@Override
	public void onCreate(Activity activity) {
		mActivity = activity;
	}

	@Override
	public void onRestart(Activity activity) {
	}

	@Override
	public void onStart(Activity activity) {
	}

	@Override
	public void onResume(Activity activity) {
		// Starts a timing interval. onPause and onDestroy add the time since countBeginTime to the
		// total; onPause ends the interval, so time in the background counts for nothing. For
		// example, a resume at 100 and a pause at 160 give a current length of 60 and add 60 to
		// the total.
		countBeginTime = GameHelp.getTenTime();
		if (isFirstUpload) {
			isFirstUpload = false;
		}
	}
	
	/**
	 * Adds time only while an interval is running; after onPause countBeginTime is 0, so a destroy
	 * that follows a pause adds nothing. The start is then set to now, not to 0.
	 */
	@Override 
	public void onDestroy(Activity activity){
		KarmaSDK.getInstance().getDatabase(activity).close();
		long currentTime = GameHelp.getTenTime();
		long elapsed = countBeginTime > 0 ? currentTime - countBeginTime : 0;
		gameTotalTimeLength += elapsed;
		countBeginTime = currentTime;
	}

	/**
	 * Ends the interval: gameCurrentTimeLength keeps the length of the last foreground stretch,
	 * and countBeginTime is zeroed so onDestroy does not count that stretch twice.
	 */
	@Override
	public void onPause(Activity activity) {
		out("onPause>---", "  run");
		long currentTime = GameHelp.getTenTime();
		gameCurrentTimeLength = currentTime - countBeginTime;
		gameTotalTimeLength += gameCurrentTimeLength;
		countBeginTime = 0;
	}

	@Override
	public void onStop(Activity activity) {
	}

	/**
	 * Stores the bean on KarmaSDK and logs it, then dispatches by state: 1000 creates a role, 1001
	 * logs in, 1002 levels up, 1003 pays, and 1004 and 1005 both only set the castle level. Any
	 * other state does nothing further.
	 */
	@Override
	public void submitData(final DataBean dataBean, int state) {
		KarmaSDK.mDataBean = dataBean;
		dataBean.out(state);
		
		String mUserId 				= dataBean.getUserId();
		String mRoleName 			= dataBean.getRoleName();
		String mRoleLevel 			= dataBean.getRoleLevel();
		String mServerID 			= dataBean.getZoneId();
		String mServerName 			= dataBean.getZoneName();
		String mGold 				= dataBean.getBalance();
		String mVIP 				= dataBean.getVip();
		String mPartyName 			= dataBean.getPartyName();
		
		
		String mCreateRoleTime 		= dataBean.getCreateTime();
		
		String mPayOrderId  		= dataBean.getPayTransId();
		String mLocalCurrencyAmount = dataBean.getPayAmount();
		String mPayGoodsName 		= dataBean.getPayGoodsName();
		String mRoleId				= dataBean.getRoleId();
		String mGameVersion			= dataBean.getGameVersion();
		String mCastleLevel			= dataBean.getCastleLevel();

		switch (state) {
		case 1000:
			
			//--GS--
			GSSDK.createRole(mRoleId, mRoleName, mUserId,mServerID,mActivity);
			break;
		case 1001:
			
			//--GS--
			GSSDK.loginGame(mUserId, mServerID, mVIP, mRoleLevel, mRoleId,  mRoleName, mGameVersion,mActivity,mCastleLevel);
			break;
		case 1002:
			
			//--GS--
			GSSDK.levelUp(mRoleLevel, KarmaSDK.getInstance().getContext(),mCastleLevel);
			break;
		case 1003:
			//--GS--
			GSSDK.pay(mPayOrderId,mLocalCurrencyAmount,mRoleLevel,mPayGoodsName,mActivity,mCastleLevel);
			
			break;
		case 1004:
			//--GS--
			GSSDK.setCastleLevel(mCastleLevel);
			break;
		case 1005:
			GSSDK.setCastleLevel(mCastleLevel);
				break;
		default:
			break;
		}
	}

	/**
	 * Passes both arguments to LogHelper.out in the same order.
	 */
	public void out(Object msg, Object tag) {
		LogHelper.out(msg, tag);
	}
	
	/**
	 * This and the overrides below are empty, so a channel gets no login, binding, payment, help
	 * screen or activity-result handling unless it overrides them.
	 */
	@Override
	public void deviceLogin(Activity activity, LoginCB loginCallback) {
	}
	
	@Override
	public void bindThirdUser(Activity activity, BindThirdCB bindThirdCallback, int type) {	
	}
	
	@Override
	public void unbindThirdUser(Activity activity, UnbindThirdCB unbindThirdCallback, int type) {
	}
	
	@Override
	public void switchThirdUser(Activity activity, SwitchUserCB switchUserCallback, int type) {
	}
	
	@Override
	public void initHelpShiftPlugin(Activity activity, String appKey) {
	}
	
	@Override
	public void pay(Activity activity, UserOrder mUserOrder, PayCB payCallback) {
	}
	
	@Override
	public void showHelpShiftFAQs(Activity activity) {
	}

	@Override
	public void showHelpShiftFAQSection(Activity activity, String sectionId) {
	}

	@Override
	public void showHelpShiftSingleFAQ(Activity activity, String publishId) {
	}

	@Override
	public void showHelpShiftConversation(Activity activity) {
	}
	
	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void onActivityResult(Activity activity, final int requestCode, final int resultCode, final Intent data) {
	}
	
}
