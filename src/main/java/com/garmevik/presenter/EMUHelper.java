/*
 * Posts caller-supplied JSON to three endpoints under CQDValue.EMU_HTTP and turns each reply into
 * a typed list: EMULeftBean items from familyList, EMURightBean items from groupList, and
 * CarModelsBean items from vehicleList. Each method parses the reply as an EpcBean, treats a null
 * result as failure, and otherwise re-parses the result as an object to reach the named array.
 * Results go to the shared BaseCallback under fixed request codes 1, 2 and 3, so the caller tells
 * the three calls apart by those codes instead of passing its own.
 */
package com.garmevik.presenter;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telbefen.inface.BaseCallback;
import com.garmevik.CQDValue;
import com.garmevik.bean.epc.CarModelsBean;
import com.garmevik.bean.epc.EMULeftBean;
import com.garmevik.bean.epc.EMURightBean;
import com.garmevik.bean.epc.EpcBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

/**
 * ..EMU零件的应用请求
 */
public class EMUHelper {

    private Activity  mContext;
    /**
     * Receives all three results; the codes are fixed per endpoint: 1 for families, 2 for groups,
     * 3 for vehicle models.
     */
    private BaseCallback callback;

    public EMUHelper(Activity context, BaseCallback callback){
        this.mContext=context;
        this.callback=callback;
    }

    /**
     * 请求数据，获取零件种类,左侧
     * @param json
     */
    public void onEMULeftList(String json){
        // The URL is EMU_HTTP joined with EMU_LEFT, and the request is tagged with this helper
        // instance rather than the Activity.
        OkGo.<String>post(CQDValue.EMU_HTTP+CQDValue.EMU_LEFT)
                .tag(this)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        EpcBean bean = JSON.parseObject(response.body().toString(), EpcBean.class);
                        List<EMULeftBean> result;
                        // A null result marks failure; the code and message are then combined into
                        // the error text, e.g. code 500 and message "x" give "错误： 500---x".
                        if (bean.getResult() != null) {
                            JSONObject object = JSON.parseObject(bean.getResult().toString());
                            // result is turned back into text and parsed as an object, and the
                            // array under familyList becomes a list of EMULeftBean.
                            result = JSON.parseArray(object.getString("familyList"), EMULeftBean.class);
                            callback.onSuccess(1,result);
                        } else {
                            callback.onError(1, "错误： " + bean.getCode()+"---"+bean.getMessasge());
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        // Network failures are logged with the exception under tag "sssd" and
                        // reported with the fixed retry message under the same code used for
                        // success.
                        Log.e("sssd","数据请求失败了"+response.getException());
                        callback.onError(1, "网络数据请求失败，请稍后重试");
                    }
                });
    }

    /**
     * 请求数据，获取零件种类,右侧
     * @param json
     */
    public void onEMURigthList(String json){
        // Same flow as onEMULeftList, but posts to EMU_RIGHT, reads groupList into EMURightBean
        // items and reports under code 2.
        OkGo.<String>post(CQDValue.EMU_HTTP+CQDValue.EMU_RIGHT)
                .tag(this)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        EpcBean bean = JSON.parseObject(response.body().toString(), EpcBean.class);
                        List<EMURightBean> result;
                        if (bean.getResult() != null) {
                            JSONObject object = JSON.parseObject(bean.getResult().toString());
                            result = JSON.parseArray(object.getString("groupList"), EMURightBean.class);
                            callback.onSuccess(2,result);
                        } else {
                            // Unlike the left list, this error text carries only the message,
                            // without the code.
                            callback.onError(2, "错误： " + bean.getMessasge());
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        Log.e("sssd","数据请求失败了"+response.getException());
                        callback.onError(2, "网络数据请求失败，请稍后重试");
                    }
                });
    }

    /**
     * 查询车型的
     * @param json
     */
    public void onCarModels(String json){
        // Same flow again for EMU_MODELS: vehicleList becomes CarModelsBean items reported under
        // code 3, and errors carry only the message.
        OkGo.<String>post(CQDValue.EMU_HTTP+CQDValue.EMU_MODELS)
                .tag(this)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        EpcBean bean = JSON.parseObject(response.body().toString(), EpcBean.class);
                        List<CarModelsBean> result;
                        if (bean.getResult() != null) {
                            JSONObject object = JSON.parseObject(bean.getResult().toString());
                            result = JSON.parseArray(object.getString("vehicleList"), CarModelsBean.class);
                            callback.onSuccess(3,result);
                        } else {
                            callback.onError(3, "错误： " + bean.getMessasge());
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        Log.e("sssd","数据请求失败了"+response.getException());
                        callback.onError(3, "网络数据请求失败，请稍后重试");
                    }
                });
    }



}
