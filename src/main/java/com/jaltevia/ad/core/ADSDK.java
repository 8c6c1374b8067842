/*
 * Fans calls from the game out to a list of ad and tracking channel objects, each a BaseClass
 * subclass. initApplication must run first: it reads channel class names from
 * AdUtils.getAdChannelChilds, creates one instance per name by reflection, and calls
 * initApplication on each. Until then channelList is null and every other method only logs. Each
 * forwarding method wraps every channel call in its own try/catch, so a channel that throws is
 * logged and the rest still run. loadAd, showAd and isAdValid pick channels by an int type code
 * matched against a substring of the channel's class name.
 */
package com.jaltevia.ad.core;

import android.app.Activity;
import android.content.Context;

import com.jaltevia.ad.core.bean.EventBean;
import com.jaltevia.ad.core.bean.InfoBean;
import com.jaltevia.callback.ADCB;
import com.jaltevia.core.GameUtils;
import com.jaltevia.core.LogHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Singleton built eagerly in mInstance; all state lives in the two lists, which only
 * initApplication assigns.
 */
public class ADSDK {
    /**
     * Log tag passed to LogHelper.out; most exception paths use LogHelper.exceptionOut instead,
     * without a tag.
     */
    private String TAG = "广告SDK";
    /**
     * Entries returned by AdUtils.getAdChannelChilds; only read while initApplication builds
     * channelList.
     */
    private ArrayList<InfoBean> channelClassList;
    /**
     * Live channel instances in creation order; null before initApplication, and possibly empty
     * after it if no class could be created.
     */
    private ArrayList<BaseClass> channelList;

    private static final ADSDK mInstance = new ADSDK();

    // 私有方法
    private ADSDK() {
    }

    public static ADSDK getInstance() {
        return mInstance;
    }

    /**
     * Passes the purchase to every channel; a channel's buy does nothing unless it overrides
     * BaseClass.buy.
     */
    public void buy(String orderId, double price, String productID) {
        if (channelList != null) {
            for (BaseClass baseClass : channelList) {
                try {
                    baseClass.buy(orderId, price, productID);
                } catch (Exception e) {
                    LogHelper.out(TAG, "Exception：buy>" + e.getMessage());
                    e.printStackTrace();
                }
            }
        } else {
            LogHelper.out(TAG, "Exception：buy>channelList为null");
        }
    }

    public void firstOpenApp() {
        if (channelList != null) {
            for (BaseClass baseClass : channelList) {
                try {
                    baseClass.firstOpenApp();
                } catch (Exception e) {
                    LogHelper.exceptionOut("ADSDK-firstOpenApp:" + e.toString());
                }
            }
        } else {
            LogHelper.out(TAG, "Exception：firstOpenApp>channelList为null");
        }
    }

    /**
     * Returns false only when initApplication has not run; channel failures are logged but still
     * give true, as does an empty channel list.
     */
    public boolean initAdSDK(Activity activity) {
        if (channelList != null) {
            for (BaseClass baseClass : channelList) {
                try {
                    baseClass.initAdSDK(activity);
                } catch (Exception e) {
                    LogHelper.exceptionOut("ADSDK-initAdSDK:" + e.toString());
                }
            }
        } else {
            LogHelper.out(TAG, "Exception：channelList为null");
            return false;
        }
        return true;
    }

