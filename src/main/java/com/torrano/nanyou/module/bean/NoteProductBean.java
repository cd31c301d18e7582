/*
 * List of exchangeable products, each with id, name, remark, price text, stock, label and image
 * URL.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class NoteProductBean {
    public List<ProductListBean> productList;


    public static class ProductListBean {
        public int id;
        public String productName;
        public String remark;
        public String exchangeProductPrice;
        public int stock;
        public String label;
        public String imgUrl;

        /**
         * Quotes string fields but not ints, so a product with id 3, name A and no remark prints
         * as ProductListBean{id=3, productName='A', remark='null', ...}.
         */
        @Override
        public String toString() {
            return "ProductListBean{" +
                    "id=" + id +
                    ", productName='" + productName + '\'' +
                    ", remark='" + remark + '\'' +
                    ", exchangeProductPrice='" + exchangeProductPrice + '\'' +
                    ", stock=" + stock +
                    ", label='" + label + '\'' +
                    ", imgUrl='" + imgUrl + '\'' +
                    '}';
        }
    }

}
