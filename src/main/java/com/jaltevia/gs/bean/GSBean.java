/*
 * Carries one old-format GS event: getBaseBean makes a bean with the fields every event needs,
 * copyValue merges another event's fields into it, and the getters and setters let fastjson read
 * and write every field.
 */
package com.jaltevia.gs.bean;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaltevia.core.GameHelp;
import com.jaltevia.core.KarmaSDK;

/**
 * One GS event in the old format (fastjson bean). Setters keep the very object given, because
 * ReportData compares the event id by reference.
 */
public class GSBean {
	/**
	 * The four base fields; getBaseBean fills them and copyValue fills them only when empty.
	 */
	private String appId;
	private String channelId;
	private String launchId;
	private String deviceCode;
	/**
	 * The event fields below are all overwritten by copyValue, null included.
	 */
	private String eventId;
	private String eventTime;
	private String thirteenTime;
	private String accountId;
	private String serverId;
	private String vip;
	private String level;
	private String num;
	private String transId;
	private String goodsName;
	private String gameVersion;
	private String castleLevel;
	private String humanId;
	private JSONArray abTest;
	private JSONObject adDeviceId;
	private String userSourceAttr;
	private String userDefinedEventId;
	private String eventAction;
	private String eventItemId;
	private JSONObject eventItemAttr;
	private String eventType;
	private String eventDesc;
	private JSONObject commonInfo;
	private JSONObject source;

	/**
	 * A new bean with the fields every event carries: app, channel, launch id and device code.
	 */
	public static GSBean getBaseBean(Context context) {
		// Each call returns a new bean, so events never share base fields.
		GSBean bean = new GSBean();
		// App id, channel id and device code come from GameHelp, looked up again on every call.
		bean.setAppId(GameHelp.getAppId(context));
		bean.setChannelId(GameHelp.getChannelId(context));
		// The launch id is read now; before a launch id is set it is null, and the bean carries
		// null.
		bean.setLaunchId(KarmaSDK.getInstance().getLaunchBean().getLaunchId());
		bean.setDeviceCode(GameHelp.getDeviceCode());
		return bean;
	}

	/**
	 * Copies every property of from into to. The base fields (app, channel, launch id, device
	 * code) only fill those to lacks: a fresh base bean keeps its own, current ones.
	 */
	public static void copyValue(GSBean from, GSBean to) {
		// Example: a to from getBaseBean holds launch id L2 and from holds L1, so to keeps L2; had
		// to held null it would get L1.
		if (to.appId == null) {
			to.appId = from.appId;
		}
		if (to.channelId == null) {
			to.channelId = from.channelId;
		}
		if (to.launchId == null) {
			to.launchId = from.launchId;
		}
		if (to.deviceCode == null) {
			to.deviceCode = from.deviceCode;
		}
		// Overwritten without a null check, so a null in from clears what to held: a null from.vip
		// makes to.vip null.
		to.eventId = from.eventId;
		to.eventTime = from.eventTime;
		to.thirteenTime = from.thirteenTime;
		to.accountId = from.accountId;
		to.serverId = from.serverId;
		to.vip = from.vip;
		to.level = from.level;
		to.num = from.num;
		to.transId = from.transId;
		to.goodsName = from.goodsName;
		to.gameVersion = from.gameVersion;
		to.castleLevel = from.castleLevel;
		to.humanId = from.humanId;
		// Plain reference copies: to and from share the same JSON objects afterwards, so a change
		// to one bean's abTest shows in the other.
		to.abTest = from.abTest;
		to.adDeviceId = from.adDeviceId;
		to.userSourceAttr = from.userSourceAttr;
		to.userDefinedEventId = from.userDefinedEventId;
		to.eventAction = from.eventAction;
		to.eventItemId = from.eventItemId;
		to.eventItemAttr = from.eventItemAttr;
		to.eventType = from.eventType;
		to.eventDesc = from.eventDesc;
		to.commonInfo = from.commonInfo;
		// A field added to this class must also be added here, or copyValue will leave it out.
		to.source = from.source;
	}

	/**
	 * fastjson finds properties through these getters and setters, so each field needs both to
	 * appear in the JSON and to be filled from it.
	 */
	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getLaunchId() {
		return launchId;
	}

	public void setLaunchId(String launchId) {
		this.launchId = launchId;
	}

	public String getDeviceCode() {
		return deviceCode;
	}

	public void setDeviceCode(String deviceCode) {
		this.deviceCode = deviceCode;
	}

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	/**
	 * eventTime and thirteenTime are separate strings; nothing here keeps them in step.
	 */
	public String getEventTime() {
		return eventTime;
	}

	public void setEventTime(String eventTime) {
		this.eventTime = eventTime;
	}

	public String getThirteenTime() {
		return thirteenTime;
	}

	public void setThirteenTime(String thirteenTime) {
		this.thirteenTime = thirteenTime;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getTransId() {
		return transId;
	}

	public void setTransId(String transId) {
		this.transId = transId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGameVersion() {
		return gameVersion;
	}

	public void setGameVersion(String gameVersion) {
		this.gameVersion = gameVersion;
	}

	public String getCastleLevel() {
		return castleLevel;
	}

	public void setCastleLevel(String castleLevel) {
		this.castleLevel = castleLevel;
	}

	public String getHumanId() {
		return humanId;
	}

	public void setHumanId(String humanId) {
		this.humanId = humanId;
	}

	public JSONArray getAbTest() {
		return abTest;
	}

	public void setAbTest(JSONArray abTest) {
		this.abTest = abTest;
	}

	public JSONObject getAdDeviceId() {
		return adDeviceId;
	}

	public void setAdDeviceId(JSONObject adDeviceId) {
		this.adDeviceId = adDeviceId;
	}

	public String getUserSourceAttr() {
		return userSourceAttr;
	}

	public void setUserSourceAttr(String userSourceAttr) {
		this.userSourceAttr = userSourceAttr;
	}

	public String getUserDefinedEventId() {
		return userDefinedEventId;
	}

	public void setUserDefinedEventId(String userDefinedEventId) {
		this.userDefinedEventId = userDefinedEventId;
	}

	public String getEventAction() {
		return eventAction;
	}

	public void setEventAction(String eventAction) {
		this.eventAction = eventAction;
	}

	public String getEventItemId() {
		return eventItemId;
	}

	public void setEventItemId(String eventItemId) {
		this.eventItemId = eventItemId;
	}

	public JSONObject getEventItemAttr() {
		return eventItemAttr;
	}

	public void setEventItemAttr(JSONObject eventItemAttr) {
		this.eventItemAttr = eventItemAttr;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public String getEventDesc() {
		return eventDesc;
	}

	public void setEventDesc(String eventDesc) {
		this.eventDesc = eventDesc;
	}

	public JSONObject getCommonInfo() {
		return commonInfo;
	}

	public void setCommonInfo(JSONObject commonInfo) {
		this.commonInfo = commonInfo;
	}

	public JSONObject getSource() {
		return source;
	}

	/**
	 * source is replaced whole; to change one attribute, edit the object returned by getSource.
	 */
	public void setSource(JSONObject source) {
		this.source = source;
	}
}
