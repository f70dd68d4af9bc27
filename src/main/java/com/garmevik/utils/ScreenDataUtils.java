/*
 * Builds the option lists that the filter and sort pickers show, as lists of PartListHorBean
 * entries. Apart from mFilter, each method keeps a label array and an id array side by side and
 * pairs them by position, passing the label, the matching id and the position index to the bean.
 * The methods share no state and can be called in any order. Every call allocates a new ArrayList,
 * so a caller that edits the returned list does not change what later calls return.
 */
package com.garmevik.utils;

import android.app.Activity;

import com.garmevik.bean.PartListHorBean;
import com.garmevik.mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：筛选数据的 工具类
 */

public class ScreenDataUtils {

    /**
     * The two labels are read from string resources through the Activity, so they follow the app's
     * locale, unlike the other lists, whose labels are fixed Chinese text. Positions 0 (all) and 1
     * (filter) are passed directly. This uses the bean's two-argument constructor, so no id string
     * is set here.
     */
    public static List<PartListHorBean>   mFilter(Activity mContext){     //筛选
        List<PartListHorBean> list = new ArrayList<PartListHorBean>();
        list.add(new PartListHorBean(mContext.getString(R.string.str_text_all),0));  //全部
        list.add(new PartListHorBean(mContext.getString(R.string.str_filter),1));  //筛选
        return list;
    }


    /**
     * The labels read smart sort, price ascending and price descending. The ids "True" and "False"
     * sit at indexes 1 and 2, and index 0 pairs the smart-sort label with an empty id.
     */
    public static List<PartListHorBean>   mSort3(){
        List<PartListHorBean> list = new ArrayList<PartListHorBean>();
        String[] strList = {"智能排序","价格升序","价格降序"};
        String[] idList = {"", "True","False"};
        // The loop bound comes from strList only, so idList must have at least as many entries. A
        // shorter idList throws ArrayIndexOutOfBoundsException, and a longer one has its extra ids
        // ignored.
        for (int i = 0; i < strList.length; i++) {
            list.add(new PartListHorBean(strList[i],idList[i],i));
        }
        return list;
    }

    /**
     * Same pairing with three entries (smart sort, sort by code, sort by name) and the ids
     * "ComponentCode" and "ComponentName". The id text is what ends up in the bean, so renaming it
     * changes what the bean carries.
     */
    public static List<PartListHorBean>   mSort2(){
        List<PartListHorBean> list = new ArrayList<PartListHorBean>();
        String[] strList = {"智能排序","编码排序","名称排序"};
        String[] idList = {"", "ComponentCode","ComponentName"};
        for (int i = 0; i < strList.length; i++) {
            list.add(new PartListHorBean(strList[i],idList[i],i));
        }
        return list;
    }

    /**
     * Eight label and id pairs matched by position. For example, index 5 is 库龄排序 (stock age),
     * paired with "PutinTime". Inserting a label without inserting its id at the same spot shifts
     * every later pairing by one.
     */
    public static List<PartListHorBean>   mSort(){
        List<PartListHorBean> list = new ArrayList<PartListHorBean>();
        String[] strList = {"智能排序","编码排序","名称排序","仓库排序","库位排序","库龄排序","实际数排序","动态数排序"};
        String[] idList = {"", "CompId","ComponentName","Repository","Location","PutinTime","Quantity","DynamicQty"};
        for (int i = 0; i < strList.length ; i++) {
            list.add(new PartListHorBean(strList[i],idList[i],i));
        }
        return list;
    }


    /**
     * The time ranges are today, yesterday, this week, this month, this quarter, this year and
     * custom. Their ids "1" to "7" equal the index plus one: 本周 at index 2 gets id "3", and the
     * custom entry is last at index 6 with id "7".
     */
    public static List<PartListHorBean>   mTime(){
        List<PartListHorBean> list = new ArrayList<PartListHorBean>();
        String[] strList = {"今天","昨日","本周","本月","本季度","本年度","自定义"};
        String[] idList = {"1", "2","3","4","5","6","7"};
        for (int i = 0; i < strList.length; i++) {

            list.add(new PartListHorBean(strList[i],idList[i],i));
        }
        return list;
    }


