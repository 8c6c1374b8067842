/*
 * Listener for one ad's lifecycle. Every method carries the adKey it concerns, so a single
 * listener can follow several placements at once; errors also come with a numeric code and a
 * message.
 */
package com.jaltevia.callback;

/**
 * Ad results for one placement; adKey names the placement.
 */
public interface ADCB {
	void onError(int code, String msg, String adKey);

	void onAdLoaded(String adKey);

	void onAdClicked(String adKey);

	void onLoggingImpression(String adKey);

	void onRewardedVideoCompleted(String adKey);

	void onRewardedVideoClosed(String adKey);

	void onMopubError(String adKey);
}
