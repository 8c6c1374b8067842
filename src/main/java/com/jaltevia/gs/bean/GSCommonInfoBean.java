/*
 * Gathers the fields shared by every event. The constructor reads the app, cp and channel ids from
 * GameHelp with the given context, then the device code, then the launch id from KarmaSDK's launch
 * bean, so that bean must exist by then. These five fields have no setters. Castle level, human
 * id, game version and the A/B test list start null and are filled later through setters.
 */
package com.jaltevia.gs.bean;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.jaltevia.core.GameHelp;
import com.jaltevia.core.KarmaSDK;

/**
 * The common-info block of an event: who and where, plus the sticky castle level, human id and
 * A/B test.
 */
public class GSCommonInfoBean {
	private String appId;
	private String cpId;
	private String channelId;
	private String deviceCode;
	private String launchId;
	private String castleLevel;
	private String humanId;
	private String gameVer;
	private JSONArray abTest;

	public GSCommonInfoBean(Context context) {
		appId = GameHelp.getAppId(context);
		cpId = GameHelp.getCpId(context);
		channelId = GameHelp.getChannelId(context);
		deviceCode = GameHelp.getDeviceCode();
		// Copied once, so a later change of launch id does not reach an existing bean.
		launchId = KarmaSDK.getInstance().getLaunchBean().getLaunchId();
	}

	public String getAppId() {
		return appId;
	}

	public String getCpId() {
		return cpId;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getDeviceCode() {
		return deviceCode;
	}

	public String getLaunchId() {
		return launchId;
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

	public String getGameVer() {
		return gameVer;
	}

	public void setGameVer(String gameVer) {
		this.gameVer = gameVer;
	}

	public JSONArray getAbTest() {
		return abTest;
	}

	public void setAbTest(JSONArray abTest) {
		this.abTest = abTest;
	}
}
