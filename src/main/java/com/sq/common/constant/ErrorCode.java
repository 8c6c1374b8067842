/*
 * Integer codes passed to SQAdListener.onError, with preset messages for some of them.
 */
package com.sq.common.constant;

import java.util.HashMap;

public final class ErrorCode {

    public static final int CONFIGURE_ERROR = 101;

    public static final int NO_FILL = 103;
    public static final int NO_REFERENCE = 104;
    public static final int RENDER_FAIL_REASON = 105;
    public static final int LOAD_FAIL_REASON = 106;
    public static final int PLAY_ERROR = 107;
    public static final int TIMEOUT = 108;
    public static final int BAD_CONTAINER = 109;
    public static final int UNLOAD_SHOW = 111;
    public static final int EMPTY_CONTAINER = 112;

    /**
     * Lookup by code through an anonymous HashMap subclass. CONFIGURE_ERROR and NO_FILL have no
     * entry, so get returns null for them. The RENDER_FAIL_REASON and LOAD_FAIL_REASON texts end
     * in "reason: ", so a cause can be appended.
     */
    public static final HashMap<Integer, String> preset = new HashMap<Integer, String>(){{
        put(EMPTY_CONTAINER, "Show AD fail, Ad parent view or the container activity already destroy");
        put(UNLOAD_SHOW, "Show AD fail, Ad may not start load, or have not load successful");
        put(NO_REFERENCE, "AD loaded, but no object return, usually this means no fill");
        put(RENDER_FAIL_REASON, "AD loaded, but render fail, reason: ");
        put(LOAD_FAIL_REASON, "AD loaded fail, reason: ");
        put(PLAY_ERROR, "video ad play error, usually this caused by bad source");
        put(TIMEOUT, "Ad load time out");
        put(BAD_CONTAINER, "Give ViewGroup or Activity broken, usually means render ads based activity|ViewGroup fail");
    }};

    private ErrorCode(){
    }
}
