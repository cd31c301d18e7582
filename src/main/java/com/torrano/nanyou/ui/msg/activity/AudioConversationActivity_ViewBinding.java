package com.torrano.nanyou.ui.msg.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class AudioConversationActivity_ViewBinding<T extends AudioConversationActivity> implements Unbinder {
  protected T target;
  private View tvRightView;
  private View llConAudioView;
  private View ivReturnView;
  private View llGiftView;

  public AudioConversationActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mRcvList = finder.findRequiredViewAsType(source, R.id.rcv_list, "field 'mRcvList'", RecyclerView.class);
    target.mBtnVoiceInput = finder.findRequiredViewAsType(source, R.id.btn_audio_input_toggle, "field 'mBtnVoiceInput'", Button.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLayoutSex = finder.findRequiredViewAsType(source, R.id.layout_age_sex, "field 'mLayoutSex'", LinearLayout.class);
    target.mIvSex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvSex'", ImageView.class);
    target.mIvAniGift = finder.findRequiredViewAsType(source, R.id.iv_ani_gift, "field 'mIvAniGift'", ImageView.class);
    target.mTvAge = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_con_audio, "field 'mLlConAudio' and method 'onClick'");
    target.mLlConAudio = finder.castView(view, R.id.ll_con_audio, "field 'mLlConAudio'", LinearLayout.class);
    llConAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onClick'");
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_gift, "method 'onClick'");
    llGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRcvList = null;
    target.mBtnVoiceInput = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mLayoutSex = null;
    target.mIvSex = null;
    target.mIvAniGift = null;
    target.mTvAge = null;
    target.mLlConAudio = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
    llConAudioView.setOnClickListener(null);
    llConAudioView = null;
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    llGiftView.setOnClickListener(null);
    llGiftView = null;

    this.target = null;
  }
}
