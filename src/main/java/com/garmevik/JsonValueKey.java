/*
 * Shared constants for the app: integer request codes, string keys for intent extras and result
 * groups, names of the stores that remember part and storehouse search history, a base address for
 * images, and keys of system settings.
 */
package com.garmevik;

public class JsonValueKey {

    /**
     * The four request codes are the distinct values 101 to 104, so any two of them can be told
     * apart in one result check.
     */
    public static final int SALE_ADD_LOGISTICS_CODE = 102;// 新建采购物流
    public static final int SALE_ADD_STORE_CODE = 101;//  新建采购仓库
    public static final int SEARCH_PART_CODE = 103;// 配件搜索
    public static final int ZXING_PART_CODE = 104;// 配件二维码

    public static final String RESULT_NAME = "resultName";

    public static final String DELIVERY_VOUCHER_DETAILS = "DeliveryVoucherDetailsGroup";
    // 出库
    public static final String TRANSFERLISTS = "TransferLists";
    public static final String VERIFICATIONLISTS = "VerificationLists";

    public static final String SEARCH_HISTORY_SP_NAME = "search_history_data"; // 配件搜索记忆历史SP
    public static final String SEARCH_STORE_SP_NAME = "search_store_data";// 库房地点记忆历史SP

    public static final String IMAGE_BASE_URL = "http://image-bucket.example/";
    public static final String SYS_IGNORE_TAX = "Sys_IgnoreTax";
    public static final String SYS_FREIGHT = "Sys_DefaultLogisticsDisplay";
    public static final String SYS_NOT_STOCK = "Sys_AllowNegInt";
}
