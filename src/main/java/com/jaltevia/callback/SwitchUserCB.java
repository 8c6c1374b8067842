package com.jaltevia.callback;

/**
 * Receiver of a user switch's result. The channel contract only passes it along; no caller in this app
 * reads a result through it, so it declares no method yet.
 */
public interface SwitchUserCB {
}