    /**
     * The entries are all, not audited and audited. Here the id and index differ by one: 未审核 has
     * index 1 but id "0", and 已审核 has index 2 but id "1".
     */
    public static List<PartListHorBean>   mAudited(){
        List<PartListHorBean> list = new ArrayList<PartListHorBean>();
        String[] strList = {"全部","未审核","已审核"};
        String[] idList = {"", "0", "1"};
        for (int i = 0; i < strList.length; i++) {
            list.add(new PartListHorBean(strList[i],idList[i],i));
        }
        return list;
    }





    /**
     * Payment types, eleven labels and eleven ids. After the leading empty id, each id repeats its
     * Chinese label text, so the bean's id and label carry the same words for every real payment
     * type.
     */
    public static List<PartListHorBean>   mPayType(){
        List<PartListHorBean> list = new ArrayList<PartListHorBean>();
        String[] strList = {"全部","挂账","现金","代收", "微信","支付宝","转账","汇款","刷卡","支票","汇票"};
                   String[] idList = {"","挂账",
                           "现金",
                           "代收",
                           "微信",
                           "支付宝",
                           "转账",
                           "汇款",
                           "刷卡",
                           "支票",
                           "汇票"};
           // The loop pairs the two arrays by position. 微信 at index 4 gets id "微信" and position 4.
           for (int i = 0; i < strList.length; i++) {

            list.add(new PartListHorBean(strList[i],idList[i],i));
        }
        return list;
    }


