/*
 * Collects device and install facts for an event's base attributes: the constructor reads OS,
 * version, model, language and country once, and the ad device ids, game version and user source
 * are set afterwards.
 */
package com.jaltevia.gs.bean;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.jaltevia.core.GameHelp;

/**
 * The base attributes of an event (source[CONSTVALUE[216]]): device and install facts plus the
 * sticky ad device ids and user source.
 */
public class GSBaseAttrBean {
	/**
	 * These five have no setters, so they keep the values read at construction.
	 */
	private String os;
	private String osVersion;
	private String model;
	private String language;
	private String country;
	private JSONObject adDeviceId;
	private String gameVersion;
	private String userSourceAttr;

	/**
	 * Reads through GameHelp at construction time; a bean made before a language change keeps the
	 * old language.
	 */
	public GSBaseAttrBean(Context context) {
		os = GameHelp.getOs();
		osVersion = GameHelp.getOsVersion(context);
		model = GameHelp.getModel(context);
		language = GameHelp.getLanguage();
		country = GameHelp.getCountry();
	}

	public String getOs() {
		return os;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public String getModel() {
		return model;
	}

	public String getLanguage() {
		return language;
	}

	public String getCountry() {
		return country;
	}

	public JSONObject getAdDeviceId() {
		return adDeviceId;
	}

	public void setAdDeviceId(JSONObject adDeviceId) {
		this.adDeviceId = adDeviceId;
	}

	public String getGameVersion() {
		return gameVersion;
	}

	public void setGameVersion(String gameVersion) {
		this.gameVersion = gameVersion;
	}

	public String getUserSourceAttr() {
		return userSourceAttr;
	}

	public void setUserSourceAttr(String userSourceAttr) {
		this.userSourceAttr = userSourceAttr;
	}
}
