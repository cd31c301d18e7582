/*
 * Renders a gift message. bindContentView loads the GiftAttachment's image, and showPayInfo fills
 * the base tvPayInfo line with a received or sent amount and sets the quantity badge. A click may
 * post a GiftAniEvent on RxBus to play the gift animation. bindContentView stores giftAttachment,
 * and showPayInfo and onItemClick both read it, so they depend on a bind having happened first.
 * Amounts come from the message's remote extension keys recCnt and sendCnt, with the attachment
 * price as the fallback.
 */
package com.torrano.nanyou.ui.msg.nim.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.torrano.nanyou.R;
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.module.bean.GiftAniEvent;
import com.torrano.nanyou.module.bean.GiftBean;
import com.torrano.nanyou.ui.msg.nim.msg.GiftAttachment;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.rx.RxBus;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;

import java.util.Map;

public class GiftViewHolder extends MsgViewHolderBase {

    private ImageView stickerImage;
    private TextView giftNum;
    private GiftAttachment giftAttachment;

    public GiftViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_gift;
    }

    @Override
    protected void inflateContentView() {
        stickerImage = (ImageView) findViewById(R.id.message_item_sticker_image);
        giftNum = (TextView) findViewById(R.id.tv_gift_num);
        // Caps the image width at the same maximum edge used by the thumbnail holders.
        stickerImage.setMaxWidth(MsgViewHolderThumbBase.getImageMaxEdge());
    }

    @Override
    protected void bindContentView() {
        giftAttachment = (GiftAttachment) message.getAttachment();
        if (giftAttachment == null) {
            return;
        }

        Glide.with(context)
                .load(giftAttachment.giftUrl)
                .apply(new RequestOptions()
                        .error(R.drawable.nim_default_img_failed)
                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(stickerImage);

    }

    @Override
    protected boolean onItemLongClick() {
        return true;
    }

    @Override
    protected void showPayInfo() {
        // With no remote extension, the pay line is hidden and the badge is cleared in the else
        // branch.
        Map<String, Object> mapData = message.getRemoteExtension();
        tvPayInfo.setVisibility(View.GONE);
        if (mapData != null) {
            // Missing keys become empty strings so the fallbacks below can test them with isEmpty.
            String recCnt = mapData.get("recCnt") == null ? "" : String.valueOf(mapData.get("recCnt"));
            String sendCnt = mapData.get("sendCnt") == null ? "" : String.valueOf(mapData.get("sendCnt"));
            if (message.getDirect() == MsgDirectionEnum.In) {
                // When SystemUtils.isCode38 accepts the gift id, the guard text is used, which has
                // no gift name. Otherwise the gift text is used, with giftName in its first slot.
                if (SystemUtils.isCode38(giftAttachment.giftId)) {
                    // The fallback for received messages parses giftPrice as a double, truncates
                    // it to an int, multiplies by 0.7 and truncates again. For example, "99.9"
                    // becomes 99, then 69.3, and shows "69".
                    tvPayInfo.setText(String.format(view.getContext().getString(R.string.tx_im_guard_rec_tips), TextUtils.isEmpty(recCnt) ? String.valueOf((int) ((int) Double.parseDouble(giftAttachment.giftPrice) * 0.7f)) : recCnt));
                } else {
                    tvPayInfo.setText(String.format(view.getContext().getString(R.string.tx_im_gift_rec_tips), giftAttachment.giftName, TextUtils.isEmpty(recCnt) ? String.valueOf((int) ((int) Double.parseDouble(giftAttachment.giftPrice) * 0.7f)) : recCnt));
                }

                tvPayInfo.setVisibility(View.VISIBLE);
            } else {
                if (SystemUtils.isCode38(giftAttachment.giftId)) {
                    // For sent messages the fallback is the raw giftPrice string, with no 0.7
                    // factor.
                    tvPayInfo.setText(String.format(view.getContext().getString(R.string.tx_im_guard_send_tips), TextUtils.isEmpty(sendCnt) ? giftAttachment.giftPrice : sendCnt));
                } else {
                    tvPayInfo.setText(String.format(view.getContext().getString(R.string.tx_im_gift_send_tips), giftAttachment.giftName, TextUtils.isEmpty(sendCnt) ? giftAttachment.giftPrice : sendCnt));
                }
                tvPayInfo.setVisibility(View.VISIBLE);
            }
            // A quantity that is empty or "1" shows no badge. Any other value shows, for example,
            // "X 3".
            if (TextUtils.isEmpty(giftAttachment.giftNum) || "1".equals(giftAttachment.giftNum)) {
                giftNum.setText("");
            } else {
                giftNum.setText("X " + giftAttachment.giftNum);
            }
        } else {
            tvPayInfo.setVisibility(View.GONE);
            giftNum.setText("");
        }
    }

    @Override
    protected void onItemClick() {
        // Animation settings come from the local gift table keyed by giftId. The event is posted
        // only when giftAniStatus is "1" and giftAniTime parses to a positive number.
        GiftBean giftBean = GreenDaoManager.getInstance().findGiftBean(giftAttachment.giftId);
        if (giftBean != null && "1".equals(giftBean.giftAniStatus)) {
            int aniTime = 0;
            // A non-numeric giftAniTime is logged and aniTime stays 0, which keeps the event from
            // being posted.
            try {
                aniTime = Integer.valueOf(giftBean.giftAniTime);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (aniTime > 0) {
                RxBus.getInstance().post(new GiftAniEvent(giftAttachment.giftUrl, giftAttachment.giftNum, aniTime));
            }

        }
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
