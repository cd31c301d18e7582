/*
 * Collects a user's real name, ID card number, ID card expiry and photos of both sides of the
 * card, then sends them for standard verification. Each picked photo is shown in a visible frame
 * and in a hidden frame, and 800 ms later the hidden frame is captured to a file whose path
 * becomes the image to preview and upload. Submitting validates the inputs and uploads both
 * captured files. It then checks each upload result, and only when none is flagged does it call
 * the create or update certification endpoint chosen by the "update" intent extra. The path fields
 * act as gates: they are null while a capture is pending and empty after a flagged image is
 * removed, and either state makes submit stop.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.NormalCertify;
import com.torrano.nanyou.module.bean.NormalCertifyRequest;
import com.torrano.nanyou.module.bean.OssUploadBean;
import com.torrano.nanyou.module.db.IMImageInfoBean;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.util.DatePickerUtils;
import com.torrano.nanyou.util.BitmapUtil;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.util.upload.ImageUploader;
import com.torrano.nanyou.widget.EditTextWithDel;
import com.torrano.nanyou.widget.framework.picker.DatePicker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VertifiedNormalActivity extends SimpleActivity {

    /**
     * Request codes passed to ImageSelectActivity; onActivityResult uses them to tell which side
     * of the card the returned path belongs to.
     */
    private static final int REQUEST_CODE_POSITIVE = 1001;
    private static final int REQUEST_CODE_NEGATIVE = 1002;
    /**
     * Local file paths of the captured front and back frames. They are null while a capture is
     * pending and empty after onImageDeleted clears a flagged image, and only non-empty values let
     * submit proceed.
     */
    private String posWatermarkPath;
    private String negWatermarkPath;
    /**
     * Upload progress dialog, kept in a field so both upload callbacks can dismiss it.
     */
    private Dialog loadingDialog;
    /**
     * Copied from the input fields in submit and reused later when submitCertify builds the
     * request.
     */
    private String realName;
    private String idCardNumber;
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.iv_title)
    ImageView mIvTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.edt_alipay_account)
    EditTextWithDel mEdtAlipayAccount;
    @BindView(R.id.tv_account_time)
    TextView mTvAccountTime;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.edt_alipay_name)
    EditTextWithDel mEdtAlipayName;
    @BindView(R.id.layout_positive)
    FrameLayout mLayoutPositive;
    @BindView(R.id.iv_idcard_positive)
    ImageView mIvIdcardPositive;
    @BindView(R.id.ll_positive)
    LinearLayout mLlPositive;
    @BindView(R.id.tv_chat_tips)
    TextView mTvChatTips;
    @BindView(R.id.iv_watermark_positive)
    ImageView mIvWatermarkPositive;
    @BindView(R.id.tv_click_tips_pos)
    TextView mTvClickTipsPos;
    @BindView(R.id.tv_click_preview_pos)
    TextView mTvClickPreviewPos;
    @BindView(R.id.layout_negative)
    FrameLayout mLayoutNegative;
    @BindView(R.id.iv_idcard_negative)
    ImageView mIvIdcardNegative;
    @BindView(R.id.tv_neg)
    TextView mTvNeg;
    @BindView(R.id.iv_watermark_nagetive)
    ImageView mIvWatermarkNagetive;
    @BindView(R.id.tv_click_tips_neg)
    TextView mTvClickTipsNeg;
    @BindView(R.id.tv_click_preview_neg)
    TextView mTvClickPreviewNeg;
    @BindView(R.id.btn_complete)
    Button mBtnComplete;
    @BindView(R.id.iv_idcard_positive_gone)
    ImageView mIvIdcardPositiveGone;
    @BindView(R.id.iv_pos_water_gone)
    ImageView mIvPosWaterGone;
    @BindView(R.id.layout_positive_gone)
    FrameLayout mLayoutPositiveGone;
    @BindView(R.id.layout_neg_gone)
    FrameLayout mLayoutNegGone;
    @BindView(R.id.iv_idcard_neg_gone)
    ImageView mIvIdcardNegGone;
    @BindView(R.id.iv_neg_water_gone)
    ImageView mIvNegWaterGone;
    @BindView(R.id.rl_layout)
    RelativeLayout mRlLayout;
    @BindView(R.id.ll_tips_container)
    LinearLayout mLlTipsContainer;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    /**
     * Expiry sent with the request. It starts as the same value the long-term option (长期) stores,
     * so submitting without touching the expiry picker sends that value.
     */
    private String idCardExpiry = "2088-08-08";
    @BindView(R.id.idcard_tv)
    TextView mIdcardTv;
    @BindView(R.id.tv_choose_idcard_time1)
    TextView mTvChooseIdcardTime1;
    /**
     * Matches one character in the CJK range U+4E00 to U+9FA5; submit uses it to detect Chinese
     * characters in the ID number.
     */
    private String chineseCharRegex = "[\u4e00-\u9fa5]";
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    /**
     * Read from the "update" intent extra; when true, submitCertify calls updateNormalCertify
     * instead of normalCertify.
     */
    private boolean isUpdate;

    @Override
    protected void initViews() {
        mTvTitle.setText("普通认证");

        Intent intent = getIntent();
        String tips = intent.getStringExtra("tips");
        isUpdate = intent.getBooleanExtra("update", false);

        if (!TextUtils.isEmpty(tips)) {
            mTvTips.setText(tips);
        }


        // ImageView.setAlpha(int) takes 0 to 255, so 100 draws the watermark overlays partly
        // transparent, in both the visible and the hidden frames.
        mIvPosWaterGone.setAlpha(100);
        mIvNegWaterGone.setAlpha(100);

        mIvWatermarkNagetive.setAlpha(100);
        mIvWatermarkPositive.setAlpha(100);
    }

    @OnClick({R.id.layout_positive, R.id.layout_negative, R.id.btn_complete, R.id.tv_click_preview_neg, R.id.tv_click_preview_pos, R.id.tv_choose_idcard_time1})
    public void onViewClicked(View view) {
        // Only the two card-frame cases use these options; the request code decides which side the
        // picked path fills in onActivityResult.
        ImageSelectActivity.ImageSelectOptions selectOptions = new ImageSelectActivity.ImageSelectOptions(false, 1);
        switch (view.getId()) {
            case R.id.layout_positive:
                ImageSelectActivity.start2(mContext, selectOptions, REQUEST_CODE_POSITIVE);
                break;
            case R.id.layout_negative:
                ImageSelectActivity.start2(mContext, selectOptions, REQUEST_CODE_NEGATIVE);
                break;
            case R.id.btn_complete:
                submit();

                break;
            case R.id.tv_click_preview_pos:
                //预览正面照
                ArrayList<String> posWaterPaths = new ArrayList<>();
                posWaterPaths.add(posWatermarkPath);
                // Previews the captured front file rather than the originally picked image, so the
                // user sees what will be uploaded.
                PhotoActivity.PhotoConfig posPhotoConfig = new PhotoActivity.PhotoConfig().setSelectMode(true).setShowBar(false).setUrls(posWaterPaths);
                PhotoActivity.start(mContext, posPhotoConfig);

                break;
            case R.id.tv_click_preview_neg:
                //预览反面照
                ArrayList<String> negWaterPaths = new ArrayList<>();
                negWaterPaths.add(negWatermarkPath);
                PhotoActivity.PhotoConfig negPhotoConfig = new PhotoActivity.PhotoConfig().setSelectMode(true).setShowBar(false).setUrls(negWaterPaths);
                PhotoActivity.start(mContext, negPhotoConfig);


                break;
            case R.id.tv_choose_idcard_time1:
                String[] array = getResources().getStringArray(R.array.id_card_time);
                List<String> list = Arrays.asList(array);
                // Index 1 is passed as the dialog's position. Choosing index 0 stores the fixed
                // long-term expiry, and choosing index 1 opens the date picker.
                DialogUtils.showRadioDialogAtPosition(mContext, list, 1
                        , new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                switch (position) {
                                    case 0:
                                        //长期
                                        idCardExpiry = "2088-08-08";
                                        mTvChooseIdcardTime1.setText("长期");
                                        mTvChooseIdcardTime1.setTextColor(getResources().getColor(R.color.main_text_black));
                                        break;
                                    case 1:
                                        showIdCardTimePicker();
                                        break;

                                }

                            }
                        }, getString(R.string.cancel), null);
                break;
        }
    }

    //选择身份证有效期
    private void showIdCardTimePicker() {

        // The picker spans 2019-01-01 to 2048-12-30, each bound given as year, month, day.
        int[] starts = new int[3];
        starts[0] = 2019;
        starts[1] = 1;
        starts[2] = 1;


        int[] ends = new int[3];
        ends[0] = 2048;
        ends[1] = 12;
        ends[2] = 30;
        DatePicker picker = DatePickerUtils.createDatePicker(mContext, starts, ends);
        // A label still showing the placeholder means no date has been chosen yet, so the picker
        // opens at its start date.
        if ("请选择".equals(mTvChooseIdcardTime1.getText())) {
            picker.setSelectedItem(2019, 1, 1);
        } else {
            //default check
            String     book_date = mTvChooseIdcardTime1.getText().toString();
            // Otherwise the label is parsed back into the picker, so 2025-06-30 selects 2025, 6,
            // 30. The long-term label has no dashes, so parseInt throws, the exception is caught,
            // and the picker keeps its default selection.
            String[]   split     = book_date.split("-");
            try {
                picker.setSelectedItem(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Stores the date exactly as the picker formats its strings, and shows the same
                // text so that reopening the picker can parse it back.
                idCardExpiry = year + "-" + month + "-" + day;
                mTvChooseIdcardTime1.setText(idCardExpiry);
                mTvChooseIdcardTime1.setTextColor(getResources().getColor(R.color.main_text_black));

            }
        });
        picker.show();
    }


    private void submit() {

        // Checks run in this order and stop at the first failure with a toast. The photo checks
        // also fail while a capture is still pending, because the path is null then.
        realName = mEdtAlipayName.getText().toString();
        idCardNumber = mEdtAlipayAccount.getText().toString();

        if (TextUtils.isEmpty(realName)) {
            ToastUtils.showShortToast("姓名不能为空!");
            return;
        }
        if (TextUtils.isEmpty(idCardNumber)) {
            ToastUtils.showShortToast("身份证号不能为空");
            return;
        }
        if (TextUtils.isEmpty(idCardExpiry)) {
            ToastUtils.showShortToast("请选择身份证有效期");

            return;
        }
        if (TextUtils.isEmpty(posWatermarkPath)) {
            ToastUtils.showShortToast("请选择身份证正面照");
            return;
        }
        if (TextUtils.isEmpty(negWatermarkPath)) {
            ToastUtils.showShortToast("请选择身份证反面照");
            return;
        }

        //身份证号不能包含汉字
        String s = ((realName.replaceAll(chineseCharRegex, "")));
        DebugLog.logTagged("SkinActivity", "S = " + s);
        String n = (idCardNumber.replaceAll(chineseCharRegex, ""));
        DebugLog.logTagged("SkinActivity", "S1 = " + n);
        if (!(n.equals(idCardNumber))) {
            ToastUtils.showShortToast("你输入的身份证号可能不正确请检查");
            return;
        }


        // Type 11 marks the front file and 12 the back; the upload callback uses these types to
        // route each returned URL to posImageUrl or negImageUrl.
        ArrayList<OssUploadBean> images = new ArrayList<>();
        images.add(new OssUploadBean(negWatermarkPath, 12));
        images.add(new OssUploadBean(posWatermarkPath, 11));

        uploadImages(images);
    }


    private void uploadImages(ArrayList<OssUploadBean> images) {
        // The dialog is shown before subscribing. The upload runs on the io scheduler, and both
        // callbacks run on the main thread, where they dismiss it.
        loadingDialog = DialogUtils.showLoadingDialog(mContext, "正在上传图片...", false);
        Disposable disposable = new ImageUploader()
                .uploadImageBeans(images, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<IMImageInfoBean>>() {
                    @Override
                    public void accept(List<IMImageInfoBean> result) throws Exception {
                        List<IMImageInfoBean> needRemovedImages = new ArrayList<>();
                        for (IMImageInfoBean imageInfo : result) {


                            // A result is flagged when it carries a non-empty qrCode or its
                            // isCheck is anything other than 1; flagged results never set a URL.
                            if (!TextUtils.isEmpty(imageInfo.qrCode) || imageInfo.isCheck != 1) {
                                //需要删除
                                needRemovedImages.add(imageInfo);
                                continue;
                            }
                            if (imageInfo.upLoadType == 11) {
                                posImageUrl = imageInfo.imageUrl;
                            }
                            if (imageInfo.upLoadType == 12) {
                                negImageUrl = imageInfo.imageUrl;
                            }

                        }
                        DialogUtils.dismissLoadingDialog(loadingDialog);

                        // Certification is sent only when no result is flagged. Otherwise only the
                        // first flagged result is handled, and the user has to submit again.
                        if (needRemovedImages.size() == 0) {
                            submitCertify();
                        } else {
                            IMImageInfoBean imageInfo = needRemovedImages.get(0);
                            // A non-empty qrCode, or an isCheck other than 1 with a URL present,
                            // is treated as a rejected image and removed. An isCheck of -100 or a
                            // missing URL is reported as a network failure, and the local image is
                            // kept.
                            if (!TextUtils.isEmpty(imageInfo.qrCode)) {
                                onImageDeleted(imageInfo);
                            } else {
                                if (imageInfo.isCheck == -100) {
                                    //图片上传失败
                                    ToastUtils.showShortToast("网络原因上传失败，请重新上传！isCheck == -100");

                                } else if (TextUtils.isEmpty(imageInfo.imageUrl)) {
                                    ToastUtils.showShortToast("网络原因上传失败，请重新上传！imageUrl == null");

                                } else {
                                    onImageDeleted(imageInfo);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Any stream error dismisses the dialog and shows the throwable's message;
                        // the local paths stay set, so submit can simply be retried.
                        DialogUtils.dismissLoadingDialog(loadingDialog);
                        ToastUtils.showShortToast(e.getMessage());
                    }
                });
        addDisposable(disposable);
    }

    //isUpdate 为 true 时提交修改，否则提交新增
    private void submitCertify() {
        // Both branches build the request from the same fields in the same argument order and
        // handle the response the same way; they differ only in the service call.
        if (isUpdate) {
            accountService.updateNormalCertify(new NormalCertifyRequest(idCardNumber, idCardExpiry, negImageUrl, posImageUrl, realName))
                    .compose(RxTransformers.applyMainThreadWithAuth())
                    .compose(RxTransformers.<NormalCertify>unwrapResponse())
                    .subscribe(new LoadingSubscriber<NormalCertify>(mContext, true) {
                        @Override
                        public void onNext(NormalCertify normalCertify) {
                            handleCertifySuccess(normalCertify);
                        }

                        public void handleCertifySuccess(NormalCertify normalCertify) {
                            ToastUtils.showShortToast("上传成功");
                            finish();
                        }


                        @Override
                        protected void onError(ApiException e) {
                            closeDialog();
                            DialogUtils.showPositiveDialog(VertifiedNormalActivity.this.mContext, e.getDisplayMessage(), getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                        }
                    });
        } else {
            // New certification, used when the "update" extra was absent or false.
            accountService.normalCertify(new NormalCertifyRequest(idCardNumber, idCardExpiry, negImageUrl, posImageUrl, realName))
                    .compose(RxTransformers.applyMainThreadWithAuth())
                    .compose(RxTransformers.<NormalCertify>unwrapResponse())
                    .subscribe(new LoadingSubscriber<NormalCertify>(mContext, true) {
                        @Override
                        public void onNext(NormalCertify normalCertify) {
                            handleCertifySuccess(normalCertify);
                        }

                        public void handleCertifySuccess(NormalCertify normalCertify) {
                            ToastUtils.showShortToast("上传成功");
                            finish();
                        }


                        @Override
                        protected void onError(ApiException e) {
                            closeDialog();
                            DialogUtils.showPositiveDialog(VertifiedNormalActivity.this.mContext, e.getDisplayMessage(), getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                        }
                    });
        }
    }

    /**
     * Remote URLs of the uploaded front and back images, set per upload type in the upload
     * callback and read by submitCertify; both stay empty until an upload succeeds.
     */
    String posImageUrl = "";
    String negImageUrl = "";

    /**
     * Matches the flagged result's local path against both captured paths, so whichever side it
     * came from is cleared, its placeholder drawable restored and its watermark hidden. The
     * cleared path then blocks submit until a new photo is picked.
     */
    private void onImageDeleted(IMImageInfoBean imageInfo) {
        if (imageInfo.imageLocalPath.equals(negWatermarkPath)) {
            negWatermarkPath = "";
            mIvIdcardNegative.setImageResource(R.drawable.ic_idcard_negative);
            mIvWatermarkNagetive.setVisibility(View.GONE);
        }
        if (imageInfo.imageLocalPath.equals(posWatermarkPath)) {
            posWatermarkPath = "";
            mIvIdcardPositive.setImageResource(R.drawable.ic_idcard_positive);
            mIvWatermarkPositive.setVisibility(View.GONE);

        }
        ToastUtils.showShortToast("违规图片已被删除，请重新选取或提交！");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker, leave the current photos
        // untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_POSITIVE:
                    String posImg = data.getStringExtra("path");
                    DebugLog.logTagged("SkinActivity", "posImg = " + posImg);
                    // Cleared first so that submit refuses the front side until the new capture
                    // below completes; the preview and tip labels stay hidden for the same period.
                    posWatermarkPath = null;

                    mTvClickTipsPos.setVisibility(View.GONE);
                    mTvClickPreviewPos.setVisibility(View.GONE);

                    mIvWatermarkPositive.setVisibility(View.VISIBLE);
                    //显示两个正面
                    GlideImageLoader.loadImageWithCrossFade(mContext, posImg, mIvIdcardPositive);
                    // The same picture also goes into the hidden frame, whose layout is the one
                    // captured.
                    GlideImageLoader.loadImageWithCrossFade(mContext, posImg, mIvIdcardPositiveGone);
                    // After 800 ms the hidden layout is drawn to a file whose path becomes the
                    // front image for preview and upload; the labels reappear only at that point.
                    mIvIdcardPositive.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            posWatermarkPath = BitmapUtil.captureViewToFile(mLayoutPositiveGone);
                            mTvClickPreviewPos.setVisibility(View.VISIBLE);
                            mTvClickTipsPos.setVisibility(View.VISIBLE);
                            DebugLog.logTagged("SkinActivity", "posImg_water = " + posWatermarkPath);
                        }
                    }, 800);
                    break;
                case REQUEST_CODE_NEGATIVE:
                    String negImg = data.getStringExtra("path");
                    DebugLog.logTagged("SkinActivity", "negImg = " + negImg);
                    // Same steps as the front side, applied to the back.
                    negWatermarkPath = null;
                    mTvClickTipsNeg.setVisibility(View.GONE);
                    mTvClickPreviewNeg.setVisibility(View.GONE);

                    //显示反面
                    GlideImageLoader.loadImageWithCrossFade(mContext, negImg, mIvIdcardNegative);
                    GlideImageLoader.loadImageWithCrossFade(mContext, negImg, mIvIdcardNegGone);
                    mIvWatermarkNagetive.setVisibility(View.VISIBLE);
                    mIvIdcardNegative.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            negWatermarkPath = BitmapUtil.captureViewToFile(mLayoutNegGone);
                            mTvClickTipsNeg.setVisibility(View.VISIBLE);
                            mTvClickPreviewNeg.setVisibility(View.VISIBLE);
                            DebugLog.logTagged("SkinActivity", "negImg_water = " + negWatermarkPath);
                        }
                    }, 800);
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verified_normal;
    }


    /**
     * The back arrow only closes the screen; nothing entered is saved.
     */
    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }
}
