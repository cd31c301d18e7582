/*
 * Builds a share panel, opens it in a dialog and turns each tapped item into a UMeng share, a
 * clipboard copy, a saved QR-code image or a poster screen. The constructors fix the content and
 * the item list, and a show or request method then stores shareUrl and the optional callback and
 * shows the dialog. A tap flows from the adapter listener through shareToPlatform, which picks
 * web-page, fallback-link or image sharing, to shareWebToPlatform or shareImageToPlatform.
 * umShareListener reports each share outcome to the callback with callbackId and dismisses the
 * dialog.
 */
package com.torrano.nanyou.util;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SkinActivity;
import com.torrano.nanyou.ui.share.activity.PosterActivity;
import com.torrano.nanyou.ui.share.adapter.ShareAdapter;
import com.torrano.nanyou.ui.share.module.ShareListBean;
import com.torrano.nanyou.ui.share.module.ShareUrlData;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.dialog.ShareDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;


import java.io.File;
import java.util.ArrayList;

public class ShareUtils {

    /**
     * Each constructor casts its Activity argument to SkinActivity, so any other activity throws
     * ClassCastException; requestShareUrl depends on its addDisposable and dataManager.
     */
    private SkinActivity activity;
    /**
     * Set by requestShareUrl, showDialogWithUrl and showDialogForUrl; used as the link when
     * neither webUrl nor imageFile is set, and always as the poster screen's "url" extra.
     */
    private String shareUrl;
    /**
     * When non-empty, taps share this page with the constructor's title, description and
     * thumbnail; copy-link and scan-code also use it.
     */
    private String webUrl;
    private String thumbUrl;
    private String title;
    private String description;
    /**
     * fullScreen defaults to false; showQrCode defaults to true, so the scan-code item appears
     * unless a constructor turns it off.
     */
    private boolean fullScreen=false;
    private boolean showQrCode =true;
    /**
     * Only consulted when webUrl is empty; set only by the File constructor.
     */
    private File imageFile;
    private ArrayList<ShareListBean> shareList;

    private ShareAdapter shareAdapter;
    private UMWeb webMedia;
    private UMImage shareImage;
    private ShareDialog shareDialog;

    /**
     * callbackId and callback are set by showDialog and showDialogWithUrl only; the other show
     * paths keep whatever an earlier call left, null at first, in which case the listener skips
     * the callback.
     */
    private int callbackId;
    private ShareCallback callback;

    public static final String TAG = "ShareUtils";
    /**
     * These values are list positions. initShareItems adds items in exactly this order, so
     * reordering those adds changes what each tap does. Without the scan-code item, a tap on the
     * poster item (then at position 6) is passed on as ACTION_POSTER.
     */
    public static final int PLATFORM_WEIXIN = 0;
    public static final int PLATFORM_QQ = 1;
    public static final int PLATFORM_WEIXIN_CIRCLE = 2;
    public static final int PLATFORM_QZONE = 3;
    public static final int PLATFORM_SINA = 4;
    public static final int ACTION_COPY_LINK = 5;
    public static final int ACTION_QR_CODE = 6;
    public static final int ACTION_POSTER = 7;
    /**
     * Every outcome except onStart also dismisses shareDialog, so the dialog closes whether the
     * share succeeds, fails or is cancelled.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            DebugLog.logTagged(TAG, "分享开始");
            if (callback != null) {
                callback.onStart2(callbackId);
            }
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            DebugLog.logTagged(TAG, "分享成功");
            ToastUtils.showShortToast("分享成功");
            if (callback != null) {
                callback.onSuccess(callbackId);
            }
            DialogUtils.dismissLoadingDialog(shareDialog);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            DebugLog.logTagged(TAG, "分享失败");
            ToastUtils.showShortToast("分享失败");
            if (callback != null) {
                callback.onFailure(callbackId);
            }
            DialogUtils.dismissLoadingDialog(shareDialog);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            DebugLog.logTagged(TAG, "取消分享");
            if (callback != null) {
                callback.onCancel(callbackId);
            }
            DialogUtils.dismissLoadingDialog(shareDialog);
            ToastUtils.showShortToast("取消分享");
        }
    };

    /**
     * Read only when showDialog or requestShareUrl opens the dialog, so call it before those; the
     * two URL show methods use the default dialog and ignore it. Returns this for chaining.
     */
    public ShareUtils setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    /**
     * Although declared here, field initializers run before the constructor body, so each
     * constructor that takes showPoster sets it before initShareItems reads it.
     */
    private boolean showPoster=false;

