/*
 * Holds a share link, a nickname and photo, and quote items, each with text, two image links, a
 * share count, release time and a loaded flag.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class HkQuotes {
    public String shareUrl;
    public String hkNickName;
    public String hkPhoto;
    public List<QuotesItemListBean> quotesItemList;

    public static class QuotesItemListBean {
        public int id;
        public String quotesContent;
        public String quotesImageUrlOne;
        public String quotesImageUrlTwo;
        public int shareNum;
        public boolean isLoaded;
        public String releaseTime;
    }
}
