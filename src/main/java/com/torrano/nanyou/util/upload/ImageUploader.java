/*
 * Uploads local image files to object storage, using short-lived credentials fetched from the
 * app's API, in two styles. upload runs a batch on the io scheduler: it fetches a token, builds a
 * client, puts each file in turn, and reports success and failure lists to an UploadCallback on
 * the main thread. uploadImageBeans returns a Single that, for each file, finds a database record
 * by the file's MD5, picks a compressed copy or the original, decodes a QR code or uploads through
 * uploadOne, then asks the server to check the uploaded URL. bucketName and ossBaseUrl are set by
 * every token fetch and read by the upload steps that follow it.
 */
package com.torrano.nanyou.util.upload;

import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.module.bean.CheckResultBean;
import com.torrano.nanyou.module.bean.CheckUrlBean;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.bean.OssUploadBean;
import com.torrano.nanyou.module.db.IMImageInfoBean;
import com.torrano.nanyou.module.http.ApiService;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.mine.module.OssTokenBean;
import com.torrano.nanyou.util.BitmapUtil;
import com.torrano.nanyou.util.FileUtils;
import com.torrano.nanyou.util.LogUtils2;
import com.torrano.nanyou.util.Logger;
import com.torrano.nanyou.util.QrCodeUtils;
import com.torrano.nanyou.widget.framework.util.LogUtils;
import com.google.zxing.Result;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * upload and uploadOne both overwrite bucketName and ossBaseUrl in their token step, so calls that
 * overlap on one instance read whichever token arrived last.
 */
public class ImageUploader {
    /**
     * Fields, not locals, because the onError path of upload reads them. Each call to upload
     * starts them afresh.
     */
    private List<OssUploadBean> failedList = new ArrayList<>();
    private List<OssUploadBean> successList = new ArrayList<>();
    /**
     * Taken from the application component when the uploader is constructed, so that component
     * must exist before any ImageUploader is created.
     */
    private ApiService apiService = MsApplication.getAppComponent().getApiService();
    /**
     * Copied from the token's bucket field; every PutObjectRequest in this class targets it.
     */
    private String bucketName;
    /**
     * ossAbsPath is this prefix with bucketSubName + "/" + ossFileName appended and no separator
     * added, so any separator must already be part of the prefix.
     */
    private String ossBaseUrl;


