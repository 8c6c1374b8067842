/*
 * Holds string constants that name analytics sheets and event indices for payment, sharing, friend
 * lists, internal lifecycle, rewarded video ads and invite codes. The pay, invite and MoPub groups
 * pair a numeric-looking index code with a readable _VALUE name. The share, friends, inner and 37
 * ad groups use the readable name itself as the index. The class has no methods or state. All
 * values are compile-time constants, so Java inlines them into the classes that reference them,
 * and changing one means recompiling those classes.
 */
package com.jaltevia.gs;

public class GSEventDefine
{
	//渠道插件中的自定义事件sheet
	public static final String SHEET_PAY = "SdkPayFunnel";
	/**
	 * These two sheet constants are the only ones without the INDEX_ prefix; the later groups name
	 * their sheet as an INDEX_..._SHEET constant.
	 */
	public static final String SHEET_INVITEFRIEND = "invite_friend";


	//事件的索引
	public static final String INDEX_PAYGET_ORDER = "330007";
	/**
	 * Pay codes share the 3300 prefix but are listed out of numeric order: init, 330005, comes
	 * after 330007 and 330008, so declaration order does not follow code order.
	 */
	public static final String INDEX_PAYQUERYSKU = "330008";
	public static final String INDEX_PAYLAUNCHUI = "330009";
	/**
	 * Each pay code here has a matching _VALUE name, for example 330005 with sdk_pay_init, and
	 * editing either side means keeping the pair in step.
	 */
	public static final String INDEX_PAYINIT = "330005";
	public static final String INDEX_PAYINIT_VALUE = "sdk_pay_init";
	public static final String INDEX_PAYGET_ORDER_VALUE = "sdk_pay_getTransid";
	public static final String INDEX_PAYQUERYSKU_VALUE = "sdk_pay_querySku";
	public static final String INDEX_PAYLAUNCHUI_VALUE = "sdk_pay_launchUI";

	/**
	 * INDEX_PAYCALLED has no _VALUE partner, unlike 330004 and 330006 below.
	 */
	public static final String INDEX_PAYCALLED = "330003";
	public static final String INDEX_PAYHANDLE_RESULT = "330004";
	public static final String INDEX_PAYCONSUME = "330006";
	public static final String INDEX_PAYCONSUME_VALUE = "sdk_pay_consume_beforePay";
	public static final String INDEX_PAYHANDLE_RESULT_VALUE = "sdk_pay_handleCallback";

	//用户分享
	public static final String INDEX_SHARE_BEGIN = "sdk_share_begin";
	/**
	 * Share, friend-list and SDK-inner events have no numeric codes; the readable string is the
	 * index, and most come in begin and end pairs.
	 */
	public static final String INDEX_SHARE_END = "sdk_share_end";
	public static final String INDEX_SHARE_SHEET = "sdk_share";

	//获取SDK好友列表
	public static final String INDEX_FBFRIENDS_GETFBAPI_BEGIN = "sdk_get_friends_from_facebook_begin";
	public static final String INDEX_FBFRIENDS_GETFBAPI_END = "sdk_get_friends_from_facebook_end";
	public static final String INDEX_FBFRIENDS_COMMITLIST_BEGIN = "sdk_commit_friends_to_server_begin";
	public static final String INDEX_FBFRIENDS_COMMITLIST_END = "sdk_commit_friends_to_server_end";
	public static final String INDEX_FBFRIENDS_GETLIST_BEGIN = "sdk_query_user_friends_begin";
	public static final String INDEX_FBFRIENDS_GETLIST_END = "sdk_query_user_friends_end";
	public static final String INDEX_FBFRIENDS_SHEET = "sdk_user_friends";

	//sdk inner events
	public static final String INDEX_SDKINNER_INIT = "KarmaSDKInit";
	/**
	 * These four values use a Karma prefix instead of the sdk_ style above, so matching event
	 * names by the sdk_ prefix would miss them.
	 */
	public static final String INDEX_SDKINNER_QUIT_GAME = "KarmaQuitGame";
	public static final String INDEX_SDKINNER_GOOUT_GAME = "KarmaGoOutGame";
	public static final String INDEX_SDKINNER_GOBACK_GAME = "KarmaGoBackGame";

