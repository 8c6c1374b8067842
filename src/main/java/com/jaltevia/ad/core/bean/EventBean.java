/*
 * Immutable holder of an ad-attribution event name and its value, both fixed in the constructor.
 */
package com.jaltevia.ad.core.bean;

/**
 * An ad-attribution event passed to the ad channels: its name and value.
 */
public class EventBean {
    private final String eventName;
    private final String value;

    public EventBean(String eventName, String value) {
        this.eventName = eventName;
        this.value = value;
    }

    public String getEventName() {
        return eventName;
    }
}
