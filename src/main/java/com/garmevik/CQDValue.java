/*
 * Holds the app's shared configuration as static fields: server base URLs, endpoint addresses
 * built from them, preference key strings, permission code strings and numeric request codes. Java
 * initializes the fields and the static block in the order they appear. The defaults at the top
 * are set first, the block may then replace them from the garmevik.local system property, and each
 * URL field built from HTTP_SERVICE_NEW after the block uses whichever base is current at that
 * point. Final fields set from literals are compile-time constants copied into the classes that
 * read them, while the non-final fields and the derived URLs are read from this class at run time.
 * The download folder path is computed once, at class initialization, from Android's external
 * storage directory.
 */
package com.garmevik;

import android.os.Environment;

/**
 * Every member is static, so each value exists once per loaded class and is shared by all callers.
 * Reassigning a non-final field changes it for every later reader but does not rebuild any field
 * that was already concatenated from it.
 */
public class CQDValue {
    /**
     * A final String initialized from a literal is a compile-time constant, so the compiler copies
     * it into each reading class; a new value reaches those classes only after they are
     * recompiled.
     */
    public static final String SHOP_APP_KEY = "android";
    // 修改开发与生产环境
    public static boolean isDeBug = true;
    /**
     * LOGIN_SERVICE below is concatenated from this default during class initialization, so the
     * static block has to reassign both, and HTTP_SERVICE has to come first.
     */
    public static String HTTP_SERVICE = "http://203.0.113.1:8080/";
    // 新接口地址
    public static String HTTP_SERVICE_NEW = "http://api.example/";
    /**
     * Ends in a slash in both its default and its local form, so a path appended to it is joined
     * without an added separator.
     */
    public static String IM_SERVICE = "http://chat.example/ERPService.svc/DoService/";
    /**
     * STORE_HTML_URL on the next line is concatenated from this value once, during initialization.
     * Assigning a new base later leaves STORE_HTML_URL on the old one, which is why the static
     * block sets both.
     */
    public static String STORE_BASE_URL = "http://appweb.example/";
    /**
     * The base plus goodList, joined with no separator, so the base must keep its trailing slash
     * for the result to be a separate path segment.
     */
    public static String STORE_HTML_URL = STORE_BASE_URL + "goodList";
    /**
     * Digits only, with no separators; STORE_TEL_TEXT holds the same digits grouped with dashes.
     */
    public static String STORE_TEL = "4000000000";
    /**
     * Nothing derives this from STORE_TEL, so the two must be edited together, and the static
     * block changes neither.
     */
    public static String STORE_TEL_TEXT = "400-000-0000";
    // 新版商城接口地址
    public static String SHOP_SERVICE = "http://shop.example/apis/";
    /**
     * Evaluated with the default HTTP_SERVICE because the static block has not run yet at this
     * point; the block repeats the same concatenation after it replaces HTTP_SERVICE.
     */
    public static String LOGIN_SERVICE = HTTP_SERVICE + "ERPService.svc/DoService";
    /**
     * A full page address rather than a base, so the static block rebuilds it from the local value
     * instead of appending to the old one.
     */
    public static String WEB_URL1 = "http://protocol.example/service.html";
    /**
     * With the local override this page and WEB_URL1 both sit under the same web/ folder that
     * STORE_BASE_URL gets.
     */
    public static String WEB_URL2 = "http://protocol.example/privacy.html";
    /**
     * Overridden like the other bases; with a local base ending in a slash it becomes that base
     * followed by epc/api/.
     */
    public static String EMU_HTTP = "http://www.easyepc123.com/api/";
    // 注销账号接口地址
    public static String PAY_SERVICE = "https://payment.example/";

