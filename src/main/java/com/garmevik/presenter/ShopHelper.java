/*
 * Talks to the shop service at CQDValue.SHOP_SERVICE: it signs and posts JSON requests and uploads
 * image files. Each outcome goes to a BaseCallback under the request code the caller supplied.
 * Replies are read as ShopBaseBack: a result of "1" or "0" counts as success, and the datas field
 * is passed on as a string. An image path that contains "http" is not uploaded; a matching reply
 * is built locally instead.
 */
package com.garmevik.presenter;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telbefen.inface.BaseCallback;
import com.garmevik.CQDValue;
import com.garmevik.bean.shopbean.UpImgSuccBean;
import com.garmevik.callback.ShopBaseBack;
import com.garmevik.utils.JsonLogUtils;
import com.garmevik.utils.SignUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;

public class ShopHelper {
    private BaseCallback callback;
    /**
     * Used as the OkGo tag, so requests can be cancelled by this activity.
     */
    private Activity mContext;

    public ShopHelper(Activity mContext, BaseCallback callback) {
        this.mContext = mContext;
        this.callback = callback;
    }


    /**
     * params is changed in place: the added "sign" entry stays in the caller's object. urlPath is
     * appended to SHOP_SERVICE.
     */
    public void onShopLogin(final int reqCode, JSONObject params,String urlPath){
        // getSign runs before put, so the signature covers the params without this call's sign
        // entry.
        params.put("sign", SignUtil.getSign(params));
        JsonLogUtils.e("云商参数  "+JSON.toJSONString(params));
        OkGo.<String>post(CQDValue.SHOP_SERVICE+urlPath)
                .tag(mContext)
                .upJson(JSON.toJSONString(params))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        //得到的数据JSON
                        ShopBaseBack baseBack = JSON.parseObject(response.body().toString(),ShopBaseBack.class);
                        // A reply that fails to parse gets a generic error. A result of "1" or "0"
                        // is success, and any other result sends the server's message to onError.
                        if (baseBack != null ){
                            //转成需要的对象
                            if (baseBack.getResult().equals("1")||baseBack.getResult().equals("0")){
                                if (baseBack.getDatas() != null){
                                    callback.onSuccess(reqCode, baseBack.getDatas().toString());
                                }else {
                                    // A success without datas is reported as an empty string
                                    // rather than null.
                                    callback.onSuccess(reqCode, "");
                                }
                            }else {
                                callback.onError(reqCode, baseBack.getMessage());
                            }
                        }else {
                            callback.onError(reqCode, "阿哦，服务器出问题了，请稍后重试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onError(reqCode, "阿哦，服务器出问题了，请稍后重试");

                    }
                });

    }
    /**
     * filepath is either a local file to upload or a URL that has already been uploaded.
     */
    public void onShopFile(final int reqCode, String filepath){
        Log.e("sssd","准备上传图片"+filepath);
        // indexOf looks for "http" anywhere in the path, not only at its start.
        if (filepath.indexOf("http")<0){
            // The file is sent as a multipart form with a single "file" part.
            OkGo.<String>post(CQDValue.SHOP_SERVICE+"upload/uploadFile")
                    .tag(mContext)
                    .params("file",new File(filepath))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            //得到的数据JSON
                            ShopBaseBack baseBack = JSON.parseObject(response.body().toString(),ShopBaseBack.class);
                            if (baseBack != null ){
                                if (baseBack.getResult().equals("1")||baseBack.getResult().equals("0")){
                                    if (baseBack.getDatas() != null){
                                        callback.onSuccess(reqCode, baseBack.getDatas().toString());
                                    }else {
                                        // An upload without its file data can't be used: the caller is told it failed.
                                        callback.onError(reqCode, "阿哦，服务器出问题了，请稍后重试");
                                    }
                                }else {
                                    callback.onError(reqCode, baseBack.getMessage());
                                }
                            }else {
                                callback.onError(reqCode, "阿哦，服务器出问题了，请稍后重试");
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            Log.e("sssd","上传图片错误"+response.getException().getMessage());
                            callback.onError(reqCode, "阿哦，服务器出问题了，请稍后重试");

                        }
                    });
        }else {
            Log.e("sssd","模拟返回");
            UpImgSuccBean baseBean = new UpImgSuccBean();

            baseBean.setBaseUrl("http://shop-bucket.example/");
            baseBean.setFilePath(filepath.replace("http://shop-bucket.example/",""));
            callback.onSuccess(reqCode, JSON.toJSONString(baseBean));
        }
    }

}
