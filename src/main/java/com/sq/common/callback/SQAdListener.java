/*
 * Callbacks for ad lifecycle events. Only onLoad and onError must be implemented; the other hooks
 * do nothing unless overridden.
 */
package com.sq.common.callback;

public abstract class SQAdListener {
    public abstract void onLoad();

    public abstract void onError(int code, String message);

    public void onShow(){
    }

    public void onDismiss(){
    }

    public void onClick(){

    }

    public void onSkip(){

    }

    public void onReward(boolean isVerify){

    }

    public void onComplete(){

    }

    public void onDestroy(){

    }
}
