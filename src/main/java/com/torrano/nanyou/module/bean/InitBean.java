/*
 * Holds configuration values: policy links, a reminder switch with its timing, a location check
 * time, youth mode texts and popup rules, home popup image settings and chat monitor settings.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class InitBean {

    public String privacyClauseUrl;
    public String userAgreementUrl;
    public boolean isShowReminder;
    public int showHowLongReminder;
    public int checkLocationTime;
    public JuvenileMode juvenileMode;
    public HomePopUpConfigBean homePopUpConfig;//首页弹出图配置
    public ChatMonitorBean chatItem;//聊天检测

    /**
     * Home popup settings hold a show switch, an interval in hours and images, each with a jump
     * link and a click event type code.
     */
    public static class HomePopUpConfigBean {

        public boolean isShow;
        /**
         * The interval is a double, so it can hold fractional hours such as 0.5.
         */
        public double showIntervalHour;
        public List<PopUpImagesBean> popUpImages;//图片列表

        public static class PopUpImagesBean {

            public String imageUrl;
            public String jumpUrl;
            public int imageClickEventType;
        }
    }

    public static class JuvenileMode {

        /**
         * openWarnText : 温馨提示：未成年人请开启青少模式
         * openedText : 温馨提示：您已开启青少年模式
         * openedPopupWarnText : 1.青少年模式下，您可在“我-青少年模式”页面关闭
         2.请设置6位数密码,一旦在青少年模式设置密码后,更改或关闭密码设置都需通过人工审核
         */

        public String openWarnText;
        public String openedText;
        public String openedPopupWarnText;
        /**
         * showPopUp : true
         * showPopUpIntervalHour : 24.0
         * setPasswordText : 青少模式未开启
         * setUIText : 密码错误次数过多,注册未满七天限制登陆
         */

        public boolean showPopUp;
        /**
         * Also a double, so this popup interval can hold fractions of an hour.
         */
        public double showPopUpIntervalHour;
        public String setPasswordText;
        public String setUIText;
    }
}