    // Setting: the system property "garmevik.local" (a base URL such as http://127.0.0.1:18080/)
    // points every server address above at one host on this machine; without it the defaults stay.
    static {
        // Runs once, when the class is initialized, and reads the property at that moment. Setting
        // the property afterwards has no effect, and getProperty returns null when it was never
        // set.
        String local = System.getProperty("garmevik.local");
        // Null and the empty string both keep every default; any other value is used exactly as
        // given, with no check or trailing slash added.
        if (local != null && !local.isEmpty()) {
            // Suffixes are appended as-is, so the value needs its own trailing slash: a base B/
            // yields B/erp/, while B without the slash yields Berp/.
            HTTP_SERVICE = local + "erp/";
            // Replacing this here is what points the later URL fields built from HTTP_SERVICE_NEW
            // at the local host as well, because they initialize after this block.
            HTTP_SERVICE_NEW = local + "rest/";
            IM_SERVICE = local + "im/ERPService.svc/DoService/";
            // Must stay before the next assignment, which reads STORE_BASE_URL; in reverse order
            // STORE_HTML_URL would keep the default store base.
            STORE_BASE_URL = local + "web/";
            STORE_HTML_URL = STORE_BASE_URL + "goodList";
            SHOP_SERVICE = local + "shop/apis/";
            // Reads the HTTP_SERVICE set at the top of this block, giving the local base followed
            // by erp/ERPService.svc/DoService.
            LOGIN_SERVICE = HTTP_SERVICE + "ERPService.svc/DoService";
            WEB_URL1 = local + "web/service.html";
            WEB_URL2 = local + "web/privacy.html";
            EMU_HTTP = local + "epc/api/";
            // Gets the bare local value with no suffix, unlike every other override. isDeBug,
            // STORE_TEL, STORE_TEL_TEXT and the final image URLs further down are not touched by
            // this block.
            PAY_SERVICE = local;
        }
    }
    /**
     * The EMU_ values are six-digit strings rather than ints, and because they are non-final they
     * are read at run time, and any class may reassign them for all later readers.
     */
    public static String EMU_LEFT = "123021";
    public static String EMU_RIGHT = "123031";
    public static String EMU_MODELS = "123041";
    public static String EMU_STRUCTURE = "221001";
    public static String EMU_PARTS = "222011";
    public static String EMU_RELEVANY = "222041";
    public static String EMU_PART_MONEY = "223001";
    public static String EMU_CAR_IMG = "610001";
    public static String EMU_PART_IMG = "620001";
    public static String EMU_ADAPTAION_CAR = "229001";
    public static String EMU_SEARCH_OE = "222021";
    /**
     * The key strings from SP_NAME to IS_RIGHT are non-final, so none can be a switch case label,
     * and a reassignment at run time changes the key every later caller uses.
     */
    public static String SP_NAME = "spName";
    public static String LOG_PHONE = "isPhone";
    public static String CODE_PWD = "codePwd";
    public static String USERNAME = "userName";
    public static String PASSWORD = "passWord";
    public static String TOKEN = "token";
    public static String CODE = "sqCode";
    public static String UNREAD_NUM = "unreadNum";
    public static String IS_PWD = "isPwd";
    public static String IS_AUTO = "isAuto";
    public static String IS_PROTECT = "isProtect";
    public static String IS_RIGHT = "isRight";
    /**
     * The ten fields XS to LS hold distinct strings; as non-final fields they are not constants,
     * so they cannot appear as case labels and must be compared with equals.
     */
    public static String XS = "DeliveryVoucher";
    public static String JJ = "UrgentVoucher";
    public static String CG = "WarehouseVoucher";
    public static String CT = "RWarehouseVoucher";
    public static String XT = "RDeliveryVoucher";
    public static String PD = "VerificationVoucher";
    public static String YK = "TransferVoucher";
    public static String FK = "PayVoucher";
    public static String SK = "ReceiveVoucher";
    public static String LS = "Cashlog";

    // 登录编号
    public static final String LOGIN_CODE = "70901";
    // 管理员权限
    public static final String ADMIN_RIGHTS = "999";

