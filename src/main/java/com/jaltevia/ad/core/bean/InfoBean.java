/*
 * Immutable holder for one channel class name, built by AdUtils from the configured channel list.
 */
package com.jaltevia.ad.core.bean;

/**
 * One ad channel: the class ADSDK loads for it.
 */
public class InfoBean {
    private final String adClassName;

    public InfoBean(String adClassName) {
        this.adClassName = adClassName;
    }

    public String getAdClassName() {
        return adClassName;
    }
}
