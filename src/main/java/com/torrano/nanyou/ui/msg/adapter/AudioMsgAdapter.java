/*
 * Binds chat rows of AudioMsgDB records into a RecyclerView, picking a layout by each record's
 * item type: audio clips, gifts and text tips, each on an incoming (left) or outgoing (right)
 * side. convert runs the branch for the row's type, then for every type loads the round avatar
 * from inHeaderUrl or outHeaderUrl when the layout has an avatar view. Tip and audio rows call
 * bindPayInfo, which reads the JSON string from getMsgExt to show a payment label. Gift rows call
 * bindGiftInfo, which reads the same JSON for a count badge and a tip line. selectedPosition marks
 * the one audio row whose playing animation runs, and setSelectedPosition rebinds the previously
 * selected row so its animation stops.
 */
package com.torrano.nanyou.ui.msg.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.db.AudioMsgDB;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.widget.giftanimation.StrokeTextView;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import java.util.List;

public class AudioMsgAdapter extends BaseMultiItemQuickAdapter<AudioMsgDB, BaseViewHolder> {

    /**
     * Adapter position of the audio row that is currently playing, or -1 for none; convert
     * compares it with holder.getAdapterPosition() to decide whether to start or stop that row's
     * animation.
     */
    private int selectedPosition = -1;

    /**
     * 1 : 左,音频消息
     * 2 : 右,音频消息
     * 3 : 左,礼物
     * 4 : 右,礼物
     * 5 : 未知
     * 6 : 未知
     * 7 : 左,条文提示文本
     * 8 : 右,条文提示文本
     * 0 : 未知类型
     */
    public AudioMsgAdapter(@Nullable List<AudioMsgDB> data) {
        super(data);
        // Each key must match the item type reported by AudioMsgDB; types 0, 5 and 6 all inflate
        // the unknown layout, so such rows still render, and in convert they only reach the avatar
        // step after the switch.
        addItemType(0, R.layout.item_audio_msg_unknow);
        addItemType(1, R.layout.item_audio_in_msg);
        addItemType(2, R.layout.item_audio_out_msg);
        addItemType(3, R.layout.item_audio_in_gift);
        addItemType(4, R.layout.item_audio_out_gift);
        addItemType(7, R.layout.item_audio_in_tips);
        addItemType(8, R.layout.item_audio_out_tips);
        addItemType(5, R.layout.item_audio_msg_unknow);
        addItemType(6, R.layout.item_audio_msg_unknow);
    }

    /**
     * Avatar URLs for the other party (in) and the local user (out), read on every bind; a change
     * only shows on rows bound afterwards, and an empty value skips the avatar load.
     */
    String inHeaderUrl = "";
    String outHeaderUrl = "";

