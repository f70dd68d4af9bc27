package com.garmevik;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$activity;
import com.alibaba.android.arouter.routes.ARouter$$Interceptors$$app;
import com.telbefen.utils.Utils;
import com.garmevik.callback.EmptyCallback;
import com.garmevik.im.DemoCache;
import com.garmevik.im.Preferences;
import com.garmevik.im.UserPreferences;
import com.garmevik.im.location.NimDemoLocationProvider;
import com.garmevik.im.session.SessionHelper;
import com.garmevik.utils.SharedPreUtil;
import com.kingja.loadsir.core.LoadSir;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.MemoryCookieStore;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import cn.jpush.android.api.JPushInterface;
import okhttp3.OkHttpClient;

/**
 * The application: sets up the libraries the screens assume (utils, OkGo with a cookie jar,
 * LoadSir, ARouter, push) and, once the first-run agreement has been accepted, the IM.
 */
public class CQDApp extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Utils.init(this);
        OkGo.getInstance().init(this).setOkHttpClient(new OkHttpClient.Builder()
                .cookieJar(new CookieJarImpl(new MemoryCookieStore())).build());
        LoadSir.beginBuilder().addCallback(new EmptyCallback()).commit();
        initRouter();
        JPushInterface.init(this);
        // LoginActivity starts the IM right after the agreement is first accepted; every later
        // launch starts it here.
        if (SharedPreUtil.getBooleanData(this, "isMain")) {
            initIm();
        }
    }

    private void initRouter() {
        // The routes and the interceptor are generated classes that a build-time plugin registers
        // on Android; here they are handed to ARouter directly.
        try {
            java.lang.reflect.Method register = Class.forName("com.alibaba.android.arouter.core.LogisticsCenter")
                    .getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            register.invoke(null, ARouter$$Interceptors$$app.class.getName());
            // ARouter's own routes (the interceptor service navigation needs) come the same way
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi");
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ARouter.init(this);
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$activity());
    }

    private void initIm() {
        DemoCache.setContext(this);
        LoginInfo loginInfo = null;
        String account = Preferences.getUserAccount();
        String token = Preferences.getUserToken();
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            DemoCache.setAccount(account.toLowerCase());
            loginInfo = new LoginInfo(account, token);
        }
        NIMClient.init(this, loginInfo, NimSDKOptionConfig.getSDKOptions(this));
        UMShareAPI.get(this);
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        if (NIMUtil.isMainProcess(this)) {
            UIKitOptions options = new UIKitOptions();
            options.appCacheDir = NimSDKOptionConfig.getAppCacheDir(this) + "/app";
            NimUIKit.init(this, options);
            NimUIKit.setLocationProvider(new NimDemoLocationProvider());
            NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
            SessionHelper.init();
        }
    }
}
