/*
 * Groups a person product list and a dynamic product list with three text links. It also declares
 * ad slot codes 1 to 3 and region codes, where city is 11 and province is 12. The two nested
 * product classes have identical fields but are separate types, so one cannot stand in for the
 * other.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class AdPromoteProductList {

    public static final int TYPE_HOME = 1; // 广告位类型 （首页）
    public static final int TYPE_VOICE = 2; // 广告位类型 （呼唤）
    public static final int TYPE_TOPIC = 3; // 广告位类型 （话题）

    public static final int TYPE_COUNTRY = 10; // 地区类型 （国家）
    public static final int TYPE_PROVINCE = 12; // 地区类型 （省份）
    public static final int TYPE_CITY = 11; // 地区类型 （城市）

    public List<PersonProductListBean> personProductList;
    public List<DynamicProductListBean> dynamicProductList;


    public String personExampleUrl;
    public String dynamicExampleUrl;
    public String protocolUrl;

    public static class PersonProductListBean{
        public int productId;
        public String productName;
        public double price;
        public int dynamicPromoteType;
    }

    public static class DynamicProductListBean{
        public int productId;
        public String productName;
        public double price;
        public int dynamicPromoteType;
    }
}