    //移动端权限
    //订单 管理
    public static String AppRightOrderManage = "00";
    //订单配送
    public static String AppRightOrderDelivery = "0000";
    //紧急任务查看
    public static String APP_RIGHT_EMERGENCY = "00000000";
    //紧急任务修改
    public static String APP_RIGHT_EMERGENCY_TASK = "00000001";
    //销售任务修改
    public static String APP_RIGHT_SALE = "00000100";
    //销售任务查看
    public static String APP_RIGHT_SALE_TASK = "00000101";
    //销售与开单
    public static String APP_RIGHT_SALES_BILLING = "0001";
    //查看常用销售单
    public static String APP_RIGHT_SALES_BILLING_SEE_ORDER = "000100";
    //开普通销售单
    public static String APP_RIGHT_SALES_BILLING_BILL_ORDER = "000101";
    //修改订单
    public static String APP_RIGHT_SALES_BILLING_ORDER_EDIT = "000102";
    // 审核订单
    public static String APP_RIGHT_SALES_BILLING_ORDER_EXAMINE = "000103";
    // 销售删除配件权限
    public static String APP_RIGHT_SALE_BILLING_PART_DELETE = "000104";
    //配件详情增加图片
    public static String PART_DETAILS_ADD_IMG = "1003";
    //配件详情删除图片
    public static String PART_DETAILS_REMOVE_IMG = "1004";
    //配件详情查看供应商价格
    public static String PART_DETAILS_SEE_SUPPLIER = "1006";
    //配件详情查看成本进价与毛利
    public static String PART_DETAILS_SEE_COST = "1001";
    //配件选择
    public static String AppRightPartsSelect = "000002";
    //仓存管理
    public static String APP_RIGHT_STOCK_ADMIN = "01";
    //库存查询
    public static String AppRightQueryInventory = "010000";
    //修改库存
    public static String APP_RIGHT_STOCK_EDIT = "010001";
    //调拨单
    public static String AppRightTransfer = "0101";
    //调拨查看
    public static String APP_RIGHT_TRANSFER_SEE = "010100";
    //调拨新增
    public static String APP_RIGHT_TRANSFER_ADD = "010101";
    //调拨审核
    public static String APP_RIGHT_TRANSFER_EXAMINE = "010103";
    //盘点单
    public static String AppRightVerification = "0102";
    //盘点查看
    public static String APP_RIGHT_VERIFICATION_SEE = "010200";
    //盘点新增
    public static String APP_RIGHT_VERIFICATION_ADD = "010201";
    //盘点审核
    public static String APP_RIGHT_VERIFICATION_EXAMINE = "010203";
    //配件管理
    public static String APP_RIGHT_PART_ADMIN = "0103";
    //配件查看
    public static String APP_RIGHT_SEE_PART = "010300";
    //配件新增/编辑
    public static String APP_RIGHT_ADD_PART = "010301";
    //配件编辑
    public static String APP_RIGHT_EDIT_PART = "010302";
    // 往来单位
    public static String APP_RIGHT_CUSTOMER_SUPPLIER = "02";
    //往来单位与供应商
    public static String APP_RIGHT_CTRAND_SPR = "0200";
    // 往来单位与供应商查看
    public static String APP_RIGHT_CTRAND_SPR_SEE = "020000";
    // 往来单位与供应商新增
    public static String APP_RIGHT_CTRAND_SPR_ADD = "020001";
    // 物流公司
    public static String APP_RIGHT_LOGISTICS = "0201";
    // 物流单查看
    public static String APP_RIGHT_LOGISTICS_SEE = "020100";
    // 新建物流单
    public static String APP_RIGHT_LOGISTICS_ADD = "020101";

    //财务管理
    public static String APP_RIGHT_FINANCIAL = "03";
    //应收应付
    public static String APP_RIGHT_FINANCIAL_ARAP = "0300";
    //收款
    public static String AppRightReceipt = "131";
    //付款
    public static String AppRightPayment = "132";
    //统计分析
    public static String APP_RIGHT_STIC_ANDANLY = "04";
    //利润率
    public static String AppRightProfileRate = "0400";
    //经营报表
    public static String AppRightBusinessStatement = "0401";
    //安全策略
    public static String APP_RIGHT_SECURITY_POLICY = "05";
    //数字保护
    public static String AppRightDataProtection = "0500";
    //云商店管理
    public static String AppRightCloudShopManege = "16";
    //进入云商店
    public static String AppRightStoreCloudShop = "160";


    // 登录
    public static final int SHOP_LOGIN_CODE = 6666001;

    // 登录地址
    public static final String SHOP_LOGIN_URL = "login";
    // 店铺首页地址
    public static final String SHOP_GOODS_URL = "dealer/myShop";

    // 商品列表
    public static final int SHOP_GOODS_LIST_CODE = 6666002;
    // 获取配件分类
    public static final String SHOP_GOODS_PART_URL = "goodsclassify/listTree";
    // 获取配件分类
    public static final int SHOP_GOODS_PART_TYPE_CODE = 6666003;
    // 获取品牌第一级列表
    public static final int SHOP_GOODS_BRANDS_ONE_CODE = 6666004;
    // 获取品牌第二级列表
    public static final int SHOP_GOODS_BRANDS_TWO_CODE = 6666005;
    // 获取品牌第三级列表
    public static final int SHOP_GOODS_BRANDS_FOUR_CODE = 6666006;

    // 添加配件
    public static final int SHOP_GOODS_ADD_GOODS_CODE = 6666007;
    // 获取品牌第一级URL
    public static final String SHOP_GOODS_BRAND_ONE_URL = "goodsbrand/listByPinYin";
    // 获取品牌第二级URL
    public static final String SHOP_GOODS_BRAND_TWO_URL = "goodsbrand/listGoodsBrandByParent";
    // 获取获取品牌第三级
    public static final String SHOP_GOODS_BRANDS_FOUR_URL = "goodsbrand/listModelYear";
    // 添加或编辑配件
    public static final String SHOP_GOODS_ADD_GOODS_URL = "dealergoods/saveOrUpdateDealerGoods";
    // 文件上传地址
    public static final String SHOP_GOODS_BRANDS_FILE_URL = "upload/uploadFile";
    // 文件上传
    public static final int SHOP_GOODS_BRANDS_FILE_CODE = 6666111;
    // 获取配件详情
    public static final int SHOP_GOODS_DETA_GOODS_CODE = 666608;
    // 获取配件详情
    public static final String SHOP_GOODS_DETA_GOODS_URL = "dealergoods/getDealerGoodsDetail";
    // 获取分享链接
    public static final int SHOP_GOODS_REQ_SHARE_URL_CODE = 666609;
    // 获取分享链接
    public static final String SHOP_GOODS_REQ_SHARE_URL = "/user/getShareLinkUrl";
    // 阿里云文件路径
    public static final String SHOP_HTTP_IMG_UURL = "http://img.shop.example/";
    // 阿里云文件路径
    public static final String IMG_HTTP = "http://img.shop.example/";

