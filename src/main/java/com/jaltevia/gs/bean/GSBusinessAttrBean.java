/*
 * Mutable holder for one event's business fields: action, item id, free-form item attributes,
 * event type and description. Nothing is checked or defaulted, so each field stays null until its
 * setter runs.
 */
package com.jaltevia.gs.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * The business attributes of an event (source[CONSTVALUE[217]]).
 */
public class GSBusinessAttrBean {
	private String action;
	private String itemId;
	/**
	 * A fastjson object kept by reference, so edits made to it after setItemAttr show through the
	 * getter.
	 */
	private JSONObject itemAttr;
	private String eventType;
	private String eventDesc;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public JSONObject getItemAttr() {
		return itemAttr;
	}

	public void setItemAttr(JSONObject itemAttr) {
		this.itemAttr = itemAttr;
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
}
