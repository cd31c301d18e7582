/*
 * Feeds a StackLayout with customer cards. Each card shows a photo, age, nickname, VIP styling,
 * job and a voice clip. onCreateViewHolder and onBindViewHolder hand off to inflateHolder and
 * bindItem. bindItem attaches one VoicePlayListener per card, which sends voice taps through the
 * shared AudioPlayerManager singleton and photo or name taps to AudioConversationActivity. The
 * adapter keeps the caller's item list by reference, along with customerIds, a de-duplicated list
 * of the items' customer ids in first-seen order. addItems grows both lists and then asks the
 * stack to rebind.
 */
package com.torrano.nanyou.ui.trend.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.VoiceListBean;
import com.torrano.nanyou.ui.msg.activity.AudioConversationActivity;
import com.torrano.nanyou.ui.msg.fragment.audio.AudioPlayCallback;
import com.torrano.nanyou.ui.msg.fragment.audio.AudioPlayerManager;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.VipUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.widget.stack_layout.StackLayout;

import java.util.ArrayList;
import java.util.List;

public class AudioChatStackAdapter extends StackLayout.Adapter {

    private Context context;
    /**
     * Same list object the constructor received, so addItems appends to the caller's list too.
     */
    List<VoiceListBean.CustomerItemListBean> items;
    /**
     * Each id appears once even when several items share it; contains is a linear scan, so
     * building it is quadratic in the number of items.
     */
    List<String> customerIds = new ArrayList<>();

    public AudioChatStackAdapter(Context context, List<VoiceListBean.CustomerItemListBean> items) {
        this.context = context;
        this.items = items;
        // A null list is stored as is and no ids are collected.
        if (this.items != null) {
            for (int i = 0; i < items.size(); i++) {
                VoiceListBean.CustomerItemListBean item = items.get(i);
                if (!customerIds.contains(item.customerId))
                    customerIds.add(item.customerId);
            }
        }
    }

    /**
     * Needs a non-null stored list. Example: ids [a, b] plus new items with ids a and c gives [a,
     * b, c], while items grows by two.
     */
    public void addItems(List<VoiceListBean.CustomerItemListBean> items) {
        this.items.addAll(items);
        for (int i = 0; i < items.size(); i++) {
            VoiceListBean.CustomerItemListBean item = items.get(i);
            if (!customerIds.contains(item.customerId))
                customerIds.add(item.customerId);
        }
        // Runs after both lists are updated, so the rebind sees the new count and ids.
        notifyDataSetChanged();
    }

    public List<VoiceListBean.CustomerItemListBean> getItems() {
        return items;
    }

    /**
     * Returns the live list, not a copy, so callers see later additions.
     */
    public List<String> getCustomerIds() {
        return customerIds;
    }

    @Override
    public StackLayout.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(StackLayout.ViewHolder stackHolder, int position) {
        // The cast holds because every holder comes from onCreateViewHolder, which builds
        // AudioChatViewHolder.
        bindItem((AudioChatViewHolder) stackHolder, position);
    }

    public class AudioChatViewHolder extends StackLayout.ViewHolder {
        ImageView photo;
        TextView job;
        TextView name;
        TextView age;
        LinearLayout voiceContainer;
        ImageView voiceIcon;
        TextView voiceDuration;
        LinearLayout nameAgeLayout;

