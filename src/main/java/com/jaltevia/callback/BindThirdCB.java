/*
 * Receives the outcome of a bind: the bound account's name on success, or a code and message on
 * failure.
 */
package com.jaltevia.callback;

/**
 * Result of binding a third-party account to the current user.
 */
public interface BindThirdCB {
	void onBindSuccess(String name);

	void onBindFailed(int code, String msg);
}
