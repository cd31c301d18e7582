package com.torrano.nanyou.ui.mine.banner;

import android.content.Context;

/**
 * 列表头部的 banner, 与 BannerHolder 相同
 */
public class BannerHeaderHolder extends BannerHolder {

    public BannerHeaderHolder(Context context) {
        super(context);
    }
}
