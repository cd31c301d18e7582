/*
 * Callback that receives the position of a clicked item.
 */
package com.torrano.nanyou.widget.convenientbanner.listener;

/**
 * 监听器,和viewpager的点击事件很像
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
