/*
 * Builds one wall row that shows either a single profile card on the right or a pair of cards side
 * by side, chosen by the item's wallType. setData resizes the right container, fills the cards
 * from an HkWallItemBean and records the customer id behind each side. onViewClicked later uses
 * those ids to open CustomerInfoActivity, or posts HkWallLetMeEvent when the right side has no id.
 * ButterKnife binds the views right after inflation, so every bound field is set before setData
 * runs.
 */
package com.torrano.nanyou.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.HkWallItemBean;
import com.torrano.nanyou.module.event.HkWallLetMeEvent;
import com.torrano.nanyou.ui.main.activity.CustomerInfoActivity;
import com.torrano.nanyou.util.VipUtils;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.AndroidUtils;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;

public class HkWallIemView extends LinearLayout {
    @BindView(R.id.iv_top)
    ImageView mIvTop;
    @BindView(R.id.iv_photo_left)
    ImageView mIvPhotoLeft;
    @BindView(R.id.tv_age_left)
    TextView mTvAgeLeft;
    @BindView(R.id.tv_nick_name_left)
    TextView mTvNickNameLeft;
    @BindView(R.id.tv_signature_left)
    TextView mTvSignatureLeft;
    @BindView(R.id.iv_photo_right)
    ImageView mIvPhotoRight;
    @BindView(R.id.tv_nick_name_right)
    TextView mTvNickNameRight;
    @BindView(R.id.tv_age_right)
    TextView mTvAgeRight;
    @BindView(R.id.tv_signature_right)
    TextView mTvSignatureRight;
    @BindView(R.id.tv_hk_support)
    TextView mTvHkSupport;
    @BindView(R.id.layout_left)
    RelativeLayout mLayoutLeft;
    @BindView(R.id.layout_right)
    RelativeLayout mLayoutRight;
    @BindView(R.id.layout_container)
    LinearLayout mLayoutContainer;
    @BindView(R.id.iv_empty)
    ImageView mEmptyView;
    @BindView(R.id.layout_right_container)
    FrameLayout mLayoutRightContainer;
    /**
     * These ids persist across setData calls; an empty right id turns a click on the right
     * container into an HkWallLetMeEvent.
     */
    private String mLeftId;
    private String mRightId;
    /**
     * Width of the right container as inflated, captured before setData changes it so paired rows
     * can restore it.
     */
    private int mRightContainerWidth;
    private Context mContext;
    private int mCurrentPosition;
    public static final String TAG = "HkWallIemView";

    public HkWallIemView(Context context) {
        super(context);
        init(context);
    }

