/*
 * Connects the customer profile screen's views to the fields of its activity, and sends every
 * click on that screen to the activity's single onViewClicked method. The constructor looks up
 * each view by resource id in the given source, stores it in the matching activity field, and
 * attaches a debouncing click listener where a click is handled. Views that only carry a click
 * handler are kept in this object's private fields, because that is the only reference unbind has
 * to them. unbind must be called once, after binding, to null the activity fields and detach every
 * listener.
 */
package com.torrano.nanyou.ui.main.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.airbnb.lottie.LottieAnimationView;
import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.GuardianView;
import com.torrano.nanyou.widget.convenientbanner.ConvenientBanner;
import com.torrano.nanyou.widget.magicindicator.MagicIndicator;
import com.google.android.material.appbar.AppBarLayout;

/**
 * T is the activity whose package-visible view fields are written. The bound type must declare
 * every field assigned below and an onViewClicked(View) method.
 */
public class CustomerInfoBinding<T extends CustomerInfoActivity> implements Unbinder {
    /**
     * Stays non-null from construction until unbind, and unbind uses it to detect a second call.
     * Subclasses can read it, so they must also expect null after unbind.
     */
    protected T target;

    /**
     * Each private view field holds a view with a click listener, so unbind can remove that
     * listener later. Some of these views are also cast into activity fields. Others (back, more,
     * pet, eat, wear, house, play) are held only here.
     */
    private View viewRelationContainer;

    private View viewChatVideo;

    private View viewSendGift;

    private View viewChatIm;

    private View viewLeftBack;

    private View viewRightMore;

    private View viewPetClick;

    private View viewEat;

    private View viewWear;

    private View viewHouse;

    private View viewPlay;

