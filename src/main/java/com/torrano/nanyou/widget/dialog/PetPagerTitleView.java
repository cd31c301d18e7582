/*
 * Serves as an image-only tab title for a pager indicator. It shows one drawable when its tab is
 * selected and another when it is not. setImageRes must be called before the tab changes state.
 * Scroll progress while leaving or entering a tab is ignored, so the image switches only on select
 * and deselect.
 */
package com.torrano.nanyou.widget.dialog;

import android.content.Context;
import android.widget.ImageView;

import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class PetPagerTitleView extends ImageView implements IPagerTitleView {

    /**
     * Both ids stay 0 until setImageRes is called.
     */
    private int resSel;
    private int resNormal;

    public PetPagerTitleView(Context context) {
        super(context,null);
    }

    public void setImageRes(int selRes,int res){
        this.resSel = selRes;
        this.resNormal = res;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setImageResource(resSel);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setImageResource(resNormal);
    }

    /**
     * No partial transition; only onSelected and onDeselected change the image.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

    }
}
