package com.jaltevia.callback;

/**
 * Receiver of an unread customer-service message count's result. The channel contract only passes it along; no caller in this app
 * reads a result through it, so it declares no method yet.
 */
public interface CSUnReadCountCB {
}
