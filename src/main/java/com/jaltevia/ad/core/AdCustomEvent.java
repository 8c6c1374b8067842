/*
 * Holds string constants shared by the ad layer: event names prefixed Adjust, setting keys, and
 * custom event names prefixed Karma. Nothing in this class reads them; callers compare or pass the
 * strings, so the exact text must stay unchanged for any match against them to keep working.
 */
package com.jaltevia.ad.core;

/** @noinspection ALL */
public class AdCustomEvent {
    //Event
    public static final String KEY_LEVELLIST = "AdjustLevelList";
    /**
     * Each Adjust-prefixed value here is distinct, so callers can tell events apart by string
     * equality.
     */
    public static final String KEY_ACTLIST = "AdjustActOverList";
    public static final String KEY_BIND_FACEBOOK = "AdjustBindFacebook";
    public static final String KEY_CREATE_ROLE = "AdjustCreateRole";
    public static final String KEY_JOIN_GROUP = "AdjustJoinGroup";
    public static final String KEY_INVITE_SUCCESS = "AdjustInvite";
    public static final String KEY_FINSH_NEWGUIDE = "AdjustFinishNewUserGuide";
    public static final String KEY_START_NEWGUIDE = "AdjustStartNewUserGuide";
    public static final String KEY_LOAD_OVER = "AdjustLoadOver";
    public static final String KEY_START_PAY = "AdjustStartPay";
    public static final String KEY_VIEW_VIDEO = "AdjustViewVideo";
    public static final String KEY_OPEN_APP = "AdjustOpenApp";

    //Key
    public static final String KEY_MOPUB_ADUNITID = "karma_mopub_adunitid";
    /**
     * These keys share the Adjust prefix with the event names above, so a lookup by prefix alone
     * cannot tell settings from events.
     */
    public static final String KEY_DEBUGMODE = "AdjustDebugMode";
    public static final String KEY_APPSIGN = "AdjustAppSign";
    public static final String KEY_TOKEN = "AdjustAppToken";

    //Custom Event
    public static final String FIRST_LAUNCH = "Karma_First_Launch";
    /**
     * Custom event names all start with Karma_, which sets them apart from the Adjust-prefixed
     * keys above.
     */
    public static final String CREATE_ROLE = "Karma_Create_Role";
    public static final String JOIN_ALLIANCE = "Karma_Join_Alliance";
    public static final String START_TUTORIAL = "Karma_Start_Tutorial";
    public static final String FINISH_TUTORIAL = "Karma_Finish_Tutorial";
    public static final String BIND_FACEBOOK = "Karma_Bind_Facebook";
    /**
     * There is one constant per finished level, for levels 2 through 10 only; level 1 or level 11
     * has no constant here.
     */
    public static final String LEVEL_2 = "Karma_Finish_Level_2";
    public static final String LEVEL_3 = "Karma_Finish_Level_3";
    public static final String LEVEL_4 = "Karma_Finish_Level_4";
    public static final String LEVEL_5 = "Karma_Finish_Level_5";
    public static final String LEVEL_6 = "Karma_Finish_Level_6";
    public static final String LEVEL_7 = "Karma_Finish_Level_7";
    public static final String LEVEL_8 = "Karma_Finish_Level_8";
    public static final String LEVEL_9 = "Karma_Finish_Level_9";
    public static final String LEVEL_10 = "Karma_Finish_Level_10";
    public static final String LOAD_FINISH = "Karma_Load_Finish";
    public static final String REGIST = "Karma_Regist";
    public static final String FIRST_PAY = "Karma_First_Pay";
    public static final String PAY_SUCCESS = "Karma_Pay_Success";
    public static final String NEXTDAY_LOGIN = "Karma_NextDay_Login";
    public static final String START_PAY = "Karma_Start_Pay";
}
