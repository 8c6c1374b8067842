/*
 * Sends event records to a reporting server, either at once for one event or in batches read back
 * from a local database. There are two paths: a legacy one built on GSBean and table TB_GSDataFix,
 * and a newer one built on UploadDataBean and the table named by Params.CONSTVALUE[113]. Each path
 * signs a JSON array text with an MD5 hash over it and a timestamp from
 * GameHelp.getThirteenTime(). A confirmed success deletes the matching local rows by a token built
 * from each event's id and time, while a failed response or exception writes an error text onto
 * those rows. The static flag bHasHistoryFailData is shared by all calls and lets one empty
 * history query end later history queries.
 */
package com.jaltevia.gs;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jaltevia.bean.UploadDataBean;
import com.jaltevia.core.ConnectionNet;
import com.jaltevia.core.GameHelp;
import com.jaltevia.core.JsonUtil;
import com.jaltevia.core.KarmaSDK;
import com.jaltevia.core.KarmaThreadPool;
import com.jaltevia.core.LogHelper;
import com.jaltevia.core.MD5Util;
import com.jaltevia.core.Params;
import com.jaltevia.gs.bean.GSBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReportData {

	private static String TAG = "GSReportData ";
	
	/**
	 * Starts true and is set false only when a history query returns no rows; no code here sets it
	 * back to true, so history queries stay skipped for the life of the class.
	 */
	private static boolean bHasHistoryFailData = true;

	/**
	 * Wraps the single bean in a one-element list so that the server and the token logic always
	 * receive an array. It builds the signature on the calling thread and then does the network
	 * call on KarmaThreadPool. On a 200 result for the event id CONSTVALUE[82], it clears the
	 * account id on GSSDK.mGsBean.
	 */
	public static void uploadData(final Handler handler, final Context context, final GSBean gsBean) {//如果该用户的请求不需要等待服务器返回数据时调用
		LogHelper.out(TAG, "fuck start uploadData");
		try {
			List<GSBean> list = new ArrayList<GSBean>();
			list.add(gsBean);
			final String jsonArray = JSONObject.toJSONString(list);
			final String time = GameHelp.getThirteenTime();
			// The legacy signature formats CONSTVALUE[148] with the array, the time and
			// GameHelp.getGRp() in that order; reportFailData signs legacy batches in the same
			// way.
			final String sign = MD5Util.md5Hex(String.format(Params.CONSTVALUE[148], jsonArray, time, GameHelp.getGRp()));

			KarmaThreadPool.execute(new Runnable() {
				@Override
				public void run() {
					// connectDataServer returns 200 only when both the transport code and the
					// business result match, and 0 in every other case.
					if (connectDataServer(time, jsonArray, sign, context) == 200) {
						if (Params.CONSTVALUE[82].equals(gsBean.getEventId())) {
							GSSDK.mGsBean.setAccountId("");
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same flow as uploadData but for the newer path, and with nothing done after the call
	 * returns.
	 */
	public static void uploadNewData(final Handler handler, final Context context, final UploadDataBean uploadData) {//如果该用户的请求不需要等待服务器返回数据时调用
		try {
			
			LogHelper.out(TAG, "fuck start new uploadData");
			List<UploadDataBean> list = new ArrayList<UploadDataBean>();
			list.add(uploadData);
			final String jsonArray = JSONObject.toJSONString(list);
			final String time = GameHelp.getThirteenTime();
			// The key comes first and the joined pieces use hyphens, unlike the legacy order; for
			// key K, time T and array A the digest is taken over "K-T-A".
			final String sign = MD5Util.md5Hex(String.format("%s-%s-%s", GameHelp.getGSKey(), time, jsonArray));
			
			KarmaThreadPool.execute(new Runnable() {
				@Override
				public void run() {
					connectDataServerV2(time, jsonArray, sign, context);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//新的GS接口start
	public static int connectDataServerV2(String time, String jsonArray, String sign, Context context) {
		try {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("jsonArray", jsonArray);
			map.put("timestamp", time);
			map.put(Params.CONSTVALUE[150], sign);

			org.json.JSONObject jsonObject = ConnectionNet.connectService(GameHelp.getGSUrl(null) + "data/reports/app.json", map, context);
			
			if (jsonObject != null) {

				int code = jsonObject.optInt(Params.CONSTVALUE[26], 0);
				String result = jsonObject.optString(Params.CONSTVALUE[27], "");
				LogHelper.out(TAG, "NewGS什么结果：" + result);
				if (code == 200) {//访问接口成功
					// A body that is not JSON throws here, and the catch records it as code 400
					// with the exception text.
					org.json.JSONObject resultJson = new org.json.JSONObject(result);
					int ret = resultJson.optInt(Params.CONSTVALUE[74], 0);
					String msg=resultJson.optString(Params.CONSTVALUE[214],"");
					if (ret == 200) {//业务接口
						LogHelper.out(TAG, "GSNew单条数据上报成功");
						// The array text is parsed again rather than reusing the caller's objects,
						// because reportFailData passes joined strings read from the database.
						List<UploadDataBean> parsedBeans = JSONObject.parseObject(jsonArray, new TypeReference<List<UploadDataBean>>() {});
						List<String> tokenList = new ArrayList<String>();
						for (UploadDataBean gsdata : parsedBeans) {
							// The same token formula appears in handleErrorData, so a row that
							// failed and later succeeds is found by the same key.
							String token = MD5Util.md5Hex(gsdata.getEventId() + Params.CONSTVALUE[232] + gsdata.getEventTime());
							tokenList.add(token);
						}
						// Any size other than one, zero included, goes to deleteMultiData; exactly
						// one goes to deleteOneData.
						if (parsedBeans.size() != 1) {
							KarmaSDK.getInstance().getDatabase(context).deleteMultiData(Params.CONSTVALUE[113], tokenList);
						}else if(parsedBeans.size() == 1){
							LogHelper.out(TAG, "GSNew单条数据上报成功准备删除start");
							KarmaSDK.getInstance().getDatabase(context).deleteOneData(Params.CONSTVALUE[113], tokenList.get(0));
							LogHelper.out(TAG, "GSNew单条上报成功删除完毕finish");

						}
						return 200;
					} else {
						handleErrorData(jsonArray, String.valueOf(ret), msg, true);
					}
				} else {
					handleErrorData(jsonArray, String.valueOf(code), result, true);
				}
			}
		} catch (Exception e) {
			handleErrorData(jsonArray, String.valueOf(400), e.toString(), true);
		}
		return 0;
	}

	//新的GS接口end

	public static int connectDataServer(String time, String jsonArray, String sign, Context context) {
		try {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put(Params.CONSTVALUE[149], jsonArray);
			map.put(Params.CONSTVALUE[109], time);
			map.put(Params.CONSTVALUE[150], sign);
			map.put(Params.CONSTVALUE[151], null);

			org.json.JSONObject jsonObject = ConnectionNet.connectService(GameHelp.getGSUrl(KarmaSDK.getInstance().getContext()) + Params.INTERFACE[1], map, context);
			if (jsonObject != null) {

				int code = jsonObject.optInt(Params.CONSTVALUE[26], 0);
				String result = jsonObject.optString(Params.CONSTVALUE[27], "");
				if (code == 200) {//访问接口成功

					org.json.JSONObject resultJson = new org.json.JSONObject(result);
					String ret = resultJson.optString(Params.CONSTVALUE[152], "");
					String msg=resultJson.optString(Params.CONSTVALUE[247],"");
					if (ret.equals(Params.CONSTVALUE[153])) {//业务接口
							
							List<GSBean> parsedBeans = JSONObject.parseObject(jsonArray, new TypeReference<List<GSBean>>() {
                            });
							List<String> tokenList = new ArrayList<String>();
							for (GSBean gsdata : parsedBeans) {
								String token = MD5Util.md5Hex(gsdata.getEventId() + Params.CONSTVALUE[232] + gsdata.getThirteenTime());
								tokenList.add(token);
							}
							if (parsedBeans.size() != 1) {
								KarmaSDK.getInstance().getDatabase(context).deleteMultiData("TB_GSDataFix", tokenList);
							}else if(parsedBeans.size() == 1){
								LogHelper.out(TAG, "GS单条数据上报成功准备删除start");
								KarmaSDK.getInstance().getDatabase(context).deleteOneData("TB_GSDataFix", tokenList.get(0));
								LogHelper.out(TAG, "GS单条上报成功删除完毕finish");

							}
						return 200;
					} else {
						handleErrorData(jsonArray, ret, msg, false);
					}
				} else {
					handleErrorData(jsonArray, String.valueOf(code), result, false);
				}
			}
		} catch (Exception e) {
			handleErrorData(jsonArray, String.valueOf(400), e.toString(), false);
		}
		return 0;
	}

	/**
	 * isNew selects the table: true is the new table CONSTVALUE[113], false is TB_GSDataFix. The
	 * error text has the form "code-<code>-<result>;".
	 */
	public static void handleErrorData(String jsonArray, String code, String result, boolean isNew) {
		if(isNew){//新的gs调用

			String error = JsonUtil.deleteJsonFuhao("code" + "-" + code + "-" + result + ";");
			List<UploadDataBean> parsedBeans = JSONObject.parseObject(jsonArray, new TypeReference<List<UploadDataBean>>() {
                    });
			List<String> tokenList = new ArrayList<String>();
			for (UploadDataBean gsdata : parsedBeans) {
				String token = MD5Util.md5Hex(gsdata.getEventId() + Params.CONSTVALUE[232] + gsdata.getEventTime());
				tokenList.add(token);
			}
			// Arrays that parse to zero beans reach updateMultiData with an empty token list.
			if (parsedBeans.size() != 1) {//多条上报
				LogHelper.out(TAG, "GSNew多条上报失败数据准备update失败原因start");
				KarmaSDK.getInstance().getDatabase(KarmaSDK.getInstance().getContext()).updateMultiData(Params.CONSTVALUE[113],tokenList,error);
				return ;
			}else if (parsedBeans.size() == 1) {//单条上报
				LogHelper.out(TAG, "GSNew单条上报失败数据准备update失败原因start");
				KarmaSDK.getInstance().getDatabase(KarmaSDK.getInstance().getContext()).updateOneData(Params.CONSTVALUE[113],tokenList.get(0),error);
				LogHelper.out(TAG, "GSNew单条上报失败数据准备update失败原因finish");
			}
		}else {//老的gs调用
			String error = JsonUtil.deleteJsonFuhao("code" + "-" + code + "-" + result + ";");
			
			List<GSBean> parsedBeans = JSONObject.parseObject(jsonArray, new TypeReference<List<GSBean>>() {
                    });
			List<String> tokenList = new ArrayList<String>();
			for (GSBean gsdata : parsedBeans) {
				String token = MD5Util.md5Hex(gsdata.getEventId() + Params.CONSTVALUE[232] + gsdata.getThirteenTime());
				tokenList.add(token);
			}
			LogHelper.out(TAG, "GS单条上报失败数据准备update失败原因start：reason:"+error);
			if (parsedBeans.size() != 1) {//多条上报
				KarmaSDK.getInstance().getDatabase(KarmaSDK.getInstance().getContext()).updateMultiData("TB_GSDataFix",tokenList,error);
			}else if(parsedBeans.size() == 1){//单条上报
				KarmaSDK.getInstance().getDatabase(KarmaSDK.getInstance().getContext()).updateOneData("TB_GSDataFix",tokenList.get(0),error);
			}	
			LogHelper.out(TAG, "GS单条上报失败数据准备update失败原因finish");
		}
	}

	/**
	 * 从本地数据库取数据
	 * @param list
	 * @param isQueryHistoryData
	 * @param isNew
	 */
	private static void getUploadDataFromDataBase(List<String> list, boolean isQueryHistoryData, boolean isNew) {
		
		if (isQueryHistoryData && !bHasHistoryFailData) {
			LogHelper.out(TAG, "已经没有历史失败数据了，跳过查询");
			return;
		}

		Cursor cursor = null;
		
		if (isNew) {
			cursor = KarmaSDK.getInstance().getDatabase(KarmaSDK.getInstance().getContext()).queryTable(Params.CONSTVALUE[113], isQueryHistoryData);

		}else {
			cursor = KarmaSDK.getInstance().getDatabase(KarmaSDK.getInstance().getContext()).queryTable("TB_GSDataFix", isQueryHistoryData);

		}
		
		long count = 0;
		try {

			if (cursor != null) {

				while (cursor.moveToNext()) {
					
					count += 1L;
					
					//最多上传 50条
					if (count > 50) break;
					
					String params = cursor.getString(cursor.getColumnIndex(Params.CONSTVALUE[157]));
					String reason = cursor.getString(cursor.getColumnIndex(Params.CONSTVALUE[238]));

					// A legacy payload gets the reason added to the CONSTVALUE[241] field inside
					// its CONSTVALUE[216] object, and nothing is added when that object is absent.
					// A newer payload has sdkParam.failReason set, replacing any earlier value.
					if (reason != null && !TextUtils.isEmpty(reason)) {
						LogHelper.out(TAG, "上次上报错误原因:" + reason);
						try{
							if(!isNew) {
								//老的数据
								GSBean gsBean = JSONObject.parseObject(params, GSBean.class);
								JSONObject source = gsBean.getSource();
								JSONObject baseAttrJson = source.getJSONObject(Params.CONSTVALUE[216]);
								if(baseAttrJson == null) {
									LogHelper.out(TAG, "把历史失败原因插入baseAttr为空");
								}else{
									LogHelper.out(TAG, "把历史失败原因插入baseAttr不为空");
									Object failReasonObj = baseAttrJson.get(Params.CONSTVALUE[241]);
									if(failReasonObj == null){
										baseAttrJson.put(Params.CONSTVALUE[241], reason);
										source.put(Params.CONSTVALUE[216], baseAttrJson);
									}else {
										String strFailReason = (String)failReasonObj;
										// This keeps a repeated retry from adding the same reason
										// twice: an existing "code-500-x;" with reason
										// "code-500-x;" stays as it is, while a new reason
										// "code-400-y;" is appended after it.
										if(!strFailReason.contains(reason)){
											strFailReason = strFailReason + reason;
											baseAttrJson.put(Params.CONSTVALUE[241], strFailReason);
											source.put(Params.CONSTVALUE[216], baseAttrJson);
										}
									}
								}
								gsBean.setSource(source);
								params = JSONObject.toJSONString(gsBean);
							}else{
								//新的gs
								UploadDataBean uploadBean = JSONObject.parseObject(params, UploadDataBean.class);
								JSONObject sdkParam = uploadBean.getSdkParam();
								if(sdkParam == null){
									sdkParam = new JSONObject();
								}
								sdkParam.put("failReason", reason);
								uploadBean.setSdkParam(sdkParam);
								params = JSONObject.toJSONString(uploadBean);
							}
						}catch (Exception e){
							LogHelper.exceptionOut("ReportData-getUploadDataFromDataBase-gson exception");
						}
						
						
					}else{
						LogHelper.out(TAG, "没有失败原因？？？");
					}
					list.add(params);
					
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}

		LogHelper.out(TAG, (isQueryHistoryData ? "历史失败共有" : "本次失败共有") + count + "条");
		// Only a history query that finds zero rows clears the flag; an empty current query leaves
		// it unchanged.
		if (isQueryHistoryData && count == 0L) {
			bHasHistoryFailData = false;
		}
	}

	/**
	 * Collects history rows first and then current rows, each capped at 50, and sends them in
	 * batches of up to 1000. Unlike uploadData, the network calls run on the calling thread.
	 */
	public static void reportFailData() {
		Context context = KarmaSDK.getInstance().getContext();
		LogHelper.out(TAG, "上报数据开始--" + KarmaSDK.getInstance().getFirstLoginTime() + "," + KarmaSDK.getInstance().isNewGS());
		List<String> list = new ArrayList<String>();

		getUploadDataFromDataBase(list, true, KarmaSDK.getInstance().isNewGS());

		getUploadDataFromDataBase(list, false, KarmaSDK.getInstance().isNewGS());
		int len = list.size();


		final int batchSize = 1000;


		// For example, a length of 2500 gives batchCount 2 and remainder 500, which becomes 3
		// batches, the last holding indices 2000 to 2499. With at most 100 rows collected, a
		// single batch results in practice.
		int batchCount = len / batchSize;
		int remainder = len % batchSize;

		if (len == 0) {
			LogHelper.out(TAG, "数据共有0条");
		} else {
			LogHelper.out(TAG, "数据共有" + len + "条");
			batchCount = batchCount + (remainder == 0 ? 0 : 1);
			for (int i = 0; i < batchCount; i++) {
				List<String> listOne = new ArrayList<String>();
				for (int j = 0; j < batchSize; j++) {
					int index = i * batchSize + j;
					if ((i == batchCount - 1) && remainder == 0) {
						//整数
					} else if ((i == batchCount - 1) && remainder != 0) {
                        //非整数
                        if (j > remainder - 1) {
                            // In a partial last batch, j values at or beyond remainder are skipped so
                            // the index never passes len - 1.
                            continue;
                        }
                    }
					LogHelper.out(TAG, "数据当前索引" + index);
					listOne.add(list.get(index));
				}
				try {
					// List.toString joins the elements with ", " inside brackets, so a list of
					// JSON object texts becomes a JSON array text that the connect methods parse
					// again.
					String data = listOne.toString();
					String timestamp = GameHelp.getThirteenTime();
					// isNewGS() is read again for each batch and selects both the signature format
					// and the endpoint path.
					if (KarmaSDK.getInstance().isNewGS()) {
						String sign = MD5Util.md5Hex(String.format("%s-%s-%s", GameHelp.getGSKey(), timestamp, data));
						connectDataServerV2(timestamp, data, sign, context);
					}else{
						String sign = MD5Util.md5Hex(String.format(Params.CONSTVALUE[148], data, timestamp, GameHelp.getGRp()));
						connectDataServer(timestamp, data, sign, context);
					}
				} catch (Exception e) {
					LogHelper.exceptionOut("ImplementClass-reportHistoryInfo:" + e.toString());
				}
			}

		}
		LogHelper.out(TAG, "上报数据结束");
	}


}
