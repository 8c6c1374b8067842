/*
 * Sets up a multidex game application, and runs SDK initialization only in the process whose name
 * equals the package name. Other processes get only MultiDex and the base context.
 * attachBaseContext does the early steps: small-language setup, native parameters via
 * JniInterface, the constants in Params, the launch id and the game SDK. onCreate then calls
 * KarmaSDK.initApplication. initGameApplication runs the same sequence in one call for an
 * Application that does not extend this class. The launch id is read from shared preferences, or
 * generated on a background thread, so the launch bean may be marked finished only after
 * initialization returns.
 */
package com.jaltevia.core.implement;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.jaltevia.core.GameHelp;
import com.jaltevia.core.GameUtils;
import com.jaltevia.core.JniInterface;
import com.jaltevia.core.KarmaSDK;
import com.jaltevia.core.Params;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.UUID;

/**
 * 游戏应用的入口类
 * <p>
 * 仅在主进程中执行初始化
 */

public class GameApplication extends MultiDexApplication {
        
    static {
        // Runs when the class loads, before attachBaseContext, so the native library is in place
        // before jnii.hisoka is called.
        System.loadLibrary("karmagame-sdk");
    }
    private String packageName = null;
    private String processName = "";
    @Override
    protected void attachBaseContext(final Context base) {
    	// onCreate compares against this field, so it relies on attachBaseContext having set it
    	// first.
    	packageName =base.getPackageName();
    	processName = getProcessName();
    	// Must run before any class from a secondary dex is touched, in every process.
    	MultiDex.install(base);   //解决65k问题
    	super.attachBaseContext(base);
        // An empty name means reading /proc failed; such a process is treated like any secondary
        // process and skips all SDK setup.
        if(TextUtils.isEmpty(processName) || !processName.equals(packageName)){
        	return;
        }
    	System.out.println("Jaltevia Application线程："+Thread.currentThread().getId());
        try {
	        KarmaSDK.getInstance().initSmallLanguageNumber();
	        JniInterface jnii=JniInterface.getInstance();
	        jnii.hisoka(this);  //初始化C层参数
	        
			// Must run before CONSTVALUE is indexed on the next line.
			Params.init(); //加载常数
			final String launchIdKey = Params.CONSTVALUE[33];
		    //加载launchid，不存在时在新线程中生成并保存
	        if(!KarmaSDK.getInstance().getLaunchBean().getIsLaunchFinish()){
	        	String launchId = GameUtils.getValuefromSP(this,launchIdKey);
				if(TextUtils.isEmpty(launchId)){
					// With no stored id, a new one is the CONSTVALUE[34] prefix plus a random
					// UUID; it is saved and set on the launch bean off the calling thread.
					Thread t1 = new Thread(){
						@Override
						public void run() {
							try {
								String newLaunchId=Params.CONSTVALUE[34]+UUID.randomUUID().toString();
					            // setValueforSP receives one string: the key, CONSTVALUE[4] and
					            // the new id joined together.
					            GameUtils.setValueforSP(base,launchIdKey+Params.CONSTVALUE[4]+newLaunchId);
	    		    			KarmaSDK.getInstance().getLaunchBean().setLaunchId(newLaunchId);
	    		    			KarmaSDK.getInstance().getLaunchBean().setLaunchFinish(true);
							} catch (Exception e) {
							}
						}
					};
					t1.start();
				} else {
					// A stored id is reused as is, and the bean is marked finished at once on this
					// thread.
					KarmaSDK.getInstance().getLaunchBean().setLaunchId(launchId);
					KarmaSDK.getInstance().getLaunchBean().setLaunchFinish(true);
				}
	        }
			GameHelp.initUltraGameSDK(base); //初始化sdk
        } catch(Exception e){
        	e.printStackTrace();
        }
		        
    }
    
    @Override
    public void onCreate() { 
   	 	// Re-reads the name instead of reusing the field set in attachBaseContext.
   	 	processName = getProcessName();
    	if(TextUtils.isEmpty(processName) || !processName.equals(packageName)){
    		return;
    	}
		super.onCreate(); 
	    	System.out.println("Jaltevia KarmaApplication oncreate call");
	    	KarmaSDK.getInstance().initApplication(getApplicationContext(),this);
	    	
    }
    
    /**
     * Unlike attachBaseContext, this does not install MultiDex, and it also calls initApplication
     * at the end.
     */
    public static void initGameApplication(final Application application) { 
    	final String packageName =application.getPackageName();
    	String processName = getProcessName();
    	if(TextUtils.isEmpty(processName) || !processName.equals(packageName)){
    		return;
    	}
    	System.out.println("Jaltevia Application线程："+Thread.currentThread().getId());
	 	try {
	 		KarmaSDK.getInstance().initSmallLanguageNumber();
        	JniInterface jnii=JniInterface.getInstance();
	        jnii.hisoka(application);  //初始化C层参数

			Params.init(); //加载常数
			final String launchIdKey = Params.CONSTVALUE[33];
	        if(!KarmaSDK.getInstance().getLaunchBean().getIsLaunchFinish()){
	        	String launchId = GameUtils.getValuefromSP(application,launchIdKey);
				if(TextUtils.isEmpty(launchId)){
					Thread t1 = new Thread(){
						@Override
						public void run() {
							try {
								String newLaunchId=Params.CONSTVALUE[34]+UUID.randomUUID().toString();
					            GameUtils.setValueforSP(application,launchIdKey+Params.CONSTVALUE[4]+newLaunchId);
	    		    			KarmaSDK.getInstance().getLaunchBean().setLaunchId(newLaunchId);
	    		    			KarmaSDK.getInstance().getLaunchBean().setLaunchFinish(true);
							} catch (Exception e) {
							}
						}
					};
					t1.start();
				} else {
					KarmaSDK.getInstance().getLaunchBean().setLaunchId(launchId);
					KarmaSDK.getInstance().getLaunchBean().setLaunchFinish(true);
				}
	        }
			GameHelp.initUltraGameSDK(application); //初始化sdk
	    	KarmaSDK.getInstance().initApplication(application.getApplicationContext(),application);
        } catch(Exception e){
        	e.printStackTrace();
        }
  }
        
	/**
	 * The name comes from /proc/<pid>/cmdline; any failure returns "", which callers treat as not
	 * the main process.
	 */
	public static String getProcessName() {
	        try {
	                File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
	                BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
	                // cmdline has no newline, so readLine returns the whole content, and trim
	                // strips the trailing NUL characters.
	                String processName = mBufferedReader.readLine().trim();
	                mBufferedReader.close();
	                return processName;
	        } catch (Exception e) {
	            e.printStackTrace();
	            return "";
	        }
	}
}