    // 配件字典
    public static final int PART_DICTIONARIES = 10043;
    // 添加配件字典
    public static final int ADD_PART_DICTIONARIES = 10049;
    //验证码编号
    public static final int SERIAL_NUMBER = 10007;
    //发送令牌
    public static final int REQ_PHONE_CACHE = 10083;
    // 本店铺配件
    public static final int MY_OTHER_PART_CODE = 11007;
    // 新版查询发送最新报价
    public static final int REQ_NEW_AUTO_PART_CODE = 10793;
    // 查询配件OE数据
    public static final int REQ_AUTO_PART_OE_CODE = 10789;
    // 自动查询配件报价
    public static final int REQ_AUTO_PART_CODE = 10787;
    // 发送最新报价
    public static final int REQ_CUSTOMER_CODE = 10795;
    // 同行扫码发送最新报价
    public static final int REQ_SALE_QR_CODE = 10087;
    // 角色列表
    public static final int REQ_ROLE_LIST = 10723;
    // 求购单发送
    public static final int REQ_SEND_PRICE = 22027;
    // 发送询价
    public static final int RQ_ZHB_SEND_OFFER = 22029;

    // 查询询价信息未读数
    public static final String REQ_UNREAD_COUNT_URL = CQDValue.HTTP_SERVICE_NEW + "api/InquiryVoucher/GetInquiryVoucherUnreadCount/";
    // 将单据修改为已读
    public static final String REQ_ZHB_UPDATE_INFO_URL = CQDValue.HTTP_SERVICE_NEW + "api/InquiryVoucher/ReadInquiryVoucher/";
    // 一键发送最新报价
    public static final int REQ_ZHB_SEND_ALL_OFFER = 22007;

    // 配件选择
    public static final int REQ_PART_QUERY = 22031;

    // 发送店名，用户唯一
    public static final int REQ_COMPANY_NAME = 25007;
    // 获取组织结构
    public static final int REQ_ORAGN_STRURE = 25003;
    // 获取外部团队列表
    public static final int REQ_OUT_TEAM_GROUP = 25011;
    // 切换加入团队
    public static final int REQ_ADD_TEAM_STORE = 25013;
    // 人员列表修改
    public static final int REQ_STAFF_EDIT = 25021;
    // 添加人员权限
    public static final int REQ_ADD_STAFF = 25017;
    // 加入团队列表
    public static final int REQ_TEAM_APPLY_LIST = 25019;
    // 删除人员
    public static final int REQ_DELETE_STAFF = 25023;
    // 删除信息
    public static final int REQ_DELETE_TEAM_MSG = 25027;
    // 退出外部门店列表
    public static final int REQ_OUT_TEAM = 25025;
    // 添加部门
    public static final int REQ_ADD_DEPARMENT = 25029;
    // 开启用户权限
    public static final int REQ_OPEN_USER = 25031;
    // 搜索门店人员
    public static final int REQ_SEARECH_STORE_USER = 25033;
    // 发送申请加入门店信息
    public static final int STORE_REQ_REG_INFO_CODE = 27011;
    // 搜索门店
    public static final int STORE_SEARCH_CODE = 27001;
    // 所有在售门店
    public static final int STORE_ALL_SALE_CODE = 27009;
    // 其他门店
    public static final int REQ_OTHER_STORE_CODE = 80021;
    // 获取询价历史报价
    public static final int REQ_GET_HISTORY_PRICE = 25045;
    // 获取询价配件
    public static final int REQ_GET_OFFERINFO_LIST = 25047;
    // 上传OFFER列表
    public static final int REQ_ADD_OFFER = 25039;
    // 上传询价信息
    public static final int REQ_ADD_INQUIRY = 25041;
    // 获取配件询报价
    public static final int REQ_GET_REC_OFFER = 25043;
    // 小程序随机数以及密钥
    public static final String REQ_ALI_CODE = "YOUR_ALI_CODE";

    // 获取自己的报价单
    public static final int REQ_GET_MY_OFFER = 25049;
    // 通过OFFERID获取单据
    public static final int REQ_GET_OFFER_BY_ID = 25051;