    @Override
    protected void convert(BaseViewHolder holder, AudioMsgDB item) {
        switch (holder.getItemViewType()) {
            case 7://左 tip
            case 8://右 tip
                if (item.isShowTime) {
                    holder.setVisible(R.id.tv_time, true)
                            .setText(R.id.tv_time, TimeUtil.getTimeShowString(item.updateTime, false));
                } else {
                    holder.setVisible(R.id.tv_time, false);
                }
                // The text view is registered as a clickable child, and bindPayInfo both fills the
                // payment label and replaces the text with content or recContent from the JSON.
                holder.addOnClickListener(R.id.message_item_text);
                bindPayInfo((TextView) holder.getView(R.id.tv_pay_info), item, (TextView) holder.getView(R.id.message_item_text));
                break;
            case 1://左
                // Only incoming audio rows carry the unread dot; the case then falls through, so
                // both sides share the rest of the audio binding.
                holder.setVisible(R.id.message_item_audio_unread_indicator, !item.isRead);
                //no break,to right
            case 2://右
                if (item.isShowTime) {
                    holder.setVisible(R.id.tv_time, true)
                            .setText(R.id.tv_time, TimeUtil.getTimeShowString(item.updateTime, false));
                } else {
                    holder.setVisible(R.id.tv_time, false);
                }
                holder
                        .setText(R.id.message_item_audio_duration, item.msgDur + "\"")
                        .addOnClickListener(R.id.message_item_audio_container);
                ImageView animationview = (ImageView) holder.getView(R.id.message_item_audio_playing_animation);
                // The selected row switches to the animated list for its side and starts it; the
                // instanceof check keeps the cast from failing if the resource is not an
                // animation-list.
                if (selectedPosition == holder.getAdapterPosition()) {
                    if (item.isInMsg) {
                        animationview.setBackgroundResource(R.drawable.nim_audio_animation_list_left);
                    } else {
                        animationview.setBackgroundResource(R.drawable.nim_audio_animation_list_right);
                    }

                    if (animationview.getBackground() instanceof AnimationDrawable) {
                        AnimationDrawable animation = (AnimationDrawable) animationview.getBackground();
                        animation.start();
                    }
                } else {
                    // Unselected rows first stop any animation that a recycled view may still be
                    // running, then swap in the static _3 drawable, so a reused holder does not
                    // keep playing.
                    if (animationview.getBackground() instanceof AnimationDrawable) {
                        AnimationDrawable animation = (AnimationDrawable) animationview.getBackground();
                        animation.stop();
                    }
                    if (item.isInMsg) {
                        animationview.setBackgroundResource(R.drawable.nim_audio_animation_list_left_3);
                    } else {
                        animationview.setBackgroundResource(R.drawable.nim_audio_animation_list_right_3);
                    }
                }

                // Outgoing rows show the failure icon when sendStatus is -1 and register it as a
                // clickable child; the null check covers layouts without that id, because getView
                // returns null for a missing view.
                if (!item.isInMsg) {
                    //右侧信息  控件
                    ImageView msgFail = (ImageView) holder.getView(R.id.message_item_fail);
                    if (msgFail != null) {
                        msgFail.setVisibility(item.sendStatus == -1 ? View.VISIBLE : View.GONE);
                        holder.addOnClickListener(R.id.message_item_fail);
                    }
                }
                // Audio rows pass no content view, so bindPayInfo only updates the payment label
                // here.
                bindPayInfo((TextView) holder.getView(R.id.tv_pay_info), item, null);
                View contrl = holder.getView(R.id.message_item_audio_container);
                ViewGroup.LayoutParams layoutParams = contrl.getLayoutParams();
                // The bubble width grows with msgDur (the value shown with a trailing quote mark),
                // using 80 as the cap; see calcBubbleWidth.
                layoutParams.width = calcBubbleWidth(item.msgDur, 80);
                contrl.setLayoutParams(layoutParams);
                break;
            case 3:
            case 4:
                //礼物
                if (item.isShowTime) {
                    holder.setVisible(R.id.tv_time, true)
                            .setText(R.id.tv_time, TimeUtil.getTimeShowString(item.updateTime, false));
                } else {
                    holder.setVisible(R.id.tv_time, false);
                }
                // The gift image comes from fileUrl, and the count badge and tip line come from
                // the JSON extension.
                ImageView photoView = (ImageView) holder.getView(R.id.iv_gift);
                GlideImageLoader.loadImageWithCrossFade(mContext, item.fileUrl, photoView);
                bindGiftInfo(holder, item);
                if (!item.isInMsg) {
                    //右侧信息  控件
                    ImageView msgFail = (ImageView) holder.getView(R.id.message_item_fail);
                    if (msgFail != null) {
                        msgFail.setVisibility(item.sendStatus == -1 ? View.VISIBLE : View.GONE);
                        holder.addOnClickListener(R.id.message_item_fail);
                    }
                }
                break;

        }
        // This runs for every view type, including 0, 5 and 6; a layout without the avatar view
        // gives null here and is skipped.
        ImageView cr_iv_header = (ImageView) holder.getView(R.id.cr_iv_header);
        if (cr_iv_header != null) {
            if (item.isInMsg) {
                if (!TextUtils.isEmpty(inHeaderUrl)) {
                    GlideImageLoader.loadCircleImage(mContext, inHeaderUrl, cr_iv_header);
                }
            } else {
                if (!TextUtils.isEmpty(outHeaderUrl)) {
                    GlideImageLoader.loadCircleImage(mContext, outHeaderUrl, cr_iv_header);
                }
            }
        }
    }

