/*
 * Immutable record of one local push that has come due. All values are fixed by the constructor,
 * and its fields are public final, so callers read them directly rather than through getters.
 */
package com.jaltevia.bean;

/**
 * One local push that has come due, handed back by AlarmReceiver while its switch is on.
 * For a daily push (dailyPushId not empty) days is how many days later it shows again.
 */
public class LocalNotifyBean {
	public final int pushId;
	public final boolean switchOn;
	public final long days;
	public final String title;
	public final String body;
	public final String showTime;
	public final String dailyPushId;
	public final String singlePushId;

	public LocalNotifyBean(int pushId, boolean switchOn, long days, String title, String body, String showTime,
			String dailyPushId, String singlePushId) {
		this.pushId = pushId;
		this.switchOn = switchOn;
		this.days = days;
		this.title = title;
		this.body = body;
		this.showTime = showTime;
		this.dailyPushId = dailyPushId;
		this.singlePushId = singlePushId;
	}
}
