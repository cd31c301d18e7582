/*
 * Wraps one nested holder of guide and guide-banner strings, with one pair per phone vendor plus a
 * common pair; nothing here picks which pair applies.
 */
package com.torrano.nanyou.module.bean;

public class CommonBannerBean {

    public CustomerCenterHtmlPropertiesItemBean customerCenterHtmlPropertiesItem;

    /**
     * Static nested, so it can be created without a CommonBannerBean.
     */
    public static class CustomerCenterHtmlPropertiesItemBean {

        public String huaweiGuide;
        public String meizuGuide;
        public String oppoGuide;
        public String vivoGuide;
        public String xiaomiGuide;
        public String commonGuide;
        public String huaweiGuideBanner;
        public String meizuGuideBanner;
        public String oppoGuideBanner;
        public String vivoGuideBanner;
        public String xiaomiGuideBanner;
        public String commonGuideBanner;
    }
}
