/*
 * Renders quote cards that show a nickname, the quote text and time, two images, an avatar, and a
 * QR code for qrContent drawn around the user's photo. setShareInfo stores the nickname, avatar
 * URL and QR content used by every row; convertQuote reads them at bind time, so rows bound
 * earlier keep older values until they are rebound. Each card has a copy button for the quote
 * text, a share button, and a tap on the card that opens a preview. The share button captures the
 * card and opens a ShareUtils dialog with this adapter as its callback, and onSuccess reports the
 * share to the server by quote id.
 */
package com.torrano.nanyou.ui.mine.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.HkQuoShareBean;
import com.torrano.nanyou.module.bean.HkQuotes;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SkinActivity;
import com.torrano.nanyou.ui.mine.activity.PhotoActivity;
import com.torrano.nanyou.ui.mine.activity.PhotoActivity.PhotoConfig;
import com.torrano.nanyou.util.AndroidUtils;
import com.torrano.nanyou.util.BitmapUtil;
import com.torrano.nanyou.util.ClipboardHelper;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.MsLivePrefs;
import com.torrano.nanyou.util.QrCodeUtils;
import com.torrano.nanyou.util.ShareUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.rx.RxTransformers;


import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Of the ShareCallback methods, only onSuccess has a body. onStart2, onFailure and onCancel are
 * left empty.
 */
