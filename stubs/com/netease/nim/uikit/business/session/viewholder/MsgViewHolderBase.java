// Stand-in for the NetEase IM UIKit: the frame of one chat message (time, avatars, bubble with the subclass's content, send status), built in code.
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.torrano.nanyou.widget.ControlLabel;

import java.util.List;

public abstract class MsgViewHolderBase extends RecyclerViewHolder<BaseMultiItemFetchLoadAdapter, BaseViewHolder, IMMessage> {
    private static final long TIME_GAP = 5 * 60 * 1000;

    protected BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    protected View view;
    protected IMMessage message;
    protected TextView timeTextView;
    protected ImageView avatarLeft;
    protected ImageView avatarRight;
    protected FrameLayout contentContainer;
    protected View alertButton;
    protected ProgressBar progressBar;
    protected TextView tvPayInfo;
    private LinearLayout row;
    private LinearLayout status;
    private int position;

    protected View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (onItemLongClick()) return true;
            BaseQuickAdapter.OnItemLongClickListener l = adapter.getOnItemLongClickListener();
            return l != null && l.onItemLongClick(adapter, v, position);
        }
    };

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
        this.adapter = adapter;
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected boolean isMiddleItem() {
        return false;
    }

    protected void onItemClick() {
    }

    protected boolean onItemLongClick() {
        return false;
    }

    protected int leftBackground() {
        return NimUIKitImpl.getOptions().messageLeftBackground;
    }

    protected int rightBackground() {
        return NimUIKitImpl.getOptions().messageRightBackground;
    }

    protected void showPayInfo() {
        tvPayInfo.setVisibility(View.GONE);
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    @SuppressWarnings("unchecked")
    protected final <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    @Override
    public void convert(BaseViewHolder holder, IMMessage data, int position, boolean isScrolling) {
        view = holder.getConvertView();
        context = view.getContext();
        message = data;
        this.position = position;
        bindFrame();
        if (contentContainer.getChildCount() == 0) View.inflate(context, getContentResId(), contentContainer);
        inflateContentView();
        bindContentView();
        showPayInfo();
    }

    private void bindFrame() {
        Object[] f = (Object[]) view.getTag();
        if (f == null) f = buildFrame();
        timeTextView = (TextView) f[0];
        avatarLeft = (ImageView) f[1];
        avatarRight = (ImageView) f[2];
        contentContainer = (FrameLayout) f[3];
        alertButton = (View) f[4];
        progressBar = (ProgressBar) f[5];
        tvPayInfo = (TextView) f[6];
        row = (LinearLayout) f[7];
        status = (LinearLayout) f[8];

        long prev = position > 0 && position - 1 < adapter.getData().size()
                ? ((IMMessage) adapter.getData().get(position - 1)).getTime() : Long.MIN_VALUE;
        boolean showTime = message.getTime() > 0 && (prev == Long.MIN_VALUE || message.getTime() - prev > TIME_GAP);
        timeTextView.setVisibility(showTime ? View.VISIBLE : View.GONE);
        if (showTime) timeTextView.setText(TimeUtil.getTimeShowString(message.getTime(), false));

        boolean in = isReceivedMessage();
        boolean middle = isMiddleItem();
        LinearLayout.LayoutParams rp = (LinearLayout.LayoutParams) row.getLayoutParams();
        rp.gravity = middle ? Gravity.CENTER_HORIZONTAL : in ? Gravity.START : Gravity.END;
        row.setLayoutParams(rp);
        avatarLeft.setVisibility(!middle && in ? View.VISIBLE : View.GONE);
        avatarRight.setVisibility(!middle && !in ? View.VISIBLE : View.GONE);
        if (!middle) loadAvatar(in ? avatarLeft : avatarRight, in ? message.getFromAccount() : NimUIKit.getAccount());
        row.removeView(status);
        row.addView(status, in ? 2 : 1);
        contentContainer.setBackgroundResource(middle ? 0 : in ? leftBackground() : rightBackground());

        MsgStatusEnum st = message.getStatus();
        alertButton.setVisibility(!in && st == MsgStatusEnum.fail ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(!in && st == MsgStatusEnum.sending ? View.VISIBLE : View.GONE);
        alertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NIMClient.getService(MsgService.class).sendMessage(message, true);
                adapter.notifyDataSetChanged();
            }
        });
        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        contentContainer.setOnLongClickListener(longClickListener);
    }

    private void loadAvatar(ImageView iv, String account) {
        UserInfo u = account == null ? null : NimUserInfoCache.getInstance().getUserInfo(account);
        if (u == null && account != null && NimUIKit.getUserInfoProvider() != null) u = NimUIKit.getUserInfoProvider().getUserInfo(account);
        int def = context.getResources().getIdentifier("nim_avatar_default", "drawable", context.getPackageName());
        if (u != null && u.getAvatar() != null && u.getAvatar().length() > 0) {
            Glide.with(context).load(u.getAvatar()).into(iv);
        } else {
            iv.setImageResource(def);
        }
    }

    private Object[] buildFrame() {
        int pad = ScreenUtil.dip2px(8);
        int avatar = ScreenUtil.dip2px(40);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad / 2, pad, pad / 2);
        TextView time = new TextView(context);
        time.setTextColor(Color.GRAY);
        time.setTextSize(12);
        time.setGravity(Gravity.CENTER);
        root.addView(time, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout r = new LinearLayout(context);
        r.setOrientation(LinearLayout.HORIZONTAL);
        ImageView left = new ImageView(context);
        ImageView right = new ImageView(context);
        FrameLayout content = new FrameLayout(context);
        LinearLayout st = new LinearLayout(context);
        st.setGravity(Gravity.CENTER_VERTICAL);
        ImageView alert = new ImageView(context);
        alert.setImageResource(android.R.drawable.stat_notify_error);
        alert.setId(View.generateViewId());
        // the word beside the failed-message icon, shown while the icon is
        ControlLabel resend = new ControlLabel(context, null);
        resend.setText("重发");
        resend.setTextSize(12);
        resend.setTextColor(0xFF333333);
        resend.setLabelFor(alert.getId());
        ProgressBar progress = new ProgressBar(context);
        st.addView(alert, new LinearLayout.LayoutParams(avatar / 2, avatar / 2));
        st.addView(resend);
        st.addView(progress, new LinearLayout.LayoutParams(avatar / 2, avatar / 2));
        LinearLayout.LayoutParams ap = new LinearLayout.LayoutParams(avatar, avatar);
        ap.setMargins(pad / 2, 0, pad / 2, 0);
        r.addView(left, ap);
        r.addView(st, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // the row is as wide as what it holds, at most the screen's: a long bubble gives way to the avatar and the status, and wraps
        r.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        r.addView(right, new LinearLayout.LayoutParams(ap));
        root.addView(r, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView pay = new TextView(context);
        pay.setTextColor(Color.GRAY);
        pay.setTextSize(11);
        root.addView(pay, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((ViewGroup) view).addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Object[] f = {time, left, right, content, alert, progress, pay, r, st};
        view.setTag(f);
        return f;
    }
}
