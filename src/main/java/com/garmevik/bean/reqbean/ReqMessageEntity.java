/*
 * Flat parameter set for a coded query request, serialized by fastjson with capitalized keys that
 * match the field names. Overloaded constructors each fill a different subset of fields. Fields a
 * constructor skips keep Java defaults: 0 for numbers and null for text. Under fastjson's default
 * settings, null strings are left out of the JSON while zeros are still written. ReqServiceBean
 * holds one of these as its Message.
 */
package com.garmevik.bean.reqbean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 功能描述：  关于传送时一些参数的bean
 */

public class ReqMessageEntity {

    /**
     * Code : 1006 请求值
     * RequestID :
     * Page : 1
     * CountPerPage : 10
     * BeginTime:   EndTime:   Operator:   Audited:0   Statue:
     */


    private int Code;
    private String RequestID;
    private int Page;
    private int CountPerPage;

    private long BeginTime;
    private long EndTime;
    private String Operator;
    private int Audited;
    private int Statue;

    //改这个来设置QueryType
    private int QueryType=0;


    /**
     * Time-range form: RequestID and Operator stay null, and Page and CountPerPage stay 0.
     */
    public ReqMessageEntity(int code, long starttime,final long endtime) {
        Code = code;
        BeginTime =starttime;
        EndTime=endtime;
    }

    public ReqMessageEntity(int code, String requestID) {
        Code = code;
        RequestID = requestID;
    }

    /**
     * Paging form: BeginTime and EndTime stay 0, and Operator stays null.
     */
    public ReqMessageEntity(int code, String requestID, int page, int countPerPage) {
        Code = code;
        RequestID = requestID;
        Page = page;
        CountPerPage = countPerPage;
    }



    /**
     * Sets Statue but leaves QueryType at 0. Its parameters put the two times before operator, the
     * reverse of the overload below. Because the types differ by position, a call with a String
     * third argument binds to that other constructor.
     */
    public ReqMessageEntity(int code, String requestID, long beginTime, long endTime, String operator, int audited, int statue) {
        Code = code;
        RequestID = requestID;
        BeginTime = beginTime;
        EndTime = endTime;
        Operator = operator;
        Audited = audited;
        Statue = statue;
    }

/*

交易记录查询： int Code 为1008 String RequestID是 用于分页查询时  再次请求时 RequestID是lastKey      String  Operator:是操作人
         int Audited：是 表示是否已核算结清，为0时未结清，为1时已结清，为2 表示全部（已结清和未结清）,3是为部分已结清
*/

    public ReqMessageEntity(int code, String requestID, String operator, long beginTime, long endTime, int audited, int queryType) {
        // This is the only constructor that fills QueryType; it leaves Statue, Page and
        // CountPerPage at 0.
        Code = code;
        RequestID = requestID;
        BeginTime = beginTime;
        EndTime = endTime;
        Operator = operator;
        Audited = audited;
        QueryType = queryType;
    }

    @JSONField(name = "Code")
    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    @JSONField(name = "RequestID")
    public String getRequestID() {
        return RequestID;
    }

    public void setRequestID(String requestID) {
        RequestID = requestID;
    }

    @JSONField(name = "Page")
    public int getPage() {
        return Page;
    }

    public void setPage(int page) {
        Page = page;
    }

    @JSONField(name = "CountPerPage")
    public int getCountPerPage() {
        return CountPerPage;
    }

    public void setCountPerPage(int countPerPage) {
        CountPerPage = countPerPage;
    }

    @JSONField(name = "BeginTime")
    public long getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(long beginTime) {
        this.BeginTime = beginTime;
    }

    @JSONField(name = "EndTime")
    public long getEndTime() {
        return EndTime;
    }

    public void setEndTime(long endTime) {
        EndTime = endTime;
    }

    @JSONField(name = "Operator")
    public String getOperator() {
        return Operator;
    }

    public void setOperator(String operator) {
        Operator = operator;
    }

    @JSONField(name = "Audited")
    public int getAudited() {
        return Audited;
    }

    public void setAudited(int audited) {
        Audited = audited;
    }

    @JSONField(name = "Statue")
    public int getStatue() {
        return Statue;
    }

    public void setStatue(int statue) {
        Statue = statue;
    }

    @JSONField(name = "QueryType")
    public int getQueryType() {
        return QueryType;
    }

    /**
     * Apart from the last constructor, this setter is the only way to move QueryType off its 0
     * default.
     */
    public void setQueryType(int queryType) {
        QueryType = queryType;
    }
}