	//======================================37广告======================================//

	public static final String INDEX_37AD_SHEET = "37VideoAD";
	/**
	 * The 37 ad group follows the same readable-only pattern as sharing. Every name starts with
	 * reward_video_37_, and load success and load failure are separate events.
	 */
	public static final String INDEX_37AD_LOAD = "reward_video_37_load";
	public static final String INDEX_37AD_LOAD_SUC = "reward_video_37_load_success";
	public static final String INDEX_37AD_LOAD_FAIL = "reward_video_37_load_fail";
	public static final String INDEX_37AD_SHOW = "reward_video_37_show";
	public static final String INDEX_37AD_PLAY_START = "reward_video_37_play_start";
	public static final String INDEX_37AD_PLAY_END = "reward_video_37_play_end";
	public static final String INDEX_37AD_CLOSE = "reward_video_37_close";

	//====================================邀请码======================//

	public static final String INDEX_INVITE_GET = "430001";
	/**
	 * Invite codes use the 4300 prefix and alternate request and _res entries: 430001 pairs with
	 * 430002, and 430003 pairs with 430004.
	 */
	public static final String INDEX_INVITE_GET_VALUE = "get_invite_code";
	public static final String INDEX_INVITE_GETRES = "430002";
	public static final String INDEX_INVITE_GETRES_VALUE = "get_invite_code_res";
	public static final String INDEX_INVITE_CHECK = "430003";
	public static final String INDEX_INVITE_CHECK_VALUE = "check_invite_code";
	public static final String INDEX_INVITE_CHECKRES = "430004";
	public static final String INDEX_INVITE_CHECKRES_VALUE = "check_invite_code_res";

	//====================================MoPub广告======================//

	public static final String INDEX_MOPUB_SHEET = "mopubVideoAD";
	/**
	 * MoPub codes share the 4600 prefix and, like the pay group, pair each code with a
	 * reward_video_mopub_ _VALUE name.
	 */
	public static final String INDEX_MOPUB_SHOW = "460001";
	public static final String INDEX_MOPUB_SHOW_VALUE = "reward_video_mopub_show";
	public static final String INDEX_MOPUB_PLAY_START = "460002";
	public static final String INDEX_MOPUB_PLAY_START_VALUE = "reward_video_mopub_play_start";
	public static final String INDEX_MOPUB_PLAY_FAIL = "460003";
	public static final String INDEX_MOPUB_PLAY_FAIL_VALUE = "reward_video_mopub_play_fail";
	public static final String INDEX_MOPUB_PLAY_END = "460004";
	public static final String INDEX_MOPUB_PLAY_END_VALUE = "reward_video_mopub_play_end";
	public static final String INDEX_MOPUB_CLOSE = "460005";
	public static final String INDEX_MOPUB_CLOSE_VALUE = "reward_video_mopub_close";
	public static final String INDEX_MOPUB_EXCEPTION = "460009";
	public static final String INDEX_MOPUB_EXCEPTION_VALUE = "reward_video_mopub_exception";
	/**
	 * Numbering jumps from 460005 to 460009, so the codes are not contiguous and the next free
	 * number cannot be worked out from the count of entries.
	 */
	public static final String INDEX_MOPUB_INIT = "460010";
	public static final String INDEX_MOPUB_INIT_VALUE = "reward_video_mopub_init";
	public static final String INDEX_MOPUB_GET = "460011";
	public static final String INDEX_MOPUB_GET_VALUE = "reward_video_mopub_get_sdk";
	/**
	 * GET_SUCCESS and GET_FAIL follow INDEX_MOPUB_GET in numbering, and their values end in _sdk
	 * like its value does.
	 */
	public static final String INDEX_MOPUB_GET_SUCCESS = "460012";
	public static final String INDEX_MOPUB_GET_SUCCESS_VALUE = "reward_video_mopub_success_sdk";
	public static final String INDEX_MOPUB_GET_FAIL = "460013";
	public static final String INDEX_MOPUB_GET_FAIL_VALUE = "reward_video_mopub_fail_sdk";

}
