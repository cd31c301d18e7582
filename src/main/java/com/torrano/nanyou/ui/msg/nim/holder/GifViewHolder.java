/*
 * Shows the sticker image of a GifAttachment, loaded through Glide from its stickerUrl with a
 * failure drawable and no disk caching. Binding skips the load when the attachment is null, when
 * its msgType is "facetype", or when it has no mGifObject. Clicks do nothing, both bubble
 * background methods return 0, and showPayInfo only defers to the base.
 */
package com.torrano.nanyou.ui.msg.nim.holder;

import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.torrano.nanyou.R;
import com.torrano.nanyou.ui.msg.nim.msg.GifAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class GifViewHolder extends MsgViewHolderBase {
    protected ImageView gifImage;
    private GifAttachment gifAttachment;

    public GifViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_gif;
    }

    @Override
    protected void inflateContentView() {
        gifImage = (ImageView) findViewById(R.id.nim_message_item_text_body);
    }

    @Override
    protected void bindContentView() {
        gifAttachment = (GifAttachment) message.getAttachment();
        // A null attachment returns before any image request is made, so the ImageView keeps
        // whatever it showed before.
        if (gifAttachment == null) {
            return;
        }
        JSONObject jsonObject = gifAttachment.mGifObject;

        // Both conditions must hold before loading: msgType is not "facetype" and mGifObject is
        // not null. The URL still comes from stickerUrl, not from the JSON object.
        if (!TextUtils.equals("facetype", gifAttachment.msgType) && jsonObject != null) {
            Glide.with(context)
                    .load(gifAttachment.stickerUrl)
                    .apply(new RequestOptions()
                            .error(R.drawable.nim_default_img_failed)
                            .diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(gifImage);
        }
    }
    @Override
    protected void showPayInfo() {
        super.showPayInfo();
    }
    @Override
    protected boolean onItemLongClick() {
        return true;
    }

    @Override
    protected void onItemClick() {

    }

    /**
     * Both sides return 0 instead of a bubble drawable resource.
     */
    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
}