    public HkWallIemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HkWallIemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // With attachToRoot true the layout becomes a child of this LinearLayout, and the bindings
        // find views inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_hk_wall_item_view, this, true);
        ButterKnife.bind(this, view);
        initView();
    }

    private void initView() {
        // Must run before the first setData, which overwrites this width; both cards stay hidden
        // until data arrives.
        mRightContainerWidth = mLayoutRightContainer.getLayoutParams().width;
        mLayoutLeft.setVisibility(GONE);
        mLayoutRight.setVisibility(GONE);
    }

    @OnClick({R.id.layout_left, R.id.layout_right_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_left:
                // The left id is only set by setTogether; an empty id ignores the click.
                if (!TextUtils.isEmpty(mLeftId)) {
                    CustomerInfoActivity.start(mContext, mLeftId, false);
                }
                break;
            case R.id.layout_right_container:
                if (!TextUtils.isEmpty(mRightId)) {
                    CustomerInfoActivity.start(mContext, mRightId, false);
                } else {
                    RxBus.getInstance().post(new HkWallLetMeEvent());
                }
                break;
        }
    }

    /**
     * Shows a single card on the right (wallType other than 3)
     * or a pair of cards side by side (wallType 3).
     */
    public void setData(HkWallItemBean bean, int currentPosition) {
        mEmptyView.setVisibility(GONE);
        this.mCurrentPosition = currentPosition;
        // Single rows fix the right container at 200dp converted to pixels, and paired rows
        // restore the width captured in initView. A view that shows both kinds of row in turn
        // therefore gets the matching width each time.
        if (bean.wallType != 3) {
            LayoutParams layoutParams = (LayoutParams) mLayoutRightContainer.getLayoutParams();
            layoutParams.width = (int) AndroidUtils.dpToPx(200.0F);
            mLayoutRightContainer.setLayoutParams(layoutParams);
            mLayoutRightContainer.invalidate();
        } else {
            LayoutParams layoutParams = (LayoutParams) mLayoutRightContainer.getLayoutParams();
            layoutParams.width = mRightContainerWidth;
            mLayoutRightContainer.setLayoutParams(layoutParams);
        }
        // wallType 3 is the only paired type; every other value, including 2, takes the
        // single-card path.
        if (bean.wallType != 3) {
            setMeOrIt(bean);
            mLayoutLeft.setVisibility(GONE);
            mLayoutRight.setVisibility(VISIBLE);
        } else {
            setTogether(bean);
            mLayoutLeft.setVisibility(VISIBLE);
            mLayoutRight.setVisibility(VISIBLE);
        }
    }

    private void setTogether(HkWallItemBean bean) {
        // A name longer than five characters is cut to four plus "..", e.g. "ABCDEFG" becomes
        // "ABCD..". The bean itself is modified, and running this again leaves that six-character
        // result unchanged.
        if (!TextUtils.isEmpty(bean.nickName) && bean.nickName.length() > 5) {
            bean.nickName = bean.nickName.substring(0, 4) + "..";
        }
        // The right-hand name uses a tighter limit: anything over four characters keeps three plus
        // "..".
        if (!TextUtils.isEmpty(bean.targetNickName) && bean.targetNickName.length() > 4) {
            bean.targetNickName = bean.targetNickName.substring(0, 3) + "..";
        }
        mTvHkSupport.setVisibility(GONE);
        mLeftId = bean.customerId;
        // sexType 1 selects the boy age background and placeholder; any other value selects the
        // girl ones.
        boolean isBoy = bean.sexType == 1;
        mTvAgeLeft.setText(mContext.getString(R.string.age, FormatUtils.getAge(bean.birthday)));
        Drawable drawable = getResources().getDrawable(isBoy ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg);
        mTvAgeLeft.setBackground(drawable);
        mTvNickNameLeft.setText(bean.nickName);
        GlideImageLoader.loadCircleWithPlaceholder(mContext, bean.photo, isBoy ? R.drawable.ic_boy : R.drawable.ic_girl, mIvPhotoLeft);
        mTvSignatureLeft.setText(bean.signature);
        // right side
        mRightId = bean.targetCustomerId;
        boolean isBoyTarget = bean.targetSexType == 1;
        mTvAgeRight.setText(mContext.getString(R.string.age, FormatUtils.getAge(bean.targetBirthday)));
        Drawable rightDrawable = getResources().getDrawable(isBoyTarget ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg);
        mTvAgeRight.setBackground(rightDrawable);
        mTvNickNameRight.setText(bean.targetNickName);
        GlideImageLoader.loadCircleWithPlaceholder(mContext, bean.targetPhoto, isBoyTarget ? R.drawable.ic_boy : R.drawable.ic_girl, mIvPhotoRight);
        mTvSignatureRight.setText(bean.targetSignature);

        // Both branches restyle the name, so VIP styling from an earlier setData call does not
        // remain for a non-VIP user.
        if (null != bean.vipCustomer && "1".equals(bean.vipCustomer.vipStatus)) {
            VipUtils.showVipIcon(mContext, mTvNickNameLeft, bean.vipCustomer.vipGrade);
        } else {
            VipUtils.resetVipTextColor(mContext, mTvNickNameLeft, R.color.main_text_black);
        }

        if (null != bean.targetVipCustomer && "1".equals(bean.targetVipCustomer.vipStatus)) {
            VipUtils.showVipIcon(mContext, mTvNickNameRight, bean.targetVipCustomer.vipGrade);
        } else {
            VipUtils.resetVipTextColor(mContext, mTvNickNameRight, R.color.main_text_black);
        }
    }

    private void setMeOrIt(HkWallItemBean bean) {
        if (!TextUtils.isEmpty(bean.nickName) && bean.nickName.length() > 5) {
            bean.nickName = bean.nickName.substring(0, 4) + "..";
        }

        // The support label shows only for wallType 2; setTogether always hides it.
        if (bean.wallType == 2) {
            mTvHkSupport.setVisibility(VISIBLE);
        } else {
            mTvHkSupport.setVisibility(GONE);
        }
        // In single mode the shown user's id goes to the right side; mLeftId keeps any earlier
        // value, but the left card is hidden.
        mRightId = bean.customerId;
        boolean isBoy = bean.sexType == 1;
        // The age here is the number with a literal suffix appended, not the R.string.age format
        // used in setTogether.
        mTvAgeRight.setText(FormatUtils.getAge(bean.birthday) + "\u5c81");
        Drawable drawable = getResources().getDrawable(isBoy ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg);
        mTvAgeRight.setBackground(drawable);
        mTvNickNameRight.setText(bean.nickName);
        GlideImageLoader.loadCircleWithPlaceholder(mContext, bean.photo, isBoy ? R.drawable.ic_boy : R.drawable.ic_girl, mIvPhotoRight);
        mTvSignatureRight.setText(bean.signature);

        if (null != bean.vipCustomer
                && "1".equals(bean.vipCustomer.vipStatus)) {
            VipUtils.showVipIcon(mContext, mTvNickNameRight, bean.vipCustomer.vipGrade);
        } else {
            VipUtils.resetVipTextColor(mContext, mTvNickNameRight, R.color.main_text_black);
        }
    }
}
