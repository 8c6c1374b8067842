/*
 * Routes customer-service calls to plugin implementations that are loaded by reflection at
 * startup. initApplication must run first: it fills the shared static list through
 * initCsImplementChilds and then passes application setup to each entry. Every other method loops
 * over that list and passes its arguments on unchanged, in list order. Until the list exists,
 * calls only log, and initCSSDK returns false.
 */
package com.jaltevia.cs;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.jaltevia.bean.DataBean;
import com.jaltevia.callback.CSUnReadCountCB;
import com.jaltevia.core.GameHelp;
import com.jaltevia.core.LogHelper;
import com.jaltevia.core.Params;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CSSDK
{
	private static String TAG = "客服SDK";
	/**
	 * Stays null until initCsImplementChilds runs. Once built it may be empty, and then the
	 * forwarding methods do nothing without logging, while initCSSDK still returns true.
	 */
	private static ArrayList<BaseCSClass> impleList = null;
	private static final CSSDK mInstance = new CSSDK();

	public static CSSDK getInstance()
	{
		return mInstance;
	}

	private CSSDK()
	{
	}

	/**
	 * 调用此方法来使用插件
	 *
	 * @param act
	 */
	public boolean initCSSDK(Activity act,String appKey)
	{
		if(impleList != null)
		{
			for (BaseCSClass csClass : impleList)
			{
				csClass.initCSSDK(act,appKey);
			}
			return true;
		}
		else
		{
			LogHelper.out(TAG, "Exception：channelList为null");
		}
		return false;
	}

	public void initApplication(Context context, String appKey, Application application)
	{
		// The list is rebuilt on each call, so calling initApplication twice creates fresh plugin
		// instances.
		initCsImplementChilds(context);
		if(impleList != null)
		{
			for (BaseCSClass baseCSClass : impleList)
			{
				baseCSClass.initApplication(context,appKey,application);
			}
		}else {
			LogHelper.out(TAG, "Exception：channelList为null");
		}
	}

	public void showConversation(Activity act, DataBean bean)
	{
		if(impleList != null)
		{
			for (BaseCSClass csClass : impleList)
			{
				csClass.showConversation(act,bean);
			}
		}else {
			LogHelper.out(TAG, "Exception：channelList为null");
		}

	}

	public void showAllFaqs(Activity act, DataBean bean)
	{
		if(impleList != null)
		{
			for (BaseCSClass csClass : impleList)
			{
				csClass.showAllFaqs(act,bean);
			}
		}else {
			LogHelper.out(TAG, "Exception：channelList为null");
		}
	}

	public void showFaqSection(Activity act,int sectionIndex, DataBean bean)
	{
		if(impleList != null)
		{
			for (BaseCSClass csClass : impleList)
			{
				csClass.showFaqSection(act,sectionIndex,bean);
			}
		}else {
			LogHelper.out(TAG, "Exception：channelList为null");
		}
	}

	public void showSingleFaq(Activity act,String faqId, DataBean bean)
	{
		if(impleList != null)
		{
			for (BaseCSClass csClass : impleList)
			{
				csClass.showSingleFaq(act,faqId,bean);
			}
		}else {
			LogHelper.out(TAG, "Exception：channelList为null");
		}
	}

	public void login(Activity act)
	{
		if(impleList != null)
		{
			for (BaseCSClass csClass : impleList)
			{
				csClass.login(act);
			}
		}else {
			LogHelper.out(TAG, "Exception：channelList为null");
		}
	}

	public void initCsImplementChilds(Context context)
	{
		if(impleList == null) {
			impleList = new ArrayList<>();
		}
		// Clearing drops instances from an earlier load, so the list holds only plugins from the
		// current JSON.
		impleList.clear();
		try
		{
			String pluginsJson = GameHelp.getThirdPlugin();
			if (pluginsJson != null && !TextUtils.isEmpty(pluginsJson))
			{

				JSONArray json = new JSONArray(pluginsJson);
				int count = json.length();
				LogHelper.out("CSCount：", count);
				for (int i = 0; i < count; i++)
				{
					JSONObject listModel=json.getJSONObject(i);
					// getJSONObject and getString throw when an entry or key is missing; the catch
					// below then ends the whole loop and keeps any plugins already added.
					String pluginName = listModel.getString(Params.CONSTVALUE[141]);
					// Only names containing the Params.CONSTVALUE[112] marker are loaded. Each
					// name must be a fully qualified class with a public no-argument constructor,
					// or newInstance or the cast to BaseCSClass throws.
					if(pluginName!=null&&pluginName.contains(Params.CONSTVALUE[112]))
					{
						LogHelper.out(TAG, "initCsImplementChilds-pluginName::" + pluginName);
						// 将所有实现子类都添加到要实现的接口集合里面
						BaseCSClass plugin = (BaseCSClass) Class.forName(pluginName).newInstance();
						impleList.add(plugin);
					}
				}
			}else {
				LogHelper.out("ChannelcS is null","");
			}
		}catch (Exception e)
		{
			LogHelper.exceptionOut("CSSDK-initCsImplementChilds:" + e.toString());
		}
	}

	public void getUnReadMsgCount(Activity act, CSUnReadCountCB mCallBack)
	{
		if (impleList != null) {
			for (BaseCSClass baseCSClass:
					impleList) {
				// Class.toString yields "class " plus the qualified name, so this matches the text
				// anywhere in the package or class name. If nothing matches, or the list is null,
				// mCallBack is never called.
				if (baseCSClass.getClass().toString().contains("HelpShift")) {
					baseCSClass.getUnReadMsgCount(act, mCallBack);
				}
			}
		}
	}

}
