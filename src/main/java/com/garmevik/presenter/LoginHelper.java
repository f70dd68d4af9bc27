/*
 * Sends a phone login to CQDValue.LOGIN_SERVICE through OkGo, using either a DES-encrypted
 * password or a saved login token, and reports the result to the BaseCallback passed to the
 * constructor. On success it copies the returned account fields into the MySelfInfo singleton and
 * stores the new login token with SPUtils. It also saves a LoginCacheKey cookie for three hosts
 * and sets the NetEase IM account. On failure it either shows the server's message and calls
 * onError, or, when logType is 1, sends the user back to LoginActivity.
 */
package com.garmevik.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.JsonUtils;
import com.telbefen.utils.SPUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.reglog.LoginActivity;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.LogSuccBean;
import com.garmevik.bean.backBean.ErrorBean;
import com.garmevik.utils.DesIvUtil;
import com.garmevik.utils.MySelfInfo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.cookie.store.CookieStore;
import com.lzy.okgo.model.Response;
import com.netease.nim.uikit.UIInfo;
import com.netease.nim.uikit.api.NimUIKit;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class LoginHelper {

    /**
     * Used as the OkGo request tag, for toasts and for starting LoginActivity; the logType 1 paths
     * cast it to Activity, so it must be one then.
     */
    private Context mContext;
    private BaseCallback callback;


    public LoginHelper(Context mContext, BaseCallback callback) {
        this.mContext = mContext;
        this.callback = callback;

    }

    /**
     * name is the mobile number and also becomes the IM account. With tokenLogin true, pwd is left
     * out of the request but is still stored on success. logType only chooses the failure
     * handling: 1 returns to the login screen, and any other value reports to the callback.
     */
    public void onLogin(String name, String pwd, final int logType, boolean tokenLogin, String token){
        JSONObject messageForm = new JSONObject();
        messageForm.put("Code",CQDValue.REQ_NEW_PHONE_LOGIN);
        messageForm.put("Mobile",name);
        if(tokenLogin == true){
            // A token login sends the token and no password field.
            messageForm.put("LoginToken",token);

        }else {
            // The password is encrypted and sent only when the mobile has 11 characters; otherwise
            // the form goes out without LoginPwd.
            if (name.length()==11){
                // The DES key is the last four characters plus "00kt": for "13800001234",
                // substring(7) gives "1234" and the key is "123400kt".
                String lastFourDigits = name.substring(7, name.length());
                String ktstring =lastFourDigits + "00kt";
                try {
                    messageForm.put("LoginPwd", DesIvUtil.encryptDES(pwd,ktstring));
                } catch (Exception e) {
                    // If encryption throws, the request is still sent, without LoginPwd.
                    e.printStackTrace();
                }
            }

        }

        messageForm.put("IsTokenLogin",tokenLogin);
        BaseBean baseBean = new BaseBean();

        // The form travels as the message field of a BaseBean envelope, serialised to JSON by
        // fastjson.
        baseBean.setMessage(messageForm);
        OkGo.<String>post(CQDValue.LOGIN_SERVICE)
                .tag(mContext)
                .upJson(JSON.toJSON(baseBean).toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String>response) {
                        //得到的数据JSON
                        BaseBean bBean = JSON.parseObject(response.body().toString(),BaseBean.class);
                        //转成需要的对象
                        LogSuccBean logSuccessBean = JSON.parseObject(bBean.getMessage().toString(),LogSuccBean.class);
                        // The same body is parsed again as ErrorBean. Login counts as successful
                        // when that bean is null or has no ErrorMessage, and only then is the
                        // LogSuccBean above read.
                        ErrorBean errorBean = JSON.parseObject(response.body().toString(),ErrorBean.class);
                        if (errorBean == null || errorBean.getMessage().getErrorMessage() == null){
                            //登录成功回调过来之后
                            Log.e("sssd","登录返回");
                            MySelfInfo.getInstance().setMyTokens(logSuccessBean.getTokens());
                            MySelfInfo.getInstance().setGivenS100(logSuccessBean.getGivenS100());
                            MySelfInfo.getInstance().setJHPayRegistStatus(logSuccessBean.getJHPayRegistStatus());
                            MySelfInfo.getInstance().setJHPayRegisterFailReason(logSuccessBean.getJHPayRegisterFailReason());
                            MySelfInfo.getInstance().setRegType(logSuccessBean.getRegType());
                            MySelfInfo.getInstance().setMobile(logSuccessBean.getMobile());
                            MySelfInfo.getInstance().setMyAuthCode(logSuccessBean.getAuthCode());
                            MySelfInfo.getInstance().setMyName(logSuccessBean.getCompanyName());
                            MySelfInfo.getInstance().setStockId(logSuccessBean.getStoreId());
                            MySelfInfo.getInstance().setEnterpriseCategory(logSuccessBean.getEnterpriseCategory());
                            MySelfInfo.getInstance().setMyId(logSuccessBean.getId());
                            MySelfInfo.getInstance().setErpUserName(logSuccessBean.getErpUserName());
                            MySelfInfo.getInstance().setMyDepartment(logSuccessBean.getDepartment());
                            MySelfInfo.getInstance().setMyStore(logSuccessBean.getStore());
                            MySelfInfo.getInstance().setMyUserName(logSuccessBean.getUserName());
                            MySelfInfo.getInstance().setImid(logSuccessBean.getIMId());

                            // Rights holding "999" as the whole value, as the first comma item or
                            // after a comma are reduced to "999". For "12,999", indexOf(",999") is
                            // 2, so the rights become "999"; "12,34" is stored unchanged.
                            if (logSuccessBean.getRights().equals("999")||logSuccessBean.getRights().startsWith("999,")||logSuccessBean.getRights().indexOf(",999")>-1){
                                MySelfInfo.getInstance().setMyRights("999");
                            }else {
                                MySelfInfo.getInstance().setMyRights(logSuccessBean.getRights());
                            }

                            MySelfInfo.getInstance().setMyShopName(logSuccessBean.getMallUserName());
                            MySelfInfo.getInstance().setMyShopPass(logSuccessBean.getMallUserPwd());

                            //获取权限列表
                            MySelfInfo.getInstance().setJurisdictionList(JsonUtils.getJurisdictionList(MySelfInfo.getInstance().getMyRights()));

                            // Stores the credentials as passed, so after a token login LoginPWD
                            // holds whatever pwd the caller gave.
                            MySelfInfo.getInstance().setLoginID(name);
                            MySelfInfo.getInstance().setLoginPWD(pwd);

                            SPUtils.getInstance(CQDValue.SP_NAME).put(CQDValue.TOKEN,logSuccessBean.getLoginToken());
                            MySelfInfo.getInstance().setMyStoreId(logSuccessBean.getStoreId());
                            MySelfInfo.getInstance().setMyIcon(logSuccessBean.getPhotos());
                            MySelfInfo.getInstance().setImKey(logSuccessBean.getImkey());
                            UIInfo.getInstance().setMyUserName(logSuccessBean.getMallUserName());
                            MySelfInfo.getInstance().setMyIMGroupId(logSuccessBean.getIMGroupId());

                            // OWebLoginToken goes into a LoginCacheKey cookie for the hosts of
                            // HTTP_SERVICE_NEW and HTTP_SERVICE and for the payment host. Each
                            // cookie is saved in OkGo's cookie store so later OkGo requests to
                            // those hosts send it.
                            HttpUrl parseNew = HttpUrl.parse(CQDValue.HTTP_SERVICE_NEW);
                            HttpUrl parseBefore = HttpUrl.parse(CQDValue.HTTP_SERVICE);
                            HttpUrl payBefore = HttpUrl.parse("http://payment.carparts.example/");
                            Cookie cookieNew = new Cookie.Builder().name("LoginCacheKey").value(logSuccessBean.getOWebLoginToken()).domain(parseNew.host()).build();
                            Cookie cookieBefore = new Cookie.Builder().name("LoginCacheKey").value(logSuccessBean.getOWebLoginToken()).domain(parseBefore.host()).build();
                            Cookie cookiePartBefore = new Cookie.Builder().name("LoginCacheKey").value(logSuccessBean.getOWebLoginToken()).domain(payBefore.host()).build();
                            CookieStore cookieStore = OkGo.getInstance().getCookieJar().getCookieStore();
                            cookieStore.saveCookie(parseNew,cookieNew);
                            cookieStore.saveCookie(parseBefore,cookieBefore);
                            cookieStore.saveCookie(payBefore,cookiePartBefore);
                            NimUIKit.setAccount(name);
                            //返回登录结果
                            if (logSuccessBean.getIsBaseUserInfo().equals("1")){
                                // Both results use code 1: "success" when IsBaseUserInfo is "1",
                                // and "isIntent" for any other value.
                                callback.onSuccess(1,"success");
                            }else {
                                callback.onSuccess(1,"isIntent");
                            }
                        }else {
                            // This path shows a toast, opens a new LoginActivity and finishes the
                            // current activity without calling the callback.
                            if (logType == 1){
                                Toast.makeText(mContext,"出现错误，请重新登录", Toast.LENGTH_LONG).show();
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                mContext.startActivity(intent);
                                ((Activity)mContext).finish();
                            }else {
                                // The toast shows the server's ErrMsg, while the callback gets a
                                // fixed account/password error with code 1.
                                Toast.makeText(mContext,"" + errorBean.getMessage().getErrorMessage().getErrMsg(), Toast.LENGTH_LONG).show();
                                callback.onError(1, "账号密码错误");
                            }
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On a transport failure the callback always gets the exception message
                        // first, and with logType 1 the user is also sent back to LoginActivity.
                        Throwable throwable = response.getException();
                        callback.onError(1, throwable.getMessage());
                if (logType == 1){
                    Toast.makeText(mContext,"出现错误，请重新登录", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                    ((Activity)mContext).finish();
                }


                    }
                });

    }



}
