// Stand-in for the NetEase IM UIKit: one recent-contact row (avatar, name, last message, time, unread count). Views are found by the names tv_nickname, tv_message, tv_date_time, unread_number_tip, img_head, tv_tag in the row layout, or built in code when it has none.
package com.netease.nim.uikit.business.recent.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class CommonRecentViewHolder extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, RecentContact> {
    protected ImageView imgHead;
    protected TextView tvNickname;
    protected TextView tvMessage;
    protected TextView tvDatetime;
    protected TextView tvUnread;
    protected TextView tvTag;

    public CommonRecentViewHolder(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    public void convert(BaseViewHolder holder, RecentContact item, int position, boolean isScrolling) {
        View root = holder.getConvertView();
        Context ctx = root.getContext();
        View[] v = (View[]) root.getTag();
        if (v == null && find(root, "tv_nickname") == null && root instanceof ViewGroup && ((ViewGroup) root).getChildCount() == 0) {
            v = build((ViewGroup) root);
        }
        imgHead = (ImageView) (v != null ? v[0] : find(root, "img_head"));
        tvNickname = (TextView) (v != null ? v[1] : find(root, "tv_nickname"));
        tvMessage = (TextView) (v != null ? v[2] : find(root, "tv_message"));
        tvDatetime = (TextView) (v != null ? v[3] : find(root, "tv_date_time"));
        tvUnread = (TextView) (v != null ? v[4] : find(root, "unread_number_tip"));
        tvTag = (TextView) (v != null ? null : find(root, "tv_tag"));

        String account = item.getContactId();
        UserInfo user = NimUserInfoCache.getInstance().getUserInfo(account);
        if (user == null && NimUIKit.getUserInfoProvider() != null) user = NimUIKit.getUserInfoProvider().getUserInfo(account);
        if (tvNickname != null) tvNickname.setText(user != null && user.getName() != null ? user.getName() : account);
        if (tvMessage != null) tvMessage.setText(getContent(item));
        if (tvDatetime != null) tvDatetime.setText(TimeUtil.getTimeShowString(item.getTime(), true));
        if (tvUnread != null) {
            int n = item.getUnreadCount();
            tvUnread.setVisibility(n > 0 ? View.VISIBLE : View.GONE);
            tvUnread.setText(n > 99 ? "99+" : String.valueOf(n));
        }
        if (imgHead != null) {
            if (user != null && user.getAvatar() != null && user.getAvatar().length() > 0) {
                Glide.with(ctx).load(user.getAvatar()).into(imgHead);
            } else {
                imgHead.setImageResource(ctx.getResources().getIdentifier("nim_avatar_default", "drawable", ctx.getPackageName()));
            }
        }
    }

    protected String getContent(RecentContact recent) {
        if (recent.getAttachment() instanceof ImageAttachment) return "[图片]";
        if (recent.getAttachment() instanceof AudioAttachment) return "[语音]";
        if (recent.getAttachment() instanceof FileAttachment) return "[文件]";
        return recent.getContent() == null ? "" : recent.getContent();
    }

    private static View find(View root, String name) {
        Context ctx = root.getContext();
        int id = ctx.getResources().getIdentifier(name, "id", ctx.getPackageName());
        return id == 0 ? null : root.findViewById(id);
    }

    private static View[] build(ViewGroup root) {
        Context ctx = root.getContext();
        int pad = ScreenUtil.dip2px(12);
        LinearLayout row = new LinearLayout(ctx);
        row.setPadding(pad, pad, pad, pad);
        row.setGravity(Gravity.CENTER_VERTICAL);
        ImageView head = new ImageView(ctx);
        row.addView(head, new LinearLayout.LayoutParams(ScreenUtil.dip2px(48), ScreenUtil.dip2px(48)));
        LinearLayout texts = new LinearLayout(ctx);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(pad, 0, pad, 0);
        TextView name = new TextView(ctx);
        name.setTextSize(16);
        name.setTextColor(0xFF333333);
        TextView msg = new TextView(ctx);
        msg.setSingleLine(true);
        msg.setTextColor(Color.GRAY);
        texts.addView(name);
        texts.addView(msg);
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout side = new LinearLayout(ctx);
        side.setOrientation(LinearLayout.VERTICAL);
        side.setGravity(Gravity.END);
        TextView time = new TextView(ctx);
        time.setTextSize(12);
        time.setTextColor(Color.GRAY);
        TextView unread = new TextView(ctx);
        unread.setTextColor(Color.WHITE);
        unread.setBackgroundColor(Color.RED);
        side.addView(time);
        side.addView(unread);
        row.addView(side);
        root.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View[] views = {head, name, msg, time, unread};
        root.setTag(views);
        return views;
    }
}