    /**
     * With no thumbUrl, web shares use the ic_share_logo drawable as thumbnail.
     */
    public ShareUtils(Activity activity, String webUrl, String title, String description,boolean showPoster) {
        this.activity = (SkinActivity) activity;
        this.webUrl = webUrl;
        this.title = title;
        this.description = description;
        this.showPoster=showPoster;
        initShareItems();
    }

    public ShareUtils(Activity activity, String webUrl, String thumbUrl, String title, String description,boolean showPoster) {
        this.activity = (SkinActivity) activity;
        this.webUrl = webUrl;
        this.thumbUrl = thumbUrl;
        this.title = title;
        this.description = description;
        this.showPoster=showPoster;
        initShareItems();
    }
    /**
     * The only web-link constructor that can hide the scan-code item; the other web-link
     * constructors leave showQrCode true.
     */
    public ShareUtils(Activity activity, String webUrl, String thumbUrl, String title, String description,boolean showPoster,boolean showQrCode) {
        this.activity = (SkinActivity) activity;
        this.webUrl = webUrl;
        this.thumbUrl = thumbUrl;
        this.title = title;
        this.description = description;
        this.showPoster=showPoster;
        this.showQrCode=showQrCode;
        initShareItems();
    }

    /**
     * title and description stay null, so the shared page carries neither.
     */
    public ShareUtils(Activity activity, String webUrl,boolean showPoster) {
        this.activity = (SkinActivity) activity;
        this.webUrl = webUrl;
        this.showPoster=showPoster;
        initShareItems();
    }

    /**
     * webUrl stays null, so taps take the image branch, and showPoster stays false, so no poster
     * item is listed.
     */
    public ShareUtils(Activity activity, File file, String title, String description,boolean showQrCode) {
        this.activity = (SkinActivity) activity;
        this.imageFile = file;
        this.title = title;
        this.showQrCode =showQrCode;
        this.description = description;
        initShareItems();
    }

