/*
 * Lets the user publish a recorded audio post. It shows the recording and its cover in an
 * AudioPlayerView, loads hot keywords and a tip from trendApi, and finds the user's city through
 * AMap. Posting takes two steps: submit first uploads the audio when audioUrl is empty, and the
 * upload's success callback calls submitDynamic to save the post; a later tap with audioUrl set
 * goes straight to saving. Replacing the cover through ImageSelectActivity starts uploadCover, and
 * while it runs the uploadingCover flag blocks the audio upload. A keyword can come from the
 * launch intent, the flow layout or SearchKeyWordActivity, and each path pushes it into
 * mEdtContent, which also collects Ait entries from RxBus events.
 */
package com.torrano.nanyou.ui.trend.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.AudioData;
import com.torrano.nanyou.module.bean.DynamicDto;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.bean.OssUploadBean;
import com.torrano.nanyou.module.bean.TrendKeyWord;
import com.torrano.nanyou.module.bean.TrendTipsBean;
import com.torrano.nanyou.module.db.IMImageInfoBean;
import com.torrano.nanyou.module.event.HkAitEvent;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.mine.activity.ImageSelectActivity;
import com.torrano.nanyou.ui.trend.widget.audio_play_view.AudioPlayerView;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.QrCodeUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.util.upload.ImageUploader;
import com.torrano.nanyou.util.upload.UploadCallback;
import com.torrano.nanyou.widget.ait.AitEditTextView;
import com.torrano.nanyou.widget.dialog.HkTrendAitDialog;
import com.torrano.nanyou.widget.flowlayout.FlowLayout;
import com.torrano.nanyou.widget.flowlayout.TagAdapter;
import com.torrano.nanyou.widget.flowlayout.TagFlowLayout;
import com.google.zxing.Result;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PublishAudioActivity extends SimpleActivity implements AudioPlayerView.OnChangeCoverListener, AudioPlayerView.OnDeleteListener {
    /**
     * Request codes that onActivityResult uses to tell results apart: 37 for a keyword picked in
     * SearchKeyWordActivity, 35 for an image picked in ImageSelectActivity.
     */
    private static final int KEY_WORD_REQUEST_CODE = 37;
    private static final int IMAGE_REQUEST_CODE = 35;
    @BindView(R.id.edt_input)
    AitEditTextView mEdtContent;
    @BindView(R.id.tv_current_city)
    TextView mTvCurrentCity;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.ap_view)
    AudioPlayerView mApView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_input_limit)
    TextView mTvInputLimit;
    @BindView(R.id.flowLayout)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.recycler_tips)
    RecyclerView mRecyclerTips;
    @BindView(R.id.layout_recommend)
    LinearLayout mLayoutRecommend;
    @BindView(R.id.tv_relocation)
    TextView mTvRelocation;
    /**
     * Read only once, in initView, to fill the input-limit label.
     */
    private int maxInputLength = 140;
    private String city;
    private String province;
    /**
     * Remote path of the uploaded audio. It stays empty until the upload succeeds, and the submit
     * button checks it to decide whether to upload again.
     */
    private String audioUrl;
    /**
     * Cover passed in the launch intent. The post uses it unless uploadedImageUrl is non-empty.
     */
    private String photoUrl;
    private int audioDuration;
    private String audioFilePath;
    private String uploadedImageUrl;
    /**
     * True from the start of uploadCover until its success or error callback runs. While it is
     * set, uploadAudio refuses to start.
     */
    private boolean uploadingCover;
    private Dialog submitDialog;
    /**
     * Set by handlePermission. When it is true and no city is known, submitDynamic refuses to
     * post.
     */
    private boolean locationDenied;
    private Dialog locatingDialog;
    /**
     * Rebuilt on each relocate and destroyed after the first successful fix.
     */
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private TrendKeyWord selectedKeyWord;
    /**
     * Indices in this list match tag positions in mFlowLayout. It stays null until a non-empty
     * hot-keyword list arrives.
     */
    private List<TrendKeyWord> keyWordList;
    private TagAdapter<TrendKeyWord> keyWordAdapter;
    private HkTrendAitDialog aitDialog;
    private BaseQuickAdapter<String, BaseViewHolder> tipsAdapter;

    /**
     * The extra keys "filePath", "photoUrl", "time" and "keyWord" must match the names initView
     * reads. target is the local audio file, which is deleted after a successful upload.
     */
    public static void start(Context context, String target, String photoUrl, int audioDuration, String keyword) {
        Intent starter = new Intent(context, PublishAudioActivity.class);
        starter.putExtra("filePath", target);
        starter.putExtra("photoUrl", photoUrl);
        starter.putExtra("time", audioDuration);
        starter.putExtra("keyWord", keyword);
        context.startActivity(starter);
    }

    @Override
    protected void initView() {
        String keyWord = getIntent().getStringExtra("keyWord");
        // An empty or missing keyword extra leaves selectedKeyWord null, so the post starts
        // without a keyword.
        if (!TextUtils.isEmpty(keyWord)) {
            selectedKeyWord = new TrendKeyWord(keyWord);
            mEdtContent.setKeyWords(selectedKeyWord);
        }
        mTvTitle.setText(R.string.tx_pulish_audio);
        mTvInputLimit.setText(String.format(getString(R.string.tx_can_input_limit), maxInputLength));
        Intent intent = getIntent();
        audioFilePath = intent.getStringExtra("filePath");
        photoUrl = intent.getStringExtra("photoUrl");
        // If the "time" extra is missing, the duration defaults to 0.
        audioDuration = intent.getIntExtra("time", 0);
        mApView.setAudioData(new AudioData(audioFilePath, photoUrl, audioDuration, true))
                .setDeleteListener(this)
                .setChangeCoverListener(PublishAudioActivity.this);
        // Hot keywords go through handleKeyWords to showKeyWords. Failures are left to
        // LoadingSubscriber, and the flow layout stays as inflated.
        Disposable disposable = trendApi.getVoiceHotKeywords()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<List<TrendKeyWord>>() {

                    @Override
                    public void onNext(List<TrendKeyWord> keyWords) {
                        handleKeyWords(keyWords);
                    }
                });
        addDisposable(disposable);
        mEdtContent.bindTvSum(mTvInputLimit);
        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                DebugLog.logDebugTagged("SkinActivity", "selectPosSet = " + selectPosSet);
                // showKeyWords calls setMaxSelectCount(1), so the set is expected to hold one
                // index, and the loop keeps the last one it visits; for {3}, keyWordList.get(3)
                // becomes the keyword. An empty set means the tag was deselected, so the keyword
                // is cleared from the edit view.
                if (selectPosSet.size() > 0) {
                    int position = 0;
                    for (int i : selectPosSet) {
                        position = i;
                    }
                    selectedKeyWord = keyWordList.get(position);
                    mEdtContent.setKeyWords(selectedKeyWord);
                } else {
                    mEdtContent.setKeyWords(null);
                }
            }
        });
        // The client must exist before requestLocation, because a granted permission calls
        // startLocation on it.
        initLocationClient();
        requestLocation();

        // Each HkAitEvent posted on RxBus adds an entry to the edit view through handleAitEvent,
        // for as long as the disposable is held.
        Disposable disposable2 = RxBus.getInstance().toFlowable(HkAitEvent.class)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber<HkAitEvent>() {

                    @Override
                    public void onNext(HkAitEvent event) {
                        handleAitEvent(event);
                    }
                });
        addDisposable(disposable2);
        initTips();
    }

    /**
     * Fills the tip list from the local trend_tips array first; if the server later returns a
     * voice tip, handleTips replaces the list with that one tip.
     */
    private void initTips() {
        List<String> tipsList = Arrays.asList(getResources().getStringArray(R.array.trend_tips));
        mRecyclerTips.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        tipsAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_tv, tipsList) {

            @Override
            protected void convert(BaseViewHolder helper, String item) {
                bindTip(helper, item);
            }

            protected void bindTip(BaseViewHolder helper, String item) {
                helper.setText(R.id.item_tv, item);
            }
        };
        mRecyclerTips.setAdapter(tipsAdapter);

        Disposable disposable = trendApi.getDynamicTips()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<TrendTipsBean>() {

                    @Override
                    public void onNext(TrendTipsBean tipsBean) {
                        handleTips(tipsBean);
                    }
                });
        addDisposable(disposable);
    }

    /**
     * For a non-empty list, stores it and builds a tag adapter with an empty selection, so tags
     * start unselected even if a keyword came from the intent. A null or empty list hides the
     * layout and leaves keyWordList unchanged.
     */
    private void showKeyWords(List<TrendKeyWord> keyWords) {
        if (keyWords != null && keyWords.size() > 0) {
            this.keyWordList = keyWords;
            mFlowLayout.setVisibility(View.VISIBLE);
            HashSet<Integer> keys = new HashSet<>();
            mFlowLayout.setMaxSelectCount(1);
            keyWordAdapter = new TagAdapter<TrendKeyWord>(keyWords) {
                @Override
                public View getView(FlowLayout parent, int position, TrendKeyWord keyWord) {
                    TextView tv = (TextView) View.inflate(activity, R.layout.layout_flow_key_word, null);
                    // Each tag shows the keyword inside the key_word_area format string.
                    tv.setText(getString(R.string.key_word_area, keyWord.keyWord));
                    return tv;
                }
            };
            keyWordAdapter.setSelectedList(keys);
            mFlowLayout.setAdapter(keyWordAdapter);
        } else {
            mFlowLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_audio;
    }

    @OnClick({R.id.iv_return, R.id.btn_submit, R.id.tv_ait_ta, R.id.tv_key_word, R.id.tv_relocation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The return icon asks for the same discard confirmation as the back key.
            case R.id.iv_return:
                onDeleteClicked();
                break;
            case R.id.btn_submit:
                //先上传音频才能上传动态
                if (TextUtils.isEmpty(audioUrl)) {
                    uploadAudio();
                } else {
                    submitDynamic();
                }
                break;
            case R.id.tv_ait_ta:
                // The dialog is created once and then reused, so its state carries over between
                // openings.
                if (aitDialog == null) {
                    aitDialog = DialogUtils.showHkTrendAitDialog(this);
                } else {
                    aitDialog.show();
                }
                break;
            case R.id.tv_key_word:
                SearchKeyWordActivity.start(this, KEY_WORD_REQUEST_CODE);
                break;
            case R.id.tv_relocation:
                // The old client is destroyed before a new one is built. requestLocation then asks
                // for permission again and shows the locating dialog again.
                locationClient.onDestroy();
                initLocationClient();
                requestLocation();
                break;
            default:
                break;
        }
    }

    /**
     * Uploads the single local audio file. On success, ossAbsPath becomes audioUrl, the local file
     * is deleted, and submitDynamic continues with the loading dialog still open. An empty success
     * list or onError dismisses the dialog and leaves audioUrl empty, so the next tap retries the
     * upload.
     */
    private void uploadAudio() {
        if (uploadingCover) {
            ToastUtils.showShortToast("正在上传封面,请稍后重试");
            return;
        }
        submitDialog = DialogUtils.showLoadingDialog(activity, "正在提交请稍后.....", false);
        List<OssUploadBean> entities = new ArrayList<>();
        entities.add(new OssUploadBean(audioFilePath, 10));
        ImageUploader imageUploader = new ImageUploader();
        imageUploader.upload(entities, new UploadCallback() {

            @Override
            public void onComplete(List<OssUploadBean> success, List<OssUploadBean> failure) {
                if (success != null && success.size() != 0) {
                    OssUploadBean uploadBean = success.get(0);
                    audioUrl = uploadBean.ossAbsPath;
                    new File(audioFilePath).delete();
                    //音频上传成功开始上传动态
                    submitDynamic();
                } else {
                    submitDialog.dismiss();
                    ToastUtils.showShortToast("上传失败,请重试");
                }
            }

            @Override
            public void onError(ApiException e) {
                submitDialog.dismiss();
                ToastUtils.showShortToast(e.getCode() + e.getDisplayMessage());
            }
        });
    }

    private void submitDynamic() {
        // Refuses to post only when there is no city and permission was denied. If permission was
        // granted but no fix has arrived yet, city and province fall back to address_defalut
        // below.
        if (TextUtils.isEmpty(city) && locationDenied) {
            DialogUtils.showPositiveDialog(activity, getString(R.string.address_trend_tips), "好的", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            DialogUtils.dismissLoadingDialog(submitDialog);
            return;
        }
        String dynamicContent = mEdtContent.getText().toString().trim();
        // The keyword is read back from the edit view, so the post uses the edit view's current
        // keyword rather than the last tag selection.
        selectedKeyWord = mEdtContent.getCurrentKeyWordBean();
        if (TextUtils.isEmpty(city)) {
            city = getString(R.string.address_defalut);
        }
        if (TextUtils.isEmpty(province)) {
            province = getString(R.string.address_defalut);
        }
        DynamicDto dynamicDto;
        // With a keyword, the text comes from mEdtContent.getContent(); without one, it is the
        // trimmed raw text. Both branches use uploadedImageUrl when it is non-empty and photoUrl
        // otherwise.
        if (selectedKeyWord != null) {
            String content = mEdtContent.getContent();
            DebugLog.logTagged("SkinActivity", "关键词");
            dynamicDto = new DynamicDto(selectedKeyWord.keyWord, new DynamicDto.AddressEntity(province, city),
                    Integer.parseInt(MsApplication.customerId), 2, content, TextUtils.isEmpty(uploadedImageUrl) ? photoUrl : uploadedImageUrl, audioDuration, audioUrl);
        } else {
            DebugLog.logTagged("SkinActivity", "普通");
            dynamicDto = new DynamicDto(new DynamicDto.AddressEntity(province, city),
                    Integer.parseInt(MsApplication.customerId), 2, dynamicContent, TextUtils.isEmpty(uploadedImageUrl) ? photoUrl : uploadedImageUrl, audioDuration, audioUrl);
        }
        // Ait ids are attached only when at least one was added.
        List<Integer> aitList = mEdtContent.getAitList();
        if (aitList.size() > 0) {
            dynamicDto.dynamicNoticeCustomerIdReq = new DynamicDto.AitIdList(aitList);
        }
        // doOnError dismisses the loading dialog on failure; a response goes to handleResponse.
        Disposable disposable = MsApplication.getAppComponent()
                .getApiService()
                .saveDynamic(dynamicDto)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        DialogUtils.dismissLoadingDialog(submitDialog);
                    }
                })
                .subscribeWith(new LoadingSubscriber<HttpResponse<Object>>() {

                    @Override
                    public void onNext(HttpResponse<Object> response) {
                        handleResponse(response);
                    }
                });
        addDisposable(disposable);
    }

    /**
     * Code 0 shows a result dialog whose button finishes the activity. Any other code shows the
     * message and keeps the screen open; audioUrl stays set, so a retry only saves the post again.
     */
    private void handleResponse(HttpResponse<Object> response) {
        submitDialog.dismiss();
        if (response.getCode() == 0) {
            showResultDialog(response.getMessage());
        } else {
            ToastUtils.showShortToast(response.getMessage());
        }
    }

    private void showResultDialog(String message) {
        // Appending an empty string turns a null message into the text "null" instead of passing
        // null.
        DialogUtils.showPositiveDialog(activity, message + "", getString(R.string.hao_de), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Used for the return icon, the back key and the player's delete. Confirming finishes the
     * activity without saving, and cancelling only closes the dialog.
     */
    @Override
    public void onDeleteClicked() {
        DialogUtils.showYesNoDialog(activity, getString(R.string.tx_audio_del_tips),
                getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                        dialog.dismiss();
                    }
                }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        onDeleteClicked();
    }

    @Override
    public void onChangeCoverClicked() {
        ImageSelectActivity.ImageSelectOptions options = new ImageSelectActivity.ImageSelectOptions(true, 1);
        // The picked image comes back in onActivityResult under IMAGE_REQUEST_CODE.
        ImageSelectActivity.start2(activity, options, IMAGE_REQUEST_CODE);
    }

    /**
     * Configures low-power mode, asks for address data so getCity and getProvince return values,
     * and sets a 30000 ms network timeout.
     */
    private void initLocationClient() {
        //初始化client
        locationClient = new AMapLocationClient(activity.getApplicationContext());
        locationClient.setLocationListener(locationListener);
        //设置定位参数
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为低功耗模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // 设置是否需要显示地址信息
        locationOption.setNeedAddress(true);
        // 设置网络请求超时时间
        locationOption.setHttpTimeOut(30000);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
    }

    private void requestLocation() {
        // This dialog is dismissed in locationListener when a fix succeeds.
        locatingDialog = DialogUtils.showLoadingDialog(activity, "定位中...", true);
        Disposable disposable = new RxPermissions(activity)
                .requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        handlePermission(permission);
                    }
                });
        addDisposable(disposable);
    }

    /**
     * Error code 0 means a fix: it stores city and province, shows the city, destroys the client
     * so no more updates arrive, hides the relocate button and closes the locating dialog. A
     * non-zero code or a null location is only logged.
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation) {
                if (aMapLocation.getErrorCode() == 0) {
                    city = aMapLocation.getCity();
                    province = aMapLocation.getProvince();
                    mTvCurrentCity.setText(getString(R.string.trend_location, city));
                    locationClient.onDestroy();
                    mTvRelocation.setVisibility(View.GONE);
                    DialogUtils.dismissLoadingDialog(locatingDialog);
                } else {
                    DebugLog.logDebug("location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                    aMapLocation.getErrorCode();
                }
            } else {
                DebugLog.logTagged("SkinActivity", "aMapLocation为空");
            }
        }
    };

    /**
     * A grant starts locating and clears locationDenied. Both kinds of denial, with or without a
     * rationale, set locationDenied.
     */
    private void handlePermission(Permission permission) throws Exception {
        if (permission.granted) {
            locationClient.startLocation();
            locationDenied = false;
        } else if (permission.shouldShowRequestPermissionRationale) {
            locationDenied = true;
        } else {
            locationDenied = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so cancelling a picker changes nothing.
        if (resultCode == Activity.RESULT_OK) {//成功后展示
            switch (requestCode) {
                case IMAGE_REQUEST_CODE:
                    String path = data.getStringExtra("path");
                    // An image with a readable QR code is rejected with a toast and the cover
                    // stays as it was. Otherwise the local image is previewed at once and
                    // uploaded.
                    Result decode = QrCodeUtils.decodeQrCode(path);
                    if (decode == null || TextUtils.isEmpty(decode.getText())) {
                        mApView.setImageUrl(path);
                        uploadCover(path);
                    } else {
                        ToastUtils.showShortToast(getString(R.string.contain_qr_code));
                    }
                    break;
                case KEY_WORD_REQUEST_CODE:
                    String keyWord = data.getStringExtra("keyWord");
                    selectedKeyWord = new TrendKeyWord(keyWord);
                    mEdtContent.setKeyWords(selectedKeyWord);
                    // When hot keywords have loaded, the tag matching the searched keyword is
                    // selected, or the selection is cleared if no tag matches. For example, with
                    // keywords ["a","b"] and "b" returned, targetPosition is 1 and tag 1 is
                    // selected. If keyWordList is null, the adapter is not touched.
                    if (keyWordList != null) {
                        int targetPosition = -1;
                        for (TrendKeyWord trendKeyWord : keyWordList) {
                            if (trendKeyWord.keyWord.equals(keyWord)) {
                                targetPosition = keyWordList.indexOf(trendKeyWord);
                            }
                        }
                        if (targetPosition != -1) {
                            keyWordAdapter.setSelectedList(targetPosition);
                        } else {
                            keyWordAdapter.setSelectedList(new HashSet<Integer>());
                        }
                    }
                    break;
            }
        }
    }

    private void uploadCover(String path) {
        uploadingCover = true;
        // Uploads on the io scheduler and handles the result on the main thread.
        Disposable disposable = new ImageUploader().uploadImage(path, 2, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<IMImageInfoBean>>() {
                    @Override
                    public void accept(List<IMImageInfoBean> imImageInfoBeans) throws Exception {
                        uploadingCover = false;
                        DebugLog.logTagged("SkinActivity", "上传完成imImageInfoBeans = " + JSONArray.toJSONString(imImageInfoBeans));
                        for (IMImageInfoBean imageInfoBean : imImageInfoBeans) {
                            // A bean with no qrCode and isCheck equal to 1 becomes the cover. Any
                            // other bean shows its errorMsg and sets the preview back to photoUrl.
                            // With several beans, the last one processed decides the preview.
                            if (TextUtils.isEmpty(imageInfoBean.qrCode) && imageInfoBean.isCheck == 1) {
                                uploadedImageUrl = imageInfoBean.imageUrl;
                                mApView.setImageUrl(uploadedImageUrl);
                            } else {
                                ToastUtils.showShortToast(imageInfoBean.errorMsg + " 上传失败");
                                mApView.setImageUrl(photoUrl);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error, uploadedImageUrl keeps its previous value, so the post uses
                        // that or photoUrl while the preview still shows the local path.
                        ToastUtils.showShortToast(throwable.getMessage());
                        uploadingCover = false;
                    }
                });
        addDisposable(disposable);
    }

    private void handleKeyWords(List<TrendKeyWord> keyWords) {
        showKeyWords(keyWords);
    }

    private void handleTips(TrendTipsBean tipsBean) {
        // The local tips are replaced only when the response has a non-null voiceTips, and the
        // result is a single-item list.
        if (tipsBean != null && tipsBean.voiceTips != null) {
            if (tipsAdapter != null) {
                List<String> tipsList = new ArrayList<>();
                tipsList.add(tipsBean.voiceTips);
                tipsAdapter.setNewData(tipsList);
            }
        }
    }


    private void handleAitEvent(HkAitEvent event) {
        mEdtContent.addAit(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback stops through the application's player service when one exists, and the
        // location client is released.
        if (MsApplication.getPlayerService() != null) {
            MsApplication.getPlayerService().stop();
        }
        locationClient.onDestroy();
    }
}
