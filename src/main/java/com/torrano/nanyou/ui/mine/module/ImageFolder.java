/*
 * Describes one image folder: its path, how many images it holds, and its first image.
 */
package com.torrano.nanyou.ui.mine.module;

public class ImageFolder {

    /**
     * 当前文件夹的路径
     */
    public String folderName;
    /**
     * 图片的数量
     */
    public int count;
    /**
     * 第一张图片的路径
     */
    public String firstImagePath;

}
