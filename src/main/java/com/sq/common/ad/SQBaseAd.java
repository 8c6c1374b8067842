/*
 * Base for one ad type. It holds the type, a listener, a slot and a scene, and subclasses
 * implement load, show and destroy. Until setListener replaces it, the listener only logs onError
 * and onLoad.
 */
package com.sq.common.ad;

import android.app.Activity;

import com.sq.common.callback.SQAdListener;
import com.sq.tools.Logger;

public abstract class SQBaseAd {

    protected String type;
    protected SQAdListener adListener = new SQAdListener() {
        @Override
        public void onError(int code, String message) {
            Logger.info("default AD Listener#onError code: %d, message: %s", code, message);
        }

        @Override
        public void onLoad() {
            Logger.info("default AD Listener onLoad");
        }
    };

    protected SQSlot slot = new SQSlot();
    protected String scene = "default";

    public void setListener(SQAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Also copies the scene into the slot, so the two stay the same. Writing the field directly
     * would leave slot.scene stale.
     */
    public void setScene(String scene){
        this.scene = scene;
        slot.scene = scene;
    }

    public abstract void load(Activity activity);

    public abstract void show();

    public abstract void destroy();

    protected void track() {

    }
}
