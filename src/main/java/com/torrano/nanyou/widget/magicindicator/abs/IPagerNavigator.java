package com.torrano.nanyou.widget.magicindicator.abs;

/**
 * MagicIndicator 里显示的导航器, 接收 ViewPager 的翻页事件
 */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();
}
