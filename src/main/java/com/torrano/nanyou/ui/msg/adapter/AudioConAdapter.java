package com.torrano.nanyou.ui.msg.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.db.AudioCovDB;
import com.torrano.nanyou.module.db.AudioUserDB;
import com.torrano.nanyou.ui.msg.nim.AudioMsgManager;
import com.torrano.nanyou.util.VipUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import java.util.List;

/**
 * Builds conversation rows from AudioCovDB records using item_audio_list.
 */
public class AudioConAdapter extends BaseQuickAdapter<AudioCovDB, BaseViewHolder> {

    public AudioConAdapter(@Nullable List<AudioCovDB> data) {
        super(R.layout.item_audio_list, data);
    }

    protected void convert(BaseViewHolder helper, AudioCovDB audioCovDB) {
        bindConversation(helper, audioCovDB);
    }

    protected void bindConversation(BaseViewHolder holder, AudioCovDB conversation) {
        // Any nonzero count, including a negative one, shows the badge, and only zero hides it.
        // The explicit hide is needed because rows are recycled.
        if (conversation.unreadCnt != 0) {
            holder.setText(R.id.tv_unread_cnt, "" + conversation.unreadCnt)
                    .setVisible(R.id.tv_unread_cnt, true);
        } else {
            holder.setVisible(R.id.tv_unread_cnt, false);
        }

        holder.setText(R.id.tv_time, TimeUtil.getTimeShowString(conversation.updateTime, false));

        // When there is no user record, the row falls back to the default avatar with "**" as the
        // nickname.
        AudioUserDB info = AudioMsgManager.getInstance().getUser(conversation.targetId, false);
        ImageView headerView = holder.getView(R.id.iv_header);
        if (info != null) {
            holder.setText(R.id.tv_nick_name, "" + info.nickname);
            TextView textView = holder.getView(R.id.tv_nick_name);
            if ("1".equals(info.vipStatus)) {
                // vipGrade must be a numeric string whenever vipStatus is "1", or parseInt throws
                // NumberFormatException.
                VipUtils.showVipIcon(mContext, textView, Integer.parseInt(info.vipGrade));
            } else {
                VipUtils.resetVipTextColor(mContext, textView, R.color.main_text_black);
            }
            // Sex "1" picks the boy placeholder. Any other value, including null, picks the girl
            // one.
            GlideImageLoader.loadCircleWithPlaceholder(mContext, info.photoUrl, "1".equals(info.sex) ? R.drawable.ic_boy : R.drawable.ic_girl, headerView);
        } else {
            GlideImageLoader.loadCircleResourceImage(mContext, R.drawable.nim_avatar_default, headerView);
            holder.setText(R.id.tv_nick_name, "**");
        }
        holder.setText(R.id.tv_content, "" + conversation.lastTips);
    }
}
