/*
 * String names of ad types. The executor uses them in active-ad keys and, capitalised, in platform
 * class names.
 */
package com.sq.common.enums;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface AdsType {
    String BANNER = "banner";
    String REWARD = "rewardvideo";
    String FULL_VIDEO = "fullscreenvideo";
    String INTERSTITIAL = "interaction";
    String SPLASH = "splash";

    /**
     * Marker for parameters and fields holding these names. It is kept in source only, so it has
     * no effect at run time.
     */
    @Target({ElementType.PARAMETER, ElementType.FIELD})
    @Retention(RetentionPolicy.SOURCE)
    @interface Type{

    }
}