    /**
     * Called at the end of every constructor, so showQrCode and showPoster must already be set.
     * Changing them afterwards does not change the list. The scan-code item exists at position 6
     * only when showQrCode is true; the poster item follows it when showPoster is true.
     */
    private void initShareItems() {
        shareList = new ArrayList<>();
        shareList.add(new ShareListBean(R.drawable.ic_share_wechat, getStringRes(R.string.wechat)));
        shareList.add(new ShareListBean(R.drawable.ic_share_qq, getStringRes(R.string.QQ)));
        shareList.add(new ShareListBean(R.drawable.ic_share_wechat_circle, getStringRes(R.string.wechat_circle)));
        shareList.add(new ShareListBean(R.drawable.ic_share_qqzone, getStringRes(R.string.QQ_zone)));
        shareList.add(new ShareListBean(R.drawable.ic_share_sina, getStringRes(R.string.weibo)));
        shareList.add(new ShareListBean(R.drawable.ic_share_link, getStringRes(R.string.copy_link)));
        if (showQrCode) {
            shareList.add(new ShareListBean(R.drawable.ic_share_qr_code, getStringRes(R.string.scan_code)));
        }
        if (showPoster) {
            shareList.add(new ShareListBean(R.drawable.ic_share_logo, getStringRes(R.string.poster)));
        }

        // The adapter gets this same list, so the dialog shows exactly these items in this order
        // and tap positions match the constants.
        shareAdapter = new ShareAdapter(activity, R.layout.item_share, shareList);
        shareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Without the scan-code item the poster item sits at position 6.
                shareToPlatform(!showQrCode && position == ACTION_QR_CODE ? ACTION_POSTER : position);
            }
        });
    }

    /**
     * Picks the content from field state. Example: built with a File, webUrl is null and imageFile
     * set, so the third branch shares the image; built with an empty webUrl and no file, the
     * second branch shares shareUrl with fixed title and description.
     */
    private void shareToPlatform(int position) {
        if (!TextUtils.isEmpty(webUrl)) {
            webMedia = new UMWeb(webUrl);
            webMedia.setTitle(title);//标题
            if (TextUtils.isEmpty(thumbUrl)) {
                webMedia.setThumb(new UMImage(activity, R.drawable.ic_share_logo));  //缩略图
            } else {
                webMedia.setThumb(new UMImage(activity, thumbUrl));  //缩略图
            }
            webMedia.setDescription(description);//描述
            shareWebToPlatform(position);
        }
        else if (TextUtils.isEmpty(webUrl) && imageFile == null) {
            // shareUrl is placed in webUrl only for this tap, so the copy and scan-code actions
            // can read it. It is cleared afterwards so later taps use the current shareUrl.
            webUrl = shareUrl;
            webMedia = new UMWeb(webUrl);
            webMedia.setTitle("通过视频认识Ta");//标题
            webMedia.setThumb(new UMImage(activity, R.drawable.ic_share_logo));  //缩略图
            webMedia.setDescription("可以和附近的人视频聊天哦");//描述
            shareWebToPlatform(position);
            webUrl = null;
        } else if (imageFile != null) {
            shareImage = new UMImage(activity, imageFile);
            shareImage.setTitle(title);//标题
            shareImage.setDescription(description);//描述
            UMImage thumb = new UMImage(activity, R.drawable.logo);
            shareImage.setThumb(thumb);
            shareImage.compressStyle = UMImage.CompressStyle.SCALE;
            shareImageToPlatform(position);
        }
    }

    /**
     * The dialog is dismissed right after a share is started, not when UMeng reports back; the
     * listener dismisses it again on the outcome.
     */
    private void shareWebToPlatform(int position) {

        DebugLog.logTagged(TAG, "url = " + webUrl);

        ShareAction shareAction = new ShareAction(activity).setCallback(umShareListener);
        switch (position) {
            case PLATFORM_WEIXIN:
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                shareAction.withMedia(webMedia).share();
                break;
            case PLATFORM_QQ:
                shareAction.setPlatform(SHARE_MEDIA.QQ);
                shareAction.withMedia(webMedia).share();
                break;
            case PLATFORM_WEIXIN_CIRCLE:
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                shareAction.withMedia(webMedia).share();
                break;
            case PLATFORM_QZONE:
                shareAction.setPlatform(SHARE_MEDIA.QZONE);
                shareAction.withMedia(webMedia).share();
                break;
            case PLATFORM_SINA:
                shareAction.setPlatform(SHARE_MEDIA.SINA);
                shareAction.withMedia(webMedia).share();
                break;
            // Copies webUrl, which in the fallback branch holds shareUrl for the duration of this
            // call.
            case ACTION_COPY_LINK:
                ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(webUrl);
                ToastUtils.showShortToast("链接已复制到剪切板!");
                break;
            // Passes webUrl, 500 and the logo drawable converted to a bitmap to
            // QrCodeUtils.createQrCode, then hands the result to BitmapUtil.saveBitmapToGallery.
            case ACTION_QR_CODE:
                Bitmap qrCodeBitmap = QrCodeUtils.createQrCode(webUrl, 500, BitmapUtil.drawableToBitmap(activity.getResources().getDrawable(R.drawable.logo)));
                BitmapUtil.saveBitmapToGallery(activity, qrCodeBitmap);
                break;

            case ACTION_POSTER:

                Intent intent=new Intent(activity, PosterActivity.class);
                // The poster screen gets shareUrl, not webUrl; if only a constructor webUrl was
                // given and no show method set shareUrl, this extra is null.
                intent.putExtra("url",shareUrl);
                activity.startActivity(intent);
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                break;
        }
        DialogUtils.dismissLoadingDialog(shareDialog);
    }

    /**
     * Same position mapping as shareWebToPlatform for the five platforms, with the image file as
     * media; the logged webUrl is empty here, since this path runs only when webUrl is empty.
     */
    private void shareImageToPlatform(int position) {
        DebugLog.logTagged(TAG, "url = " + webUrl);
        ShareAction shareAction = new ShareAction(activity).setCallback(umShareListener);
        switch (position) {
            case PLATFORM_WEIXIN:
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                shareAction.withMedia(shareImage).share();
                break;
            case PLATFORM_QQ:
                shareAction.setPlatform(SHARE_MEDIA.QQ);
                shareAction.withMedia(shareImage).share();
                break;
            case PLATFORM_WEIXIN_CIRCLE:
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                shareAction.withMedia(shareImage).share();
                break;
            case PLATFORM_QZONE:
                shareAction.setPlatform(SHARE_MEDIA.QZONE);
                shareAction.withMedia(shareImage).share();
                break;
            case PLATFORM_SINA:
                shareAction.setPlatform(SHARE_MEDIA.SINA);
                shareAction.withMedia(shareImage).share();
                break;

        }
        DialogUtils.dismissLoadingDialog(shareDialog);
    }


    /**
     * Needs activity to be set, which is why each constructor assigns it before calling
     * initShareItems.
     */
    private String getStringRes(int resIds) {
        return activity.getString(resIds);
    }

    /**
     * Fetches a share link through the activity's dataManager and registers the subscription with
     * the activity; the dialog opens only once the response arrives, and the callback fields are
     * left as they were.
     */
    public void requestShareUrl(){
        activity.addDisposable(activity.dataManager.getShareCode().compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber(activity) {
                    @Override
                    public void onNext(Object o) {
                        handleShareUrl((ShareUrlData) o);
                    }

                    // stores the fetched share url and opens the share dialog
                    public void handleShareUrl(ShareUrlData data){
                        // shareUrl is stored before the dialog opens, so any tap already sees it.
                        ShareUtils.this.shareUrl=data.url;
                        ShareUtils.this.shareDialog = DialogUtils.showShareDialog(ShareUtils.this.activity, ShareUtils.this.shareAdapter, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.dismissLoadingDialog(ShareUtils.this.shareDialog);
                            }
                        },ShareUtils.this.fullScreen);
                    }
                }));
    }

    /**
     * Opens the dialog honouring fullScreen and remembers callbackId and callback, which
     * umShareListener passes back on every share outcome.
     */
    public void showDialog(int callbackId, ShareCallback callback) {
        shareDialog = DialogUtils.showShareDialog(activity, shareAdapter, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.dismissLoadingDialog(shareDialog);
            }
        },fullScreen);
        this.callback = callback;
        this.callbackId = callbackId;
    }

    /**
     * Stores url as shareUrl and opens the default dialog, ignoring fullScreen, then records the
     * callback as showDialog does.
     */
    public void showDialogWithUrl(String url, int callbackId, ShareCallback callback) {
        shareUrl=url;
        shareDialog = DialogUtils.showShareDialogDefault(activity, shareAdapter, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.dismissLoadingDialog(shareDialog);
            }
        });
        this.callbackId = callbackId;
        this.callback = callback;
    }

    /**
     * Like showDialogWithUrl, but leaves callback and callbackId untouched.
     */
    public void showDialogForUrl(String shareUrl){
        this.shareUrl=shareUrl;
        shareDialog = DialogUtils.showShareDialogDefault(activity, shareAdapter, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.dismissLoadingDialog(shareDialog);
            }
        });
    }

    /**
     * Each method receives the callbackId given to the show method; onStart2 fires when UMeng
     * starts a share, and the other three fire on its success, failure or cancellation.
     */
    public interface ShareCallback {
        void onSuccess(int callbackId);

        void onFailure(int callbackId);

        void onStart2(int callbackId);

        void onCancel(int callbackId);
    }
}