    // 获取登录短信验证码
    public static final int REQ_PHONE_CODE = 21003;
    // 获取我的信息
    public static final int REQ_QUERY_USER_INFO = 21013;
    // 个人信息保存
    public static final int REQ_SAVE_USER_INFO = 21011;
    // 保存我的基础设置
    public static final int REQ_SAVE_MY_BASIC = 21009;
    // 新手机登录
    public static final int REQ_NEW_PHONE_LOGIN = 21001;
    // 对比密码
    public static final int REQ_COMPARE_CODE = 21005;
    // 软件服务期限
    public static final int REQ_SERVICE_TIME = 21021;
    // 修改密码
    public static final int REQ_EDIT_MY_PWD = 21019;
    // 获取岗位权限
    public static final int REQ_QUERY_POST_LIST = 21017;
    // 注册
    public static final int REQ_REGISTER_CODE = 21103;
    // 授权绑定帐号
    public static final int REQ_BIND_CQD_CODE = 21041;
    // 判断该手机号是否注册过
    public static final int REQ_EQUALS_PWD = 21043;
    // 通过手机号设置密码
    public static final int REQ_SETTING_PWD = 21045;
    // 通用修改
    public static final int REQ_QUERY_COMMON = 21025;
    //添加常用
    public static final int REQ_ADD_COMMON = 21023;

    /**
     * Final int fields with literal values, like this one and those below, are compile-time
     * constants: each reading class keeps its own copy, so a changed value reaches it only after
     * recompiling.
     */
    public static final int REQ_PART_PUCHASE_PRICE = 15041;
    // 修改配件是否停售
    public static final int EDIT_PART_STOP_SELL = 15037;
    // 是否已读提示
    public static final int REQ_IS_READ_MESSAGE_CODE = 31605;
    //表格日期日转换
    public static final int REQ_PROFIT_DATE_DAY = 70067;
    //表格日期月转换
    public static final int REQ_PROFIT_DATE_MONTH = 70063;
    //表格日期年转换
    public static final int REQ_PROFIT_DATE_YEAR = 70061;
    //二维码请求
    public static final int REQ_QR_CONTENT = 31013;
    //二维码生成返回
    public static final int REQ_QR_RESULT = 31015;
    //支付记录
    public static final int REQ_QR_PAY_RECORD = 31019;
    //二维码添加
    public static final int REQ_QR_YB_INFO = 24067;
    //易宝是否注册
    public static final int REQ_QR_INFO = 24057;
    //数据保护
    public static final int REQ_DATA_PROTECT_CODE = 31595;
    //解除绑定
    public static final int REQ_UN_BIND_CQD_CODE = 31591;
    //本店所有员工列表
    public static final int REQ_ALL_USER_CODE = 31599;
    //是否已读提示
    public static final int REQ_NEW_MESSAGE_ADMIN_CODE = 31603;
    //银联注册信息
    public static final int REQ_REGISTER_YB = 24065;
    public static final int REQ_INVENTORY_BILL_TIME_LIST = 70119;
    public static final int REQ_REGISTER_QR_INFO = 24059;

    public static final int REQ_RQ_SEARCH_BANK = 31093;

    public static final int REQ_RQ_SEARCH_BANK_ZH = 31095;
    //打印单号
    public static final int REQ_PRINTING_ORDER_CODE = 31593;
    //支付方式
    public static final int REQ_PAY_TYPE_CODE = 31627;
    //二维码主页面
    public static final int REQ_QR_SHOW_URL = 31625;
    //我的类型地址
    public static final int REQ_QR_MY_TYPE_URL = 31631;
    //收款海报地址
    public static final int REQ_QR_PAY_POSTER_URL = 31633;

    //查看订单与补单操作
    public static final int REQ_ORDER_LIST_URGENT = 70071;
    /**
     * The compiler accepts two fields with the same value, so a new code is unique only if it is
     * checked by hand against every int in the class; a switch listing two equal values fails to
     * compile with a duplicate case label.
     */
    public static final int REQ_ORDER_UPDATE_TYPE = 70073;
    public static final int REQ_ORDER_DETA = 70075;
    public static final int REQ_QRDER_LIST_SUM    = 70077;
    //物流运单
    public static final int REQ_ORDER_SHIPPING_INFORMATION = 70081;
    public static final int REQ_ORDER_SHIPPING_GET_DETA = 70083;
    //现金流水
    public static final int REQ_ORDER_FINANCE_RECEIPT_DETA = 70093;
    //客户应收
    public static final int REQ_ORDER_FINANCE_RECEIPT_UNSETTLED = 70091;
    /**
     * As compile-time constants these can be used directly as case labels in a switch over an int
     * code, which the non-final String fields above cannot.
     */
    public static final int REQ_ORDER_FINANCE_ADD_ESTABLISH = 70095;
    public static final int REQ_ORDER_FINANCE_PAYMENT_ORDER = 70097;
    public static final int REQ_ORDER_FINANCE_RECONC_AR_LIST = 70099;
    public static final int REQ_ORDER_FINANCE_PAYMENT_DETA = 70101;

