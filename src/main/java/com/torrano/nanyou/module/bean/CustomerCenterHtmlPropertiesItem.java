/*
 * Holds link strings for bills, common problems, user guides and platform rules, with separate iOS
 * variants and one guide and banner pair per phone vendor.
 */
package com.torrano.nanyou.module.bean;

public class CustomerCenterHtmlPropertiesItem {
    public String billDetailUrl;

    public String commonProblemUrl;// 常见问题链接

    public String userGuideUrl;// 用户操作指南链接

    public String platFromRuleUrl;// 平台规则链接

    public String otherSetting;

    public String userGuideGirlUrl;

    public String userGuideBoyUrl;

    public String userGuideGirlIOSUrl;

    public String userGuideBoyIOSUrl;

    public String commonProblemIOSUrl;
    /**
     * These use the same vendor field names as CommonBannerBean's nested holder, but there is no
     * common pair here.
     */
    public String huaweiGuide;
    public String huaweiGuideBanner;
    public String meizuGuide;
    public String meizuGuideBanner;
    public String xiaomiGuide;
    public String xiaomiGuideBanner;
    public String oppoGuide;
    public String oppoGuideBanner;
    public String vivoGuide;
    public String vivoGuideBanner;


}
