/*
 * Lets the user write a post for one fixed topic: text with @-mentions, up to nine pictures and
 * the current city, then upload the pictures and submit the post. initData reads the topic from
 * the launch Intent, sets up the AMap location client, asks for location permission and builds the
 * picture grid and the tips list. The grid is backed by albumPaths, whose last entry is the
 * "default" placeholder for the add button while fewer than nine pictures are chosen. Publishing
 * runs publish, then uploadImages, which fills selectedPhotos, then submitTrend; city, province
 * and selectedPhotos are the state shared along that path.
 */
package com.torrano.nanyou.ui.trend.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.torrano.nanyou.module.bean.TopicRecommendBean;
import com.torrano.nanyou.module.bean.TrendTipsBean;
import com.torrano.nanyou.module.db.IMImageInfoBean;
import com.torrano.nanyou.module.event.FinishChooseTopicEvent;
import com.torrano.nanyou.module.event.HkAitEvent;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.mine.activity.ImageSelectActivity;
import com.torrano.nanyou.ui.mine.activity.PhotoActivity;
import com.torrano.nanyou.ui.mine.adapter.ItemAlbumDragCallback;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.QrCodeUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.util.upload.ImageUploader;
import com.torrano.nanyou.widget.ait.AitEditTextView;
import com.torrano.nanyou.widget.dialog.HkTrendAitDialog;
import com.google.zxing.Result;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Desc: 发帖话题
 */

