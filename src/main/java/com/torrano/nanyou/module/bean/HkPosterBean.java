/*
 * Holds a share link and a list of poster images, each with its URL and a loaded flag.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class HkPosterBean {
    public String shareUrl;
    public List<PosterImageItemListBean> posterImageItemList;

    public static class PosterImageItemListBean {
        public String posterImageUrl;
        public boolean isLoaded;
    }
}
