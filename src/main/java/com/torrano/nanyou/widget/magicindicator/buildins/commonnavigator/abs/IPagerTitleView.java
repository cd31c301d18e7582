package com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.abs;

/**
 * 导航栏的一个标题; enterPercent/leavePercent 为 0..1 的选中/离开程度
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
