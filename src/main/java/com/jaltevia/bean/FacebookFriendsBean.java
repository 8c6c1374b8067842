/*
 * Immutable value object for one friend: the Facebook id, nickname and icon, the game-side id,
 * icon and name, and a flag for whether the friend plays. Every field is fixed by the constructor
 * and read through a getter, so an instance never changes after it is built.
 */
package com.jaltevia.bean;

/**
 * One Facebook friend returned to the game; the karma fields are set when the friend plays.
 */
public class FacebookFriendsBean {
	private final String fbId;
	private final String fbNickName;
	private final String fbIcon;
	private final String karmaId;
	private final String karmaIcon;
	private final String karmaName;
	private final boolean isKarmaPlayer;

	public FacebookFriendsBean(String fbId, String fbNickName, String fbIcon, String karmaId, String karmaIcon,
			String karmaName, boolean isKarmaPlayer) {
		this.fbId = fbId;
		this.fbNickName = fbNickName;
		this.fbIcon = fbIcon;
		this.karmaId = karmaId;
		this.karmaIcon = karmaIcon;
		this.karmaName = karmaName;
		this.isKarmaPlayer = isKarmaPlayer;
	}

	public String getFbId() {
		return fbId;
	}

	public String getFbNickName() {
		return fbNickName;
	}

	public String getFbIcon() {
		return fbIcon;
	}

	public String getKarmaId() {
		return karmaId;
	}

	public String getKarmaIcon() {
		return karmaIcon;
	}

	public String getKarmaName() {
		return karmaName;
	}

	public boolean isKarmaPlayer() {
		return isKarmaPlayer;
	}
}