    /**
     * 绑定礼物信息
     */
    private void bindGiftInfo(BaseViewHolder holder, AudioMsgDB item) {
        // Hides both the badge and the tip line when there is no extension; otherwise it fills
        // them from giftName, giftNum, recCnt and sendCnt.
        TextView tvTips = (TextView) holder.getView(R.id.tv_pay_info);
        StrokeTextView tv_gift_num = (StrokeTextView) holder.getView(R.id.tv_gift_num);
        String msgExt = item.getMsgExt();
        //客户端显示礼物信息提示
        if (TextUtils.isEmpty(msgExt)) {
            tvTips.setVisibility(View.GONE);
            tv_gift_num.setVisibility(View.GONE);
        } else {
            JSONObject jsonObject = JSONObject.parseObject(msgExt);
            //礼物名称
            String giftName = jsonObject.getString("giftName");
            //礼物数量
            String giftNum = jsonObject.getString("giftNum");
            //接收数量
            String recCnt = jsonObject.getString("recCnt");
            //发送数量
            String sendCnt = jsonObject.getString("sendCnt");
            //礼物数量
            if (TextUtils.isEmpty(giftNum) || "1".equals(giftNum)) {
                tv_gift_num.setVisibility(View.GONE);
            } else {
                // Any count other than empty or "1" shows as a badge, e.g. giftNum "3" becomes "X
                // 3".
                tv_gift_num.setText("X "+giftNum);
                tv_gift_num.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(giftName)) {
                giftName = "";
            }
            // The tip line stays visible even when the count for this side is empty, and its text
            // is then blank; incoming rows format giftName with recCnt, outgoing rows with
            // sendCnt, and a missing giftName becomes an empty string.
            tvTips.setVisibility(View.VISIBLE);
            if (item.isInMsg) {
                tvTips.setText(TextUtils.isEmpty(recCnt) ? "" :
                        String.format(tvTips.getContext().getString(R.string.tx_im_gift_rec_tips),
                                giftName, recCnt));
            } else {
                tvTips.setText(TextUtils.isEmpty(sendCnt) ? "" :
                        String.format(tvTips.getContext().getString(R.string.tx_im_gift_send_tips),
                                giftName, sendCnt));
            }
        }
    }


