/*
 * Pairs an int drawable value with a name; the constructor fills both public fields.
 */
package com.torrano.nanyou.ui.share.module;

public class ShareListBean {
    public int drawable;
    public String name;

    public ShareListBean(int drawable, String name) {
        this.drawable = drawable;
        this.name = name;
    }
}
