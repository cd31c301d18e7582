/*
 * Lists audio effects, each showing its image (loaded with a gift placeholder) and its music name.
 * Every bind sets the item's layout_gift height to half of the container's current height, so two
 * rows fill the container.
 */
package com.torrano.nanyou.ui.main.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.db.MusicBean;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;

import java.util.List;

public class AudioEffectAdapter extends BaseQuickAdapter<MusicBean, BaseViewHolder> {
    public static final String TAG = "AudioEffectAdapter";
    private ViewGroup container;

    public AudioEffectAdapter(@Nullable List<MusicBean> data, ViewGroup container) {
        super(R.layout.item_auddio_effect, data);
        this.container = container;
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicBean item) {
        LinearLayout layoutGift = helper.getView(R.id.layout_gift);
        // Read on every bind so it follows the container's current size; before the container is
        // laid out getHeight() returns 0 and the row gets zero height. For example, a 600px
        // container gives 300px rows.
        int height = container.getHeight();
        DebugLog.logTagged(TAG, "height = " + height);
        ViewGroup.LayoutParams layoutParams = layoutGift.getLayoutParams();
        layoutParams.height = height / 2;
        layoutGift.setLayoutParams(layoutParams);

        ImageView ivGift = helper.getView(R.id.iv_audio_show);
        GlideImageLoader.loadImageWithPlaceholderRes(mContext, item.imgUrl, R.drawable.ic_gift_preload, ivGift);
        helper.setText(R.id.tv_audio_name, item.musicName);
    }
}
