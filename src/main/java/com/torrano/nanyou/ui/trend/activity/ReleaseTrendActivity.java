/*
 * Screen for composing an image-and-text post: the user writes text, optionally with one hot
 * keyword and @mentions, picks up to nine photos, and the device city is fetched once for the post
 * address. picPaths is the grid model shared with the adapter and the drag callback. It holds
 * local photo paths plus a trailing "default" placeholder that renders as the add button, and each
 * change to it is followed by a setNewData refresh. Publishing runs in a fixed order:
 * checkAndPublish validates the text, photos and location, then uploadImages sends the photos and
 * filters out flagged results, and only when none are flagged does publish build a DynamicDto and
 * save it. Results from the image picker and the keyword search come back through
 * onActivityResult, and @mention events arrive over RxBus.
 */
package com.torrano.nanyou.ui.trend.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.DynamicDto;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.bean.OssUploadBean;
import com.torrano.nanyou.module.bean.PhotoBean;
import com.torrano.nanyou.module.bean.TrendKeyWord;
import com.torrano.nanyou.module.bean.TrendTipsBean;
import com.torrano.nanyou.module.db.IMImageInfoBean;
import com.torrano.nanyou.module.event.HkAitEvent;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.mine.activity.ImageSelectActivity;
import com.torrano.nanyou.ui.mine.activity.PhotoActivity;
import com.torrano.nanyou.ui.mine.adapter.ItemAlbumDragCallback;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.QrCodeUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.util.upload.ImageUploader;
import com.torrano.nanyou.widget.ait.AitEditTextView;
import com.torrano.nanyou.widget.dialog.HkTrendAitDialog;
import com.torrano.nanyou.widget.flowlayout.FlowLayout;
import com.torrano.nanyou.widget.flowlayout.TagAdapter;
import com.torrano.nanyou.widget.flowlayout.TagFlowLayout;
import com.google.zxing.Result;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 发动态
 */
public class ReleaseTrendActivity extends SimpleActivity {

