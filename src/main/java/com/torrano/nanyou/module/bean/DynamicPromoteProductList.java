/*
 * Lists promotion products with protocol and example URLs, plus three named type codes.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class DynamicPromoteProductList {
    /**
     * Named codes one to three; ProductListBean.dynamicPromoteType is a plain int.
     */
    public static final int TYPE_HOME = 1;
    public static final int TYPE_VOICE = 2;
    public static final int TYPE_TOPIC = 3;

    public String protocolUrl;
    public String exampleUrl;
    public List<ProductListBean> productList;

    public static class ProductListBean {

        public int dynamicPromoteType;
        public double price;
        public int productId;
        public String productName;
    }
}
