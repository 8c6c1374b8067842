/*
 * Mutable carrier of one new-format GS event, with a plain getter and setter for each field.
 * GameUtils.uploadSDKInnerEvent fills every field in turn and passes the bean to GSSDK.
 */
package com.jaltevia.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * One event in the new GS format (data/reports/app.json). Stored as its JSON in the new GS table
 * under md5(eventId + CONSTVALUE[232] + eventTime), so eventId and eventTime must not change once
 * it is stored.
 */
public class UploadDataBean {
	private String appId;
	private String channelId;
	private String launchId;
	private String deviceCode;
	private String gameVersion;
	private String sheet;
	/**
	 * Part of the stored row key together with eventTime, so changing either after storing means
	 * the key no longer matches the row.
	 */
	private String eventId;
	private String eventType;
	/**
	 * Millisecond epoch text. uploadSDKInnerEvent takes it from GameHelp.getThirteenTime, which
	 * never returns the same value twice in one process, so two events with the same id still get
	 * distinct keys.
	 */
	private String eventTime;
	/**
	 * uploadSDKInnerEvent never leaves this null: empty text becomes an empty object, and
	 * unparsable text becomes an object holding "exception".
	 */
	private JSONObject eventParam;
	private JSONObject sdkParam;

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

	public String getGameVersion() {
		return gameVersion;
	}

	public void setGameVersion(String gameVersion) {
		this.gameVersion = gameVersion;
	}

	public String getSheet() {
		return sheet;
	}

	public void setSheet(String sheet) {
		this.sheet = sheet;
	}

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public String getEventTime() {
		return eventTime;
	}

	public void setEventTime(String eventTime) {
		this.eventTime = eventTime;
	}

	public JSONObject getEventParam() {
		return eventParam;
	}

	public void setEventParam(JSONObject eventParam) {
		this.eventParam = eventParam;
	}

	/** SDK-side extras; ReportData puts the last failure under "failReason" on a resend. */
	public JSONObject getSdkParam() {
		return sdkParam;
	}

	public void setSdkParam(JSONObject sdkParam) {
		this.sdkParam = sdkParam;
	}
}