public class ReleaseTopicTrendActivity extends SimpleActivity {
    public static final String TAG_LOG = "ReleaseTrendActivity";
    /**
     * Request code for ImageSelectActivity; onActivityResult handles only results that carry this
     * code.
     */
    private static final int REQUEST_CODE_ALBUM = 1000;
    private static final int MAX_CONTENT_LENGTH = 140;
    private static int maxTextLength = MAX_CONTENT_LENGTH;

    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.edt_content)
    AitEditTextView mEdtContent;
    @BindView(R.id.edt_tv_sum)
    TextView mEdtTvSum;
    @BindView(R.id.tv_current_city)
    TextView mTvCurrentCity;
    @BindView(R.id.tv_relocation)
    TextView mTvRelocation;
    @BindView(R.id.layout_content)
    LinearLayout mLayoutContent;
    @BindView(R.id.recycler_pic)
    RecyclerView mRecyclerPic;
    @BindView(R.id.layout_recommend)
    LinearLayout mLayoutTopics;
    @BindView(R.id.recycler_tips)
    RecyclerView mRecyclerTips;


    /**
     * 带视图适配器
     */
    private AlbumAdapter albumAdapter;
    /**
     * 相册路径集合
     */
    private List<String> albumPaths;
    /**
     * 图片拖动工具类
     */
    private ItemAlbumDragCallback dragCallback;
    /**
     * 帮助RecyclerView实现拖动和滑动的功能
     */
    private ItemTouchHelper itemTouchHelper;
    /**
     * 上传进度圈
     */
    private Dialog uploadDialog;
    private String content;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private Dialog locatingDialog;
    /**
     * 提示
     */
    private BaseQuickAdapter<String, BaseViewHolder> tipsAdapter;
    /**
     * 省市信息
     */
    private String city, province;
    /**
     * 定位权限是否被拒绝
     **/
    private boolean locationDenied;
    private String topicTitle;
    private int topicId;
    /**
     * Photos accepted by the server in the last upload; cleared at the start of each uploadImages
     * and read by submitTrend.
     */
    private ArrayList<PhotoBean> selectedPhotos = new ArrayList<>();
    private HkTrendAitDialog aitDialog;
    private View tipsFooter;

    /**
     * Receives fixes from locationClient once startLocation has been called after permission was
     * granted.
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                // An error code of 0 means the fix is usable; on any other code city stays unset
                // and the relocate button stays visible, so the user can try again.
                if (aMapLocation.getErrorCode() == 0) {
                    //可在其中解析aMapLocation获取相应内容。
                    city = aMapLocation.getCity();
                    province = aMapLocation.getProvince();
                    Log.d(TAG_LOG, "locationCity = " + city + ",mLocationProvince = " + province);
                    mTvCurrentCity.setText(getString(R.string.trend_location, city));
                    mTvRelocation.setVisibility(View.GONE);
                    // Releases the client after the first good fix, so the city shown is not
                    // updated again.
                    locationClient.onDestroy();

                } else {
                    DebugLog.logDebug("location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                    int errorCode = aMapLocation.getErrorCode();
                }
            } else {
                DebugLog.logTagged(TAG_LOG, "aMapLocation为空");
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_topic;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            topicTitle = intent.getStringExtra("topicTitle");
            // topicId defaults to 0 when the extra is missing; start always puts both extras.
            topicId = intent.getIntExtra("topicId", 0);

        }

        mTvTitle.setText(getString(R.string.release_topic_tile));
        TopicRecommendBean.ListBean topic = new TopicRecommendBean.ListBean();
        topic.title = topicTitle;
        topic.topicId = topicId;
        mEdtContent.setTopic(topic);
        mEdtContent.bindTvSum(mEdtTvSum);
        // initLocation must run before requestLocationPermission, because the permission callback
        // calls locationClient.startLocation.
        initLocation();
        requestLocationPermission(false);
        initTopicView();

        // Each HkAitEvent posted on the RxBus, such as one from the mention dialog, adds that
        // mention to the editor; the subscription is released through addDisposable.
        addDisposable(RxBus.getInstance().toFlowable(HkAitEvent.class)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onAitEvent((HkAitEvent) o);
                    }

                    public void onAitEvent(HkAitEvent event) {
                        mEdtContent.addAit(event);
                    }
                }));
    }

    private void initTopicView() {
        // The recommended-topics block is hidden because the topic is already fixed by the launch
        // Intent.
        mLayoutTopics.setVisibility(View.GONE);
        initAlbumAndTips();
    }

    private void initAlbumAndTips() {
        albumPaths = new ArrayList<>();
        // Seeds the list with only the add-button placeholder, so an empty grid shows one add
        // cell.
        albumPaths.add(0, "default");
        mRecyclerPic.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        albumAdapter = new AlbumAdapter(R.layout.item_trend_pic, albumPaths);
        mRecyclerPic.setAdapter(albumAdapter);

        // The drag callback works on the same albumPaths list the adapter shows, so a reordered
        // grid also changes the upload order in publish.
        dragCallback = new ItemAlbumDragCallback(albumAdapter, albumPaths);
        itemTouchHelper = new ItemTouchHelper(dragCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerPic);
        mTvRelocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLocationPermission(true);
            }
        });//点击重新请求定位权限

        // Local tips from resources fill the list until the server reply replaces them.
        List<String> datas = Arrays.asList(getResources().getStringArray(R.array.trend_tips));
        mRecyclerTips.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        tipsAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_tv, datas) {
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

        addDisposable(trendApi.getDynamicTips()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onTrendTips((TrendTipsBean) o);
                    }

                    public void onTrendTips(TrendTipsBean tip) {
                        // The server tip replaces all local tips with a single entry, and only
                        // when topicTips is not null.
                        if (tip != null && tip.topicTips != null && tipsAdapter != null) {
                            List<String> datas = new ArrayList<>();
                            datas.add(tip.topicTips);
                            tipsAdapter.setNewData(datas);
                        }
                    }
                }));
    }


    @OnClick({R.id.iv_return, R.id.btn_release, R.id.tv_ait_ta})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_release:
                publish();
                break;
            case R.id.tv_ait_ta: {
                if (aitDialog == null) {
                    // The mention dialog is created on first use and shown again on later taps.
                    aitDialog = DialogUtils.showHkTrendAitDialog(this);
                } else {
                    aitDialog.show();
                }
                break;

            }
            default:
                break;
        }
    }

    /**
     * 初始化定位参数
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(mActivity.getApplicationContext());
        //设置定位回调监听

        locationClient.setLocationListener(locationListener);
        //初始化定位参数
        locationOption = new AMapLocationClientOption();
        //设置定位模式为省电模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置是否需要显示地址信息
        locationOption.setNeedAddress(true);

        //设置定位请求超时时间，单位是毫秒
        locationOption.setHttpTimeOut(30000);
        // The options are applied here, but locating only starts once permission is granted.
        locationClient.setLocationOption(locationOption);
    }

    /**
     * showDailog is true only for the relocate tap, which shows a cancellable loading dialog while
     * waiting; the startup call shows none.
     */
    private void requestLocationPermission(boolean showDailog) {
        if (showDailog)
            locatingDialog = DialogUtils.showLoadingDialog(mActivity, "定位中...", true);
        RxPermissions rxPermissions = new RxPermissions(mActivity);
        addDisposable(rxPermissions.requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        onPermissionResult(permission);
                    }

                    public void onPermissionResult(Permission permission) throws Exception {
                        // Three outcomes: granted starts locating; denied but askable again and
                        // denied for good both set locationDenied and show a toast, the second
                        // pointing the user to the app settings.
                        if (permission.granted) {
                            // `permission.name` is granted !
                            locationDenied = false;
                            locationClient.startLocation();
                            Log.d(TAG_LOG, permission.name + " is granted.");
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                            locationDenied = true;
                            Log.d(TAG_LOG, permission.name + " is denied. More info should be provided.");
                            ToastUtils.showShortToast("请打开app的定位权限！");
                        } else {
                            // Denied permission with ask never again
                            // Need to go to the settings
                            locationDenied = true;
                            Log.d(TAG_LOG, permission.name + " is denied.");
                            ToastUtils.showShortToast("请到应用设置页面打开app的定位权限！");
                        }

                        // Runs after every outcome, so a loading dialog shown by the relocate tap
                        // is closed whichever way the permission goes.
                        DialogUtils.dismissLoadingDialog(locatingDialog);
                    }
                }));
    }

    /**
     * 发布动态
     */
    private void publish() {
        content = mEdtContent.getContent();

        ArrayList<String> imgs = new ArrayList<>(albumPaths);
        // Drops the add-button placeholder so only real picture paths are counted and uploaded.
        imgs.remove("default");

        // A post needs text that is not blank after trimming and at least one picture; for example
        // "   " with two pictures is rejected.
        if (TextUtils.isEmpty(content) || imgs.size() == 0 || TextUtils.isEmpty(content.trim())) {
            DialogUtils.showPositiveDialog(mActivity, "发布的话题,必须包含文字和图片,请修改之后,再发布", "好的", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            return;
        }

        // A missing city blocks publishing only when the location permission was refused; if
        // locating just has not finished yet, the default address below is used.
        if (TextUtils.isEmpty(city) && locationDenied) {
            DialogUtils.showPositiveDialog(mActivity, getString(R.string.address_trend_tips),
                    "好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            return;
        }

        if (TextUtils.isEmpty(city))
            city = getString(R.string.address_defalut);
        if (TextUtils.isEmpty(province))
            province = getString(R.string.address_defalut);


        ArrayList<OssUploadBean> ossUploadBeens = new ArrayList<>();
        for (String img : imgs) {
            // Each picture path becomes one upload item, keeping the grid's order.
            ossUploadBeens.add(new OssUploadBean(img, 2));
        }
        uploadImages(ossUploadBeens);

    }

    /**
     * 上传图片
     */
    private void uploadImages(final ArrayList<OssUploadBean> ossUploadBeens) {
        // Clearing first keeps photos from an earlier failed attempt out of this submission.
        selectedPhotos.clear();
        uploadDialog = DialogUtils.showLoadingDialog(mActivity, "正在上传图片...", false);
        final ImageUploader imageUtil = new ImageUploader();
        addDisposable(imageUtil.uploadImageBeans(ossUploadBeens, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<IMImageInfoBean>>() {
                    @Override
                    public void accept(List<IMImageInfoBean> list) throws Exception {
                        onUploadSuccess(list);
                    }

                    public void onUploadSuccess(List<IMImageInfoBean> list) throws Exception {
                        List<IMImageInfoBean> illegalPics = new ArrayList<>();
                        for (IMImageInfoBean infoBean : list) {
                            PhotoBean photoBean = new PhotoBean(infoBean.imageMd5, infoBean.imageUrl);
                            // A picture is accepted only when it has no QR code text and isCheck
                            // is 1; every other picture is counted as illegal.
                            if (TextUtils.isEmpty(infoBean.qrCode) && infoBean.isCheck == 1)
                                selectedPhotos.add(photoBean);
                            else
                                illegalPics.add(infoBean);
                        }

                        DialogUtils.dismissLoadingDialog(uploadDialog);

                        // The post is submitted only when every picture passed; otherwise just the
                        // first rejected picture is handled, and the user must publish again.
                        if (illegalPics.size() == 0) {
                            submitTrend();
                        } else {
                            IMImageInfoBean avatarBean = illegalPics.get(0);
                            // Cases in order: a found QR code removes the picture; isCheck -100 or
                            // an empty URL only shows a toast and keeps the picture, for the user
                            // to retry; any other rejection removes the picture.
                            if (!TextUtils.isEmpty(avatarBean.qrCode)) {
                                removeIllegalImage(avatarBean);
                            } else if (avatarBean.isCheck == -100) {
                                ToastUtils.showShortToast("网络原因上传失败，请重新上传！isCheck == -100");
                            } else if (TextUtils.isEmpty(avatarBean.imageUrl)) {
                                ToastUtils.showShortToast("网络原因上传失败，请重新上传！imageUrl == null");
                            } else {
                                removeIllegalImage(avatarBean);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onUploadError(throwable);
                    }

                    // Upload errors close the progress dialog and show the exception message;
                    // nothing is submitted.
                    public void onUploadError(Throwable e) throws Exception {//failure
                        DialogUtils.dismissLoadingDialog(uploadDialog);
                        ToastUtils.showShortToast(e.getMessage());
                    }
                }));
    }

    /**
     * 删除非法图片
     *
     * @param imageInfoBean 非法图片
     */
    private void removeIllegalImage(IMImageInfoBean imageInfoBean) {
        // Matches by MD5 to drop the rejected picture from the accepted list.
        for (PhotoBean photoBean : selectedPhotos) {
            if (photoBean.md5.equals(imageInfoBean.imageMd5))
                selectedPhotos.remove(photoBean);
        }
        // The grid is matched by the local path of the rejected picture, so it is removed from the
        // next publish as well.
        if (albumPaths.contains(imageInfoBean.imageLocalPath)) {
            albumPaths.remove(imageInfoBean.imageLocalPath);
            // If the grid held nine pictures and no placeholder, removing one leaves eight
            // pictures, so the add button is put back at index 8.
            if (albumPaths.size() == 8 && !albumPaths.get(7).equals("default"))
                albumPaths.add("default");
            albumAdapter.setNewData(albumPaths);
        }
        ToastUtils.showShortToast("违规图片已被删除，请重新选取或提交！");
    }

    /**
     * 提交动态
     */
    private void submitTrend() {
        content = mEdtContent.getContent();
        DebugLog.logTagged(TAG_LOG, "话题");

        // Builds the request from the accepted photos, province and city, the topic id and the
        // editor text; Integer.parseInt throws NumberFormatException if customerId is not numeric.
        final DynamicDto dynamicDto = new DynamicDto(new DynamicDto.ImgUrlEntity(selectedPhotos),
                new DynamicDto.AddressEntity(province, city), 1, topicId,
                Integer.parseInt(MsApplication.customerId), content);

        List<Integer> tas = mEdtContent.getAitList();
        // The mention id list is attached only when at least one user was mentioned; otherwise
        // that field is not set.
        if (tas.size() > 0) {
            dynamicDto.dynamicNoticeCustomerIdReq = new DynamicDto.AitIdList(tas);
        }

        DebugLog.logTagged(TAG_LOG, "dynamicDto = " + JSONObject.toJSONString(dynamicDto));
        addDisposable(trendApi.saveDynamic(dynamicDto)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber(mActivity) {
                    @Override
                    public void onNext(Object o) {
                        onSubmitResult((HttpResponse) o);
                    }

                    public void onSubmitResult(HttpResponse response) {
                        // Shows the server message; only confirming the dialog posts
                        // FinishChooseTopicEvent and closes this screen.
                        DialogUtils.showPositiveDialog(ReleaseTopicTrendActivity.this.mActivity,
                                response.getMessage(), "好的", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                        RxBus.getInstance().post(new FinishChooseTopicEvent());

                                        finish();
                                    }
                                });
                    }
                }));
    }

    /**
     * 给地址信息加上"市"字
     */
    private String appendCitySuffix(String city) {
        //去掉后面的空格, 避免后面和其他的字符一样
        String trimmed = city.trim();
        // Takes the last character of the trimmed name; an empty or all-blank name makes substring
        // throw StringIndexOutOfBoundsException.
        String suffix = trimmed.substring(trimmed.length() - 1, trimmed.length());

        // Names ending in one of these characters are returned as passed in, untrimmed; any other
        // name is returned trimmed with "市" appended, for example "上海" becomes "上海市".
        if (suffix.equals("州") || suffix.equals("盟") || suffix.equals("区") || suffix.equals("县") || suffix.equals("国")) {
            return city;
        } else {
            return trimmed + "市";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_ALBUM) {
            Dialog dialog = DialogUtils.showLoadingDialog(mActivity, "", true);
            // The picker returns either a list under "album" or a single "path"; only the single
            // path is checked for a QR code before it is added.
            ArrayList<String> album = data.getStringArrayListExtra("album");
            if (album != null) {
                //相册
                for (String s : album) {
                    addAlbumPath(s);
                }
            } else {
                String path = data.getStringExtra("path");
                Result result = QrCodeUtils.decodeQrCode(path);
                // A single picture that decodes as a QR code with text is refused with a toast and
                // not added.
                if (result != null && !TextUtils.isEmpty(result.getText())) {
                    ToastUtils.showShortToast(getString(R.string.contain_qr_code));
                } else {
                    addAlbumPath(path);
                }
            }
            DialogUtils.dismissLoadingDialog(dialog);
        }
    }

    private void addAlbumPath(String album) {
        Log.d(TAG_LOG, "album = " + album);
        // Removes the last entry, which is the placeholder while the grid has room, so the new
        // path takes its place at the end.
        albumPaths.remove(albumPaths.size() - 1);
        albumPaths.add(album);

        DebugLog.logDebugTagged(TAG_LOG, "size = " + albumPaths.size());
        // Re-adds the placeholder below nine entries: with 8 pictures plus placeholder (9
        // entries), adding one gives 9 pictures and no placeholder.
        if (albumPaths.size() < 9) {
            //添加键
            albumPaths.add("default");
        }
        // The footer is added once, when the grid first reaches 8 pictures plus placeholder;
        // tipsFooter guards against a second copy.
        if (tipsFooter == null && albumPaths.size() == 9 && albumPaths.get(albumPaths.size() - 1).equals("default")) {
            View header = View.inflate(mActivity, R.layout.layout_tips_footer, null);
            mLayoutContent.addView(header);
            tipsFooter = header;
        }
        albumAdapter.setNewData(albumPaths);
    }

    private void removeAlbumAt(int position) {
        albumPaths.remove(position);
        // Removing one of nine pictures leaves 8 with no placeholder at index 7, so one is
        // appended; with fewer pictures the placeholder is still last, and nothing is added.
        if (albumPaths.size() == 8 && !albumPaths.get(7).equals("default")) {
            //当存储空间仅剩下最底下一个"添加"时,进行添加"添加"图标
            albumPaths.add("default");
        }

        albumAdapter.setNewData(albumPaths);
    }

    private void previewPhoto(int position) {
        // The placeholder is always last, so removing it keeps each picture's grid position valid
        // as the preview position.
        ArrayList<String> photos = new ArrayList<>(albumPaths);
        photos.remove("default");
        PhotoActivity.PhotoConfig config = new PhotoActivity.PhotoConfig();
        config.setUrls(photos)
                .setSelectMode(false)
                .setPosition(position)
                .setShowBar(false);
        PhotoActivity.start(mActivity, config);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client when the screen is destroyed.
        locationClient.onDestroy();
    }

    /**
     * Puts the two extras that initData reads.
     */
    public static void start(Context context,String topicTitle,int topicId) {
        Intent intent = new Intent(context, ReleaseTopicTrendActivity.class);
        intent.putExtra("topicId", topicId);
        intent.putExtra("topicTitle", topicTitle);
        context.startActivity(intent);
    }

    /**
     * Binds each entry of albumPaths to one grid cell; the "default" entry shows the add button
     * instead of a picture.
     */
    public class AlbumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public AlbumAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, final String path) {
            ImageView ivAlbum = helper.getView(R.id.item_album_iv);
            ImageView ivDelete = helper.getView(R.id.item_album_delete);
            // The add-button view's visibility is set by whether this cell is the placeholder.
            helper.setGone(R.id.item_album_add, path.equals("default"));

            if (path.equals("default")) {
                ivAlbum.setImageResource(R.drawable.ic_add_iv);
                ivDelete.setVisibility(View.GONE);
                ivAlbum.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                ivDelete.setVisibility(View.VISIBLE);
                String url = ImageUrlHelper.nullToEmpty(path);
                GlideImageLoader.loadImageWithCrossFade(mContext, url, ivAlbum);
                ivAlbum.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            ivAlbum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is looked up when clicked rather than bound, so it stays right
                    // after drags and removals; a path chosen twice resolves to its first
                    // occurrence.
                    if (albumPaths.get(albumPaths.indexOf(path)).equals("default")) {
                        //可选择图片数量
                        int size = albumPaths.size();
                        if (albumPaths.contains("default"))
                            size = 10 - size;    //包括添加键
                        else
                            size = 9 - size;     //最后一张是满9张
                        ImageSelectActivity.ImageSelectOptions options = new ImageSelectActivity.ImageSelectOptions(false, size);
                        ImageSelectActivity.start2(ReleaseTopicTrendActivity.this, options, REQUEST_CODE_ALBUM);
                    } else {
                        showDeleteOptions(albumPaths.indexOf(path));
                    }
                }
            });

            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The placeholder has no delete icon, and this return keeps it from being
                    // removed.
                    if (path.equals("default")) return;
                    removeAlbumAt(albumPaths.indexOf(path));
                }
            });
        }

        /**
         * 弹出删除或预览选项
         */
        private void showDeleteOptions(final int position) {
            String[] radioArray = ReleaseTopicTrendActivity.this.getResources().getStringArray(R.array.radio);
            // Option 0 deletes and option 1 previews the picture at the position captured when the
            // cell was clicked.
            DialogUtils.showRadioDialog(mContext, Arrays.asList(radioArray), new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position0) {
                    switch (position0) {
                        case 0:
                            //删除
                            removeAlbumAt(position);
                            break;
                        case 1:
                            //预览
                            previewPhoto(position);
                            break;
                    }
                }
            }, "取消", null);
        }
    }


}