        public AudioChatViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.iv_photo);
            job = itemView.findViewById(R.id.tv_job);
            name = itemView.findViewById(R.id.tv_nick_name);
            age = itemView.findViewById(R.id.tv_age);
            voiceContainer = itemView.findViewById(R.id.fl_voice_conitiner);
            voiceIcon = itemView.findViewById(R.id.trend_rc_img);
            voiceDuration = itemView.findViewById(R.id.voice_rc_right);
            nameAgeLayout = itemView.findViewById(R.id.layout_name_and_age);
        }
    }

    public AudioChatViewHolder inflateHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the layout params resolve against the stack
        // without adding the view twice.
        return new AudioChatViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_audio_chat, parent, false));
    }

    /**
     * A missing photoUrl is written back into the item, so later binds of the same item skip the
     * fallback. sex "1" picks the boy default; any other value, including null, picks the girl
     * default.
     */
    public void bindItem(final AudioChatViewHolder holder, int position) {
        VoiceListBean.CustomerItemListBean item = items.get(position);
        if (TextUtils.isEmpty(item.photoUrl)) {
            // Defaults come from initLinkBean when it is loaded, otherwise from fixed addresses.
            if (MsApplication.initLinkBean != null) {
                if ("1".equals(item.sex)) {
                    item.photoUrl = MsApplication.initLinkBean.icDefaultBoy;
                } else {
                    item.photoUrl = MsApplication.initLinkBean.icDefaultGirl;
                }
            } else {
                if ("1".equals(item.sex)) {
                    item.photoUrl = "http://images.example/ic_default_boy.png";
                } else {
                    item.photoUrl = "http://images.example/ic_default_girl.png";
                }
            }

        }
        GlideImageLoader.loadImageWithCrossFade(context, item.photoUrl, holder.photo);
        //年龄
        holder.age.setText(context.getString(R.string.age, FormatUtils.getAge(item.birthday)));
        // The age badge background follows the same sex rule as the default photo.
        if ("1".equals(item.sex)) {
            holder.age.setBackgroundResource(R.drawable.sp_tv_age_bg_boy);
        } else {
            holder.age.setBackgroundResource(R.drawable.sp_tv_age_bg);
        }
        //昵称
        holder.name.setText(item.nickname);
        //VIP
        if (item.customerCommonVipVo != null) {
            // Neither VIP branch runs when customerCommonVipVo is null.
            if ("1".equals(item.customerCommonVipVo.vipStatus)) {
                VipUtils.showVipIcon(context, holder.name, item.customerCommonVipVo.vipGrade);
            } else {
                VipUtils.resetVipTextColor(context, holder.name, R.color.white);
            }
        }

        //工作
        holder.job.setText(item.job);
        //voice
        holder.voiceDuration.setText(context.getString(R.string.my_friend_rec, item.declarationVoiceDuration / 1000));
        // Duration is in milliseconds and is shown as whole seconds: 15800 gives 15. Only an exact
        // 0 is replaced by 22; 999 still shows 0, because the check uses the raw value.
        if (item.declarationVoiceDuration == 0) {
            holder.voiceDuration.setText(context.getString(R.string.my_friend_rec, 22));
        }
        //item clicked
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // One listener serves all three views and tells them apart by view id in onClick.
        VoicePlayListener voicePlayListener = new VoicePlayListener(item, holder);
        holder.voiceContainer.setOnClickListener(voicePlayListener);
        holder.nameAgeLayout.setOnClickListener(voicePlayListener);
        holder.photo.setOnClickListener(voicePlayListener);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Handles card taps and also receives the player callbacks for the clip it started, so it can
     * reset that card's icon.
     */
    private class VoicePlayListener implements View.OnClickListener, AudioPlayCallback {

        private VoiceListBean.CustomerItemListBean item;
        private AudioChatViewHolder holder;

        public VoicePlayListener(VoiceListBean.CustomerItemListBean item, AudioChatViewHolder holder) {
            this.item = item;
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.fl_voice_conitiner:
                    boolean playing = AudioPlayerManager.getInstance().isPlaying();
                    // A new animation drawable is fetched on every tap.
                    final AnimationDrawable drawable = (AnimationDrawable) context.getResources()
                            .getDrawable(R.drawable.rc_an_voice_red_chat_play);
                    //停止正在播放
                    if (playing) {
                        // The playing address is read before stopPlay so it can be compared with
                        // this card's clip.
                        String path = AudioPlayerManager.getInstance().getPlayingUri().toString();
                        //切换播放，先停止正在播放，再开始点击的播放
                        AudioPlayerManager.getInstance().stopPlay();
                        // A different clip restarts playback with this one; the same clip makes
                        // the tap a toggle that leaves playback stopped and restores the static
                        // icon.
                        if (!TextUtils.equals(item.declarationVoiceUrl, path)) {
                            AudioPlayerManager.getInstance().startPlay(context, Uri.parse(item.declarationVoiceUrl + ""), this);
                            holder.voiceIcon.setImageDrawable(drawable);
                            if (drawable != null) {
                                drawable.start();
                            }
                        } else {
                            holder.voiceIcon.setImageResource(R.drawable.ic_audio_red_play3);
                            if (drawable != null) {
                                drawable.stop();
                            }
                        }
                    } else {
                        //开始播放
                        AudioPlayerManager.getInstance().startPlay(context, Uri.parse(item.declarationVoiceUrl
                                + ""), this);
                        holder.voiceIcon.setImageDrawable(drawable);
                        if (drawable != null) {
                            drawable.start();
                        }
                    }
                    break;

                case R.id.layout_name_and_age:
                case R.id.iv_photo:
                    // Both the photo and the name-age row open the conversation for this card's
                    // customerId.
                    AudioConversationActivity.start(context, item.customerId);
                    break;

            }
        }

        @Override
        public void onPlayStopped(Uri voicePath) {
            // When the clip stops, the app-wide player service from MsApplication is paused.
            MsApplication.getPlayerService().pause();
        }

        @Override
        public void onPlayStarted(Uri voicePath) {

        }

        @Override
        public void onPlayCompleted(Uri voicePath) {
            final AnimationDrawable drawable = (AnimationDrawable) context.getResources()
                    .getDrawable(R.drawable.rc_an_voice_red_chat_play);
            // Completion puts back the static icon that the tap had replaced with the animation.
            holder.voiceIcon.setImageResource(R.drawable.ic_audio_red_play3);
            if (drawable != null) {
                drawable.stop();
            }
        }

    }

}