    public static final String TAG = "ReleaseTrendActivity";
    /**
     * Request code passed to SearchKeyWordActivity; onActivityResult uses it to route the returned
     * keyword to the edit view and the tag row.
     */
    private static final int REQUEST_CODE_KEY_WORD = 10001;
    private static int maxInputLength = 140;
    private static final int MAX_INPUT_LENGTH = 140; // 最长输入长度为140
    /**
     * The result for this code is read either from the "album" list extra or from the single
     * "path" extra.
     */
    private static final int REQUEST_CODE_ALBUM = 1000; // 相册请求
    @BindView(R.id.iv_return)
    ImageView mIvReturn; // 返回
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.edt_content)
    AitEditTextView mEdtContent; // 编辑框
    @BindView(R.id.edt_tv_sum)
    TextView mEdtTvSum; // 输入内容长度总和
    @BindView(R.id.recycler_pic)

    RecyclerView mRecyclerPic;
    @BindView(R.id.tv_current_city)

    TextView mTvCurrentCity;
    @BindView(R.id.tv_relocation)
    TextView mTvRelocation;
    @BindView(R.id.btn_release)
    Button mBtnRelease;
    @BindView(R.id.layout_tips)
    LinearLayout mLayoutTips;
    @BindView(R.id.layout_content)
    LinearLayout mLayoutContent;
    @BindView(R.id.layout_recommend)
    LinearLayout mLayoutTopics; // 推荐话题
    @BindView(R.id.tv_key_word)
    TextView mTvKeyWord;
    @BindView(R.id.flowLayout)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.recycler_tips)
    RecyclerView mRecyclerTips;
    /**
     * Relocation dialog, kept in a field so that the permission callback can dismiss it.
     */
    private Dialog loadingDialog;
    private AlbumAdapter albumAdapter;
    /**
     * Local photo paths in display order, followed by the "default" placeholder while fewer than
     * nine photos are chosen. For example, two photos give [p1, p2, "default"], and nine photos
     * give nine paths with no placeholder.
     */
    private List<String> picPaths;
    private BaseQuickAdapter<String, BaseViewHolder> tipsAdapter;
    private ItemAlbumDragCallback dragCallback;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Shown while images upload and dismissed by both the success and the error callback.
     */
    private Dialog uploadDialog;
    private HkTrendAitDialog aitDialog;
    /**
     * Set by the permission callback. When it is true and no city has been located,
     * checkAndPublish blocks publishing.
     */
    private boolean locationDenied;
    private TagAdapter<TrendKeyWord> keyWordTagAdapter;
    private List<TrendKeyWord> keyWords;
    private TrendKeyWord currentKeyWord;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Filled by the upload callback with the images that passed the check, cleared at the start of
     * each upload, and sent as the image list of the DynamicDto.
     */
    private ArrayList<PhotoBean> selectedPhotos = new ArrayList<>();
    /**
     * Written by the location listener on a successful fix. checkAndPublish substitutes the
     * default address string when this is still empty, and province gets the same treatment.
     */
    private String city;
    private String province;
    /**
     * Non-null once the tips footer has been added, so addAlbumPhoto appends it to mLayoutContent
     * at most once.
     */
    private View tipsFooter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_trend;
    }

    @Override
    protected void initView() {
        mBtnRelease.setText("发布图文");
        mTvTitle.setText("发布图文");
        // Launch keyword from start(). When present, it is set in the edit view before the
        // hot-keyword tags load.
        String keyWord = getIntent().getStringExtra("keyWord");
        if (!TextUtils.isEmpty(keyWord)) {
            currentKeyWord = new TrendKeyWord(keyWord);
            mEdtContent.setKeyWords(currentKeyWord);
        }
        // The client must exist before requestLocation, because the permission callback calls
        // startLocation on it. Passing false keeps this first request free of a loading dialog.
        initLocation();
        requestLocation(false);
        initTips();
        // @mention events posted on RxBus are inserted into the edit view for as long as this
        // subscription lives.
        addSubscribe(RxBus.getInstance().toFlowable(HkAitEvent.class)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        HkAitEvent event = (HkAitEvent) o;
                        onAitEvent(event);
                    }

                    public void onAitEvent(HkAitEvent event) {
                        mEdtContent.addAit(event);
                    }
                }));
    }

    private void initTips() {
        // initPics also starts the hot-keyword request and wires the relocate and tag-select
        // listeners, so all grid and tag setup runs from here.
        initPics();
        // The built-in tips show until the server answers; onTipsLoaded then replaces them with a
        // single server tip.
        String[] array = getResources().getStringArray(R.array.trend_tips);
        List<String> tipList = Arrays.asList(array);
        mRecyclerTips.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false));
        tipsAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_tv, tipList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                bindTipItem(helper, item);
            }

            protected void bindTipItem(BaseViewHolder helper, String item) {
                helper.setText(R.id.item_tv, item);
            }
        };
        mRecyclerTips.setAdapter(tipsAdapter);
        mEdtContent.bindTvSum(mEdtTvSum);
        addSubscribe(trendApi.getDynamicTips()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        TrendTipsBean tipsBean = (TrendTipsBean) o;
                        onTipsLoaded(tipsBean);
                    }

                    public void onTipsLoaded(TrendTipsBean tipsBean) {
                        // A null bean, a null imageTextTips or a missing adapter leaves the
                        // built-in tips in place.
                        if (tipsBean != null && tipsBean.imageTextTips != null && tipsAdapter != null) {
                            List<String> list = new ArrayList<>();
                            list.add(tipsBean.imageTextTips);
                            tipsAdapter.setNewData(list);
                        }
                    }
                }));
    }

    private void initPics() {
        // A fresh list whose only entry is the placeholder, so the grid starts as a single add
        // button.
        picPaths = new ArrayList<>();
        picPaths.add(0, "default");
        // Three columns, so nine photos fill three rows.
        mRecyclerPic.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        albumAdapter = new AlbumAdapter(R.layout.item_trend_pic, picPaths);
        mRecyclerPic.setAdapter(albumAdapter);
        // The drag callback receives the same list instance as the adapter, so both work on one
        // model.
        dragCallback = new ItemAlbumDragCallback(albumAdapter, picPaths);
        itemTouchHelper = new ItemTouchHelper(dragCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerPic);
        // 获取关键词数据
        addSubscribe(trendApi.getTextHotKeywords()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        List<TrendKeyWord> trendKeyWords = (List<TrendKeyWord>) o;
                        onKeyWordsLoaded(trendKeyWords);
                    }

                    public void onKeyWordsLoaded(List<TrendKeyWord> trendKeyWords) {
                        showKeyWords(trendKeyWords);
                    }
                }));

        // Manual relocation shows a loading dialog, unlike the first request made from initView.
        mTvRelocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLocation(true);
            }
        });
        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                DebugLog.logDebugTagged(TAG, "selectPosSet = " + selectPosSet);
                // The loop keeps the last index it iterates. showKeyWords sets the max select
                // count to 1, so this is the one selected tag. keyWords is non-null here because
                // the tags are built from it.
                if (selectPosSet.size() > 0) {
                    int pos = 0;
                    for (int index : selectPosSet) {
                        pos = index;
                    }
                    currentKeyWord = keyWords.get(pos);
                    mEdtContent.setKeyWords(currentKeyWord);
                } else {
                    // publish later re-reads the keyword from the edit view rather than from
                    // currentKeyWord.
                    mEdtContent.setKeyWords(null);
                }
            }
        });
    }

    private void showKeyWords(List<TrendKeyWord> trendKeyWords) {
        // Null or empty results hide the tag row. Otherwise the list is kept so that tag positions
        // can be mapped back to keywords here and in onActivityResult.
        if (trendKeyWords != null && trendKeyWords.size() > 0) {
            this.keyWords = trendKeyWords;
            mFlowLayout.setVisibility(View.VISIBLE);
            // The empty set means no tag starts selected, even when a launch keyword was preset in
            // the edit view.
            Set<Integer> positions = new HashSet<>();
            mFlowLayout.setMaxSelectCount(1);
            keyWordTagAdapter = new TagAdapter<TrendKeyWord>(trendKeyWords) {
                @Override
                public View getView(FlowLayout parent, int position, TrendKeyWord bean) {
                    return createKeyWordView(parent, position, bean);
                }

                public View createKeyWordView(FlowLayout parent, int position, TrendKeyWord bean) {
                    TextView flowTv = (TextView) View.inflate(ReleaseTrendActivity.this.mContext, R.layout.layout_flow_key_word, null);
                    // Each tag's text is the key_word_area string formatted with the keyword.
                    flowTv.setText(getString(R.string.key_word_area, bean.keyWord));
                    return flowTv;
                }
            };
            keyWordTagAdapter.setSelectedList(positions);
            mFlowLayout.setAdapter(keyWordTagAdapter);
        } else {
            mFlowLayout.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btn_release, R.id.iv_return, R.id.tv_key_word, R.id.tv_ait_ta})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_release:
                checkAndPublish();
                break;
            case R.id.tv_ait_ta:
                // The dialog is created on the first tap and reused afterwards.
                if (aitDialog == null) {
                    aitDialog = DialogUtils.showHkTrendAitDialog(this);
                } else {
                    aitDialog.show();
                }
                break;
            case R.id.tv_key_word:
                // The chosen keyword returns through onActivityResult under REQUEST_CODE_KEY_WORD.
                SearchKeyWordActivity.start(this, REQUEST_CODE_KEY_WORD);
                break;
            default:
                break;
        }
    }

    /**
     * Configures the client for low-power mode with address lookup, so the listener receives the
     * city and province. It does not start locating.
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(mContext.getApplicationContext());
        //设置定位回调监听
        locationClient.setLocationListener(locationListener);
        //初始化定位参数
        locationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving低功耗模式，Device_Sensors仅设备模式,默认为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);

//设置定位参数
        locationOption.setNeedAddress(true);
        // 30 * 1000 = 30000 ms network timeout.
        locationOption.setHttpTimeOut(30 * 1000);
        locationClient.setLocationOption(locationOption);
    }

    /**
     * Asks for fine location and starts the client when it is granted. With isShowLoading true, a
     * loading dialog is shown and then dismissed as soon as the permission answer arrives, before
     * any fix.
     */
    private void requestLocation(boolean isShowLoading) {
        if (isShowLoading) {
            loadingDialog = DialogUtils.showLoadingDialog(mContext, "定位中...", true);
        }
        // requestEach emits one Permission per requested permission, so this callback runs once
        // for the single permission here.
        addSubscribe(new RxPermissions(mContext).requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        handlePermission(permission);
                    }

                    public void handlePermission(Permission permission) throws Exception {
                        // Granting clears the denied flag, so a later grant through relocation
                        // lifts the publish block.
                        if (permission.granted) {
                            locationDenied = false;
                            locationClient.startLocation();
                            Log.d(TAG, permission.name + " is granted.");
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Both denied branches set the flag. They differ only in the toast:
                            // the rationale case asks the user to enable the permission, and the
                            // other points to the app settings page.
                            locationDenied = true;
                            Log.d(TAG, permission.name + " is denied. More info should be provided.");
                            ToastUtils.showShortToast("请打开app的定位权限！");
                        } else {
                            locationDenied = true;
                            Log.d(TAG, permission.name + " is denied.");
                            ToastUtils.showShortToast("请到应用设置页面打开app的定位权限！");
                        }
                        // Runs on every branch, so the dialog closes whether or not permission was
                        // granted.
                        DialogUtils.dismissLoadingDialog(loadingDialog);
                    }
                }));
    }

    /**
     * Checks that the post has text and at least one photo, and that a location is known or was
     * not denied, then starts the upload. A failed check only shows a dialog.
     */
    private void checkAndPublish() {
        // 检测能否发动态
        String content = mEdtContent.getText().toString().trim();
        // When a keyword is set, the text comes from getContent instead of the trimmed raw text.
        if (currentKeyWord != null && !TextUtils.isEmpty(currentKeyWord.keyWord)) {
            // 选择了关键词
            content = mEdtContent.getContent();
        }
        // A copy is taken so that removing the placeholder leaves the grid model untouched.
        ArrayList<String> photos = new ArrayList<>(picPaths);
        photos.remove("default");
        String images = FormatUtils.joinWithComma(photos);
        // Empty text, whitespace-only text or an empty joined photo string stops publishing with
        // this dialog.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(images)
                || TextUtils.isEmpty(content.trim())) {
            String tips = "发布的" + "动态" + ",必须包含文字和图片,请修改之后,再发布";
            DialogUtils.showPositiveDialog(mContext, tips, "好的", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            // Publishing is blocked only when no city was found and the permission was denied. If
            // location merely failed or is still pending, the default address is used instead.
            if (TextUtils.isEmpty(city) && locationDenied) {
                DialogUtils.showPositiveDialog(mContext, getString(R.string.address_trend_tips), "好的", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                return;
            }
            if (TextUtils.isEmpty(city)) {
                city = getString(R.string.address_defalut);
            }
            if (TextUtils.isEmpty(province)) {
                province = getString(R.string.address_defalut);
            }
            // One upload bean per remaining photo path, in grid order.
            ArrayList<OssUploadBean> uploadBeans = new ArrayList<>();
            for (String item : photos) {
                uploadBeans.add(new OssUploadBean(item, 2));
            }
            uploadImages(uploadBeans);
        }
    }

    /**
     * Uploads the photos on the io scheduler and sorts the results on the main thread into
     * accepted and flagged images. It then either publishes or drops the first flagged image.
     */
    private void uploadImages(final ArrayList<OssUploadBean> beans) {
        // Cleared first, so a retry after a flagged image does not keep results from the earlier
        // attempt.
        selectedPhotos.clear();
        uploadDialog = DialogUtils.showLoadingDialog(mContext, "正在上传图片...", false);
        addSubscribe(new ImageUploader().uploadImageBeans(beans, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<IMImageInfoBean>>() {
                    @Override
                    public void accept(List<IMImageInfoBean> imageInfoBeans) throws Exception {
                        onImagesUploaded(imageInfoBeans);
                    }

                    public void onImagesUploaded(List<IMImageInfoBean> imageInfoBeans) throws Exception {
                        List<IMImageInfoBean> illegalImages = new ArrayList<>();
                        for (IMImageInfoBean photo : imageInfoBeans) {
                            PhotoBean bean = new PhotoBean(photo.imageMd5, photo.imageUrl);
                            // An image is accepted only when it has no QR code text and isCheck
                            // equals 1. Every other result counts as flagged, including failed
                            // uploads.
                            if (TextUtils.isEmpty(photo.qrCode) && photo.isCheck == 1) {
                                selectedPhotos.add(bean);
                            } else {
                                illegalImages.add(photo);
                            }
                        }
                        // Dismissed before branching, so the dialog closes on both the publish
                        // path and the flagged path.
                        DialogUtils.dismissLoadingDialog(uploadDialog);
                        if (illegalImages.size() == 0) {
                            publish();
                        } else {
                            // Only the first flagged image is handled per attempt. For example,
                            // with two flagged photos the user must submit twice before both are
                            // dealt with.
                            IMImageInfoBean illegalImage = illegalImages.get(0);
                            // A QR code removes the image whatever its isCheck value.
                            if (!TextUtils.isEmpty(illegalImage.qrCode)) {
                                handleIllegalImage(illegalImage);
                            } else {
                                // isCheck == -100 or an empty imageUrl only shows a retry toast
                                // and keeps the photo. Any other check result removes it.
                                if (illegalImage.isCheck == -100) {
                                    ToastUtils.showShortToast("网络原因上传失败，请重新上传！isCheck == -100");
                                } else if (TextUtils.isEmpty(illegalImage.imageUrl)) {
                                    ToastUtils.showShortToast("网络原因上传失败，请重新上传！imageUrl == null");
                                } else {
                                    handleIllegalImage(illegalImage);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onUploadError(throwable);
                    }

                    public void onUploadError(Throwable throwable) throws Exception {
                        DialogUtils.dismissLoadingDialog(uploadDialog);
                        ToastUtils.showShortToast(throwable.getMessage());
                    }
                }));
    }

    /**
     * Drops a flagged image from the accepted list by MD5 and from the grid by its local path, and
     * restores the placeholder if the grid had been full.
     */
    private void handleIllegalImage(IMImageInfoBean illegalImage) {
        for (PhotoBean bean : selectedPhotos) {
            if (bean.md5.equals(illegalImage.imageMd5)) {
                selectedPhotos.remove(bean);
            }
        }
        if (picPaths.contains(illegalImage.imageLocalPath)) {
            picPaths.remove(illegalImage.imageLocalPath);
            // A size of 8 with a photo at index 7 means the grid held nine photos and no
            // placeholder. Adding the placeholder back restores the add button; for example, nine
            // photos minus one give [p1..p8, "default"].
            if (picPaths.size() == 8 && !picPaths.get(7).equals("default")) {
                picPaths.add("default");
            }
            albumAdapter.setNewData(picPaths);
        }
        ToastUtils.showShortToast("违规图片已被删除，请重新选取或提交！");
    }

    /**
     * Builds the post from the accepted photos, the address, the text and the mentions, and saves
     * it. It is reached only after every photo passed the upload check.
     */
    private void publish() {
        String inputContent = mEdtContent.getText().toString();
        // The keyword is re-read from the edit view, and that value decides between the keyword
        // and the plain DynamicDto constructors.
        currentKeyWord = mEdtContent.getCurrentKeyWordBean();
        DynamicDto dto = null;
        // Keyword posts send getContent plus the keyword text; plain posts send the untrimmed raw
        // text. In both, Integer.parseInt throws NumberFormatException when customerId is not a
        // decimal integer.
        if (currentKeyWord != null) {
            String content = mEdtContent.getContent();
            DebugLog.logTagged(TAG, "关键词");
            dto = new DynamicDto(new DynamicDto.ImgUrlEntity(selectedPhotos),
                    new DynamicDto.AddressEntity(province, city),
                    1,
                    currentKeyWord.keyWord,
                    Integer.parseInt(MsApplication.customerId),
                    content);
        } else {
            DebugLog.logTagged(TAG, "普通");
            dto = new DynamicDto(new DynamicDto.ImgUrlEntity(selectedPhotos),
                    new DynamicDto.AddressEntity(province, city),
                    1,
                    Integer.parseInt(MsApplication.customerId),
                    inputContent);
        }
        // Mention ids are attached only when there is at least one; otherwise
        // dynamicNoticeCustomerIdReq is left unset.
        List<Integer> aitList = mEdtContent.getAitList();
        if (aitList.size() > 0) {
            dto.dynamicNoticeCustomerIdReq = new DynamicDto.AitIdList(aitList);
        }
        DebugLog.logTagged(TAG, "dynamicDto = " + JSONObject.toJSONString(dto));
        // Unlike the other subscriptions, this LoadingSubscriber receives the context. On success
        // the server message is shown, and confirming it closes the screen.
        addSubscribe(trendApi.saveDynamic(dto)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber(mContext) {
                    @Override
                    public void onNext(Object o) {
                        HttpResponse httpResponse = (HttpResponse) o;
                        onPublished(httpResponse);
                    }

                    public void onPublished(HttpResponse httpResponse) {
                        DialogUtils.showPositiveDialog(ReleaseTrendActivity.this.mContext, httpResponse.getMessage(), "好的", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                    }
                }));
    }

    /**
     * 高德定位监听
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // On a fix with error code 0, the city and province are stored, the city is shown, the
            // relocate link is hidden and the client is destroyed, so only the first successful
            // fix is used. On failure the error is logged and the relocate link stays visible.
            if (null != aMapLocation) {
                int errorCode = aMapLocation.getErrorCode();
                if (errorCode == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    city = aMapLocation.getCity();
                    province = aMapLocation.getProvince();
                    Log.d(TAG, "locationCity = " + city
                            + ",mLocationProvince = " + province);
                    mTvCurrentCity.setText(getString(R.string.trend_location, city));
                    mTvRelocation.setVisibility(View.GONE);
                    // 已定位,释放资源(至此为一次性定位)
                    locationClient.onDestroy();
                } else {
                    //定位失败,errCode 错误码，errInfo 错误信息
                    DebugLog.logDebug("location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                    aMapLocation.getErrorCode();
                }
            } else {
                DebugLog.logTagged(TAG, "aMapLocation为空");
            }
        }
    };

    /**
     * Grid adapter over picPaths: the placeholder entry renders as the add button, and any other
     * entry renders as a loaded photo with a delete icon.
     */
    public class AlbumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public AlbumAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            bindAlbumItem(helper, item);
        }

        protected void bindAlbumItem(BaseViewHolder helper, final String item) {
            ImageView mIvAlbum = helper.getView(R.id.item_album_iv);
            ImageView mIvDelete = helper.getView(R.id.item_album_delete);
            // The add overlay is shown only for the placeholder.
            helper.setGone(R.id.item_album_add, item.equals("default"));
            if (item.equals("default")) {
                // 默认添加图片
                mIvAlbum.setImageResource(R.drawable.ic_add_iv);
                mIvDelete.setVisibility(View.GONE);
                mIvAlbum.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                mIvDelete.setVisibility(View.VISIBLE);
                String url = ImageUrlHelper.nullToEmpty(item);
                GlideImageLoader.loadImageWithCrossFade(mContext, url, mIvAlbum);
                mIvAlbum.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // The click handlers look up the position with indexOf at click time, so they follow
            // the item after reordering. If a path appears twice, the first occurrence is used.
            mIvAlbum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击添加图片或弹出操作选项
                    if (picPaths.get(picPaths.indexOf(item)).equals("default")) {
                        // selectedAlbumSize counts the placeholder, so 10 - size is the number of
                        // free slots; for example, three photos give size 4 and maxCount 6.
                        int selectedAlbumSize = picPaths.size();
                        int maxCount = picPaths.contains("default") ? 10 - selectedAlbumSize : 9 - selectedAlbumSize;
                        ImageSelectActivity.ImageSelectOptions options
                                = new ImageSelectActivity.ImageSelectOptions(false, maxCount);
                        ImageSelectActivity.start2(ReleaseTrendActivity.this, options,
                                REQUEST_CODE_ALBUM);
                    } else {
                        showPicOptions(picPaths.indexOf(item));
                    }
                }
            });
            // 删除图片
            mIvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete icon is hidden for the placeholder; this check returns early for
                    // it anyway.
                    if (item.equals("default")) {
                        // 默认图片
                        return;
                    }
                   removeAlbumPhoto(picPaths.indexOf(item));
                }
            });
        }

        /**
         * Offers the R.array.radio choices for a photo: index 0 removes it, index 1 previews it,
         * and any other index does nothing.
         */
        private void showPicOptions(final int position) {
            String[] array = getResources().getStringArray(R.array.radio);
            List<String> list = Arrays.asList(array);
            DialogUtils.showRadioDialog(mContext, list, new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                    switch (pos) {
                        case 0:
                            // 删除
                            removeAlbumPhoto(position);
                            break;
                        case 1:
                            // 预览
                            previewPhoto(position);
                            break;
                        default:
                            break;

                    }
                }
            }, "取消", null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ALBUM:
                    // 相册
                    Dialog loadingDialog = DialogUtils.showLoadingDialog(mContext, "", true);
                    // A multi-select result in "album" is added without a QR check. A single
                    // "path" is decoded first and refused if QR code text is found.
                    ArrayList<String> album = data.getStringArrayListExtra("album");
                    if (album != null) {
                        for (String s : album) {
                            addAlbumPhoto(s);
                        }
                    } else {
                        // 单个图片选择
                        String path = data.getStringExtra("path");
                        Result result = QrCodeUtils.decodeQrCode(path);
                        if (result != null && !TextUtils.isEmpty(result.getText())) {
                            ToastUtils.showShortToast(getString(R.string.contain_qr_code));
                        } else {
                            addAlbumPhoto(path);
                        }
                    }
                    // The dialog is shown and dismissed within this call, around the synchronous
                    // QR decode and the list updates.
                    DialogUtils.dismissLoadingDialog(loadingDialog);
                    break;
                case REQUEST_CODE_KEY_WORD:
                    // 关键词
                    String keyWord = data.getStringExtra("keyWord");
                    // The keyword from search is applied even when it is not among the hot
                    // keywords.
                    currentKeyWord = new TrendKeyWord(keyWord);
                    mEdtContent.setKeyWords(currentKeyWord);
                    if (keyWords != null) {
                        // If the keyword matches a loaded tag, that tag is selected; otherwise the
                        // selection is cleared so that no earlier tag stays highlighted.
                        // keyWordTagAdapter is assigned together with keyWords, so it is non-null
                        // here.
                        int index = -1;
                        for (TrendKeyWord bean : keyWords) {
                            if (bean.keyWord.equals(keyWord)) {
                                index = keyWords.indexOf(bean);
                            }
                        }
                        if (index != -1) {
                            keyWordTagAdapter.setSelectedList(index);
                        } else {
                            keyWordTagAdapter.setSelectedList(new HashSet<Integer>());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Removes the last entry, which is expected to be the placeholder, appends the path, and
     * re-adds the placeholder while fewer than nine entries exist. For example, [p1, "default"]
     * becomes [p1, p2, "default"], and [p1..p8, "default"] becomes nine photos with no
     * placeholder.
     */
    private void addAlbumPhoto(String imgUrl) {
        Log.d(TAG, "album = " + imgUrl);
        // 删除默认的add
        picPaths.remove(picPaths.size() - 1);
        picPaths.add(imgUrl);
        DebugLog.logDebugTagged(TAG, "size = " + picPaths.size());
        if (picPaths.size() < 9) {
            picPaths.add("default");
        }
        // True right after the eighth photo is added, which leaves eight photos plus the
        // placeholder. The footer view is appended to the content layout only the first time.
        if (picPaths.size() == 9 && picPaths.get(picPaths.size() - 1).equals("default") && tipsFooter == null) {
            View view = View.inflate(mContext, R.layout.layout_tips_footer, null);
            mLayoutContent.addView(view);
            tipsFooter = view;
        }
        albumAdapter.setNewData(picPaths);
    }

    /**
     * Removes the entry at pos and refreshes the grid. pos comes from indexOf on the current list.
     */
    private void removeAlbumPhoto(int pos) {
        picPaths.remove(pos);
        // When fewer than eight photos remain, the placeholder is still in the list, so nothing is
        // appended.
        if (picPaths.size() == 8 && !picPaths.get(7).equals("default")) {
            picPaths.add("default");
        }
        albumAdapter.setNewData(picPaths);
    }

    /**
     * Opens the full-screen viewer on the photos without the placeholder, starting at pos. Because
     * the placeholder sits last, pos indexes the same photo in both lists.
     */
    private void previewPhoto(int pos) {
        ArrayList<String> previewPaths = new ArrayList<>(picPaths);
        // Only the first "default" is removed, and the grid holds at most one.
        previewPaths.remove("default");
        PhotoActivity.PhotoConfig config = new PhotoActivity.PhotoConfig();
        config
                .setUrls(previewPaths)
                .setSelectMode(false)
                .setPosition(pos)
                .setShowBar(false);
        PhotoActivity.start(mContext, config);
    }

    /**
     * Opens this screen with an optional preset keyword, which initView reads back from the
     * "keyWord" extra.
     */
    public static void start(Context context, String keyWord) {
        Intent intent = new Intent(context, ReleaseTrendActivity.class);
        intent.putExtra("keyWord", keyWord);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client here as well, since the listener destroys it only after a
        // successful fix.
        locationClient.onDestroy();
    }

}
