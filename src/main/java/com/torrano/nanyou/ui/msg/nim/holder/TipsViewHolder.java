/*
 * Shows the msgText of an IMTipsAttachment as a centered notification label. The text passes
 * through MoonUtil.identifyFaceExpressionAndATags, and LinkMovementMethod is enabled so that tags
 * in it can be tapped. Attachments of any other class leave the label unchanged.
 */
package com.torrano.nanyou.ui.msg.nim.holder;

import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.ui.msg.nim.msg.IMTipsAttachment;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class TipsViewHolder extends MsgViewHolderBase {


    /**
     * Assigned in inflateContentView, so it must be set before bindContentView calls showMessage.
     */
    protected TextView label;


    public TipsViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        label = (TextView) view.findViewById(R.id.message_item_notification_label);

    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_notification;
    }


    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected void bindContentView() {
        MsgAttachment msgAttachment = message.getAttachment();
        if (msgAttachment instanceof IMTipsAttachment) {
            IMTipsAttachment attachment = (IMTipsAttachment) msgAttachment;
            String msgText = attachment.msgText;
            showMessage(msgText);
        }
    }

    private void showMessage(String msgText) {
        MoonUtil.identifyFaceExpressionAndATags(context, label, msgText, 0);
        // Without a movement method, link spans in the label would render but not respond to taps.
        label.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
