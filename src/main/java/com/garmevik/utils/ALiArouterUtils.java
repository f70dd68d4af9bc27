/*
 * ARouter interceptor that checks each navigation's path against the list returned by
 * ARouterUtils.onData(). For a listed path, it also checks the stored user name. When that name is
 * blank, it starts MainActivity with a "logType" extra and stops the navigation. In every other
 * case the navigation continues unchanged.
 */
package com.garmevik.utils;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.telbefen.utils.StringUtils;
import com.telbefen.utils.Utils;
import com.garmevik.activity.MainActivity;

public class ALiArouterUtils implements IInterceptor {
    Context mContext;
    @Override
    public void process(Postcard postcard, final InterceptorCallback callback) {
        boolean onIntentAR = false;
        // onData() is called again on each pass and rebuilds its list every time, and a path
        // matches only on exact string equality.
        for(int i = 0; i < ARouterUtils.onData().size(); i++){
            if (ARouterUtils.onData().get(i).equals(postcard.getPath())){
                onIntentAR = true;
                break;
            }
        }
        if(onIntentAR){
            if(StringUtils.isBlank(MySelfInfo.getInstance().getMyName())){
                MainLooper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent mIntentLogin = new Intent(Utils.getApp(),MainActivity.class);
                        mIntentLogin.putExtra("logType","isLog");
                        // The intent is started from the application context rather than from an
                        // Activity, which Android only allows with FLAG_ACTIVITY_NEW_TASK.
                        mIntentLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Utils.getApp().startActivity(mIntentLogin);
                    }
                });
                // The navigation is interrupted straight away, without waiting for the posted
                // Runnable to start MainActivity.
                callback.onInterrupt(null);
            }else{
                callback.onContinue(postcard);
            }
        }else{
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {
        this.mContext = context;
    }
}
