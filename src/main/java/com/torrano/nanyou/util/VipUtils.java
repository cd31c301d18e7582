/*
 * Shows a membership-level GIF badge next to a TextView by wrapping the TextView in a
 * VipContainer. The VipContainer is a LinearLayout that takes the TextView's old index and layout
 * params in its parent. The first call reparents the TextView; later calls find the container as
 * the parent and only swap the badge, which they locate by its R.id.iv_vip id. resetVipTextColor
 * sets a new colour and drops the GIF views but leaves the container in place. The three short
 * overloads forward to the five-argument showVipIcon, and two of them always turn highlighting on.
 */
package com.torrano.nanyou.util;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrano.nanyou.R;

import java.io.IOException;
import java.io.InputStream;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Vip相关的工具类
 *
 */
public class VipUtils {
    public static final String TAG = "VipUtils";

    /**
     * 为一个TextView显示Vip标识
     *
     * <p>第一次调用此方法后,该TextView的直接父控件会变成一个VipContainer(一个LinearLayout)
     * 以目标TextView和Vip标识的ImageView作为子控件; 目标TextView的id不变,放到RelativeLayout会保留position属性</p>
     *
     * <p>注意: 此方法将使得目标TextView失去原有的LayoutParams!</p>
     *
     * @param context    context
     * @param targetView 目标TextView
     * @param vipLevel   vip等级[1-8]; 其他值显示ic_vip0
     * @param highlight  是否将文字改为R.color.main_red
     * @param iconHeight vip图标的高度,单位dp; 传-1则为默认大小(宽高:30x15)
     */
    public static void showVipIcon(final Context context, final TextView targetView,
                            int vipLevel, boolean highlight, int iconHeight) {
        // A null target only shows a toast and returns. A target without a ViewGroup parent throws
        // further down, after the colour and icon have already been prepared.
        if (targetView == null) {
            ToastUtils.showCenteredToast("targetView can not be null");
            return;
        }

        if (highlight) {
            targetView.setTextColor(context.getResources().getColor(R.color.main_red));
        }

        int resId = R.raw.ic_vip0;
        // Levels 1 to 8 each pick their own raw GIF; 0, negative values and anything above 8 keep
        // ic_vip0.
        switch (vipLevel) {
            case 1:
                resId = R.raw.ic_vip1;
                break;
            case 2:
                resId = R.raw.ic_vip2;
                break;
            case 3:
                resId = R.raw.ic_vip3;
                break;
            case 4:
                resId = R.raw.ic_vip4;
                break;
            case 5:
                resId = R.raw.ic_vip5;
                break;
            case 6:
                resId = R.raw.ic_vip6;
                break;
            case 7:
                resId = R.raw.ic_vip7;
                break;
            case 8:
                resId = R.raw.ic_vip8;
                break;
        }

        // 先保存targetView本身的LayoutParams备用
        final ViewGroup.LayoutParams targetTextParams = targetView.getLayoutParams();

        // 创建vipIcon的GifImageView
        final GifImageView vipIcon = new GifImageView(context);
        // On an IOException the stack trace is printed and the method carries on to attach the
        // icon view.
        try {
            final InputStream vipGif = context.getResources().openRawResource(resId);
            final GifDrawable gifDrawable = new GifDrawable(vipGif);
            gifDrawable.setLoopCount(0xffff);
            vipIcon.setImageDrawable(gifDrawable);
            vipIcon.setId(R.id.iv_vip);
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The icon is always twice as wide as it is high: an iconHeight of 20 gives 40 by 20
            // dp, converted to pixels by dpToPx. A value of -1 gives the 30 by 15 dp default.
            if (iconHeight != -1) {
                params.width = (int) AndroidUtils.dpToPx(iconHeight * 2);
                params.height = (int) AndroidUtils.dpToPx(iconHeight);
            } else {
                params.width = (int) AndroidUtils.dpToPx(30);
                params.height = (int) AndroidUtils.dpToPx(15);
            }
            params.gravity = Gravity.CENTER_VERTICAL;
            // The 2 dp left margin separates the badge from the text inside the container.
            params.leftMargin = (int) AndroidUtils.dpToPx(2);
            vipIcon.setLayoutParams(params);
            if (!gifDrawable.isPlaying()) {
                gifDrawable.start();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        final ViewParent parent = targetView.getParent();
        // The TextView must already be attached to a ViewGroup, since its slot in that parent is
        // what the container takes over.
        if (parent == null || !(parent instanceof ViewGroup)) {
            throw new IllegalStateException("targetView must have a parent");
        }
        // A VipContainer parent means a badge was shown before. The old icon is removed by id and
        // the new one is appended at the end, so repeated calls keep a single badge.
        if (parent instanceof VipContainer) { // 已经设置过Vip了, 需要更新
            final VipContainer container = (VipContainer) parent;
            final View oldVipIcon = container.findViewById(R.id.iv_vip);
            if (oldVipIcon != null) {
                container.removeView(oldVipIcon);
            }
            container.addView(vipIcon);
        } else {
            final ViewGroup oldParent = (ViewGroup) parent;
            // The index is read before removal so the container goes back into the same position
            // among its siblings.
            final int index = oldParent.indexOfChild(targetView);
            oldParent.removeView(targetView);
            final VipContainer newParent = new VipContainer(context);
            // In a RelativeLayout, siblings may position themselves against the TextView's id. The
            // container takes that id so those rules keep working, and the TextView keeps the id
            // as well.
            if (oldParent instanceof RelativeLayout) {
                newParent.setId(targetView.getId());
            }
            // The params saved before reparenting go to the container, so it takes over the
            // TextView's former size, margins or relative rules in the old parent.
            oldParent.addView(newParent, index, targetTextParams);
            newParent.addView(targetView);
            newParent.addView(vipIcon);
        }
    }

    /**
     * 为一个TextView显示Vip标识(默认宽高:30x15dp)
     *
     * <p>第一次调用此方法后,该TextView的直接父控件会变成一个VipContainer(一个LinearLayout)
     * 以目标TextView和Vip标识的ImageView作为子控件; 目标TextView的id不变,放到RelativeLayout会保留position属性</p>
     *
     * <p>注意: 此方法将使得目标TextView失去原有的LayoutParams!</p>
     *
     * @param context    context
     * @param targetView 目标TextView
     * @param vipLevel   vip等级[1-8]; 其他值显示ic_vip0
     */
    public static void showVipIcon(final Context context, final TextView targetView,
                            int vipLevel) {
        showVipIcon(context, targetView, vipLevel, true, -1);
    }

    /**
     * 为一个TextView显示Vip标识(指定图标高度)
     *
     * <p>第一次调用此方法后,该TextView的直接父控件会变成一个VipContainer(一个LinearLayout)
     * 以目标TextView和Vip标识的ImageView作为子控件; 目标TextView的id不变,放到RelativeLayout会保留position属性</p>
     *
     * <p>注意: 此方法将使得目标TextView失去原有的LayoutParams!</p>
     *
     * @param context    context
     * @param targetView 目标TextView
     * @param vipLevel   vip等级[1-8]; 其他值显示ic_vip0
     * @param iconHeight vip图标的高度,单位dp; 传-1则为默认大小(宽高:30x15); 显示时的宽度为高度的两倍
     */
    public static void showVipIcon(final Context context, final TextView targetView,
                            int vipLevel, int iconHeight) {
        showVipIcon(context, targetView, vipLevel, true, iconHeight);
    }

    /**
     * 为一个TextView显示Vip标识(默认宽高:30x15dp)
     *
     * <p>第一次调用此方法后,该TextView的直接父控件会变成一个VipContainer(一个LinearLayout)
     * 以目标TextView和Vip标识的ImageView作为子控件; 目标TextView的id不变,放到RelativeLayout会保留position属性</p>
     *
     * <p>注意: 此方法将使得目标TextView失去原有的LayoutParams!</p>
     *
     * @param context    context
     * @param targetView 目标TextView
     * @param vipLevel   vip等级[1-8]; 其他值显示ic_vip0
     * @param highlight  是否将文字改为R.color.main_red
     */
    public static void showVipIcon(final Context context, final TextView targetView,
                            int vipLevel, boolean highlight) {
        showVipIcon(context, targetView, vipLevel, highlight, -1);
    }

    /**
     * 重设因Vip标识显示而被更改颜色的TextView的颜色
     *
     * @param context   context
     * @param textView  TextView
     * @param textColor color resource
     */
    public static void resetVipTextColor(final Context context, final TextView textView, final int textColor) {
        // textColor is a colour resource id that is resolved here, not a colour value.
        textView.setTextColor(context.getResources().getColor(textColor));
        final ViewParent parent = textView.getParent();
        // Only a VipContainer parent holds badges; otherwise only the colour changes. The
        // container and the TextView stay where they are, so a later showVipIcon reuses the
        // container.
        if (parent != null && parent instanceof VipContainer) {
            final VipContainer container = (VipContainer) parent;
            final int childCount = container.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = container.getChildAt(i);
                if (child instanceof GifImageView) {
                    container.removeView(child);
                }
            }
        }
    }

    /**
     * VipContainer(一个LinearLayout)
     *
     */
    public static class VipContainer extends LinearLayout {

        public VipContainer(Context context) {
            super(context);
            // Inflates layout_vip_container with this view as its root before showVipIcon adds the
            // TextView and the icon, so those two come after whatever the layout adds.
            View.inflate(context, R.layout.layout_vip_container, this);
        }

        @Override
        protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
            // 父控件为RelativeLayout时不恢复子控件的状态
            if (!(getParent() instanceof RelativeLayout)) {
                super.dispatchRestoreInstanceState(container);
            }
        }
    }

}