    /**
     * Rebuilds channelList from scratch on each call, so calling it twice replaces the earlier
     * instances rather than adding duplicates; every channel is created before any channel's
     * initApplication runs.
     */
    public void initApplication(Context context) {
        channelClassList = AdUtils.getAdChannelChilds(context);
        channelList = new ArrayList<BaseClass>();
        if (channelClassList != null) {
            for (InfoBean infoBean : channelClassList) {
                LogHelper.exceptionOut("ADSDK-initApplication:11111" );
                try {
                    String className = infoBean.getAdClassName();
                    LogHelper.exceptionOut("ADSDK-initApplication:包含ThreeSevenAD" +
                            infoBean.getAdClassName());
                    // Names with these two prefixes are singletons: the instance comes from their
                    // static getInstance, invoked with a null receiver, instead of from a new
                    // object.
                    if (className.contains("com.jaltevia.ad.imply.Mopub") ||
                            className.contains("com.jaltevia.ad.imply.ThreeSevenAD")) {
                        // A null class from GameUtils.getClazz skips this entry without logging an
                        // error.
                        Class clazz = GameUtils.getClazz(className);
                        if (clazz != null) {
                            Method method = clazz.getMethod("getInstance");
                            if (method != null) {
                                BaseClass channel = (BaseClass) method.invoke(null);
                                LogHelper.exceptionOut("ADSDK-initApplication:包含ThreeSevenAD" + channel.getClass().toString());
                                channelList.add(channel);
                            }
                        }
                    } else {
                        // Other channels need a public no-argument constructor; a missing class or
                        // constructor lands in the catch blocks below and that entry is left out.
                        BaseClass baseClass = (BaseClass) Class.forName(className).newInstance();
                        channelList.add(baseClass);
                    }
                } catch (InstantiationException e) {
                    LogHelper.exceptionOut("ADSDK-initApplication:" + e.toString());
                } catch (IllegalAccessException e) {
                    LogHelper.exceptionOut("ADSDK-initApplication:" + e.toString());
                } catch (ClassNotFoundException e) {
                    LogHelper.exceptionOut("ADSDK-initApplication:" + e.toString());
                } catch (Exception e) {
                    LogHelper.exceptionOut("ADSDK-initApplication:" + e.toString());
                }
            }

            // Second pass: every channel that was created gets initApplication with the same
            // context, and one failure does not stop the others.
            if (channelList != null) {
                for (BaseClass baseClass : channelList) {
                    try {
                        baseClass.initApplication(context);
                    } catch (Exception e) {
                        LogHelper.exceptionOut("ADSDK-initApplication:" + e.toString());
                    }
                }
            }
        } else {
            // channelList stays an empty list here, so later calls loop over nothing instead of
            // taking their null branch.
            LogHelper.out(TAG, "Exception：initApplication>adChilds为null");
        }
    }

    /**
     * Forwards the activity to every channel's onCreate in list order; onStart, onResume, onPause,
     * onStop and onDestroy below work the same way.
     */
    public void onCreate(Activity activity) {
        if (channelList != null) {
            for (BaseClass baseClass : channelList) {
                try {
                    baseClass.onCreate(activity);
                } catch (Exception e) {
                    LogHelper.exceptionOut("ADSDK-onCreate:" + e.toString());
                }
            }
        } else {
            LogHelper.out(TAG, "Exception：onCreate>:channelList为null");
        }
    }

    public void onDestroy(Activity activity) {
        if (channelList != null) {
            for (BaseClass baseClass : channelList) {
                try {
                    baseClass.onDestroy(activity);
                } catch (Exception e) {
                    LogHelper.exceptionOut("ADSDK-onDestroy:" + e.toString());
                }
            }
        } else {
            LogHelper.out(TAG, "Exception：onDestroy>channelList为null");
        }
    }

    public void onPause(Activity activity) {
        if (channelList != null) {
            for (BaseClass baseClass : channelList) {
                try {
                    baseClass.onPause(activity);
                } catch (Exception e) {
                    LogHelper.exceptionOut("ADSDK-onPause:" + e.toString());
                }
            }
        } else {
            LogHelper.out(TAG, "Exception：onPause:channelList为null");
        }
    }

    public void onResume(Activity activity) {
        if (channelList != null) {
            for (BaseClass baseClass : channelList) {
                try {
                    baseClass.onResume(activity);
                } catch (Exception e) {
                    LogHelper.exceptionOut("ADSDK-onResume:" + e.toString());
                }
            }
        } else {
            LogHelper.out(TAG, "Exception：onResume:channelList为null");
        }
    }

    public void onStart(Activity activity) {
        if (channelList != null) {
            for (BaseClass baseClass : channelList) {
                try {
                    baseClass.onStart(activity);
                } catch (Exception e) {
                    LogHelper.exceptionOut("ADSDK-onStart:" + e.toString());
                }
            }
        } else {
            LogHelper.out(TAG, "Exception：onStart:channelList为null");
        }
    }

    public void onStop(Activity activity) {
        if (channelList != null) {
            for (BaseClass baseClass : channelList) {
                try {
                    baseClass.onStop(activity);
                } catch (Exception e) {
                    LogHelper.exceptionOut("ADSDK-onStop:" + e.toString());
                }
            }
        } else {
            LogHelper.out(TAG, "Exception：onStop>channelList为null");
        }
    }

    /**
     * Every channel gets the same EventBean; BaseClass.trackEvent does nothing unless a channel
     * overrides it.
     */
    public void trackEvent(EventBean bean) {
        if (channelList != null) {
            for (BaseClass baseClass : channelList) {
                try {
                    baseClass.trackEvent(bean);
                    // Logged once per channel that handled the event without throwing, so two
                    // channels give two log lines for one event.
                    LogHelper.out(TAG, "trackEvent>" + bean.getEventName());
                } catch (Exception e) {
                    LogHelper.exceptionOut("ADSDK-trackEvent:" + e.toString());
                }
            }
        } else {
            LogHelper.out(TAG, "Exception：channelList为null");
        }
    }

