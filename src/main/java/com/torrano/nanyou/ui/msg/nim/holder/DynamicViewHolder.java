/*
 * Shows a message carrying a DynamicAttachment in one of two modes: a chat-theme line when the
 * attachment has no photo, or a post card with the first photo, the title and a formatted publish
 * time. inflateContentView caches the child views that bindContentView later toggles and fills, so
 * inflation has to come before binding or the fields are still null. A click opens the post's
 * detail screen only when the attachment has a non-empty id. Attachments of any other class leave
 * the views as they were, for both bind and click.
 */
package com.torrano.nanyou.ui.msg.nim.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.ui.msg.nim.msg.DynamicAttachment;
import com.torrano.nanyou.ui.trend.activity.TrendDetailActivity;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DynamicViewHolder extends MsgViewHolderBase {

    /**
     * Views for theme mode, shown only when the attachment's photo string is empty or null.
     */
    LinearLayout themeContainer;
    TextView themeLeft;
    TextView themeRight;
    /**
     * Views for post-card mode, shown only when the photo string is non-empty.
     */
    LinearLayout dynamicContainer;
    ImageView dynamicPhoto;
    TextView dynamicTitle;
    TextView dynamicTime;

    public DynamicViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        themeContainer = (LinearLayout) view.findViewById(R.id.ll_chat_theme_container);
        themeLeft = (TextView) view.findViewById(R.id.tv_chat_theme_left);
        themeRight = (TextView) view.findViewById(R.id.tv_chat_theme_right);
        dynamicContainer = (LinearLayout) view.findViewById(R.id.ll_dynamic_container);
        dynamicPhoto = (ImageView) view.findViewById(R.id.iv_dynamic_photo);
        dynamicTitle = (TextView) view.findViewById(R.id.tv_dynamic_title);
        dynamicTime = (TextView) view.findViewById(R.id.tv_dynamic_time);
    }

    @Override
    protected void bindContentView() {
        MsgAttachment msgAttachment = message.getAttachment();
        if (msgAttachment instanceof DynamicAttachment) {
            DynamicAttachment attachment = (DynamicAttachment) msgAttachment;
            String photo = attachment.dynamicPhoto;
            // Both containers are set on each path because a recycled holder may still show the
            // other mode.
            if (TextUtils.isEmpty(photo)) {
                themeContainer.setVisibility(View.VISIBLE);
                dynamicContainer.setVisibility(View.GONE);
                // A sex value of 1 picks the "him" label, and any other value picks the "her"
                // label.
                themeLeft.setText(attachment.sex == 1 ? R.string.tx_him_chat_them : R.string.tx_her_chat_them);
                themeRight.setText(attachment.chatThem);
            } else {
                themeContainer.setVisibility(View.GONE);
                dynamicContainer.setVisibility(View.VISIBLE);
                // The photo string holds comma-separated URLs and only the first is loaded. For
                // example, "a.jpg,b.jpg" loads a.jpg with a corner radius of 10 and the
                // ic_load_none placeholder.
                String photos[] = photo.split(",");
                // The length check matters for a string made only of commas, such as ",", which
                // splits into an empty array.
                if (photos.length > 0) {
                    GlideImageLoader.loadRoundedCornersImage(view.getContext(), photos[0], R.drawable.ic_load_none, 10, dynamicPhoto);
                }
                dynamicTitle.setText(attachment.dynamicTitle);
                // dynamicTime is read as epoch milliseconds and formatted as yyyy-MM-dd HH:mm in
                // the device's default time zone. The result is then placed after the publish-time
                // label and a space.
                Date date = new Date(Long.parseLong(attachment.dynamicTime));
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String t = format.format(date);
                dynamicTime.setText(view.getContext().getString(R.string.tv_pulish_time) + " " + t);
            }


        }
    }


    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_dynamic;
    }


    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected boolean onItemLongClick() {
        return true;
    }


    @Override
    protected void onItemClick() {
        MsgAttachment msgAttachment = message.getAttachment();
        if (msgAttachment instanceof DynamicAttachment) {
            DynamicAttachment attachment = (DynamicAttachment) msgAttachment;
            // An empty id makes the click do nothing. Otherwise the id must parse as an int, and
            // the trailing 1 is passed unchanged to TrendDetailActivity.launch.
            if (!TextUtils.isEmpty(attachment.dynamicId)) {
                TrendDetailActivity.launch(view.getContext(), Integer.parseInt(attachment.dynamicId), 1);
            }
        }
    }
}
