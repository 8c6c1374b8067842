/*
 * Carries one snapshot of player, role, zone, payment and custom-event details as plain strings
 * through getters and setters, and can write them all to the log. balance, payAmount and vip start
 * as "0" and partyName as "". Every other field stays null until its setter runs. No setter
 * parses, checks or converts what it receives, so numeric values such as amounts and levels stay
 * exactly as the caller formatted them.
 */
package com.jaltevia.bean;

import com.jaltevia.core.LogHelper;

public class DataBean {
	private String balance = "0"; // 游戏币余额
	private String castleLevel; // 主城等级
	private String partyName = "";
	private String createTime;
	private String eventAction;
	private String eventDesc;
	private String eventItemAttr;
	private String eventItemId;
	private String eventType;
	private String gameVersion;
	/**
	 * The amount is kept as text. Callers that need a number must parse it themselves, and the
	 * default "0" stands until setPayAmount is called.
	 */
	private String payAmount = "0";
	private String payCurrency;
	private String payGoodsName;
	private String payTransId;
	private String roleId;
	private String roleName;
	private String roleLevel;
	private String userDefinedEventId;
	private String userId;
	private String vip = "0";
	private String zoneId;
	private String zoneName;

	/**
	 * castleLevel and payCurrency have no default, so these getters return null until set.
	 */
	public String getCastleLevel() {
		return castleLevel;
	}

	public void setCastleLevel(String castleLevel) {
		this.castleLevel = castleLevel;
	}

	public String getPayCurrency() {
		return payCurrency;
	}

	public void setPayCurrency(String payCurrency) {
		this.payCurrency = payCurrency;
	}

	public String getBalance() {
		return balance;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getEventAction() {
		return eventAction;
	}

	public String getEventDesc() {
		return eventDesc;
	}

	public String getEventItemAttr() {
		return eventItemAttr;
	}

	public String getEventItemId() {
		return eventItemId;
	}

	public String getEventType() {
		return eventType;
	}

	public String getGameVersion() {
		return gameVersion;
	}

	public String getPartyName() {
		return partyName;
	}

	public String getPayAmount() {
		return payAmount;
	}

	public String getPayGoodsName() {
		return payGoodsName;
	}

	public String getPayTransId() {
		return payTransId;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getUserDefinedEventId() {
		return userDefinedEventId;
	}

	public String getUserId() {
		return userId;
	}

	public String getVip() {
		return vip;
	}

	public String getZoneId() {
		return zoneId;
	}

	public String getZoneName() {
		return zoneName;
	}

	/**
	 * Builds the log tag from "DataBean:[" plus i and puts the closing bracket at the end of the
	 * message, so out(2) logs tag "DataBean:[2" and a message ending "zoneName:...]". i appears
	 * only in the tag. Unset fields print as "null" through string concatenation, while the
	 * defaulted ones print 0 or an empty value.
	 */
	public void out(int i) {
		LogHelper.out("DataBean:[" + i, "balance:" + balance + ",createTime:" + createTime + ",castleLevel:"
				+ castleLevel + ",eventAction:" + eventAction + ",eventDesc:" + eventDesc + ",eventItemAttr:"
				+ eventItemAttr + ",eventType:" + eventType + ",gameVersion:" + gameVersion + ",eventItemId:"
				+ eventItemId + ",partyName:" + partyName + ",payAmount:" + payAmount + ",payCurrency:" + payCurrency
				+ ",payGoodsName:" + payGoodsName + ",payTransId:" + payTransId + ",roleId:" + roleId + ",roleName:"
				+ roleName + ",roleLevel:" + roleLevel + ",userDefinedEventId:" + userDefinedEventId + ",userId:"
				+ userId + ",vip:" + vip + ",zoneId:" + zoneId + ",zoneName:" + zoneName + "]");
	}

	/**
	 * The value is stored as given, so setBalance(null) replaces the "0" default and out then
	 * prints balance:null.
	 */
	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setEventAction(String eventAction) {
		this.eventAction = eventAction;
	}

	public void setEventDesc(String eventDesc) {
		this.eventDesc = eventDesc;
	}

	public void setEventItemAttr(String eventItemAttr) {
		this.eventItemAttr = eventItemAttr;
	}

	public void setEventItemId(String eventItemId) {
		this.eventItemId = eventItemId;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public void setGameVersion(String gameVersion) {
		this.gameVersion = gameVersion;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	/**
	 * Any text is accepted here, including one that is not a number or is empty.
	 */
	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}

	public void setPayGoodsName(String payGoodsName) {
		this.payGoodsName = payGoodsName;
	}

	public void setPayTransId(String payTransId) {
		this.payTransId = payTransId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setUserDefinedEventId(String userDefinedEventId) {
		this.userDefinedEventId = userDefinedEventId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Like balance and payAmount, vip loses its "0" default as soon as any value, null included,
	 * is set.
	 */
	public void setVip(String vip) {
		this.vip = vip;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}

}