    /**
     * 请求广告
     * type: 0 Admob, 1 FacebookAD, 3 Mopub, 888 ThreeSevenAD
     **/
    public void loadAd(Activity activity, ADCB callback, String adID, int type, int adPos, String gameRole) {
        // The four checks are independent, so every channel whose class name contains the
        // substring for the given type gets the request, and a type other than 0, 1, 3 or 888
        // reaches no channel. Example: type 3 with a Mopub channel and a ThreeSevenAD channel
        // calls only the Mopub one.
        if (channelList != null) {
            for (BaseClass baseClass : channelList) {
                try {
                    // getClass().toString() gives "class " plus the fully qualified name, so the
                    // substring test also matches text in the package name.
                    String sName = baseClass.getClass().toString();
                    if (sName.contains("FacebookAD") && type == 1) {
                        baseClass.loadAd(activity, callback, adID, adPos, gameRole);
                    }

                    if (sName.contains("Admob") && type == 0) {
                        baseClass.loadAd(activity, callback, adID, adPos, gameRole);
                    }

                    if (sName.contains("Mopub") && type == 3) {
                        baseClass.loadAd(activity, callback, adID, adPos, gameRole);
                    }

                    if (sName.contains("ThreeSevenAD") && type == 888) {
                        baseClass.loadAd(activity, callback, adID, adPos, gameRole);
                    }

                } catch (Exception e) {
                    LogHelper.exceptionOut("ADSDK-loadAd:" + e.toString());
                }
            }
        } else {
            LogHelper.out(TAG, "Exception channelList null");
        }
    }

    /**
     * 显示广告
     **/
    public void showAd(int type, String placementName) {
        // Uses the same type-to-name matching as loadAd; each matching channel is asked to show
        // the ad for placementName.
        if (channelList != null) {
            for (BaseClass baseClass : channelList) {
                try {
                    String sName = baseClass.getClass().toString();
                    if (sName.contains("FacebookAD") && type == 1) {
                        baseClass.showAd(placementName);
                    }

                    if (sName.contains("Admob") && type == 0) {
                        baseClass.showAd(placementName);
                    }

                    if (sName.contains("Mopub") && type == 3) {
                        baseClass.showAd(placementName);
                    }

                    if (sName.contains("ThreeSevenAD") && type == 888) {
                        baseClass.showAd(placementName);
                    }
                } catch (Exception e) {
                    LogHelper.exceptionOut("ADSDK-showAd:" + e.toString());
                }
            }
        } else {
            LogHelper.out(TAG, "Exception channelList null");
        }
    }

    /**
     * Unlike loadAd, this returns the answer of the first channel in list order that matches the
     * type and ignores later matches; if that channel throws, the loop moves on to the next one.
     */
    public boolean isAdValid(int type, String key) {
        if (channelList != null) {
            for (BaseClass baseClass : channelList) {
                try {
                    String sName = baseClass.getClass().toString();
                    if (sName.contains("FacebookAD") && type == 1) {
                        return baseClass.isAdValid(key);
                    }

                    if (sName.contains("Admob") && type == 0) {
                        return baseClass.isAdValid(key);
                    }

                    if (sName.contains("Mopub") && type == 3) {
                        return baseClass.isAdValid(key);
                    }

                    if (sName.contains("ThreeSevenAD") && type == 888) {
                        return baseClass.isAdValid(key);
                    }
                } catch (Exception e) {
                    LogHelper.exceptionOut("ADSDK-isAdValid:" + e.toString());
                }
            }
        } else {
            LogHelper.out(TAG, "Exception channelList null");
            return false;
        }

        // Reached when no channel matches the type, including when the list is empty.
        return false;
    }

    /**
     * 自定义事件打点
     * */
    public void trackEventByToken(String token) {
        // Hands the token to every channel; BaseClass.trackEventByToken is empty, so only channels
        // that override it act on it.
        if (channelList != null) {
            for (BaseClass baseClass : channelList) {
                try {
                    baseClass.trackEventByToken(token);
                } catch (Exception e) {
                    LogHelper.exceptionOut("ADSDK-trackEventByToken:" + e.toString());
                }
            }
        } else {
            LogHelper.out(TAG, "Exception channelList null");
        }
    }
}