    /*
     *客户端显示粉牌信息提示
     *例:+8 小纸条
     *      +2 柚币
     */
    private void bindPayInfo(TextView tvInfo, AudioMsgDB item, TextView tvContent) {
        String msgExt = item.getMsgExt();
        // An empty extension only hides the payment label and does not touch tvContent.
        if (TextUtils.isEmpty(msgExt)) {
            tvInfo.setVisibility(View.GONE);
        } else {
            JSONObject jsonObject = JSONObject.parseObject(msgExt);
            //交易类型 -1 无粉牌
            //0-小纸条
            //1-柚币
            Object tradeType = jsonObject.get("tradeType");
            // A missing tradeType means no payment: the label is hidden, and the content view gets
            // recContent for incoming rows when that is non-empty, otherwise content; an empty
            // content blanks the text even if recContent exists.
            if (tradeType == null) {
                tvInfo.setVisibility(View.GONE);
                if (tvContent != null) {
                    String content = (String) jsonObject.get("content");
                    String recContent = item.isInMsg ? (String) jsonObject.get("recContent") : null;
                    tvContent.setText(TextUtils.isEmpty(content) ? "" : !TextUtils.isEmpty(recContent) ? recContent : content);
                }
            } else {
                // tradeType may be stored as a number or a string in the JSON, so it is compared
                // as text; the label starts hidden and is shown only for a type other than "-1"
                // with a count present for this side.
                String tradeTypeS = String.valueOf(tradeType);
                tvInfo.setVisibility(View.GONE);
                if (!"-1".equals(tradeTypeS)) {
                    if (item.isInMsg) {
                        Object recCnt = jsonObject.get("recCnt");
                        if (recCnt != null) {
                            tvInfo.setVisibility(View.VISIBLE);
                            if ("0".equals(tradeTypeS)) {
                                // Incoming rows prefix the received count with " + ", e.g. recCnt
                                // 8 with type 0 gives " + 8 " followed by the type-0 unit;
                                // outgoing rows show the sent count with no sign.
                                tvInfo.setText(" + " + recCnt + " 小纸条");
                            } else if ("1".equals(tradeTypeS)) {
                                tvInfo.setText(" + " + recCnt + " 柚币");
                            }
                        }
                    } else {
                        Object sendCnt = jsonObject.get("sendCnt");
                        if (sendCnt != null) {
                            tvInfo.setVisibility(View.VISIBLE);
                            if ("0".equals(tradeTypeS)) {
                                tvInfo.setText(sendCnt + " 小纸条");
                            } else if ("1".equals(tradeTypeS)) {
                                tvInfo.setText(sendCnt + " 柚币");
                            }
                        }
                    }
                }

                // Same content rule as the no-payment branch: recContent replaces content only on
                // incoming rows, and only when content itself is non-empty.
                if (tvContent != null) {
                    String content = (String) jsonObject.get("content");
                    if (!TextUtils.isEmpty(content)) {
                        if (item.isInMsg) {
                            String recContent = (String) jsonObject.get("recContent");
                            if (!TextUtils.isEmpty(recContent)) {
                                content = recContent;
                            }
                        }
                        tvContent.setText(content);
                    } else {
                        tvContent.setText("");
                    }
                }
            }
        }
    }

    /**
     * 宽度缩放
     */
    private int calcBubbleWidth(long recordTime, int maxRecordTime) {

        //气泡最大宽度
        int maxWidth = (int) (SystemUtils.getScreenWidth() * 0.6f);
        //气泡最小宽度
        int minWidth = (int) (SystemUtils.getScreenWidth() * 0.15f);

        int w;

        // A non-positive duration gets the minimum width and anything over maxRecordTime gets the
        // maximum; in between, the width follows an arctangent curve that rises fast for short
        // clips and flattens out for long ones.
        if (recordTime <= 0) {
            w = minWidth;
        } else if (recordTime > 0 && recordTime <= maxRecordTime) {
            // Worked example on a 1080-pixel-wide screen: max 648, min 162, m 486, m3 ≈ 309.4; a
            // duration of 10 gives atan(1) ≈ 0.785 and w ≈ 405, 80 gives atan(8) ≈ 1.446 and w ≈
            // 609, and durations above 80 take the full 648.
            double m = (double) (maxWidth - minWidth);
            double m3 = m * (2 / Math.PI);
            double m4 = Math.atan((double) recordTime / 10);
            w = (int) (m3 * m4 + minWidth);
        } else {
            w = maxWidth;
        }
        // The final clamp keeps the result within minWidth and maxWidth, whichever branch ran.
        if (w < minWidth) {
            w = minWidth;
        } else if (w > maxWidth) {
            w = maxWidth;
        }
        return w;
    }

    /**
     * Stores the new selection and rebinds only the previous row, so its animation stops; the
     * newly selected row picks up the animation when it is next bound, and passing -1 clears the
     * selection.
     */
    public void setSelectedPosition(int selectedPosition) {
        int old = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        if (old != -1) {
            //记录前一个动画刷新一下,置为停止状态
            notifyItemChanged(old);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setOutHeaderUrl(String outHeaderUrl) {
        this.outHeaderUrl = outHeaderUrl;
    }

    public void setInHeaderUrl(String inHeaderUrl) {
        this.inHeaderUrl = inHeaderUrl;
    }
}
