/*
 * Binds the views of the mine screen to fields of a MineFragment and routes their taps and long
 * presses into the fragment's onViewClicked and onViewLongClicked, then undoes all of it in
 * unbind. The constructor looks up each view in source through the Finder, writes typed references
 * into the fragment's fields, and keeps its own reference to each view that gets a listener. Those
 * kept references are the state unbind needs to detach the listeners, since every listener holds
 * the fragment. The constructor runs once before unbind, and unbind may run only once: a second
 * call throws.
 */
package com.torrano.nanyou.ui.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.PhotoWithPendantView;
import com.torrano.nanyou.widget.convenientbanner.ConvenientBanner;
import com.google.android.material.appbar.AppBarLayout;
import com.ms.baselibrary.widget.switchbtn.SwitchButton;

/**
 * T is bounded by MineFragment so the constructor can write the fragment's view fields and call
 * its two handler methods directly. Each handler receives the touched view, so one method serves
 * all 15 clickable views and another serves the 4 long-pressable ones.
 */
public class MineFragmentBinding<T extends MineFragment> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; its null value marks the bindings as
   * already cleared.
   */
  protected T target;

  /**
   * Each of the 16 view fields below keeps a view that got at least one listener, so unbind can
   * remove those listeners later; none of them is read for anything else.
   */
  private View mIvMineSettingView;

  private View mIvMineHeaderView;

  private View mTvMineNameView;

  private View mTvMineCustomidView;

  private View mTvEditView;

  private View mRlFansContainerView;

  private View mTvRechargeBtnView;

  private View mTvExchargeRmbView;

  private View mRlBillDetailView;

  private View mRlVideoOnlineView;

  private View mTvTobeLiaozhuView;

  /**
   * From this field on, the views have no matching fragment field and are kept here only for their
   * listeners.
   */
  private View mRlFollowContainerView;

  private View mRlPaperContainerView;

  private View mRlFootContainerView;

  private View mTvCopyNumView;

  private View mTvMineSettingView;

  /**
   * target is final because the anonymous listeners capture it. They call this captured parameter,
   * not this.target, so clearing this.target in unbind would not by itself stop them reaching the
   * fragment. Every lookup is required: a missing id or a view of the wrong type throws with the
   * quoted description in its message. That aborts the constructor with the fields and listeners
   * set before it still in place.
   */
  public MineFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, so it always holds the latest
    // lookup.
    View view;
    // Views that need only a field use findRequiredViewAsType, which finds and casts in one call.
    target.mIvHeaderBg = finder.findRequiredViewAsType(source, R.id.iv_header_bg, "field 'mIvHeaderBg'", ImageView.class);
    // Views with listeners are found first as a plain View and cast separately, because the
    // untyped View is what gets stored here and given listeners.
    view = finder.findRequiredView(source, R.id.iv_mine_setting, "field 'mIvMineSetting', method 'onViewClicked', and method 'onViewLongClicked'");
    target.mIvMineSetting = finder.castView(view, R.id.iv_mine_setting, "field 'mIvMineSetting'", TextView.class);
    mIvMineSettingView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has finished
    // on the main thread, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The value returned by onViewLongClicked decides whether Android treats the long press as
    // consumed. If it returns false, lifting the finger also fires the click listener above.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onViewLongClicked(v);
      }
    });
    // The header view takes the same pair of handlers as the setting view. Both pass the view
    // itself as v, so the fragment receives whichever one was touched.
    view = finder.findRequiredView(source, R.id.iv_mine_header, "field 'mIvMineHeader', method 'onViewClicked', and method 'onViewLongClicked'");
    target.mIvMineHeader = finder.castView(view, R.id.iv_mine_header, "field 'mIvMineHeader'", PhotoWithPendantView.class);
    mIvMineHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onViewLongClicked(v);
      }
    });
    // Only a long-press listener is attached to the name view; a plain tap reaches no handler from
    // this class.
    view = finder.findRequiredView(source, R.id.tv_mine_name, "field 'mTvMineName' and method 'onViewLongClicked'");
    target.mTvMineName = finder.castView(view, R.id.tv_mine_name, "field 'mTvMineName'", TextView.class);
    mTvMineNameView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onViewLongClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mine_customid, "field 'mTvMineCustomid' and method 'onViewClicked'");
    target.mTvMineCustomid = finder.castView(view, R.id.tv_mine_customid, "field 'mTvMineCustomid'", TextView.class);
    mTvMineCustomidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'mTvEdit' and method 'onViewClicked'");
    target.mTvEdit = finder.castView(view, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    mTvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views get fields but no listeners, so unbind only nulls them and has nothing to
    // detach.
    target.mTvFocusCnt = finder.findRequiredViewAsType(source, R.id.tv_focus_cnt, "field 'mTvFocusCnt'", TextView.class);
    target.mTvFansCnt = finder.findRequiredViewAsType(source, R.id.tv_fans_cnt, "field 'mTvFansCnt'", TextView.class);
    target.mTvFollowNewNum = finder.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'mTvFollowNewNum'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_fans_container, "field 'mRlFansContainer' and method 'onViewClicked'");
    target.mRlFansContainer = finder.castView(view, R.id.rl_fans_container, "field 'mRlFansContainer'", RelativeLayout.class);
    mRlFansContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvFootCnt = finder.findRequiredViewAsType(source, R.id.tv_foot_cnt, "field 'mTvFootCnt'", TextView.class);
    target.mTvPaperName = finder.findRequiredViewAsType(source, R.id.tv_paper_name, "field 'mTvPaperName'", TextView.class);
    target.mLayoutHeaderBottom = finder.findRequiredViewAsType(source, R.id.layout_header_bottom, "field 'mLayoutHeaderBottom'", LinearLayout.class);
    target.mRlTitleContainer = finder.findRequiredViewAsType(source, R.id.rl_title_container, "field 'mRlTitleContainer'", RelativeLayout.class);
    target.mTvTitleName = finder.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
    target.mTvPlate = finder.findRequiredViewAsType(source, R.id.tv_plate, "field 'mTvPlate'", TextView.class);
    target.mIvSex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvSex'", ImageView.class);
    target.mTvAge = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
    target.mAppbarContainer = finder.findRequiredViewAsType(source, R.id.appbar_container, "field 'mAppbarContainer'", AppBarLayout.class);
    target.mTvRechargeBal = finder.findRequiredViewAsType(source, R.id.tv_recharge_bal, "field 'mTvRechargeBal'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_recharge_btn, "field 'mTvRechargeBtn' and method 'onViewClicked'");
    target.mTvRechargeBtn = finder.castView(view, R.id.tv_recharge_btn, "field 'mTvRechargeBtn'", TextView.class);
    mTvRechargeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvGainBal = finder.findRequiredViewAsType(source, R.id.tv_gain_bal, "field 'mTvGainBal'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_excharge_rmb, "field 'mTvExchargeRmb' and method 'onViewClicked'");
    target.mTvExchargeRmb = finder.castView(view, R.id.tv_excharge_rmb, "field 'mTvExchargeRmb'", TextView.class);
    mTvExchargeRmbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bill_detail, "field 'mRlBillDetail' and method 'onViewClicked'");
    target.mRlBillDetail = finder.castView(view, R.id.rl_bill_detail, "field 'mRlBillDetail'", RelativeLayout.class);
    mRlBillDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvVideoName = finder.findRequiredViewAsType(source, R.id.tv_video_name, "field 'mTvVideoName'", TextView.class);
    target.mScMineVideoStatus = finder.findRequiredViewAsType(source, R.id.sbtn_online, "field 'mScMineVideoStatus'", SwitchButton.class);
    target.mLayoutSex = finder.findRequiredViewAsType(source, R.id.layout_age_sex, "field 'mLayoutSex'", LinearLayout.class);
    target.mTvPriceShow = finder.findRequiredViewAsType(source, R.id.tv_price_show, "field 'mTvPriceShow'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_video_online, "field 'mRlVideoOnline' and method 'onViewClicked'");
    target.mRlVideoOnline = finder.castView(view, R.id.rl_video_online, "field 'mRlVideoOnline'", RelativeLayout.class);
    mRlVideoOnlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTag = finder.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
    target.mSbtnPaper = finder.findRequiredViewAsType(source, R.id.sbtn_paper, "field 'mSbtnPaper'", SwitchButton.class);
    target.mTvPaperStatus = finder.findRequiredViewAsType(source, R.id.tv_paper_status, "field 'mTvPaperStatus'", TextView.class);
    target.mRecyclerPromotion = finder.findRequiredViewAsType(source, R.id.recycler_promotion, "field 'mRecyclerPromotion'", RecyclerView.class);
    target.mMineFragmentBanner = finder.findRequiredViewAsType(source, R.id.mine_fragment_banner, "field 'mMineFragmentBanner'", ConvenientBanner.class);
    target.mLayoutChannel = finder.findRequiredViewAsType(source, R.id.layout_channel, "field 'mLayoutChannel'", LinearLayout.class);
    target.mRecyclerBox = finder.findRequiredViewAsType(source, R.id.recycler_box, "field 'mRecyclerBox'", RecyclerView.class);
    target.mRecyclerSchool = finder.findRequiredViewAsType(source, R.id.recycler_school, "field 'mRecyclerSchool'", RecyclerView.class);
    target.mNscContainer = finder.findRequiredViewAsType(source, R.id.nsc_container, "field 'mNscContainer'", NestedScrollView.class);
    target.mCoodRootContainer = finder.findRequiredViewAsType(source, R.id.cood_root_container, "field 'mCoodRootContainer'", CoordinatorLayout.class);
    target.mLayoutTitle = finder.findRequiredViewAsType(source, R.id.layout_title, "field 'mLayoutTitle'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.tv_tobe_bozhu, "field 'mTvTobeLiaozhu' and method 'onViewClicked'");
    target.mTvTobeLiaozhu = finder.castView(view, R.id.tv_tobe_bozhu, "field 'mTvTobeLiaozhu'", TextView.class);
    mTvTobeLiaozhuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The description names only the method because this view has no fragment field. The untyped
    // view is stored solely so unbind can remove its click listener.
    view = finder.findRequiredView(source, R.id.rl_follow_container, "method 'onViewClicked'");
    mRlFollowContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_paper_container, "method 'onViewClicked'");
    mRlPaperContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_foot_container, "method 'onViewClicked'");
    mRlFootContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_copy_num, "method 'onViewClicked'");
    mTvCopyNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view is not the one cast into mIvMineSetting, but it gets the same click and long-press
    // handlers. Both handlers may therefore be called with either view as v.
    view = finder.findRequiredView(source, R.id.tv_mine_setting, "method 'onViewClicked' and method 'onViewLongClicked'");
    mTvMineSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onViewLongClicked(v);
      }
    });
  }

  /**
   * Clears everything the constructor set, in two passes: first the 41 fragment fields, then the
   * listeners on the 16 kept views. Listeners must be removed because each one captures the
   * fragment. Without that, a view that outlives the fragment would keep it reachable and could
   * still call its handlers.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // The check comes before any change, so a second call throws here instead of failing with a
    // NullPointerException on the already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With these fields nulled, the fragment no longer references the old views, and any later use
    // of them shows up as a null.
    target.mIvHeaderBg = null;
    target.mIvMineSetting = null;
    target.mIvMineHeader = null;
    target.mTvMineName = null;
    target.mTvMineCustomid = null;
    target.mTvEdit = null;
    target.mTvFocusCnt = null;
    target.mTvFansCnt = null;
    target.mTvFollowNewNum = null;
    target.mRlFansContainer = null;
    target.mTvFootCnt = null;
    target.mTvPaperName = null;
    target.mLayoutHeaderBottom = null;
    target.mRlTitleContainer = null;
    target.mTvTitleName = null;
    target.mTvPlate = null;
    target.mIvSex = null;
    target.mTvAge = null;
    target.mAppbarContainer = null;
    target.mTvRechargeBal = null;
    target.mTvRechargeBtn = null;
    target.mTvGainBal = null;
    target.mTvExchargeRmb = null;
    target.mRlBillDetail = null;
    target.mTvVideoName = null;
    target.mScMineVideoStatus = null;
    target.mLayoutSex = null;
    target.mTvPriceShow = null;
    target.mRlVideoOnline = null;
    target.mTvTag = null;
    target.mSbtnPaper = null;
    target.mTvPaperStatus = null;
    target.mRecyclerPromotion = null;
    target.mMineFragmentBanner = null;
    target.mLayoutChannel = null;
    target.mRecyclerBox = null;
    target.mRecyclerSchool = null;
    target.mNscContainer = null;
    target.mCoodRootContainer = null;
    target.mLayoutTitle = null;
    target.mTvTobeLiaozhu = null;

    // Each view loses exactly the listeners it was given in the constructor, and its field is then
    // nulled so this binding keeps no views after unbind.
    mIvMineSettingView.setOnClickListener(null);
    mIvMineSettingView.setOnLongClickListener(null);
    mIvMineSettingView = null;
    mIvMineHeaderView.setOnClickListener(null);
    mIvMineHeaderView.setOnLongClickListener(null);
    mIvMineHeaderView = null;
    // The name view had only a long-press listener, so it is the one kept view with no
    // setOnClickListener(null).
    mTvMineNameView.setOnLongClickListener(null);
    mTvMineNameView = null;
    mTvMineCustomidView.setOnClickListener(null);
    mTvMineCustomidView = null;
    mTvEditView.setOnClickListener(null);
    mTvEditView = null;
    mRlFansContainerView.setOnClickListener(null);
    mRlFansContainerView = null;
    mTvRechargeBtnView.setOnClickListener(null);
    mTvRechargeBtnView = null;
    mTvExchargeRmbView.setOnClickListener(null);
    mTvExchargeRmbView = null;
    mRlBillDetailView.setOnClickListener(null);
    mRlBillDetailView = null;
    mRlVideoOnlineView.setOnClickListener(null);
    mRlVideoOnlineView = null;
    mTvTobeLiaozhuView.setOnClickListener(null);
    mTvTobeLiaozhuView = null;
    mRlFollowContainerView.setOnClickListener(null);
    mRlFollowContainerView = null;
    mRlPaperContainerView.setOnClickListener(null);
    mRlPaperContainerView = null;
    mRlFootContainerView.setOnClickListener(null);
    mRlFootContainerView = null;
    mTvCopyNumView.setOnClickListener(null);
    mTvCopyNumView = null;
    mTvMineSettingView.setOnClickListener(null);
    mTvMineSettingView.setOnLongClickListener(null);
    mTvMineSettingView = null;

    // Cleared last; this null is what the check at the top of unbind tests to reject a second
    // call.
    this.target = null;
  }
}