    /**
     * Holds 60001, the same value as COMPANY_RECON further down, so a switch can have only one
     * case for both, and a handler given 60001 cannot tell which field was meant.
     */
    public static final int REQ_ORDER_FINANCE_RECONCILIATION = 60001;
    public static final int REQ_ORDER_FINANCE_PAYMENT_ADD = 70103;
    public static final int REQ_ORDER_FINANCE_RECONC_AR_CODE = 70113;
    public static final int REQ_ORDER_FINANCE_AUDIT_ORDER = 70115;
    public static final int REQ_ORDER_FINANCE_PAYMENT_AUDIT = 70117;

    public static final int REQ_ORDER_FINANCE_RECONCILIATION_SUM = 60003;
    public static final int REQ_ORDER_FINANCE_RECONCILIATION_DETA = 60005;
    // 往来对账
    public static final int COMPANY_RECON = 60001;

    /**
     * These codes are ints, while LOGIN_CODE above holds its digits as a String, so the two kinds
     * never compare equal without converting one of them.
     */
    public static final int URGENT_CODE = 70905;
    public static final int SALE_CODE = 70907;
    public static final int BILL_CODE = 70909;
    public static final int STAFF_LIST = 70913;
    public static final int DATA_PROTECTION = 70911;
    public static final int NOT_ON_THE_SHELF = 70059;
    public static final int UP_CQD_PART_SHOP_GOODS = 70055;
    /**
     * The int codes here range from two digits, as in this field and LOGISTICS_LIST_LHJ, up to
     * seven digits in the shop codes, so no fixed width can be assumed when formatting or parsing
     * them.
     */
    public static final int PARTS_DICT_LHJ = 53;
    public static final int NEW_MONTH_DATE_CODE = 50213;
    public static final int TIME_DATE_CODE = 50207;
    public static final int MONTH_DATE_CODE = 70213;
    //配件字典
    public static final int PARTS_DICT  = 70053;
    //物流公司
    public static final int LOGISTICS_LIST = 16033;
    //物流分类页面
    public static final int LOGISTICS_LIST_LHJ = 33;
    //物流分类增加
    public static final int LOGISTICS_ADD = 16031;
    public static final int MY_PART_LIST = 70303;        //门店在售商品页面

    /**
     * STOCK_LIST and WARE_HOUSE both hold 18007, so a comparison against either also matches the
     * other, and a switch can name that value in only one case.
     */
    public static final int STOCK_LIST = 18007;
    public static final int WARE_HOUSE = 18007;
    public static final int STOCK_PART_LIST = 14009;
    public static final int UPDATE_STOCK_DETA = 14307;
    public static final int SALE_PART_LIST = 14371;
    public static final int NEW_SALE_PART_LIST = 14373;
    public static final int NEW_ADD_TRANSFER = 14345;
    public static final int SUMMLIER_STOCK = 14301;
    public static final int UNION_STOCK = 17621;
    public static final int EDIT_MY_PART = 15013;
    public static final int ALL_PART_LIST = 15011;

    //新建销售单保存列表
    public static final int SALE_LIST_SAVE = 13291;
    //销售单删除
    public static final int DELETE_ORDER = 13211;
    /**
     * Same value as DELETE_ORDER just above, so the two fields are interchangeable wherever a code
     * is compared against them.
     */
    public static final int REQ_DELETE_SALE_ORDER = 13211;
    //销售审核列表
    public static final int SALE_AUDITING = 13209;

    public static final int SALE_OLD_PART_LIST = 14007;
    public static final int SALE_ONE_PART = 14015;
    public static final int SALE_UNION_PART_LIST = 17627;
    public static final int SALE_OLD_UNION_PART_LIST = 17609;
    public static final int SALE_NOW_PART_LIST = 11027;
    public static final int LATELY_SALE = 15285;
    public static final int NEW_SALE = 13205;

    public static final int SALE_DETAILED = 13203;
    public static final int TRANSFER_LIST = 14341;
    public static final int TRANSFER_DETA = 14343;
    public static final int TRANSFER_EXAMINE = 14347;
    public static final int DETELE_TRANSFER = 14349;

    public static final int SCREEN_VOSL = 10081;
    public static final int SCREEN_FILTER = 3565;
    public static final int SCREEN_SORT = 3566;
    public static final int CUSTOMER_LIST = 16023;
    public static final int CUSTOMER_TYPE = 888801;

    //  确认库存
    public static final int INVENTORY_LIST = 14321;
    public static final int INVENTORY_PART_LIST = 14013;
    public static final int INVENTORY_DETA = 14323;
    public static final int INVENTORY_EXAMINE = 14327;
    public static final int DETELE_INVENTORY = 14329;
    public static final int NEW_INVENTORY = 14325;

