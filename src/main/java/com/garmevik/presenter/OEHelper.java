/*
 * Queries parts-catalogue endpoints under CQDValue.EMU_HTTP with JSON bodies built by the caller,
 * and hands the decoded results to a BaseCallback. Each public method posts its params unchanged
 * to one endpoint and parses the reply as EpcBean. When the reply's result is present, one key of
 * that result becomes a list or a bean. Request codes tell the replies apart: 1 for structure, 2
 * for parts and relevant parts, 4 for price, 5 for vehicles and 6 for OE search. An HTTP failure
 * is reported through onSuccess with the string "error", not through onError, so listeners must
 * check the payload type before casting it.
 */
package com.garmevik.presenter;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telbefen.inface.BaseCallback;
import com.garmevik.CQDValue;
import com.garmevik.bean.epc.AdaptaionCarBeann;
import com.garmevik.bean.epc.EpcBean;
import com.garmevik.bean.epc.MoneyBean;
import com.garmevik.bean.epc.PartBean;
import com.garmevik.bean.epc.PartGroupBean;
import com.garmevik.bean.epc.SearchOEBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class OEHelper {
    /**
     * Shared by all six requests; each call passes a request code and a payload.
     */
    private BaseCallback callback;
    private Activity mContext;

    public OEHelper(Activity mContext, BaseCallback callback) {
        this.mContext = mContext;
        this.callback = callback;
    }

    /**
     * params must already be the JSON body the structure endpoint expects; it is sent unmodified.
     */
    public void onStructure(String params){
        // Tagging with this helper lets OkGo cancel all of its requests together by tag.
        OkGo.<String>post(CQDValue.EMU_HTTP+CQDValue.EMU_STRUCTURE)
                .tag(this)
                .upJson(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        //得到的数据JSON
                        EpcBean baseBean = JSON.parseObject(response.body().toString(),EpcBean.class);
                        // A null result marks a server-side failure. The code and message are
                        // joined into the error text, so code 500 with message "x" gives "错误：
                        // 500x".
                        if (baseBean.getResult()!=null){
                            //转成需要的对象
                            List<PartGroupBean> partGroupBeans = JSON.parseArray(JSON.parseObject(baseBean.getResult().toString()).getString("partGroupList"), PartGroupBean.class);
                            callback.onSuccess(1,partGroupBeans);
                            Log.e("sssd","baseBean   "+baseBean.getMessasge());
                        }else {
                            callback.onError(1,"错误： "+ baseBean.getCode() + baseBean.getMessasge());
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        Log.e("sssd","数据请求失败了"+String.valueOf(response.body()));
                        // A transport error arrives as onSuccess(1, "error"), so a listener that
                        // casts the payload to a list must first check for this string.
                        callback.onSuccess(1,"error");

                    }
                });

    }

    /**
     * Gets the parts of a group: the partsList array is mapped to PartBean and reported with code
     * 2.
     */
    public void onPart(String params){
        OkGo.<String>post(CQDValue.EMU_HTTP+CQDValue.EMU_PARTS)
                .tag(this)
                .upJson(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        //得到的数据JSON
                        EpcBean baseBean = JSON.parseObject(response.body().toString(),EpcBean.class);
                        if (baseBean.getResult()!=null){
                            //转成需要的对象
                            List<PartBean> partBeans = JSON.parseArray(JSON.parseObject(baseBean.getResult().toString()).getString("partsList"), PartBean.class);
                            callback.onSuccess(2,partBeans);
                        }else {
                            callback.onError(2,"错误： "+ baseBean.getCode() + baseBean.getMessasge());
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        Log.e("sssd","数据请求失败了"+String.valueOf(response.body()));
                        // As with the structure query, a transport error comes back as onSuccess
                        // with the string "error".
                        callback.onSuccess(2,"error");

                    }
                });

    }

    /**
     * Uses the same code 2 and the same PartBean type as onPart, so a callback cannot tell these
     * two replies apart by code alone.
     */
    public void onRelevantPart(String params){
        OkGo.<String>post(CQDValue.EMU_HTTP+CQDValue.EMU_RELEVANY)
                .tag(this)
                .upJson(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        //得到的数据JSON
                        EpcBean baseBean = JSON.parseObject(response.body().toString(),EpcBean.class);
                        if (baseBean.getResult()!=null){
                            //转成需要的对象
                            List<PartBean> partRelyBeans = JSON.parseArray(JSON.parseObject(baseBean.getResult().toString()).getString("partsList"), PartBean.class);
                            callback.onSuccess(2,partRelyBeans);
                        }else {
                            callback.onError(2,"错误： "+ baseBean.getCode() + baseBean.getMessasge());
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        Log.e("sssd","数据请求失败了"+String.valueOf(response.body()));
                        callback.onSuccess(2,"error");

                    }
                });

    }
    /**
     * Looks up a price: the result's "part" object is mapped to a single MoneyBean.
     */
    public void onPartMoney(String params){
        OkGo.<String>post(CQDValue.EMU_HTTP+CQDValue.EMU_PART_MONEY)
                .tag(this)
                .upJson(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        //得到的数据JSON
                        EpcBean baseBean = JSON.parseObject(response.body().toString(),EpcBean.class);
                        if (baseBean.getResult()!=null){
                            //转成需要的对象
                            JSONObject part = JSON.parseObject(baseBean.getResult().toString());
                            MoneyBean partMoneyBean = JSON.parseObject(part.getString("part"),MoneyBean.class);
                            Log.e("sssd","数据请求"+part.getString("part"));
                            // A successful price uses the one-argument onSuccess with no request
                            // code, while failures use code 4.
                            callback.onSuccess(partMoneyBean);
                        }else {
                            callback.onError(4,"错误： "+ baseBean.getCode() + baseBean.getMessasge());
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        Log.e("sssd","数据请求失败了"+String.valueOf(response.body()));
                        callback.onSuccess(4,"error");

                    }
                });

    }

    /**
     * Gets the vehicles a part fits, read from the result's vehicleList array and reported with
     * code 5.
     */
    public void onAdaptationCar(String params){
        OkGo.<String>post(CQDValue.EMU_HTTP+CQDValue.EMU_ADAPTAION_CAR)
                .tag(this)
                .upJson(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        //得到的数据JSON
                        EpcBean baseBean = JSON.parseObject(response.body().toString(),EpcBean.class);
                        if (baseBean.getResult()!=null){
                            //转成需要的对象
                            JSONObject car = JSON.parseObject(baseBean.getResult().toString());
                            List<AdaptaionCarBeann> adaptaionCarBeanList = JSON.parseArray(car.getString("vehicleList"),AdaptaionCarBeann.class);
                            Log.e("sssd","数据请求"+car.getString("part"));
                            callback.onSuccess(5,adaptaionCarBeanList);
                        }else {
                            callback.onError(5,"错误： "+ baseBean.getCode() + baseBean.getMessasge());
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        Log.e("sssd","数据请求失败了"+String.valueOf(response.body()));
                        callback.onSuccess(5,"error");

                    }
                });

    }

    /**
     * 搜索OE码
     */
    public void onSearchOECode(String params){
        // Runs an OE code search: the partsList array is mapped to SearchOEBean instead of
        // PartBean.
        OkGo.<String>post(CQDValue.EMU_HTTP+CQDValue.EMU_SEARCH_OE)
                .tag(this)
                .upJson(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        //得到的数据JSON
                        EpcBean baseBean = JSON.parseObject(response.body().toString(),EpcBean.class);
                        if (baseBean.getResult()!=null){
                            //转成需要的对象
                            List<SearchOEBean> searchOEBeans = JSON.parseArray(JSON.parseObject(baseBean.getResult().toString()).getString("partsList"), SearchOEBean.class);
                            callback.onSuccess(6,searchOEBeans);
                        }else {
                            callback.onError(6,"错误： "+ baseBean.getCode() + baseBean.getMessasge());
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        Log.e("sssd","数据请求失败了"+String.valueOf(response.body()));
                        // As with the other queries, a transport failure arrives as onSuccess(6,
                        // "error").
                        callback.onSuccess(6,"error");

                    }
                });

    }

}
