/*
 * Outcome of an unbind: success carries nothing, failure carries a code and a message.
 */
package com.jaltevia.callback;

/**
 * Result of unbinding a third-party account.
 */
public interface UnbindThirdCB {
	void onUnbindSuccess();

	void onUnbindFailed(int code, String msg);
}
