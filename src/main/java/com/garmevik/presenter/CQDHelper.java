/*
 * Sends the app's HTTP requests through OkGo and turns each reply into a call on one shared
 * BaseCallback, passing back the caller's requestCode so a single callback can tell many requests
 * apart. Each request is tagged with the Activity, and its body is parsed with fastjson, mostly
 * against one of two envelopes: ErrorBean, where a nested errorMessage marks failure, or
 * BaseZhbBean, where a numeric code marks success. Depending on the method, success delivers the
 * raw body, an object of a caller-given class, or a list pulled out of the envelope, and empty
 * lists go to onError. Transport failures map to one fixed retry message, except in the file
 * upload, which forwards the exception text. Requests run asynchronously, so results arrive later
 * through the callback, never as return values.
 */
package com.garmevik.presenter;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.telbefen.inface.BaseCallback;
import com.garmevik.CQDValue;
import com.garmevik.base.BaseZhbBean;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.backBean.ErrorBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.shopbean.UpImgSuccBean;
import com.garmevik.callback.ShopBaseBack;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.List;

/**
 * ..业务分发处理，
 */
public class CQDHelper<T> {

    /**
     * Activity that every request is tagged with; doListService also uses it as the Context for
     * its error Toast.
     */
    private Activity mContext;
    /**
     * Single receiver of every outcome; each call passes back the requestCode given to the method,
     * so one callback can serve many requests at once.
     */
    private BaseCallback callback;

    /**
     * Both arguments are stored as given and used by every later request; nothing is sent here.
     */
    public CQDHelper(Activity context, BaseCallback callback){
        this.mContext=context;
        this.callback=callback;
    }

