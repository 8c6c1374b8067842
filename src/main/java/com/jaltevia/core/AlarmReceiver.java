/*
 * Handles a broadcast for one local push: only a matching action goes on, then the push's saved
 * record is read from shared preferences under a key built from the push id. The record is split
 * into seven fields and the notification-bar marker for that id is removed. For each of the daily
 * and single ids that is not the text "null" and whose own preference flag holds the on value, a
 * new LocalNotifyBean goes to LocalNotificationManager.
 */
package com.jaltevia.core;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaltevia.bean.LocalNotifyBean;

public class AlarmReceiver extends BroadcastReceiver{
	private NotificationManager m_notificationMgr = null;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Other actions do nothing.
		if(action.equals(Params.CONSTVALUE[290])){
			// A missing extra gives -1, so the preference key then ends in -1.
			int pushId = intent.getIntExtra(Params.CONSTVALUE[201], -1);
			String localPushKey = Params.CONSTVALUE[288]+pushId;
			// An empty stored value means nothing is pending for this id, so the method stops
			// before touching any notification.
			String localPushInfo = GameUtils.getValuefromSP(context, localPushKey);
			//判断本地推送是否需要发送
			if(localPushInfo.isEmpty()){
				LogHelper.out("AlarmReceiver-onReceive-", "localPushInfo is null");
				return;
			}
			//获取本地推送信息
			String[] pushInfo = localPushInfo.split(Params.CONSTVALUE[291]);
			// Exactly seven fields are required; a record with more or fewer is logged and
			// dropped.
			if(pushInfo.length != 7){
				LogHelper.out("AlarmReceiver-onReceive-", "localPushInfo havenot param:"+pushInfo.length);
				return;
			}
			
			String title = pushInfo[0];
			String body = pushInfo[1];
			String showTime = pushInfo[2];
			String dailyPushId = pushInfo[3];
			String dayTimePeriodTemp = pushInfo[4];
			String elapsedTimeTemp = pushInfo[5];
			String singlePushId = pushInfo[6];
			
			//移除通知栏标记
			LocalNotificationManager.getInstance().removeNotifiDate(pushId, context);
			
			//判断每日推送是否开启
			if(!"null".equals(dailyPushId)){
				String dailySwitchState = GameUtils.getValuefromSP(context, Params.CONSTVALUE[297]+dailyPushId);
				boolean switchOn = false;
				// Only a stored value equal to the on constant adds the daily push again, built
				// with the fixed value 1L and an empty single id.
				if(dailySwitchState.equals(Params.CONSTVALUE[76])){
					switchOn = true;
					LocalNotifyBean localNotify = new LocalNotifyBean(
							pushId,
							switchOn,
							1L,
							title,
							body,
							showTime,
							dailyPushId,
							""
						);
					
					LocalNotificationManager.getInstance().addNotify(localNotify);
					LogHelper.out("AlarmReceiver-onReceive-", "\u6bcf\u65e5\u63a8\u9001\u6709\u6548");
				}else{
					LogHelper.out("AlarmReceiver-onReceive-", "\u6bcf\u65e5\u63a8\u9001\u65e0\u6548");
				}
			}
			
			//判断单次推送是否开启
			if(!"null".equals(singlePushId)){
				String singleSwitchState = GameUtils.getValuefromSP(context, Params.CONSTVALUE[314]+singlePushId);
				boolean switchOn = false;
				// Mirrors the daily branch with the ids swapped; a record with both ids set and
				// both flags on adds two beans.
				if(singleSwitchState.equals(Params.CONSTVALUE[76])){
					switchOn = true;
					LocalNotifyBean localNotify = new LocalNotifyBean(
							pushId,
							switchOn,
							1L,
							title,
							body,
							showTime,
							"",
							singlePushId
						);
					
					LocalNotificationManager.getInstance().addNotify(localNotify);
					LogHelper.out("AlarmReceiver-onReceive-", "\u5355\u6b21\u63a8\u9001\u6709\u6548");
				}else{
					LogHelper.out("AlarmReceiver-onReceive-", "\u5355\u6b21\u63a8\u9001\u65e0\u6548");
				}
			}
		}
	}
	
}