    // 配件图片
    public static final int REQ_ADD_PART_IMG = 15005;
    public static final int REQ_PART_IMG = 15009;
    public static final int REQ_DELETE_PART_IMG = 15007;
    public static final int ADD_ALL_PART_IMG = 15039;

    public static final int ORDER_IS_EDIT = 13005;

    public static final int ADD_CUSTOMER_SUPPLIER = 16021;
    public static final int PURCHASE_LIST_ORDER = 12101;
    public static final int PURCHASE_ITEM_DETAILS = 12103;
    public static final int PURCHASE_BILL_ORDER= 12105;
    public static final int PURCHASE_AUDIO_ORDER = 12107;
    public static final int PURCHASE_DELETE_ORDER = 12109;
    public static final int ADD_LOCATION_CODE = 18009;
    public static final int LOCATIONS = 18015;
    /**
     * Final strings set from literals, so unlike the non-final keys above they are compile-time
     * constants that can serve as switch case labels and are copied into the classes that read
     * them.
     */
    public static final String  CUSTOMER_CLASS = "Customer";
    public static final String  LOGISTICS_CLASS = "Logistics";


    /**
     * 创建ＳＤＣＡＲＤ中的文件夹对象路径
     */
    public static String DOWNFILEURL = Environment.getExternalStorageDirectory()
            .getPath() + "/CQD/";

    // 成为云商店会员
    public static final String REQ_USER_TO_STORE_URL = CQDValue.HTTP_SERVICE_NEW + "api/User/UpdateUserInfo";

    // 获取手机用户权限列表
    public static final String REQ_GET_MOBILE_USER_URL = CQDValue.HTTP_SERVICE_NEW + "api/User/GetIMFriendsList/";

    // 获取手机通信录用户简要信息列表
    public static final String REQ_GET_MOBILE_USER_LIST_URL = CQDValue.HTTP_SERVICE_NEW + "api/User/GetIMFriendsListMode/";

    // 获取用户详细信
    public static final String REQ_GET_MOBILE_USER_INFO_URL = CQDValue.HTTP_SERVICE_NEW + "api/User/GetIMFriendCompanyView";

    // 获取通信录是否需要更新
    public static final String REQ_GET_UPDATE_MOBILE_URL = CQDValue.HTTP_SERVICE_NEW + "api/User/GetFriendUpdateDate/";

    // 上传手机通信录
    public static final String REQ_UP_MOBILE_LIST_URL = CQDValue.HTTP_SERVICE_NEW + "api/User/SetFriendList";

    // 分享得积分路由
    public static final String REQ_SHARE_INTEGREAL_UEL = CQDValue.HTTP_SERVICE_NEW + "api/IntegralRecord/InsertIntegral";
    // 获取积分
    public static final String REQ_GET_INTEL_URL = CQDValue.HTTP_SERVICE_NEW + "api/IntegralRecord/GetIntegral";

    // 获取云商店名称
    public static final String REQ_GET_STORE_NAME_URL = CQDValue.HTTP_SERVICE_NEW + "api/User/GetIsAuthorizationByName/";

    // 获取云商店状态
    public static final String REQ_SEE_STORE_INFO_URL = CQDValue.HTTP_SERVICE_NEW + "api/User/GetUserAuthorizationByUserid/";

    // 储值列表
    public static final String REQ_GET_RECHARGE_LIST_URL = CQDValue.HTTP_SERVICE_NEW + "api/PayCenter/GetRechargePackage";
    // 获取微信授权
    public static final String REQ_GET_PAY_VALUE_URL = CQDValue.HTTP_SERVICE_NEW + "api/PayCenter/GetAppPayInfo";

    // 获取我的账户余额
    public static final String REQ_GET_MY_PRICE_URL = CQDValue.HTTP_SERVICE_NEW + "api/PayCenter/GetAccountBalance";

    // 储值记录
    public static final String REQ_GET_RECHARGE_RECORD_URL = CQDValue.HTTP_SERVICE_NEW + "api/PayCenter/GetRepaidBalanceVoucher";

    // 配件一键查询
    public static final String REQ_GET_CAR_PART_ENCRYPT_URL = CQDValue.HTTP_SERVICE_NEW + "api/CarParts/GetCarPartsEncrypt";
    //配件查询
    public static final String REQ_GET_CAR_SUPPLIER_URL = CQDValue.HTTP_SERVICE_NEW + "api/ShareData/QueryAutopartsListByCode";

