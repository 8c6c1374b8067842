/*
 * Loads the logged-in user's friend list from the SDK server for the game, and separately posts a
 * friend list supplied by another class up to the server. A query starts in queryFbList, which
 * sends a signed GET on a worker thread. handleQueryResponse then turns the JSON into
 * FacebookFriendsBean items, or retries once, and callbackCp delivers the result on the plugin
 * activity's UI thread. For syncing, getFriendListFromJson stores the raw list, then
 * checkSubmitFriends and startSubmitFriends post it, and handleSubmitResponse retries up to three
 * times. The callback, the activity and both retry counters are static, so every call shares them.
 */
package com.jaltevia.user.util;

import android.app.Activity;
import android.content.Context;

import com.jaltevia.bean.FacebookFriendsBean;
import com.jaltevia.callback.FacebookFriendsCB;
import com.jaltevia.core.ConnectionNet;
import com.jaltevia.core.GameHelp;
import com.jaltevia.core.GameUtils;
import com.jaltevia.core.KarmaSDK;
import com.jaltevia.core.LogHelper;
import com.jaltevia.core.MD5Util;
import com.jaltevia.core.Params;
import com.jaltevia.user.core.CallbackHisoka;
import com.jaltevia.user.core.PluginManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacebookFriendsUtils {
	private static FacebookFriendsUtils mInstance = new FacebookFriendsUtils();
	/**
	 * Counts query attempts since the last delivered callback. callbackCp resets it to 0.
	 */
	private static int retryQueryFbListTimes = 0;
	/**
	 * Replaced by every queryFbList call, so the latest caller receives any pending result,
	 * including results of retries.
	 */
	private static FacebookFriendsCB mCb;
	private static Activity mAct;
	public static final String CODE = "code";
	public static final String MESSAGE = "message";
	public static final String SUCCESS = "Success";
	/**
	 * Last element of the MD5 request signature used by both requests.
	 */
	private static final String salt = "YOUR_SIGN_SALT";
	/**
	 * Counts submit retries. It is reset when the server accepts the list or when the retry limit
	 * is passed.
	 */
	private static int retrySubmitFbListTimes = 0;
	public static FacebookFriendsUtils getInstance(){
		return mInstance;
	}
	
	/**
	 * Checks, in order, the callback, the activity, the submitted game data and the login, and
	 * reports 400 with a message for each failure except a null callback. The begin event is
	 * uploaded before any check, and mCb is overwritten even with null, so a null cb returns
	 * silently and drops the previous callback.
	 */
	public static void queryFbList(Activity act,FacebookFriendsCB cb){
		GameUtils.uploadSDKInnerEvent(act, "sdk_query_user_friends_begin", null, "sdk_user_friends", "");
		mCb = cb;
		if(mCb==null){
			return;
		}
		mAct = act;
		if(mAct==null){
			callbackCp(null, null, 400, "Activity is null");
			return;
		}
		if(KarmaSDK.getInstance().mDataBean==null){
			callbackCp(null, null, 400, "game not submitData");
			return;
		}
		String uid = CallbackHisoka.getInstance().getCurUserId();
		// This uid is written into the response later, so the handler can detect a user change
		// while the request ran.
		if(uid.equals("")){
			callbackCp(null, null, 400, "not login");
			return;
		}
		// The network call runs off the calling thread, and results reach the game only through
		// callbackCp.
		new Thread(){
			public void run() {					
				try{
					String urlStr = GameHelp.getSdkUrl(mAct)+"api/v1/third/getMyFriends?";
					StringBuffer paramsSb=new StringBuffer();
					String time = GameHelp.getThirteenTime();
					String appId = GameHelp.getAppId(null);
					String channelId = GameHelp.getChannelId(null);
					String cpId = GameHelp.getCpId(null);
					paramsSb.append(Params.CONSTVALUE[31]+"="+appId+"&");
					paramsSb.append(Params.CONSTVALUE[36]+"="+channelId+"&");
					paramsSb.append(Params.CONSTVALUE[41]+"="+cpId+"&");
					paramsSb.append("pf="+0+"&");
					paramsSb.append(Params.CONSTVALUE[109]+"="+time+"&");
					paramsSb.append(Params.CONSTVALUE[21]+"="+KarmaSDK.getInstance().mDataBean.getUserId()+"&");
					// The signature is the MD5 hex of time, cpId, appId, channelId and salt joined
					// by underscores. For time T, cpId c, appId a and channelId h the hashed text
					// is T_c_a_h_ followed by the salt. startSubmitFriends uses the same scheme.
					String sign = MD5Util.md5Hex(String.format("%s_%s_%s_%s_%s", time,cpId,appId,channelId,salt));
					paramsSb.append(Params.CONSTVALUE[150]+"="+sign);
					JSONObject _jContent = ConnectionNet.sendGetRequestByJson(urlStr+paramsSb.toString(),mAct);

					_jContent.put(Params.CONSTVALUE[21], uid);
					handleQueryResponse(_jContent);
				}catch(Exception e){
					// Any failure here, including a null response, becomes a 400 through the null
					// branch of handleQueryResponse.
					handleQueryResponse(null);
					LogHelper.exceptionOut("queryFbList:"+e.toString());
				}

			}
				
		}.start();
	}
	
	/**
	 * Reads the HTTP status and body that ConnectionNet put under CONSTVALUE[26] and [27], plus
	 * the stamped uid. If that uid differs from the current login, the response is dropped with no
	 * callback and no event. HTTP 200 with a non-200 business code fails without retry, while any
	 * other HTTP status goes to retryQuery.
	 */
	public static void handleQueryResponse(JSONObject _jContent){
		if(_jContent!=null){
			int responseCode = _jContent.optInt(Params.CONSTVALUE[26]);
			String responseBody = _jContent.optString(Params.CONSTVALUE[27]);
			String uid = _jContent.optString(Params.CONSTVALUE[21]);
			String tempUID = CallbackHisoka.getInstance().getCurUserId();
			if(tempUID.equals(uid)){
				if(responseCode==200){
					try{
						JSONObject dataObj = new JSONObject(responseBody);
						// The business code defaults to 0 when absent, which counts as a failure
						// and is passed to the game unchanged.
						int code = dataObj.optInt(Params.CONSTVALUE[213], 0);
						String msg = dataObj.optString("msg", "");
						if(code==200){
							String dataStr = dataObj.optString("data", "");
							JSONArray arr = new JSONArray(dataStr);
							List<FacebookFriendsBean> list = new ArrayList<FacebookFriendsBean>();
							for(int i=0;i<arr.length();i++){
								JSONObject itemObj = arr.getJSONObject(i);
								String fbId = itemObj.optString("platformUserId", "");
								String fbIconInvite = itemObj.optString("picture", "");
								String fbNickName = itemObj.optString("name", "");
								String karmaId = itemObj.optString("thirdUserId", "");
								String karmaIcon = itemObj.optString("thirdPicture", "");
								String karmaName = itemObj.optString("thirdName", "");
								String isPlay = itemObj.optString("status", "");
								boolean bIsKarma = false;
								// Only the exact string "0" sets the bean's last flag to true; a
								// missing or other status gives false.
								if(isPlay.equals("0")){
									bIsKarma = true;
								}
								FacebookFriendsBean bean = new FacebookFriendsBean(fbId,
										fbNickName, fbIconInvite, karmaId, karmaIcon, karmaName, bIsKarma);
								list.add(bean);
							}							
							callbackCp(uid, list, 200, "");
							uploadResult("sdk_query_user_friends_end", 200, SUCCESS);
						}else{
							callbackCp(null,null,code,msg);
							uploadResult("sdk_query_user_friends_end", code, msg);
						}
					}catch(Exception e){
						// A body that fails to parse is reported with the HTTP status (200) and
						// the raw body.
						callbackCp(null,null,responseCode,responseBody);
						uploadResult("sdk_query_user_friends_end", responseCode, responseBody);
						LogHelper.exceptionOut("FacebookFriendsUtils-handleResponse:"+e.toString());
					}
				}else{
					uploadResult("sdk_query_user_friends_end", responseCode, responseBody);
					// The end event is uploaded first, then retryQuery decides whether to run the
					// whole query again.
					retryQuery(responseCode, responseBody);
				}
			}
		}else{
			callbackCp(null,null,400,Params.CONSTVALUE[24]);
			uploadResult("sdk_query_user_friends_end", 400, Params.CONSTVALUE[24]);
		}
		
	}
	
	/**
	 * The code is stored as a string; any failure to build or upload the event is only logged.
	 */
	public static void uploadResult(String event,int code,String msg){
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(CODE, String.valueOf(code));
			jsonObject.put(MESSAGE, msg);
			GameUtils.uploadSDKInnerEvent(KarmaSDK.getInstance().getContext(), event, null, "sdk_user_friends",jsonObject.toString());
		} catch (Exception e) {
			LogHelper.exceptionOut(e.toString());
		}
	}
	
	/**
	 * On the first failed response the counter becomes 1 and queryFbList runs again with the saved
	 * activity and callback. If that also fails, the counter becomes 2 and the game gets the
	 * failure. The counter returns to 0 only when callbackCp delivers.
	 */
	public static void retryQuery(final int code,final String msg){
		retryQueryFbListTimes++;
		if(retryQueryFbListTimes>1){
			callbackCp(null, null, code, msg);
		}else{
			queryFbList(mAct, mCb);
		}
	}
	
	public static void callbackCp(final String uid,final List<FacebookFriendsBean> list,final int code,final String msg){
		try{
			// Delivery needs the plugin activity; when it is null nothing is posted and the retry
			// counter keeps its value.
			if(PluginManager.getInstance().getActivity()!=null){
				PluginManager.getInstance().getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(mCb!=null){
							retryQueryFbListTimes = 0;
							// A non-null list means success even when it is empty; code and msg
							// are then ignored.
							if(list!=null){
								mCb.onSuccess(list);
							}else{
								mCb.onFailed(code, msg);
							}
						}
					}
				});
			}
		}catch(Exception e){
			LogHelper.exceptionOut(e.toString());
		}
	}

	
	/**
	 * Records refresh state 0 for this email and uid pair, then asks another class to fetch
	 * friends. The step is skipped when the friends-list switch is off. The stored state becomes 1
	 * once getFriendListFromJson saves a new list and 2 once the server accepts the sync.
	 */
	public static void initFriendsRefreshState(Activity activity,String currentEmail,String currentFacebookUid){
		if(KarmaSDK.getInstance().getFbListSwitch()){
			GameUtils.setValueforSPByFile(activity,"KarmaFb_Friends",currentEmail+Params.CONSTVALUE[232]+currentFacebookUid+Params.CONSTVALUE[4]+0);
			startQueryFBFriend(currentEmail,currentFacebookUid);
		}
	}
	public static void startQueryFBFriend(String currentEmail,String currentFacebookUid){
		try {
			// The method is looked up by name at run time, so a missing class or method is only
			// logged. It is invoked with a null target, so queryFriends must be static.
			Method method = GameUtils.getClazz("com.jaltevia.user.acc.FaceBookUtils").getMethod("queryFriends", String.class,String.class);
			method.invoke(null, currentEmail,currentFacebookUid);
		} catch (Exception e) {
			LogHelper.exceptionOut("FacebookFriendsUtils-startQueryFBFriend:"+e.toString());
		}
	}
	/**
	 * With isNew true, the raw JSON is stored in the database and state 1 is set; with false, as
	 * on the reload from checkSubmitFriends, the list is only reparsed. A null list is treated as
	 * empty and still submitted.
	 */
	public static void getFriendListFromJson(String currentEmail,String currentFacebookUid,String friendsJson,boolean isNew){
		try{
			Context ctx = KarmaSDK.getInstance().getContext();
			if(ctx!=null){
				JSONArray arr = new JSONArray();
				if(friendsJson==null){
					LogHelper.out("fb好友", "列表为空");
					if(isNew){
						// Storing "{}" means a later reload parses to an object with no data
						// array, which yields an empty list.
						KarmaSDK.getInstance().getDatabase(ctx).insertFBFriendInfo(currentEmail, currentFacebookUid, "{}");
						GameUtils.setValueforSPByFile(ctx,"KarmaFb_Friends",currentEmail+Params.CONSTVALUE[232]+currentFacebookUid+Params.CONSTVALUE[4]+1);
					}
					checkSubmitFriends(currentEmail, currentFacebookUid, arr);
					return;
				}
				JSONObject jSON = new JSONObject(friendsJson);
				JSONArray jarr = jSON.optJSONArray("data");
				for(int i=0;jarr!=null&&i<jarr.length();i++){
					JSONObject item = jarr.getJSONObject(i);
					String fbId = item.optString("id");
					String fbNickName = item.optString("name");
					// Each item must carry picture.data. Without it this line throws, and the
					// catch below stops the whole list from being stored or submitted.
					JSONObject dataObj = item.optJSONObject("picture").optJSONObject("data");
					String fbIconInvite = dataObj.optString("url");
					// Items are reduced to id, picture URL and name, the shape posted as friends.
					JSONObject obj = new JSONObject();
					obj.put("id", fbId);
					obj.put("picture", fbIconInvite);
					obj.put("name", fbNickName);
					arr.put(obj);
				}
				if(arr.length()==0){
					LogHelper.out("暂无fb好友玩游戏","");
				}
				if(isNew){
					KarmaSDK.getInstance().getDatabase(ctx).insertFBFriendInfo(currentEmail, currentFacebookUid, friendsJson);
					GameUtils.setValueforSPByFile(ctx,"KarmaFb_Friends",currentEmail+Params.CONSTVALUE[232]+currentFacebookUid+Params.CONSTVALUE[4]+1);
				}
				checkSubmitFriends(currentEmail, currentFacebookUid, arr);
			}
		}catch(Exception e){
			LogHelper.exceptionOut("getFriendListFromJson:"+e.toString());
		}
	}
	/**
	 * A null arr reloads the stored JSON, keyed by the email and the current logged-in uid rather
	 * than the currentFacebookUid parameter, and reparses it. The reparse calls back here with a
	 * non-null array. A non-null arr is submitted only if a KarmaFb_Me entry exists for the uid.
	 */
	public static void checkSubmitFriends(String currentEmail,String currentFacebookUid,JSONArray arr){
		try{
			if(arr==null){
				Context ctx = KarmaSDK.getInstance().getContext();
				String myFacebookUid = CallbackHisoka.getInstance().getCurFacebookUid();
				if(ctx!=null){
					String desc = KarmaSDK.getInstance().getDatabase(ctx).getFbFriendsJson(currentEmail, myFacebookUid);
					LogHelper.out("从数据库获取好友列表", myFacebookUid+"好友数据为"+desc);
					getFriendListFromJson(currentEmail, currentFacebookUid, desc, false);
				}
			}else{
				String temp = GameUtils.getValuefromSpByFile(KarmaSDK.getInstance().getContext(), "KarmaFb_Me", currentFacebookUid);
				if(!temp.equals("")){
					// The entry must split into exactly two parts, used as nickname and then icon.
					// Any other shape, or a missing entry, means nothing is submitted.
					String[] pres = temp.split(Params.CONSTVALUE[291]);
					if(pres.length==2){
						startSubmitFriends(currentEmail, currentFacebookUid, pres[0], pres[1], arr);
					}
				}
			}
		}catch(Exception e){
			LogHelper.exceptionOut("checkSubmitFriends:"+e.toString());
		}
	}
	/**
	 * Returns silently without a plugin activity or game data; the activity serves as the context
	 * for the request.
	 */
	public static void startSubmitFriends(final String currentEmail,final String currentFacebookUid,final String nickname,final String icon,final JSONArray arr){
		final Context ctx = PluginManager.getInstance().getActivity();
		if(ctx==null||KarmaSDK.getInstance().mDataBean==null){
			return;
		}
		new Thread(){
			public void run() {
				try{
					GameUtils.uploadSDKInnerEvent(ctx, "sdk_commit_friends_to_server_begin", null, "sdk_user_friends", "");
					JSONObject _PostParms = new JSONObject();
					String urlStr = GameHelp.getSdkUrl(ctx)+"api/v1/third/sync?";
					StringBuffer paramsSb=new StringBuffer();
					String time = GameHelp.getThirteenTime();
					String appId = GameHelp.getAppId(null);
					String channelId = GameHelp.getChannelId(null);
					String cpId = GameHelp.getCpId(null);
					paramsSb.append(Params.CONSTVALUE[31]+"="+appId+"&");
					paramsSb.append(Params.CONSTVALUE[36]+"="+channelId+"&");
					paramsSb.append(Params.CONSTVALUE[41]+"="+cpId+"&");
					paramsSb.append(Params.CONSTVALUE[109]+"="+time+"&");
					String sign = MD5Util.md5Hex(String.format("%s_%s_%s_%s_%s", time,cpId,appId,channelId,salt));
					paramsSb.append(Params.CONSTVALUE[150]+"="+sign);
					
					
					_PostParms.put("pf", 0);
					_PostParms.put(Params.CONSTVALUE[21], KarmaSDK.getInstance().mDataBean.getUserId());
					_PostParms.put("name", nickname);
					_PostParms.put("picture", icon);
					_PostParms.put("thirdUserId", currentFacebookUid);
					_PostParms.put("friends", arr);

					JSONObject _jContent = ConnectionNet.sendPostRequestByJson(urlStr+paramsSb.toString(), _PostParms.toString(), ctx);
					
					// The request context is copied into the response so handleSubmitResponse can
					// rebuild the same call on retry. CONSTVALUE[21] here carries the email, not
					// the game user id.
					_jContent.put(Params.CONSTVALUE[21],currentEmail);
					_jContent.put("fbId",currentFacebookUid);
					_jContent.put("friends",arr);
					_jContent.put("myIcon",icon);
					_jContent.put("myNickName",nickname);
					handleSubmitResponse(_jContent);
				}catch(Exception e){
					LogHelper.exceptionOut("startSubmitFriends:"+e.toString());
				}
				
			};
		}.start();
	}
	
	/**
	 * A business code of 200 sets state 2 for the email and uid pair and resets the retry counter.
	 * Codes 623, 500 and 493 under HTTP 200 stop without a retry. Any other business code, or a
	 * non-200 HTTP status, retries.
	 */
	public static void handleSubmitResponse(JSONObject _jContent){
		try{
		int responseCode = _jContent.optInt(Params.CONSTVALUE[26]);
		String responseBody = _jContent.optString(Params.CONSTVALUE[27]);
		String uid = _jContent.optString(Params.CONSTVALUE[21]);
		String fbId = _jContent.optString("fbId");
		String icon = _jContent.optString("myIcon");
		String nickname = _jContent.optString("myNickName");
		JSONArray arr = _jContent.optJSONArray("friends");
		if(responseCode==200){
			JSONObject dataObj = new JSONObject(responseBody);
			int code = dataObj.optInt(Params.CONSTVALUE[213], 0);
			String msg = dataObj.optString("msg", "");
			if(code==200){
				LogHelper.out("提交好友成功","");
				retrySubmitFbListTimes = 0;
				GameUtils.setValueforSPByFile(KarmaSDK.getInstance().getContext(),"KarmaFb_Friends", uid+Params.CONSTVALUE[232]+fbId+Params.CONSTVALUE[4]+2);
			}else if(code==623||code==500||code==493){
				// these codes are not retried
			}else{
				retrySubmit(uid, fbId, nickname, icon, arr);
			}
			// For HTTP 200 the end event reports the business code; otherwise it reports the HTTP
			// status.
			uploadResult("sdk_commit_friends_to_server_end", code, msg);
		}else{
			retrySubmit(uid, fbId, nickname, icon, arr);
			uploadResult("sdk_commit_friends_to_server_end", responseCode, responseBody);
		}
		}catch(Exception e){
			LogHelper.exceptionOut("FacebookFriendsUtils-handleSubmitResponse:"+e.toString());
		}
	}
	/**
	 * Failures raise the counter to 1, 2 and 3, and each starts a new submit thread. A fourth
	 * failure makes it 4, which stops and resets it to 0, so one sync makes at most four attempts.
	 * The counter is static, so concurrent syncs share one budget.
	 */
	public static void retrySubmit(final String uid,final String fbId,final String nickname,
			final String icon,final JSONArray arr){
		retrySubmitFbListTimes++;
		if(retrySubmitFbListTimes<=3){
			LogHelper.out("重试提交", retrySubmitFbListTimes);
			startSubmitFriends(uid, fbId, nickname, icon, arr);
		}else{
			LogHelper.out("重试提交超限", "");
			retrySubmitFbListTimes = 0;
		}
	}
	
}
