/*
 * Pairs an image path with a selection flag, both set at construction.
 */
package com.torrano.nanyou.module.bean;

public class ImageSelectBean {

    public String imgPath;

    public boolean isSelect;

    public ImageSelectBean(String imgPath, boolean isSelect) {
        this.imgPath = imgPath;
        this.isSelect = isSelect;
    }
}