    //获取汽配点群发消息列表
    public static final String REQ_GET_MESSAGE_LIST_URL = CQDValue.HTTP_SERVICE_NEW + "api/SMSSend/GetFindAutoRepairBatchSmsTemplate";
    //群发消息
    public static final String REQ_POST_SEND_MESSAGE_URL = CQDValue.HTTP_SERVICE_NEW + "api/SMSSend/SendBatchSms";
    // 车牌识别路由
    public static final String REQ_UP_CAR_IMG_URL = CQDValue.HTTP_SERVICE_NEW + "api/AI/LicensePlate";
    // 车架码识别路由
    public static final String REQ_UP_VIN_IMG_URL = CQDValue.HTTP_SERVICE_NEW + "api/AI/VinCode";
    // 身份证识别路由
    public static final String REQ_UP_ID_CARD_URL = CQDValue.HTTP_SERVICE_NEW + "api/AI/IDCard";
    // 语音识别报价单
    public static final String REQ_PRICE_MUSIC_URL = CQDValue.HTTP_SERVICE_NEW + "api/AI/Speech";
    // 营业执照识别
    public static final String REQ_UP_BL_URL = CQDValue.HTTP_SERVICE_NEW + "api/AI/BusinessLicense";
    // 银行卡识别
    public static final String REQ_UP_BANK_URL = CQDValue.HTTP_SERVICE_NEW + "api/AI/BankCard";

    // 判断该配件是否需要付费
    public static final String REQ_IS_PAY_URL = CQDValue.HTTP_SERVICE_NEW + "api/CarParts/GetCarPartsPromptEncrypt";

    // 下载名片信息
    public static final String REQ_DOWN_STORE_INFO_IMG = CQDValue.HTTP_SERVICE_NEW + "api/SbjMMSData/GetQRCodeBusinessCard";
    // 上传素材
    public static final String REQ_UP_MMS_URL = CQDValue.HTTP_SERVICE_NEW + "api/SbjMMSData/UpModel";
    // 彩信列表
    public static final String REQ_MMS_LIST_URL = CQDValue.HTTP_SERVICE_NEW + "api/SbjMMSData/GetSbjMMSTemplateList";
    // 获取彩信详情
    public static final String REQ_MMS_INFO_URL = CQDValue.HTTP_SERVICE_NEW + "api/SbjMMSData/GetSbjMMSTemplateDetailList";
    // 发送彩信
    public static final String REQ_SEND_MMS_URL = CQDValue.HTTP_SERVICE_NEW + "api/SbjMMSData/SendSbjMMSToUserPhones";
    // 给用户免费充值100
    public static final String REQ_GIVE_100_URL = CQDValue.HTTP_SERVICE_NEW + "api/PayCenter/GivenPrice";
    // 根据KEY值获取商品信息详情
    public static final String REQ_STORE_INFO_URL = CQDValue.HTTP_SERVICE_NEW + "api/EnterpriseSquareInfo/GetStoreDetailByIMKey/";

    // 获取搜索车与OE查询车列表
    public static final String REQ_VIN_OE_CAR_LIST_URL = CQDValue.HTTP_SERVICE_NEW + "api/PayCenter/GetSearchRecord";

    //注册推送
    public static final String REQ_PHONE_CODE_URL = CQDValue.HTTP_SERVICE_NEW + "api/PNS/GetPNSBindPhone";
    //获取门店列表
    public static final String REQ_STORE_LSIT_URL = CQDValue.HTTP_SERVICE_NEW + "api/EnterpriseSquareInfo/GetQueryStoreSquareList";
    //获取询价单详情
    public static final String REQ_ZHB_OFFER_INFO_URL = CQDValue.HTTP_SERVICE_NEW + "api/InquiryVoucher/GetInquiryVoucherDetailLsit/";
    //获取报价单详情
    public static final String REQ_ZHB_SEND_OFFER_INFO_URL = CQDValue.HTTP_SERVICE_NEW + "api/InquiryVoucher/GetQuoteVoucherDetailViewLsit/";
    //询报价发送记录
    public static final String REQ_ZHB_OFFER_SEND_URL = CQDValue.HTTP_SERVICE_NEW + "api/InquiryVoucher/GetInquiryVoucherList";

    //获取收到的询价单
    public static final String REQ_ZHB_OFFER_URL = CQDValue.HTTP_SERVICE_NEW + "api/InquiryVoucher/GetReceiveInquiryVoucherLsit";
    //查询配件列表
    public static final String REQ_ZHB_URL = CQDValue.HTTP_SERVICE_NEW + "api/ShareData/QueryAutopartsListNew";



    //报废车列表
    public static final String REQ_SCRAP_LIST_URL = CQDValue.HTTP_SERVICE_NEW + "api/CarService/GetCarRecoveryList";
    //报废车报价
    public static final String REQ_SCRAP_OFFER_URL = CQDValue.HTTP_SERVICE_NEW + "api/CarService/SetCarRecoveryPrice";
    //报废车报价详情
    public static final String REQ_SCRAP_INFO_URL = CQDValue.HTTP_SERVICE_NEW + "api/CarService/GetCarRecoveryPrice";

}
