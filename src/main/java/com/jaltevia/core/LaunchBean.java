/*
 * Holds the launch id and its ready flag; volatile makes each write visible to other threads, but
 * nothing makes the two writes appear together.
 */
package com.jaltevia.core;

/**
 * The launch id kept across starts, and whether it is ready. Written from the thread that makes a
 * new id, read from any.
 */
public class LaunchBean {
	private volatile String launchId;
	private volatile boolean launchFinish;

	public String getLaunchId() {
		return launchId;
	}

	public void setLaunchId(String launchId) {
		this.launchId = launchId;
	}

	public boolean getIsLaunchFinish() {
		return launchFinish;
	}

	public void setLaunchFinish(boolean launchFinish) {
		this.launchFinish = launchFinish;
	}
}
