package com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * 给 CommonNavigator 提供标题和指示器
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
