/*
 * Lets the user pick one label for a recorded video, then uploads the video's thumbnail,
 * re-encodes the video with FFmpeg, trims it to 30 seconds when longer, uploads it and saves the
 * label application to the server. Submission runs as a chain of asynchronous steps: uploadImage,
 * compressVideo, cutVideo when needed, uploadVideo, then saveLabel. Each step starts the next from
 * its success callback. The fields imageUrl and ossPath keep earlier results, so a later submit
 * can go straight to saveLabel once both are set. The uploading flag blocks back navigation while
 * the chain runs.
 */
package com.torrano.nanyou.ui.main.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.LabelListBean;
import com.torrano.nanyou.module.bean.LabelSaveBean;
import com.torrano.nanyou.module.bean.LabelSavePostBean;
import com.torrano.nanyou.module.bean.OssUploadBean;
import com.torrano.nanyou.module.db.IMImageInfoBean;
import com.torrano.nanyou.module.event.CloseEditVideoEvent;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.FileUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.util.upload.ImageUploader;
import com.torrano.nanyou.util.upload.UploadCallback;
import com.torrano.nanyou.widget.flowlayout.FlowLayout;
import com.torrano.nanyou.widget.flowlayout.TagAdapter;
import com.torrano.nanyou.widget.flowlayout.TagFlowLayout;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegResult;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ChooseTagActivity extends SimpleActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.flowLayout)
    TagFlowLayout mFlowLayout;
    private String imageThumb;
    private String videoPath;
    /**
     * Video length in whole seconds, from the millisecond "duration" extra by integer division.
     * For example, 30999 ms gives 30 and is not cut, while 31000 ms gives 31 and goes through
     * cutVideo.
     */
    private long durationSeconds;
    private ImageUploader uploadManager;
    private Dialog progressDialog;
    private List<LabelListBean.LabelItemListBean> labelItems;
    private TagAdapter<LabelListBean.LabelItemListBean> tagAdapter;
    /**
     * The single selected label, or null when nothing is selected; submit refuses to proceed while
     * it is null.
     */
    private LabelListBean.LabelItemListBean currentLabel;
    /**
     * Set by uploadVideo from the first upload result. Once both this and imageUrl are non-empty,
     * onSubmitClicked skips the uploads.
     */
    private String ossPath;
    /**
     * URL of the thumbnail, set only after the image passes the qrCode, imageUrl and isCheck
     * checks.
     */
    private String imageUrl;
    /**
     * True while the upload chain is running, and goBack ignores the back action while it is set.
     * Every failure callback clears it again.
     */
    private boolean uploading;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_tag;
    }

    @Override
    protected void initView() {
        mTvTitle.setText(R.string.choose_tag);
        Intent intent = getIntent();
        imageThumb = intent.getStringExtra("imageThumb");
        videoPath = intent.getStringExtra("videoPath");
        long duration = intent.getLongExtra("duration", 0);
        this.durationSeconds = duration / 1000;
        // A duration under 1000 ms, or a missing extra that defaults to 0, truncates to zero
        // seconds; the screen then closes without loading labels.
        if (durationSeconds == 0) {
            finish();
            return;
        }

        //查询标签信息
        addDisposable(dataManager.getAllLabels()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<LabelListBean>(context) {
                    @Override
                    public void onNext(LabelListBean labelListBean) {
                        showLabels(labelListBean);
                    }
                }));
    }

    private void showLabels(LabelListBean labelListBean) {
        Set<Integer> selectPosSet = new HashSet<>();
        labelItems = labelListBean.labelItemList;
        // At most one tag can be selected, so the set passed to onSelected holds zero or one
        // position.
        mFlowLayout.setMaxSelectCount(1);
        tagAdapter = new TagAdapter<LabelListBean.LabelItemListBean>(labelItems) {
            @Override
            public View getView(FlowLayout parent, int position, LabelListBean.LabelItemListBean tag) {
                TextView tv = (TextView) View.inflate(context, R.layout.layout_tag_tv, null);
                tv.setText(tag.labelName);
                return tv;
            }
        };

        // Starts with an empty selection, so currentLabel stays null until the user taps a tag.
        tagAdapter.setSelectedList(selectPosSet);
        mFlowLayout.setAdapter(tagAdapter);
        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                DebugLog.logDebug("SkinActivity", "selectPosSet = " + selectPosSet);
                if (selectPosSet.size() == 0) {
                    currentLabel = null;
                    DebugLog.logPretty("SkinActivity", "mCurrentLabel = null");
                } else {
                    Iterator<Integer> iterator = selectPosSet.iterator();
                    // With at most one entry in the set, the first element is the chosen position,
                    // used directly as an index into labelItems.
                    Integer integer = iterator.next();
                    currentLabel = labelItems.get(integer);
                    DebugLog.logPretty("SkinActivity", "mCurrentLabel = " + JSONObject.toJSONString(currentLabel));
                }
            }
        });

    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        goBack();
    }

    @OnClick(R.id.tv_submit)
    public void onSubmitClicked() {
        if (currentLabel == null) {
            ToastUtils.showCenteredToast("请选择标签!");
            return;
        }
        // If either value is missing, the whole chain restarts from the image upload. Otherwise
        // only the save request is sent again.
        if (TextUtils.isEmpty(ossPath) || TextUtils.isEmpty(imageUrl)) {
            uploadImage();
        } else {
            saveLabel();
        }
    }


    private void uploadImage() {
        uploading = true;
        // Created lazily and kept, because uploadVideo later calls upload on this same instance.
        if (uploadManager == null)
            uploadManager = new ImageUploader();
        progressDialog = DialogUtils.showLoadingDialog(context, "正在上传...", false);

        // The upload runs on the io scheduler and its result arrives on the main thread, where the
        // dialog and toasts are touched.
        Disposable disposable = uploadManager.uploadImage(imageThumb, 16, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<IMImageInfoBean>>() {
                    @Override
                    public void accept(List<IMImageInfoBean> bothTypeList) throws Exception {
                        DialogUtils.dismissLoadingDialog(progressDialog);
                        uploading = false;
                        // Only the first returned item is checked. It is rejected when qrCode is
                        // non-empty, imageUrl is empty, isCheck equals -100 or isCheck is anything
                        // other than 1. Each rejection shows a toast and leaves imageUrl unset.
                        if (bothTypeList != null && bothTypeList.size() > 0) {
                            IMImageInfoBean imageInfoBean = bothTypeList.get(0);
                            if (!TextUtils.isEmpty(imageInfoBean.qrCode)) {
                                ToastUtils.showShortToast("图片包含二维码，请重新上传！");
                                return;
                            }
                            String thumbUrl = imageInfoBean.imageUrl;
                            if (TextUtils.isEmpty(thumbUrl)) {
                                ToastUtils.showShortToast("上传失败，请重新上传！");
                                return;
                            }
                            if (imageInfoBean.isCheck == -100) {
                                ToastUtils.showShortToast("上传失败，请重新上传！");
                                return;
                            }

                            if (imageInfoBean.isCheck != 1) {
                                ToastUtils.showShortToast("上传图片违规，请重新上传！");
                                return;
                            }
                            imageUrl = thumbUrl;
                            // The flag was cleared a few lines above, so it is set again as the
                            // chain continues into compression.
                            uploading = true;
                            compressVideo();
                        } else {
                            uploading = false;
                            ToastUtils.showShortToast("上传失败，请重新上传！");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        DialogUtils.dismissLoadingDialog(progressDialog);
                        uploading = false;
                        ToastUtils.showShortToast(throwable.getMessage());
                    }
                });
        addDisposable(disposable);
    }

    private void compressVideo() {
        progressDialog = DialogUtils.showLoadingDialog(context, "正在压缩视频...", false);
        // The output goes to a fixed cache file, and -y lets each run overwrite the previous one.
        String zipVideoPath = new File(FileUtils.getCacheDir2(), "zip_video.mp4").toString();
        /*
         * -y 覆盖输出文件
         * -i 输入文件路径
         * -b 码率2097k
         * -r 帧率30
         * -vcodec 视频编码器
         * -preset 编码速度
         */
        String command = "ffmpeg -y -i " + videoPath + " -b 2097k -r 30 -vcodec libx264 -preset superfast " + zipVideoPath;
        // On success this dialog is not dismissed here; cutVideo or the short-video branch below
        // dismisses it later.
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(command.split(" "))
                .subscribe(new RxFFmpegResult() {

                    @Override
                    public void onFinish() {
                        File zipVideo = new File(FileUtils.getCacheDir2(), "zip_video.mp4");
                        // Only an existing output file moves the chain forward. Videos longer than
                        // 30 whole seconds go through cutVideo first, still under the compression
                        // dialog.
                        if (zipVideo.exists()) {
                            String videoPath = zipVideo.getAbsolutePath();
                            if (durationSeconds > 30) {
                                cutVideo(videoPath);
                            } else {
                                DialogUtils.dismissLoadingDialog(progressDialog);
                                uploadVideo(videoPath);
                            }
                        }
                    }

                    @Override
                    public void onError(String message) {
                        super.onError(message);
                        uploading = false;
                        DialogUtils.dismissLoadingDialog(progressDialog);
                        ToastUtils.showShortToast(message);
                    }
                });
    }

    private void cutVideo(String sourcePath) {
        //最多保留30 000ms = 30s
        String outPath = new File(FileUtils.getCacheDir2(), "cut_video.mp4").toString();
        // -ss 00 starts at the beginning and -to 30 stops at 30 seconds. -c copy copies the
        // streams without re-encoding, and -copyts keeps the input timestamps. For example, a
        // 45-second clip yields its first 30 seconds.
        String command = "ffmpeg -y -ss 00 -i " + sourcePath + " -to 30 -c copy -copyts " + outPath;
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(command.split(" "))
                .subscribe(new RxFFmpegResult() {

                    @Override
                    public void onFinish() {

                        File cutVideo = new File(FileUtils.getCacheDir2(), "cut_video.mp4");
                        if (cutVideo.exists()) {
                            String videoPath = cutVideo.getAbsolutePath();
                            // Dismisses the dialog opened in compressVideo before uploadVideo
                            // shows its own.
                            DialogUtils.dismissLoadingDialog(progressDialog);
                            uploadVideo(videoPath);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        super.onError(message);
                        uploading = false;
                        DialogUtils.dismissLoadingDialog(progressDialog);
                        ToastUtils.showShortToast(message);
                    }
                });
    }

    private void uploadVideo(String videoPath) {
        progressDialog = DialogUtils.showLoadingDialog(context, "正在上传视频...", false);
        List<OssUploadBean> pendingOssUploadFiles = new ArrayList<>();
        // Only one file is queued, so onComplete reads only the first result.
        pendingOssUploadFiles.add(new OssUploadBean(videoPath, 16));
        uploadManager.upload(pendingOssUploadFiles, new UploadCallback() {
            @Override
            public void onComplete(List<OssUploadBean> uploadResultList, List<OssUploadBean> errorList) {
                if (uploadResultList.size() > 0) {
                    OssUploadBean uploadBean = uploadResultList.get(0);
                    // ossPath must be stored before saveLabel, which reads it into the request
                    // body.
                    ossPath = uploadBean.ossAbsPath;
                    ToastUtils.showShortToast("上传成功....");
                    DebugLog.logDebug("  ==== " + ossPath);
                    saveLabel();
                } else {
                    uploading = false;
                    ToastUtils.showShortToast("上传失败，请重新上传！");
                }
                // Dismissed after saveLabel has been started on success, or after the failure
                // toast.
                DialogUtils.dismissLoadingDialog(progressDialog);
            }

            @Override
            public void onError(ApiException e) {
                DialogUtils.dismissLoadingDialog(progressDialog);
                ToastUtils.showShortToast(e.getDisplayMessage());
                uploading = false;
            }
        });
    }

    private void saveLabel() {
        // Sends the label id and name, the uploaded video path, the thumbnail URL and the duration
        // in seconds. currentLabel is non-null here because onSubmitClicked checks it before any
        // path leads to this call.
        addDisposable(dataManager.saveLabelApply(new LabelSavePostBean(currentLabel.id, ossPath, imageUrl, durationSeconds, currentLabel.labelName))
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<LabelSaveBean>(context,false) {
                    @Override
                    public void onNext(LabelSaveBean labelSaveBean) {
                        ToastUtils.showCenteredToast("上传成功");
                        // Posts CloseEditVideoEvent before finishing, so any subscriber to that
                        // event is notified before this screen closes.
                        RxBus.getInstance().post(new CloseEditVideoEvent());
                        finish();
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        // uploading is cleared, but ossPath and imageUrl are kept, so the next
                        // submit retries only this request.
                        uploading = false;
                        DialogUtils.showPositiveDialog(context, e.getDisplayMessage(), getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    }
                }));
    }

    @Override
    public void goBack() {
        // While the chain runs, the back action is ignored. After any step fails or the save
        // succeeds, it behaves normally.
        if (!uploading) {
            super.goBack();
        }
    }
}