public class HkQuoAdapter extends BaseQuickAdapter<HkQuotes.QuotesItemListBean, BaseViewHolder>
        implements ShareUtils.ShareCallback {
    private SkinActivity activity;
    /**
     * These fields are written by setShareInfo and read in convertQuote.
     */
    String nickname;
    String avatarUrl;
    String qrContent;

    public HkQuoAdapter(SkinActivity activity, @Nullable List<HkQuotes.QuotesItemListBean> data) {
        super(R.layout.item_hkquo, data);
        this.activity = activity;
    }

    public void setShareInfo(String nickname, String avatarUrl, String qrContent) {
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.qrContent = qrContent;
    }

    @Override
    protected void convert(BaseViewHolder helper, HkQuotes.QuotesItemListBean item) {
        convertQuote(helper, item);
    }

    protected void convertQuote(BaseViewHolder helper, final HkQuotes.QuotesItemListBean item) {
        ImageView ivImg1 = helper.getView(R.id.iv_img_1);
        ImageView ivImg2 = helper.getView(R.id.iv_img_2);
        TextView tvShare = helper.getView(R.id.item_quo_tv_share);
        TextView tvCopy = helper.getView(R.id.tv_copy);
        final ImageView ivQrCode = helper.getView(R.id.iv_qr_code);
        ImageView ivPhoto = helper.getView(R.id.item_quo_iv_photo);
        final View rlContainer = helper.getView(R.id.rl_container);

        helper.setText(R.id.item_quo_tv_nickname, nickname)
                .setText(R.id.item_quo_tv_content, item.quotesContent)
                .setText(R.id.item_quo_tv_time, item.releaseTime);

        GlideImageLoader.loadImageWithCrossFade(activity, item.quotesImageUrlOne, ivImg1);
        GlideImageLoader.loadImageWithCrossFade(activity, item.quotesImageUrlTwo, ivImg2);
        GlideImageLoader.loadImageWithCrossFade(activity, avatarUrl, ivPhoto);
        // 加载二维码
        final int qrCodeSize = (int) AndroidUtils.dpToPx(70);
        // Without customerInfo no QR request is made, and isLoaded is never set by this bind.
        // Share and preview taps then return without acting.
        if (null != MsApplication.customerInfo) {


            // Only onResourceReady is handled. If the avatar fails to load, the QR view is not
            // filled and this request does not set isLoaded.
            Glide.with(activity)
                    .asBitmap()
                    .load(MsApplication.customerInfo.photo)
                    .into(new SimpleTarget() {
                        @Override
                        public void onResourceReady(@NonNull Object o, @Nullable Transition transition) {
                            setBitmap((Bitmap) o, transition);
                        }

                        public void setBitmap(@NonNull Bitmap resource,
                                              @Nullable Transition<? super Bitmap> transition) {
                            Bitmap bpQrcode =

                                    QrCodeUtils.generateQrCode(qrContent, qrCodeSize, resource);

                            ivQrCode.setImageBitmap(bpQrcode);
                            // isLoaded is set on the item, so both tap handlers below see it even
                            // after the view is recycled.
                            item.isLoaded = true;
                        }
                    });
        }

        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clipboard entry is given an empty label, and the text copied is the quote
                // content.
                ClipboardHelper.getInstance().copyText("", item.quotesContent);
                ToastUtils.showLongToast("复制成功");
            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Capturing the card and writing the file run on the UI thread once the QR code
                // has loaded. The dialog is shown on the UI thread as well.
                if (!item.isLoaded) {
                    return;
                }
                // The click already runs on the UI thread, so this Runnable and the nested one run
                // in order on that thread. Neither does background work.
                activity.runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                File file = null;
                                // If captureView throws, file stays null. The finally block then
                                // takes the failure branch and only logs it.
                                try {
                                    String svCircle = BitmapUtil.captureView(rlContainer);
                                    file = new File(svCircle);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    // The result is copied into a final local because the inner
                                    // Runnable can capture only final or effectively final
                                    // variables.
                                    final File finalFile = file;
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (finalFile == null) {
                                                DebugLog.logTagged(TAG, "下载失败");
                                            } else {
                                                DebugLog.logTagged(TAG, "下载成功 file = " + finalFile.getAbsolutePath());
                                                // The dialog receives the quote's id, and ShareUtils
                                                // passes that id back to this adapter's callbacks.
                                                // That is how onSuccess knows which quote to report.
                                                new ShareUtils(activity, finalFile, "标题", "描述", false).setFullScreen(true).showDialog(item.id, HkQuoAdapter.this);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                );


            }
        });
        rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isLoaded) {
                    MsLivePrefs prefs = MsLivePrefs.getInstance(activity);
                    // The cache key joins the user id, both image URLs and the quote id, so one
                    // capture is kept per user and quote. The first tap captures and stores the
                    // path, and later taps reuse it.
                    final String imgUrl = prefs.getString("quo_" + MsApplication.customerId + item.quotesImageUrlOne + item.quotesImageUrlTwo + "_" + item.id, "");
                    if (TextUtils.isEmpty(imgUrl)) {
                        final String imgUrl1 = BitmapUtil.captureView(v);

                        prefs.putString("quo_" + MsApplication.customerId + item.quotesImageUrlOne + item.quotesImageUrlTwo + "_" + item.id, imgUrl1);
                        ArrayList<String> list = new ArrayList<>();
                        list.add(imgUrl1);
                        PhotoConfig photoConfig = new PhotoConfig();
                        photoConfig.setUrls(list).setSelectMode(true).setPosition(0).setShowBar(false);
                        photoConfig.allowSave = true;
                        PhotoActivity.start(activity, photoConfig);
                        // The return stops the cached-path branch below from opening PhotoActivity
                        // a second time with the empty string.
                        return;
                    }
                    ArrayList<String> list = new ArrayList<>();
                    list.add(imgUrl);
                    PhotoConfig photoConfig = new PhotoConfig();
                    photoConfig.setUrls(list).setSelectMode(true).setPosition(0).setShowBar(false);
                    photoConfig.allowSave = true;
                    PhotoActivity.start(activity, photoConfig);
                }
            }
        });
    }

    @Override
    public void onStart2(int id) {

    }

    @Override
    public void onSuccess(int id) {

        // The share is reported with shareQuotesSuccess(id) through the main-thread auth
        // transformer and unwrapResponse. addSubscribe registers the subscription with the
        // activity. Each emitted value is cast to HkQuoShareBean.
        activity.addSubscribe(activity.dataManager.shareQuotesSuccess(id).compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber() {

                    @Override
                    public void onNext(Object o) {
                        onShareBean((HkQuoShareBean) o);
                    }

                    public void onShareBean(HkQuoShareBean bean) {
                    }
                }));
    }

    @Override
    public void onFailure(int id) {

    }

    @Override
    public void onCancel(int id) {

    }
}