    /**
     * Results reach the callback exactly once per run: onNext gives onComplete both lists, and
     * onError gives either onError or the partial lists. Progress indexes are positions in beans.
     */
    public void upload(final List<OssUploadBean> beans, final UploadCallback callback) {
        failedList = new ArrayList<>();
        successList = new ArrayList<>();
        apiService.getOssToken()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<HttpResponse<OssTokenBean>, OSS>() {
                    @Override
                    public OSS apply(HttpResponse<OssTokenBean> response) throws Exception {
                        OssTokenBean tokenBean = response.getData();

                        // A token counts as valid only with code 0 and non-null data; otherwise
                        // the ApiException carries the server message and code, skips every
                        // upload, and reaches onError with successList still empty.
                        if (response.getCode() == 0 && tokenBean != null) {
                            bucketName = tokenBean.bucket;
                            ossBaseUrl = tokenBean.httpUrlPre;
                        } else {
                            throw new ApiException(new Throwable("oss Token:" + response.getMessage()), response.getCode());
                        }
                        // The provider starts from the fetched token. When the SDK asks for a
                        // fresh one, getFederationToken fetches again, blocking the calling
                        // thread, and returns a token with empty fields if the code is not 0.
                        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(tokenBean.accessKeyId, tokenBean.accessKeySecret, tokenBean.securityToken) {
                            @Override
                            public OSSFederationToken getFederationToken() {
                                HttpResponse<OssTokenBean> response = apiService.getOssToken().blockingFirst();
                                if (response.getCode() == 0) {
                                    OssTokenBean tokenBean = response.getData();
                                    return new OSSFederationToken(tokenBean.accessKeyId, tokenBean.accessKeySecret, tokenBean.securityToken, 1000L);
                                }
                                return new OSSFederationToken("", "", "", 1000L);
                            }
                        };
                        ClientConfiguration conf = new ClientConfiguration();
                        conf.setConnectionTimeout(15 * 1000); // 连接超时
                        conf.setSocketTimeout(15 * 1000); // socket超时
                        conf.setMaxConcurrentRequest(5); // 最大并发请求数
                        conf.setMaxErrorRetry(2); // 失败后最大重试次数
                        conf.setIpWithHeader(android.net.Uri.parse(MsApplication.baseUrl).getAuthority()); // an IP endpoint needs its Host header
                        //选择使用阿里云官网的OSSClient，创建OSS对象。
                        return new OSSClient(MsApplication.getContext(), FormatUtils.formatUrl(MsApplication.baseUrl, true), credentialProvider, conf);
                    }
                }).map(new Function<OSS, Pair<List<OssUploadBean>, List<OssUploadBean>>>() {
            @Override
            public Pair<List<OssUploadBean>, List<OssUploadBean>> apply(OSS oss) throws Exception {
                // Counted for every bean, failed ones included, so the index given to onProgress
                // always matches the bean's place in beans.
                int position = 0;
                for (final OssUploadBean ossUploadBean : beans) {
                    LogUtils.debug("Thread.currentThread().getName()" + Thread.currentThread().getName());
                    /* 1.构造上传请求 */
                    try {
                        // The object key is bucketSubName, a slash, then ossFileName; with
                        // bucketSubName "img" and ossFileName "a.jpg" the key is "img/a.jpg".
                        PutObjectRequest request = new PutObjectRequest(bucketName, ossUploadBean.bucketSubName + "/" + ossUploadBean.ossFileName, ossUploadBean.uploadFilePath);
                        final int index = position;
                        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                            @Override
                            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                                // Long arithmetic before the conversion to float: currentSize 512
                                // of totalSize 2048 gives 51200 / 2048 = 25, so the callback sees
                                // whole percentages only.
                                callback.onProgress(index, (100 * currentSize) / totalSize);
                            }
                        });
                        /* 2.上传图片 */
                        oss.putObject(request);
                        // putObject blocks until the upload finishes and throws on failure, so
                        // only beans that actually uploaded reach this line and get ossAbsPath.
                        ossUploadBean.ossAbsPath = ossBaseUrl + ossUploadBean.bucketSubName + "/" + ossUploadBean.ossFileName;
                        successList.add(ossUploadBean);
                    } catch (Exception e1) {
                        // Catching per file lets the loop go on, so one bad file lands in
                        // failedList without stopping the rest of the batch.
                        failedList.add(ossUploadBean);
                        e1.printStackTrace();
                    }
                    position++;
                }
                // The pair holds the field lists themselves, so onNext and onError read the same
                // objects.
                return new Pair(successList, failedList);
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Pair<List<OssUploadBean>, List<OssUploadBean>>>() {
                    @Override
                    public void onNext(Pair<List<OssUploadBean>, List<OssUploadBean>> listListPair) {
                        List<OssUploadBean> successList = listListPair.first;
                        List<OssUploadBean> failedList = listListPair.second;
                        callback.onComplete(successList, failedList);
                        LogUtils.debug("Thread.currentThread().getName()" + Thread.currentThread().getName());
                        LogUtils.debug(" successList    " + successList + "\n" + " failedList    " + failedList);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        // Exceptions inside the loop are caught, so an error arriving while
                        // successList is still empty becomes callback.onError; once some files
                        // have uploaded, the partial lists go to onComplete instead.
                        if (successList.size() == 0) {
                            callback.onError(e);
                        } else {
                            callback.onComplete(successList, failedList);
                        }
                        LogUtils.debug(" successList    " + successList + "\n" + " failedList    " + failedList);
                    }
                });


    }

    /**
     * Uploads one file under its own freshly fetched token and emits the bean with ossAbsPath
     * filled in. Callers in this class use blockingFirst on an io thread, so a failure surfaces
     * there as an exception.
     */
    private Flowable<OssUploadBean> uploadOne(final String path, final int type) {

        return apiService.getOssToken()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                //获取oss token
                .map(new Function<HttpResponse<OssTokenBean>, OSS>() {
                    @Override
                    public OSS apply(HttpResponse<OssTokenBean> response) throws Exception {
                        OssTokenBean tokenBean = response.getData();
                        if (response.getCode() == 0 && tokenBean != null) {
                            bucketName = tokenBean.bucket;
                            ossBaseUrl = tokenBean.httpUrlPre;
                        } else {
                            // Unlike upload, this exception carries no server message, only the
                            // response code.
                            throw new ApiException(new Throwable(), response.getCode());
                        }
                        //创建oss client
                        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(tokenBean.accessKeyId, tokenBean.accessKeySecret, tokenBean.securityToken) {
                            @Override
                            public OSSFederationToken getFederationToken() {
                                HttpResponse<OssTokenBean> response = apiService.getOssToken().blockingFirst();
                                if (response.getCode() == 0) {
                                    OssTokenBean tokenBean = response.getData();
                                    return new OSSFederationToken(tokenBean.accessKeyId, tokenBean.accessKeySecret, tokenBean.securityToken, 1000L);
                                }
                                return new OSSFederationToken("", "", "", 1000L);
                            }
                        };
                        ClientConfiguration conf = new ClientConfiguration();
                        conf.setConnectionTimeout(15 * 1000); // 连接超时
                        conf.setSocketTimeout(15 * 1000); // socket超时
                        conf.setMaxConcurrentRequest(5); // 最大并发请求数
                        conf.setMaxErrorRetry(2); // 失败后最大重试次数
                        conf.setIpWithHeader(android.net.Uri.parse(MsApplication.baseUrl).getAuthority()); // an IP endpoint needs its Host header
                        //选择使用阿里云官网的OSSClient，创建OSS对象。
                        return new OSSClient(MsApplication.getContext(), FormatUtils.formatUrl(MsApplication.baseUrl, true), credentialProvider, conf);
                    }
                })
                //上传文件
                .map(new Function<OSS, OssUploadBean>() {
                    @Override
                    public OssUploadBean apply(OSS oss) throws Exception {
                        // The constructor derives bucketSubName, ossFileName and uploadFilePath
                        // from path and type; the key and ossAbsPath are built from those fields.
                        OssUploadBean bean = new OssUploadBean(path, type);
                        try {
                            /* 1.构造上传请求 */
                            PutObjectRequest request = new PutObjectRequest(bucketName, bean.bucketSubName + "/" + bean.ossFileName, bean.uploadFilePath);
                            oss.putObject(request);
                            bean.ossAbsPath = ossBaseUrl + bean.bucketSubName + "/" + bean.ossFileName;
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            // Any upload failure becomes an ApiException with code -1 and the
                            // original message, which callers store in errorMsg.
                            throw new ApiException(new Throwable(e1.getMessage()), -1);
                        }
                        return bean;
                    }
                });
    }

    /**
     * Every path shares one upload type; the list is built in the order of paths, and results come
     * back in that same order.
     */
    public Single<List<IMImageInfoBean>> uploadImages(List<String> paths, int type, boolean decodeQr) {
        List<OssUploadBean> list = new ArrayList<>();
        for (String path : paths) {
            list.add(new OssUploadBean(path, type));
        }
        return uploadImageBeans(list, decodeQr);
    }

    /**
     * Returns a one-element list so that single and batch uploads share one pipeline.
     */
    public Single<List<IMImageInfoBean>> uploadImage(String path, int type, boolean decodeQr) {
        List<OssUploadBean> list = new ArrayList<>();
        list.add(new OssUploadBean(path, type));
        return uploadImageBeans(list, decodeQr);
    }

    /**
     * Items run one at a time on an io thread: map, then check, then collect into a list in input
     * order. Nothing runs until the Single is subscribed. An exception thrown outside the caught
     * upload calls fails the whole Single, and an empty input gives an empty list.
     */
    public Single<List<IMImageInfoBean>> uploadImageBeans(List<OssUploadBean> list, final boolean decodeQr) {
        return Flowable.fromIterable(list)
                .doOnNext(new Consumer<OssUploadBean>() {
                    @Override
                    public void accept(OssUploadBean ossUploadFile) throws Exception {
                        LogUtils2.logDebug("开始上传 " + ossUploadFile);
                        Logger.info("开始上传 " + ossUploadFile);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                //每张新图片，先压缩成小图
                .map(new Function<OssUploadBean, IMImageInfoBean>() {
                    @Override
                    public IMImageInfoBean apply(OssUploadBean ossUploadFile) throws Exception {
                        IMImageInfoBean imImageInfoBean;
                        //原图地址
                        String uploadFile = ossUploadFile.uploadFilePath;

                        LogUtils2.logDebug("ossUploadFile = " + ossUploadFile.getUploadType() + "  上传图片  =======" + uploadFile);
                        // The MD5 of the file content is the database key, so the same image under
                        // another path reuses its record.
                        String md5 = FileUtils.getFileMd5(uploadFile);

                        if (TextUtils.isEmpty(md5)) {
                            // Without an MD5 the key falls back to customerId, an underscore and
                            // the current milliseconds, so the lookup practically never finds an
                            // earlier record.
                            md5 = MsApplication.customerId + "_" + new Date().getTime();
                        }

                        IMImageInfoBean imImageInfoBean1 = GreenDaoManager.getInstance().findIMImageInfoBean(md5);

                        if (imImageInfoBean1 != null) {
                            LogUtils2.logDebug("imageInfo1  " + imImageInfoBean1.toString());
                            Logger.info("imageInfo1  " + imImageInfoBean1.toString());
                            //1.数据库里有记录；如果二维码存在 直接返回 否则 上传图片
                            String smallPath = imImageInfoBean1.smallPic;
                            // A stored record takes the upload type of this request, which later
                            // picks the check endpoint.
                            imImageInfoBean1.upLoadType = ossUploadFile.getUploadType();
                            // Both branches end the same way: smallPic becomes the compressed copy
                            // from BitmapUtil.getCompressedPath if that file exists, else the
                            // original path, and the record is saved.
                            if (!TextUtils.isEmpty(smallPath) && new File(smallPath).exists()) {
                                File smallImagePath = new File(BitmapUtil.getCompressedPath(uploadFile));
                                if (!smallImagePath.exists()) {
                                    imImageInfoBean1.smallPic = uploadFile;
                                } else {

                                    imImageInfoBean1.smallPic = smallImagePath.getAbsolutePath();
                                }
                                GreenDaoManager.getInstance().saveIMImageInfoBean(imImageInfoBean1);
                            } else {

                                //1.1 小图不存在，取压缩图路径
                                File smallImagePath = new File(BitmapUtil.getCompressedPath(uploadFile));
                                if (!smallImagePath.exists()) {
                                    imImageInfoBean1.smallPic = uploadFile;
                                } else {

                                    imImageInfoBean1.smallPic = smallImagePath.getAbsolutePath();
                                }
                                GreenDaoManager.getInstance().saveIMImageInfoBean(imImageInfoBean1);
                            }
                            imImageInfoBean = imImageInfoBean1;
                            // The local path is set only on the returned object; it is persisted
                            // only if the QR branch below saves again.
                            imImageInfoBean.imageLocalPath = uploadFile;
                            //判断二维码是否存在
                            if (TextUtils.isEmpty(imImageInfoBean.qrCode)) {
                                //二维码不存在 ；上传图片；更新数据库
                                try {
                                    // The compressed copy, or the original when none exists, is
                                    // what gets uploaded. On failure imageUrl keeps the value
                                    // loaded from the database and errorMsg records why.
                                    imImageInfoBean.imageUrl = uploadOne(imImageInfoBean.smallPic, ossUploadFile.getUploadType()).blockingFirst().ossAbsPath;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    imImageInfoBean.errorMsg = e.getMessage();
                                }
                                // Saved whether or not the upload worked, so errorMsg is stored
                                // too.
                                GreenDaoManager.getInstance().saveIMImageInfoBean(imImageInfoBean);
                            }

                        } else {
                            //1.数据库没有 创建对象
                            imImageInfoBean = new IMImageInfoBean();
                            //生成小图
                            File smallImagePath = new File(BitmapUtil.getCompressedPath(uploadFile));
                            // A new record always gets imageMd5, checkTime in milliseconds and the
                            // upload type, whatever happens next.
                            imImageInfoBean.imageLocalPath = uploadFile;
                            if (!smallImagePath.exists()) {
                                imImageInfoBean.smallPic = uploadFile;
                            } else {

                                imImageInfoBean.smallPic = smallImagePath.getAbsolutePath();
                            }
                            imImageInfoBean.imageMd5 = md5;
                            imImageInfoBean.checkTime = new Date().getTime();
                            imImageInfoBean.upLoadType = ossUploadFile.getUploadType();

                            //扫描二维码
                            Result result = null;
                            // With decodeQr false no decoding happens, so every new image is
                            // uploaded.
                            if (decodeQr)
                                result = QrCodeUtils.decodeFromFile(uploadFile);
                            // A QR code with non-empty text replaces the upload: imageUrl stays
                            // unset, so the check step skips this item.
                            if (result != null && !TextUtils.isEmpty(result.getText())) {
                                //二维码存在 ；不上传图片
                                imImageInfoBean.qrCode = result.getText();
                                LogUtils2.logDebug("  二维码  =======" + result.getText());
                                Logger.info("  二维码  =======" + result.getText());

                            } else {
                                //二维码不存在 ；上传图片
                                try {
                                    imImageInfoBean.imageUrl = uploadOne(imImageInfoBean.smallPic, ossUploadFile.getUploadType()).blockingFirst().ossAbsPath;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    imImageInfoBean.errorMsg = e.getMessage();
                                }
                            }
                            // Records are stored only when decodeQr is true; with it false, the
                            // next call for the same file finds nothing and uploads again.
                            if (decodeQr)
                                GreenDaoManager.getInstance().saveIMImageInfoBean(imImageInfoBean);
                        }

                        return imImageInfoBean;

                    }
                })
                .doOnNext(new Consumer<IMImageInfoBean>() {
                    @Override
                    public void accept(IMImageInfoBean imImageInfoBean) throws Exception {
                        // Checks run only for items with an uploaded URL and only when decodeQr is
                        // true.
                        if (!TextUtils.isEmpty(imImageInfoBean.imageUrl) && decodeQr) {

                            if (TextUtils.isEmpty(imImageInfoBean.qrCode)) {
                                //没二维码 图片检测
                                HttpResponse<CheckResultBean> response = checkImageUrl(imImageInfoBean.imageUrl, imImageInfoBean.imageMd5, imImageInfoBean.upLoadType);
                                //检测结果
                                CheckResultBean checkResultBean = response.getData();
                                // Both a non-null result and code 0 are needed; any other response
                                // is recorded as a failure in the else branch.
                                if (checkResultBean != null && response.getCode() == 0) {
                                    //检测状态 imagePassStatus;错误原因 errorMsg
                                    imImageInfoBean.isCheck = checkResultBean.imagePassStatus;
                                    imImageInfoBean.errorMsg = checkResultBean.errorMsg;
                                    // Only a passed result (1) with upload type 4 is written back;
                                    // other results live only in the returned object.
                                    if (imImageInfoBean.isCheck == 1 && imImageInfoBean.upLoadType == 4) {
                                        GreenDaoManager.getInstance().saveIMImageInfoBean(imImageInfoBean);
                                    }
                                } else {
                                    // Failures store the response code in isCheck, for example
                                    // -100 when checkImageUrl caught an exception.
                                    imImageInfoBean.isCheck = response.getCode();
                                    imImageInfoBean.errorMsg = response.getMessage();
                                }
                            } else {
                                // -1 marks a record that has both a URL and a QR code, so no check
                                // was requested.
                                imImageInfoBean.isCheck = -1;
                            }
                            LogUtils2.logDebug("    imImageInfoBean      " + imImageInfoBean);
                            Logger.info("    imImageInfoBean      " + imImageInfoBean);
                        }
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils2.logDebug("    imImageInfoBean    Error  " + throwable.getMessage());
                        Logger.info("    imImageInfoBean    Error  " + throwable.getMessage());
                    }
                })
                .onBackpressureBuffer()
                .reduceWith(new Callable<List<IMImageInfoBean>>() {
                    @Override
                    public List<IMImageInfoBean> call() throws Exception {
                        return new ArrayList<>();
                    }
                }, new BiFunction<List<IMImageInfoBean>, IMImageInfoBean, List<IMImageInfoBean>>() {
                    @Override
                    public List<IMImageInfoBean> apply(List<IMImageInfoBean> ossUploadBeans, IMImageInfoBean ossUploadBean) throws Exception {
                        ossUploadBeans.add(ossUploadBean);
                        return ossUploadBeans;
                    }
                });
    }

    /**
     * Picks the check endpoint by image type: 0 head, 1 dynamic, 2 album, 3 certification, and any
     * other value, 4 included, the IM check. It blocks the calling thread. Exceptions from the
     * request are caught and returned as a response with code -100 and the exception message.
     */
    private HttpResponse<CheckResultBean> checkImageUrl(String checkUrl, String imageMd5, int imageType) {
        try {
            switch (imageType) {
                case 0:
                    return apiService.checkHeadImage(new CheckUrlBean(checkUrl, imageMd5)).blockingFirst();
                case 1:
                    return apiService.checkDynamicImage(new CheckUrlBean(checkUrl, imageMd5)).blockingFirst();
                case 2:
                    return apiService.checkAlbumImage(new CheckUrlBean(checkUrl, imageMd5)).blockingFirst();
                case 3:
                    return apiService.checkCertificationPhoto(new CheckUrlBean(checkUrl, imageMd5)).blockingFirst();
                default:
                    return apiService.checkImImage(new CheckUrlBean(checkUrl, imageMd5)).blockingFirst();
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpResponse<CheckResultBean> httpResponse = new HttpResponse<>();
            httpResponse.setCode(-100);
            httpResponse.setMessage(e.getMessage());
            return httpResponse;
        }
    }


}