    /**
     * 请求数据，普通json数据
     * @param requestCode
     * @param json
     */
    public void onDoService(final int requestCode, String json){
        // Posts the JSON string as the request body to CQDValue.LOGIN_SERVICE and returns at once;
        // the reply is handled later in the StringCallback.
        OkGo.<String>post(CQDValue.LOGIN_SERVICE)
                .tag(mContext)
                .upJson(json)
        .execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The body is read as an ErrorBean first, whatever was requested, because that
                // envelope carries the failure marker.
                ErrorBean errorBean = JSON.parseObject(response.body().toString(), ErrorBean.class);
                // A present message.errorMessage means the server rejected the call and its errMsg
                // goes to onError; without it the untouched body string goes to onSuccess for the
                // caller to parse.
                if (errorBean != null && errorBean.getMessage().getErrorMessage() != null) {
                    callback.onError(requestCode, "" + errorBean.getMessage().getErrorMessage().getErrMsg());
                } else {
                    callback.onSuccess(requestCode, response.body().toString());
                }
            }
            @Override
            public void onError(Response<String> response) {
                // Transport failures such as no connection, a timeout or an HTTP error all end in
                // the same fixed retry message; the exception itself is not passed on.
                Throwable exception = response.getException();
                callback.onError(requestCode, "网络数据请求失败，请稍后重试");
            }
        });
    }

    /**
     * 请求数据，普通json数据
     * @param requestCode
     * @param url  完整地址连接
     */
    public void onDoGetService(final int requestCode, String url){
        // Issues a GET with no body to the full URL supplied by the caller.
        OkGo.<String>get(url)
                .tag(mContext)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BaseZhbBean errorBean = JSON.parseObject(response.body().toString(), BaseZhbBean.class);
                        // In this envelope only a code of exactly 0 is success; any other code
                        // sends BaseZhbBean.message to onError, e.g. code 1 with message "x"
                        // yields "x".
                        if (errorBean != null && errorBean.getCode()==0) {
                            callback.onSuccess(requestCode, response.body().toString());
                        } else {
                            callback.onError(requestCode, "" + errorBean.getMessage());
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        Throwable exection= response.getException();
                        callback.onError(requestCode, "网络数据请求失败，请稍后重试");
                    }
                });
    }

    /**
     * 请求数据，普通json数据,类型转换处理
     * @param requestCode
     * @param json
     */
    public void onDoService(final int requestCode, String json,final Class clazz){
        // Same flow as the two-argument onDoService, except that on success the body is parsed
        // into an instance of clazz and that object, not the string, is passed to onSuccess.
        OkGo.<String>post(CQDValue.LOGIN_SERVICE)
                .tag(mContext)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ErrorBean errorBean = JSON.parseObject(response.body().toString(), ErrorBean.class);
                        if (errorBean != null && errorBean.getMessage().getErrorMessage() != null) {
                            callback.onError(requestCode, "" + errorBean.getMessage().getErrorMessage().getErrMsg());
                        } else {
                            // The body is parsed a second time, now against clazz, so clazz has to
                            // describe the whole reply rather than a nested field.
                            callback.onSuccess(requestCode, JSON.parseObject(response.body().toString(), clazz));
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        Throwable exception = response.getException();
                        callback.onError(requestCode, "网络数据请求失败，请稍后重试");
                    }
                });
    }
    /**
     * 请求数据，普通json数据,类型转换处理
     * @param requestCode
     * @param json
     */
    public void onDoIMService(final int requestCode, String json,final Class clazz){
        // Same flow as the three-argument onDoService but sent to CQDValue.IM_SERVICE instead of
        // LOGIN_SERVICE.
        OkGo.<String>post(CQDValue.IM_SERVICE)
                .tag(mContext)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ErrorBean errorBean = JSON.parseObject(response.body().toString(), ErrorBean.class);
                        if (errorBean != null && errorBean.getMessage().getErrorMessage() != null) {
                            callback.onError(requestCode, "" + errorBean.getMessage().getErrorMessage().getErrMsg());
                        } else {
                            callback.onSuccess(requestCode, JSON.parseObject(response.body().toString(), clazz));
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        Throwable exection = response.getException();
                        callback.onError(requestCode, "网络数据请求失败，请稍后重试");
                    }
                });
    }

    /**
     * 请求数据，普通json数据，转换处理
     * @param requestCode
     * @param url
     */
    public void onDoService( final int requestCode,String url,String json,final Class clazz){
        // Posts json to the given url and judges the reply by BaseZhbBean.code rather than
        // ErrorBean, parsing the body into clazz when the code is 0.
        OkGo.<String>post( url)
                .tag(mContext)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BaseZhbBean errorBean = JSON.parseObject(response.body().toString(), BaseZhbBean.class);
                        if (errorBean != null && errorBean.getCode()== 0) {
                            callback.onSuccess(requestCode, JSON.parseObject(response.body().toString(), clazz));
                        } else {
                            // The server's error text may sit in either message or msg, so an
                            // empty message falls back to msg.
                            if(TextUtils.isEmpty(errorBean.getMessage())){
                                callback.onError(requestCode, "" + errorBean.getMsg());
                            }else
                                callback.onError(requestCode, "" + errorBean.getMessage());
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        Throwable exection= response.getException();
                        callback.onError(requestCode, "网络数据请求失败，请稍后重试");
                    }
                });
    }


    /**
     * 请求数据，普通json数据，转换处理
     * @param requestCode
     * @param url
     */
    public void onDoService( final int requestCode,String url,String json,final Class clazz,final boolean state){
        // Like the four-argument variant, but on a non-zero code onError receives the entire raw
        // response body instead of a single message field.
        OkGo.<String>post( url)
                .tag(mContext)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BaseZhbBean errorBean = JSON.parseObject(response.body().toString(), BaseZhbBean.class);
                        if (errorBean != null && errorBean.getCode()== 0) {
                            callback.onSuccess(requestCode, JSON.parseObject(response.body().toString(), clazz));
                        } else {
                            if(TextUtils.isEmpty(errorBean.getMessage())){
                                // Both branches pass the full body, so the caller gets the
                                // server's complete error payload either way.
                                callback.onError(requestCode,   response.body().toString());
                            }else
                                callback.onError(requestCode,   response.body().toString());
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        Throwable exection= response.getException();
                        callback.onError(requestCode, "网络数据请求失败，请稍后重试");
                    }
                });
    }






    /**
     * POST with no request body to url; code 0 parses the body into clazz, and any other code
     * reports BaseZhbBean.message.
     */
    public void onNoKeyPostService( final int requestCode,String url,final Class clazz){
        OkGo.<String>post( url)
                .tag(mContext)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BaseZhbBean errorBean = JSON.parseObject(response.body().toString(), BaseZhbBean.class);
                        if (errorBean != null && errorBean.getCode()== 0) {
                            callback.onSuccess(requestCode, JSON.parseObject(response.body().toString(), clazz));
                        } else {
                            callback.onError(requestCode, "" + errorBean.getMessage());
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        Throwable exection= response.getException();
                        callback.onError(requestCode, "网络数据请求失败，请稍后重试");
                    }
                });
    }

    /**
     * 请求数据，普通json数据,支持缓存处理问题
     * @param requestCode
     * @param json
     */
    public void onDoService( final int requestCode,String json,int cacheKey){
        // Cached variant of the two-argument onDoService: the reply stored for a cacheKey is
        // reused instead of calling the server again.
        OkGo.<String>post(CQDValue.LOGIN_SERVICE)
                .tag(mContext)
                .cacheKey(""+cacheKey)
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                .cacheTime(5000*3600)          //缓存时间5小时
                .upJson(json)
        .execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ErrorBean errorBean = JSON.parseObject(response.body().toString(), ErrorBean.class);
                if (errorBean != null && errorBean.getMessage().getErrorMessage() != null) {
                    callback.onError(requestCode, "" + errorBean.getMessage().getErrorMessage().getErrMsg());
                } else {
                    callback.onSuccess(requestCode, response.body().toString());
                }

            }
            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                ErrorBean errorBean = JSON.parseObject(response.body().toString(), ErrorBean.class);
                if (errorBean != null && errorBean.getMessage().getErrorMessage() != null) {
                    callback.onError(requestCode, "" + errorBean.getMessage().getErrorMessage().getErrMsg());
                } else {
                    callback.onSuccess(requestCode, response.body().toString());
                }
            }

            @Override
            public void onError(Response<String> response) {
                Throwable errors = response.getException();
                // Clears any cached entry for this key before reporting the failure.
                CacheManager.getInstance().remove(""+cacheKey);
                callback.onError(requestCode, "网络数据请求失败，请稍后重试");
            }
        });
    }

    /**
     * 获取列表类数据处理
     * @param requestCode
     * @param admin
     * @param mClass
     * @param listName
     */
    public void doListService(final int requestCode, JSONObject admin, final Class mClass,final String listName){
        // Wraps the caller's query object in ReqBaseBean and posts its JSON to LOGIN_SERVICE; the
        // list is later looked up under listName in the reply.
        ReqBaseBean reqBaseBean = new ReqBaseBean<>(admin);
        OkGo.<String>post(CQDValue.LOGIN_SERVICE)
                .tag(mContext)
                .upJson(JSONObject.toJSONString(reqBaseBean))
                .execute(new StringCallback()   {
                @Override
                public void onError(Response<String> response) {
                    callback.onError(requestCode, "网络数据请求失败，请稍后重试");
                }
                @Override
                public void onSuccess(Response<String> response) {
                    ErrorBean errorBean = JSON.parseObject(response.body().toString(), ErrorBean.class);
                    if (errorBean != null && errorBean.getMessage().getErrorMessage() != null) {
                        // Error code "9999" also shows its message as a short Toast on mContext;
                        // every error code still reaches onError with the same text.
                        if(errorBean.getMessage().getErrorMessage().getErrCode().equals("9999")){
                            Toast.makeText(mContext,""+errorBean.getMessage().getErrorMessage().getErrMsg(),Toast.LENGTH_SHORT).show();
                            callback.onError(requestCode, "" + errorBean.getMessage().getErrorMessage().getErrMsg());
                        }else
                            callback.onError(requestCode, "" + errorBean.getMessage().getErrorMessage().getErrMsg());
                    } else {
                        // On success the reply is parsed again as BaseBean, and its message is
                        // turned back into text and parsed as an object so that listName can be
                        // looked up in it.
                        BaseBean baseBean = JSON.parseObject(response.body().toString(), BaseBean.class);
                        JSONObject user = new JSONObject().parseObject(baseBean.getMessage().toString());
                        // For example, with listName "items" and a message of
                        // {"items":[{...},{...}]}, the two objects become a two-element list of
                        // mClass.
                        JSONArray jsondatas = user.getJSONArray(listName);
                        // A missing array and an empty one are both reported as "暂无数据" through
                        // onError, so onSuccess only ever receives a non-empty list.
                        if(jsondatas == null){
                            callback.onError(requestCode, "暂无数据");
                            return;
                        }
                        // Each element becomes an instance of mClass; T is not checked against
                        // mClass, so callers have to keep the two consistent.
                        List<T> lists = JSON.parseArray(jsondatas.toJSONString(), mClass);
                        if(lists==null||lists.isEmpty()){// 没找到列表，
                            callback.onError(requestCode, "暂无数据");
                        }else {
                            callback.onSuccess(requestCode, lists);
                        }
                    }

                }

            });
    }


    /**
     * 获取列表类数据处理，指定请求地址
     * @param requestCode
     * @param admin
     * @param mClass
     * @param listName
     */
    public void doListService(final int requestCode, String url, JSONObject admin, final Class mClass, final String listName){
        // Posts admin itself as JSON to url, without the ReqBaseBean wrapper, and reads the reply
        // through the BaseZhbBean envelope.
        OkGo.<String>post(url)
                    .tag(mContext)
                    .upJson(JSON.toJSONString(admin))
                    .execute(new StringCallback()   {
                        @Override
                        public void onError(Response<String> response) {
                            callback.onError(requestCode, "网络数据请求失败，请稍后重试");
                        }
                        @Override
                        public void onSuccess(Response<String> response) {
                            // IgnoreNotMatch lets fastjson skip fields in the reply that do not
                            // match BaseZhbBean.
                            BaseZhbBean errorBean = JSON.parseObject(response.body().toString(), BaseZhbBean.class,Feature.IgnoreNotMatch);
                            // Both 0 and 200 count as success codes here, whereas the
                            // single-object methods above accept only 0.
                            if (errorBean != null&&errorBean.getCode()==0||errorBean.getCode()==200) {
                                // The list lives inside responseObj, which is turned back into
                                // text and parsed as an object before the array named listName is
                                // read.
                                JSONObject user = JSONObject.parseObject(errorBean.getResponseObj().toString());
                                JSONArray jsondatas = user.getJSONArray(listName);
                                if(jsondatas == null){
                                    callback.onError(requestCode, "未查询到信息");
                                    return;
                                }
                                List<T> lists = JSON.parseArray(jsondatas.toJSONString(), mClass);
                                if(lists==null||lists.isEmpty()){// 没找到列表，
                                    callback.onError(requestCode, "未查询到信息");
                                }else {
                                    callback.onSuccess(requestCode, lists);
                                }
                            } else {
                                callback.onError(requestCode, "" + errorBean.getMessage());
                            }
                        }

                    });
     }


    /**
     * 上传文件，空文件时直接返回原路径
     * @param requestCode
     */
    public void onUpFile(final int requestCode, String json){

        // The parameter holds a local file path, not JSON.
        File file = new File(json);
        long size = file.length();
        // File.length() is 0 both for an empty file and for a path that does not exist, so both
        // end here: the original path goes to onSuccess and nothing is uploaded.
        if(file.length()==0){
            callback.onSuccess(requestCode,   json);
            return;
        }
        // The upload goes to upload/uploadFile under CQDValue.SHOP_SERVICE, with the file sent as
        // a form part named "file".
        PostRequest request = OkGo.<String>post(CQDValue.SHOP_SERVICE+"upload/uploadFile")
                                  .tag(mContext);
                                  if(size>0)
                                  request.params("file", new File(json));
                                  request.execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                     // The reply uses a third envelope, ShopBaseBack, whose result
                                     // string and datas object decide the outcome.
                                     ShopBaseBack baseBean = JSON.parseObject(response.body().toString(), ShopBaseBack.class);
                                    if (baseBean != null) {
                                        // Result codes "1" and "0" with data both count as an
                                        // accepted upload.
                                        if((baseBean.getResult().equals("1")||baseBean.getResult().equals("0"))&&baseBean.getDatas()!=null){
                                            UpImgSuccBean upImgSuccBean = JSONObject.parseObject("" + baseBean.getDatas().toString(), UpImgSuccBean.class);
                                            // The value returned is baseUrl followed directly by
                                            // filePath with no separator added, e.g. "base/" and
                                            // "a.png" give "base/a.png".
                                            callback.onSuccess(requestCode,upImgSuccBean.getBaseUrl()+upImgSuccBean.getFilePath());
                                            }else  callback.onError(requestCode, "");
                                        }
                                }

                                @Override
                                public void onError(Response<String> response) {
                                    super.onError(response);
                                    Throwable exception = response.getException();
                                    // Unlike the other methods, a failed upload reports the
                                    // exception's own message rather than the fixed retry text,
                                    // and also logs it under tag "sssd".
                                    callback.onError(requestCode,""+exception.getMessage());
                                    Log.e("sssd","上传文件错误"+exception.getMessage());
                                }
                            });

        }

    /**
     * get请求列表数据
     */
    public void doGetListService(final int requestCode, String url, final Class mClass, final String listName){
        // GET to url; on a 0 or 200 code, responseObj is expected to be the JSON array itself,
        // with no listName lookup.
        OkGo.<String>get(url)
                .tag(mContext)
                .execute(new StringCallback()   {
                    @Override
                    public void onError(Response<String> response) {
                        callback.onError(requestCode, "网络数据请求失败，请稍后重试");
                    }
                    @Override
                    public void onSuccess(Response<String> response) {
                        BaseZhbBean errorBean = JSON.parseObject(response.body().toString(), BaseZhbBean.class,Feature.IgnoreNotMatch);
                        if (errorBean != null&&errorBean.getCode()==0||errorBean.getCode()==200) {
                            // responseObj is turned back into text and parsed directly as an
                            // array; doListService is the variant for an array nested under a
                            // named field.
                            JSONArray user = JSONObject.parseArray(errorBean.getResponseObj().toString());
                            if(user == null){
                                callback.onError(requestCode, "未查询到信息");
                                return;
                            }
                            List<T> lists = JSON.parseArray(user.toJSONString(), mClass);
                            // As in the other list methods, a null or empty list both become
                            // "未查询到信息" through onError.
                            if(lists==null||lists.isEmpty()){// 没找到列表，
                                callback.onError(requestCode, "未查询到信息");
                            }else {
                                callback.onSuccess(requestCode, lists);
                            }
                        } else {
                            callback.onError(requestCode, "" + errorBean.getMessage());
                        }
                    }

                });
    }

    /**
     * Post 请求列表数据
     */
    public void doPostListService(final int requestCode, String url, JSONObject params, final Class mClass){
        // POST counterpart of doGetListService: params is sent as the JSON body, and responseObj
        // has to be the array itself.
        OkGo.<String>post(url)
                .tag(mContext)
                .upJson(JSON.toJSONString(params))
                .execute(new StringCallback()   {
                    @Override
                    public void onError(Response<String> response) {
                        callback.onError(requestCode, "网络数据请求失败，请稍后重试");
                    }
                    @Override
                    public void onSuccess(Response<String> response) {
                        BaseZhbBean errorBean = JSON.parseObject(response.body().toString(), BaseZhbBean.class,Feature.IgnoreNotMatch);
                        if (errorBean != null&&errorBean.getCode()==0||errorBean.getCode()==200) {
                            JSONArray user = JSONObject.parseArray(errorBean.getResponseObj().toString());
                            if(user == null){
                                callback.onError(requestCode, "未查询到信息");
                                return;
                            }
                            List<T> lists = JSON.parseArray(user.toJSONString(), mClass);
                            if(lists==null||lists.isEmpty()){// 没找到列表，
                                callback.onError(requestCode, "未查询到信息");
                            }else {
                                callback.onSuccess(requestCode, lists);
                            }
                        } else {
                            callback.onError(requestCode, "" + errorBean.getMessage());
                        }
                    }

                });
    }

    /**
     * Post 列表查询，无请求参数
     */
    public void doNoKeyPostListService(final int requestCode, String url, final Class mClass){
        // POST with no body; the reply is handled exactly as in doPostListService.
        OkGo.<String>post(url)
                .tag(mContext)
                .execute(new StringCallback()   {
                    @Override
                    public void onError(Response<String> response) {
                        callback.onError(requestCode, "网络数据请求失败，请稍后重试");
                    }
                    @Override
                    public void onSuccess(Response<String> response) {
                        BaseZhbBean errorBean = JSON.parseObject(response.body().toString(), BaseZhbBean.class,Feature.IgnoreNotMatch);
                        // Success means a code of 0 or 200, and the list is read straight from
                        // responseObj.
                        if (errorBean != null&&errorBean.getCode()==0||errorBean.getCode()==200) {
                            JSONArray user = JSONObject.parseArray(errorBean.getResponseObj().toString());
                            if(user == null){
                                callback.onError(requestCode, "未查询到信息");
                                return;
                            }
                            List<T> lists = JSON.parseArray(user.toJSONString(), mClass);
                            if(lists==null||lists.isEmpty()){// 没找到列表，
                                callback.onError(requestCode, "未查询到信息");
                            }else {
                                callback.onSuccess(requestCode, lists);
                            }
                        } else {
                            callback.onError(requestCode, "" + errorBean.getMessage());
                        }
                    }

                });
    }

}
