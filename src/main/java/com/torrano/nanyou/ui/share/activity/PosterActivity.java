/*
 * Shows a share poster for the signed-in user, built from the static MsApplication.customerInfo.
 * The poster holds the name, avatar, share code, sex, age, job and signature, plus a QR code for
 * the "url" intent extra with the rounded avatar drawn as its logo. initData fills every view once
 * through ButterKnife-bound fields. The download button asks for storage write permission, hides
 * the two buttons, snapshots the poster container into a bitmap, saves it and closes the screen.
 */
package com.torrano.nanyou.ui.share.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.util.AndroidUtils;
import com.torrano.nanyou.util.BitmapUtil;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.QrCodeUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class PosterActivity extends SimpleActivity {

    @BindView(R.id.ll_poster)
    LinearLayout mLlPoster;
    @BindView(R.id.poster_iv_close)
    ImageView mPosterIvClose;
    @BindView(R.id.poster_iv_photo)
    ImageView mPosterIvPhoto;
    @BindView(R.id.poster_tv_name)
    TextView mPosterTvName;
    @BindView(R.id.poster_tv_sex)
    TextView mPosterTvSex;
    @BindView(R.id.poster_tv_age)
    TextView mPosterTvAge;
    @BindView(R.id.poster_tv_job)
    TextView mPosterTvJob;
    @BindView(R.id.poster_tv_sign)
    TextView mPosterTvSign;
    @BindView(R.id.poster_iv_text)
    ImageView mPosterIvText;
    @BindView(R.id.poster_iv_qr_code)
    ImageView mPosterIvQrCode;
    @BindView(R.id.poster_share_code)
    TextView mPosterShareCode;
    @BindView(R.id.poster_iv_down)
    ImageView mPosterIvDown;
    /**
     * This container is the view captured when saving, so everything inside it ends up in the
     * saved image.
     */
    @BindView(R.id.poster_container)
    RelativeLayout mPosterContainer;
    /**
     * Read from the "url" extra and encoded into the QR code; it is null if the extra is absent.
     */
    private String shareUrl;

    @Override
    protected void initData() {
        shareUrl = getIntent().getStringExtra("url");
        // With no customer info, every view keeps its layout default and no QR code is built. Only
        // shareUrl has been read by this point.
        if (MsApplication.customerInfo == null) return;
        mPosterTvName.setText(MsApplication.customerInfo.nickName);
        GlideImageLoader.loadCircleWithPlaceholder(mActivity, MsApplication.customerInfo.photo, R
                .drawable.ic_load_none, mPosterIvPhoto);

        // The share code comes from MsApplication.customerId, a separate static from customerInfo.
        mPosterShareCode.setText(getString(R.string.poster_share_code, MsApplication.customerId));
        mPosterTvSex.setText(getString(R.string.poster_sex, MsApplication.isFemale ? "男" : "女"));
        // The age is computed from the stored birthday before it is formatted into the poster_age
        // string.
        mPosterTvAge.setText(getString(R.string.poster_age, FormatUtils.getAge(MsApplication.customerInfo
                .birthday)));
        mPosterTvJob.setText(getString(R.string.poster_job, MsApplication.customerInfo.job));
        mPosterTvSign.setText(getString(R.string.poster_sign, MsApplication.customerInfo
                .signature));

        // The QR code for the share url carries the rounded avatar as its logo
        Glide.with(mActivity).asBitmap().load(MsApplication.customerInfo.photo).into(new SimpleTarget<Bitmap>() {
            // Glide calls this once the photo has been decoded into a Bitmap.
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                showRoundedPhoto(resource, transition);
            }

            // The corner radius of 150 is in pixels of the decoded bitmap, so a small photo comes
            // out as a full circle. The QR side is 180 dp converted to pixels, and the int cast
            // truncates it: 180 dp at density 3 gives 540.
            public void showRoundedPhoto(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                roundedBitmapDrawable.setCornerRadius(150);
                Bitmap bitmap = BitmapUtil.drawableToBitmap(roundedBitmapDrawable);

                mPosterIvQrCode.setImageBitmap(QrCodeUtils.generateQrCode(shareUrl, (int) AndroidUtils.dpToPx(180), bitmap));
            }
        });
        // Runs the same load and QR build a second time. Whichever callback finishes last sets the
        // image, and both encode the same shareUrl with the same photo.
        Glide.with(mActivity).asBitmap().load(MsApplication.customerInfo.photo).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                showRoundedPhoto(resource, transition);

            }

            public void showRoundedPhoto(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                roundedBitmapDrawable.setCornerRadius(150);
                Bitmap bitmap = BitmapUtil.drawableToBitmap(roundedBitmapDrawable);
                mPosterIvQrCode.setImageBitmap(QrCodeUtils.generateQrCode(shareUrl, (int) AndroidUtils.dpToPx(180), bitmap));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_poster;
    }


    /**
     * One handler serves both buttons, telling them apart by view id.
     */
    @OnClick({R.id.poster_iv_close, R.id.poster_iv_down})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.poster_iv_close:
                finish();
                // Applies a fade in place of the default transition for the closing activity.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.poster_iv_down:
                // The request emits one Boolean, which is true only when the storage write
                // permission is granted.
                RxPermissions rxPermissions = new RxPermissions(mActivity);
                rxPermissions.request("android.permission.WRITE_EXTERNAL_STORAGE")
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    // Hide the buttons so they are not part of the saved poster
                                    mPosterIvClose.setVisibility(View.GONE);
                                    mPosterIvDown.setVisibility(View.GONE);
                                    // The snapshot is taken after the buttons are set GONE. The
                                    // screen then finishes without showing them again.
                                    Bitmap bitmap = BitmapUtil.viewToBitmap(mPosterContainer);
                                    BitmapUtil.saveBitmap(mActivity, bitmap);
                                    finish();

                                } else {
                                    // On denial nothing is saved and the poster stays open; the
                                    // toast points the user to system settings.
                                    ToastUtils.showShortToast("您没有授权该权限，请在设置中打开授权!");
                                }
                            }
                        });
                break;
        }
    }
}