    public static List<PartListHorBean>   mBrand(){
        List<PartListHorBean> list = new ArrayList<PartListHorBean>();
        String[] strList = {
                "全部",

                "AC Schnitzer",
                "ALPINA",
                "AMG",
                "Faraday Future",
                "GMC",
                "KTM",
                "LOCAL MOTORS",
                "Lorinser",
                "MG",
                "MINI",
                "Noble",
                "WEY",




                "阿巴斯",
                "阿尔法·罗密欧",
                "阿斯顿　马丁",
                "奥迪",
                "巴博斯",
                "保时捷",
                "宝马",
                "宝沃",
                "北京",
                "北汽",
                "北汽道达",
                "奔驰",
                "奔腾",
                "本田",
                "比速汽车",
                "比亚迪",
                "标致",
                "别克",
                "宾利",
                "布加迪",
                "昌河",
                "长安",
                "长安马自达",
                "长安欧尚",
                "长安轻型车",
                "长城",
                "长丰",
                "长江EV",
                "成功",
                "大迪",
                "大众",
                "道奇",
                "东风",
                "东风风度",
                "东风风光",
                "东风风神",
                "东南",
                "法拉利",
                "菲亚特",
                "丰田",
                "福汽启腾",
                "福特",
                "福田",
                "光冈",
                "广汽传祺",
                "哈飞",
                "哈弗",
                "海马",
                "海马新能源",
                "海马郑州",
                "汉腾",
                "恒天",
                "华普",
                "华颂",
                "华泰",
                "华泰新能源",
                "黄海",
                "吉奥",
                "吉利",
                "吉普",
                "江淮",
                "江铃集团新能源",
                "捷豹",
                "金杯",
                "金龙汽车",
                "金旅",
                "精灵smart",
                "卡升",
                "凯迪拉克",
                "凯马",
                "康迪",
                "科尼塞克",
                "克莱斯勒",
                "兰博基尼",
                "劳斯莱斯",
                "雷丁",
                "雷克萨斯",
                "雷诺",
                "理念",
                "力帆",
                "莲花",
                "猎豹汽车",
                "林肯",
                "铃木",
                "领克",
                "路虎",
                "路特斯",
                "陆风",
                "玛莎拉蒂",
                "马自达",
                "迈巴赫",
                "迈凯伦",
                "名爵",
                "摩根",
                "南京金龙",
                "欧宝",
                "帕加尼",
                "其他",
                "奇瑞",
                "起亚",
                "日产",
                "荣威",
                "瑞麒",
                "瑞麟",
                "萨博",
                "赛麟",
                "三菱",
                "上汽大通",
                "世爵",
                "双环",
                "双龙",
                "斯巴鲁",
                "斯达泰克",
                "斯柯达",
                "斯威汽车",
                "思铭",
                "泰卡特",
                "特斯拉",
                "腾势",
                "威兹曼",
                "威麟",
                "沃尔沃",
                "西雅特",
                "现代",
                "雪佛兰",
                "雪铁龙",
                "野马",
                "一汽",
                "英菲尼迪",
                "英致",
                "御捷",
                "知豆",
                "之诺",
                "中华",
                "中顺",
                "讴歌"
        };
        // A second, separate copy of the brand names serves as the ids, starting with an empty id
        // for the all entry. Because the two arrays are kept by hand, adding or removing a brand
        // in only one of them shifts every later pair. If the id array ends up shorter, the loop
        // throws.
        String[] idList = {

                "",
                "AC Schnitzer",
                "ALPINA",
                "AMG",
                "Faraday Future",
                "GMC",
                "KTM",
                "LOCAL MOTORS",
                "Lorinser",
                "MG",
                "MINI",
                "Noble",
                "WEY",




                "阿巴斯",
                "阿尔法·罗密欧",
                "阿斯顿　马丁",
                "奥迪",
                "巴博斯",
                "保时捷",
                "宝马",
                "宝沃",
                "北京",
                "北汽",
                "北汽道达",
                "奔驰",
                "奔腾",
                "本田",
                "比速汽车",
                "比亚迪",
                "标致",
                "别克",
                "宾利",
                "布加迪",
                "昌河",
                "长安",
                "长安马自达",
                "长安欧尚",
                "长安轻型车",
                "长城",
                "长丰",
                "长江EV",
                "成功",
                "大迪",
                "大众",
                "道奇",
                "东风",
                "东风风度",
                "东风风光",
                "东风风神",
                "东南",
                "法拉利",
                "菲亚特",
                "丰田",
                "福汽启腾",
                "福特",
                "福田",
                "光冈",
                "广汽传祺",
                "哈飞",
                "哈弗",
                "海马",
                "海马新能源",
                "海马郑州",
                "汉腾",
                "恒天",
                "华普",
                "华颂",
                "华泰",
                "华泰新能源",
                "黄海",
                "吉奥",
                "吉利",
                "吉普",
                "江淮",
                "江铃集团新能源",
                "捷豹",
                "金杯",
                "金龙汽车",
                "金旅",
                "精灵smart",
                "卡升",
                "凯迪拉克",
                "凯马",
                "康迪",
                "科尼塞克",
                "克莱斯勒",
                "兰博基尼",
                "劳斯莱斯",
                "雷丁",
                "雷克萨斯",
                "雷诺",
                "理念",
                "力帆",
                "莲花",
                "猎豹汽车",
                "林肯",
                "铃木",
                "领克",
                "路虎",
                "路特斯",
                "陆风",
                "玛莎拉蒂",
                "马自达",
                "迈巴赫",
                "迈凯伦",
                "名爵",
                "摩根",
                "南京金龙",
                "欧宝",
                "帕加尼",
                "其他",
                "奇瑞",
                "起亚",
                "日产",
                "荣威",
                "瑞麒",
                "瑞麟",
                "萨博",
                "赛麟",
                "三菱",
                "上汽大通",
                "世爵",
                "双环",
                "双龙",
                "斯巴鲁",
                "斯达泰克",
                "斯柯达",
                "斯威汽车",
                "思铭",
                "泰卡特",
                "特斯拉",
                "腾势",
                "威兹曼",
                "威麟",
                "沃尔沃",
                "西雅特",
                "现代",
                "雪佛兰",
                "雪铁龙",
                "野马",
                "一汽",
                "英菲尼迪",
                "英致",
                "御捷",
                "知豆",
                "之诺",
                "中华",
                "中顺",
                "讴歌"
        };
        // Each entry's index i becomes the bean's position, so brands are numbered from 0 in
        // strList order, with the all entry at 0 and the last label, 讴歌, at the highest index.
        for (int i = 0; i < strList.length; i++) {

            list.add(new PartListHorBean(strList[i],idList[i],i));
        }
        return list;
    }



    /**
     * Shop types: all, class one, class two, quick repair, specialist repair, car wash and beauty,
     * and modification. As with the payment and brand lists, each id after the leading empty one
     * repeats its label. The id array here is named IdList, with a capital I.
     */
    public static List<PartListHorBean>   mType(){
        List<PartListHorBean> list = new ArrayList<PartListHorBean>();
        String[] strList = {"全部","一类","二类","快修","专修","洗车美容","改装" };
        String[] IdList = {"","一类",
                "二类",
                "快修",
                "专修",
                "洗车美容",
                "改装"
        };


        // Pairs the arrays by position, as in the other lists. 快修 at index 3 gets id "快修" and
        // position 3, and 改装 at index 6 ends the list.
        for (int i = 0; i < strList.length; i++) {
            list.add(new PartListHorBean(strList[i],IdList[i],i));
        }
        return list;
    }
}