    /**
     * Runs every lookup in order and fails on the first required id missing from source, so a
     * layout without one of these ids cannot be bound partway and then used. The quoted
     * description strings only label the error message. They do not affect lookup.
     */
    public CustomerInfoBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.mTvSignature = finder.findRequiredViewAsType(source, R.id.tv_signature, "field 'mTvSignature'", TextView.class);
        // Stored as a plain View with no cast, so any view type under view_line is accepted.
        target.mLineView = finder.findRequiredView(source, R.id.view_line, "field 'mLineView'");
        target.mAppBarLayout = finder.findRequiredViewAsType(source, R.id.appbar_container, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mTvJob = finder.findRequiredViewAsType(source, R.id.tv_job, "field 'mTvJob'", TextView.class);
        target.mTvFansCnt = finder.findRequiredViewAsType(source, R.id.tv_fans_cnt, "field 'mTvFansCnt'", TextView.class);
        target.mTvConnectRate = finder.findRequiredViewAsType(source, R.id.tv_connect_rate, "field 'mTvConnectRate'", TextView.class);
        target.mIvAdd = finder.findRequiredViewAsType(source, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
        target.mTvFllow = finder.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvFllow'", TextView.class);
        // A view that is both a field and a click target is found once as a raw View and then
        // cast. The listener is attached to the raw reference, which is the same object as the
        // typed field.
        viewRelationContainer = finder.findRequiredView(source, R.id.ll_relation_container, "field 'mLlRelationContainer' and method 'onViewClicked'");
        target.mLlRelationContainer = finder.castView(viewRelationContainer, R.id.ll_relation_container, "field 'mLlRelationContainer'", LinearLayout.class);
        // The debouncing listener drops a repeat click that arrives before the main thread
        // re-enables clicks. A double tap therefore reaches onViewClicked only once.
        viewRelationContainer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Every listener in this constructor calls the same method with the clicked view.
                // The activity has to branch on view.getId() to tell them apart.
                target.onViewClicked(view);
            }
        });
        // Note the type: rl_bottom_container is cast to LinearLayout despite its prefix. A layout
        // that declares it as another ViewGroup fails here.
        target.mRlBottomContainer = finder.findRequiredViewAsType(source, R.id.rl_bottom_container, "field 'mRlBottomContainer'", LinearLayout.class);
        viewChatVideo = finder.findRequiredView(source, R.id.ll_chat_video, "field 'mLlChatVideo' and method 'onViewClicked'");
        target.mLlChatVideo = finder.castView(viewChatVideo, R.id.ll_chat_video, "field 'mLlChatVideo'", LinearLayout.class);
        viewChatVideo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        viewSendGift = finder.findRequiredView(source, R.id.ll_send_gift, "field 'mLlSendGift' and method 'onViewClicked'");
        target.mLlSendGift = finder.castView(viewSendGift, R.id.ll_send_gift, "field 'mLlSendGift'", LinearLayout.class);
        viewSendGift.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mTvPriceTxt = finder.findRequiredViewAsType(source, R.id.tv_price_txt, "field 'mTvPriceTxt'", TextView.class);
        target.mTvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        target.mIvChatIm = finder.findRequiredViewAsType(source, R.id.iv_chat_im, "field 'mIvChatIm'", ImageView.class);
        viewChatIm = finder.findRequiredView(source, R.id.ll_chat_im, "field 'mLlChatIm' and method 'onViewClicked'");
        target.mLlChatIm = finder.castView(viewChatIm, R.id.ll_chat_im, "field 'mLlChatIm'", LinearLayout.class);
        viewChatIm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mIvChatVideo = finder.findRequiredViewAsType(source, R.id.iv_chat_video, "field 'mIvChatVideo'", ImageView.class);
        target.mIvSendGift = finder.findRequiredViewAsType(source, R.id.iv_send_gift, "field 'mIvSendGift'", ImageView.class);
        target.mLottieAnimationView = finder.findRequiredViewAsType(source, R.id.animation_view, "field 'mLottieAnimationView'", LottieAnimationView.class);
        target.mBanner = finder.findRequiredViewAsType(source, R.id.customer_banner, "field 'mBanner'", ConvenientBanner.class);
        target.mIvGender = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvGender'", ImageView.class);
        target.mLayoutSex = finder.findRequiredViewAsType(source, R.id.layout_age_sex, "field 'mLayoutSex'", LinearLayout.class);
        target.mTvNickName = finder.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
        target.mIvPlate = finder.findRequiredViewAsType(source, R.id.iv_plate, "field 'mIvPlate'", ImageView.class);
        target.mTvTag = finder.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
        target.mIvPetLevel = finder.findRequiredViewAsType(source, R.id.iv_pet_level, "field 'mIvPetLevel'", ImageView.class);
        target.mLLGuardContainer = finder.findRequiredViewAsType(source, R.id.ll_guard_container, "field 'mLLGuardContainer'", LinearLayout.class);
        target.mAniLLayout = finder.findRequiredViewAsType(source, R.id.ll_ani_container, "field 'mAniLLayout'", LinearLayout.class);
        target.mLLPetAbContainer = finder.findRequiredViewAsType(source, R.id.ll_ops_container, "field 'mLLPetAbContainer'", LinearLayout.class);
        // GuardianView is a project widget, and the cast fails unless iv_guardian is declared with
        // that class in the layout.
        target.mIvGuardian = finder.findRequiredViewAsType(source, R.id.iv_guardian, "field 'mIvGuardian'", GuardianView.class);
        target.mTvAge = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
        target.mTvCustomId = finder.findRequiredViewAsType(source, R.id.tv_custom_id, "field 'mTvCustomId'", TextView.class);
        target.mFlBtmContainer = finder.findRequiredViewAsType(source, R.id.fl_bottom_container, "field 'mFlBtmContainer'", FrameLayout.class);
        target.mMagicIndicator = finder.findRequiredViewAsType(source, R.id.mg_customer_info, "field 'mMagicIndicator'", MagicIndicator.class);
        target.mMessageViewpager = finder.findRequiredViewAsType(source, R.id.info_viewpager, "field 'mMessageViewpager'", ViewPager.class);
        // Bound only for its click handler, with no activity field. Losing this private reference
        // would leave unbind unable to detach the listener.
        viewLeftBack = finder.findRequiredView(source, R.id.iv_left_back, "method 'onViewClicked'");
        viewLeftBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        viewRightMore = finder.findRequiredView(source, R.id.iv_right_more, "method 'onViewClicked'");
        viewRightMore.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // view_pet_click and the four care icons below follow the same method-only pattern. Adding
        // another clickable id needs a new private field, a listener here and a matching clear in
        // unbind.
        viewPetClick = finder.findRequiredView(source, R.id.view_pet_click, "method 'onViewClicked'");
        viewPetClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        viewEat = finder.findRequiredView(source, R.id.iv_eat, "method 'onViewClicked'");
        viewEat.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        viewWear = finder.findRequiredView(source, R.id.iv_wear, "method 'onViewClicked'");
        viewWear.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        viewHouse = finder.findRequiredView(source, R.id.iv_house, "method 'onViewClicked'");
        viewHouse.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        viewPlay = finder.findRequiredView(source, R.id.iv_play, "method 'onViewClicked'");
        viewPlay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    /**
     * Reverses the constructor: it clears the activity fields first, then detaches and drops each
     * listener view, and finally marks the binding as used.
     */
    @Override
    public void unbind() {
        T target = this.target;
        // A second call fails fast, because this.target is null after the first call completes.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling these fields lets the activity's view tree be collected even while the activity
        // object itself is still referenced.
        target.mTvSignature = null;
        target.mLineView = null;
        target.mAppBarLayout = null;
        target.mTvJob = null;
        target.mTvFansCnt = null;
        target.mTvConnectRate = null;
        target.mIvAdd = null;
        target.mTvFllow = null;
        target.mLlRelationContainer = null;
        target.mRlBottomContainer = null;
        target.mLlChatVideo = null;
        target.mLlSendGift = null;
        target.mTvPriceTxt = null;
        target.mTvPrice = null;
        target.mIvChatIm = null;
        target.mLlChatIm = null;
        target.mIvChatVideo = null;
        target.mIvSendGift = null;
        target.mLottieAnimationView = null;
        target.mBanner = null;
        target.mIvGender = null;
        target.mLayoutSex = null;
        target.mTvNickName = null;
        target.mIvPlate = null;
        target.mTvTag = null;
        target.mIvPetLevel = null;
        target.mLLGuardContainer = null;
        target.mAniLLayout = null;
        target.mLLPetAbContainer = null;
        target.mIvGuardian = null;
        target.mTvAge = null;
        target.mTvCustomId = null;
        target.mFlBtmContainer = null;
        target.mMagicIndicator = null;
        target.mMessageViewpager = null;

        // Each anonymous listener captures target. If a view outlives the screen, its listener
        // would keep the activity reachable, so each listener is removed before the reference is
        // dropped.
        viewRelationContainer.setOnClickListener(null);
        viewRelationContainer = null;
        viewChatVideo.setOnClickListener(null);
        viewChatVideo = null;
        viewSendGift.setOnClickListener(null);
        viewSendGift = null;
        viewChatIm.setOnClickListener(null);
        viewChatIm = null;
        viewLeftBack.setOnClickListener(null);
        viewLeftBack = null;
        viewRightMore.setOnClickListener(null);
        viewRightMore = null;
        viewPetClick.setOnClickListener(null);
        viewPetClick = null;
        viewEat.setOnClickListener(null);
        viewEat = null;
        viewWear.setOnClickListener(null);
        viewWear = null;
        viewHouse.setOnClickListener(null);
        viewHouse = null;
        viewPlay.setOnClickListener(null);
        viewPlay = null;

        // Set last, so an exception earlier in unbind leaves target set and the cleared-state
        // check does not mistake a partial unbind for a full one.
        this.target = null;
    }
}
