/*
 * Enum singleton entry point: init checks the Context and hands it to the shared SQAdExecutor, and
 * debug turns that executor's debug flag on.
 */
package com.sq.core.ad;

import android.content.Context;

import com.sq.core.SQAdExecutor;
import com.sq.tools.Assert;

public enum SQAd{

    INSTANCE;

    public static SQAd getInstance(){
        return INSTANCE;
    }

    public void init(Context context){
        Assert.notNull(context, "SQAd#init: Given Context argument should not be null");
        SQAdExecutor.INSTANCE.init(context);
    }

    public void debug(){
       SQAdExecutor.INSTANCE.debug(true);
    }
}
