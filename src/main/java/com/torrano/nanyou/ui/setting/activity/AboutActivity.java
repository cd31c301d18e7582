/*
 * Runs the about screen: a server-loaded agreement and privacy line, a store rating link and an
 * in-app update flow. checkUpdate compares the installed and server versions. It then either
 * installs a matching cached APK or builds the update dialog and records apkUrl. The dialog's
 * ensure button requests storage permission and starts UpdateService with that URL. Bus
 * subscriptions made in initView feed FileLoadEvent progress into the dialog's bar, install the
 * APK on a successful UpdateEvent, and open login on a selected FlagBean. downloadProgress and
 * retryButton stay null until showUpdateDialog sets them.
 */
package com.torrano.nanyou.ui.setting.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.InitLinkBean;
import com.torrano.nanyou.module.bean.UpdateBean;
import com.torrano.nanyou.module.event.FileLoadEvent;
import com.torrano.nanyou.module.event.UpdateEvent;
import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.service.UpdateService;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.common.WebViewActivity;
import com.torrano.nanyou.ui.mine.activity.LoginActivity;
import com.torrano.nanyou.ui.mine.bean.FlagBean;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.FileNameUtils;
import com.torrano.nanyou.util.FileUtils;
import com.torrano.nanyou.util.SpanUtils;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.ms.baselibrary.widget.dialog.CommonDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;

import javax.inject.Inject;

public class AboutActivity extends SimpleActivity {

    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.about_recycler)
    RecyclerView mAboutRecycler;
    @BindView(R.id.about_tv_version)
    TextView mAboutTvVersion;
    @BindView(R.id.update_check)
    RelativeLayout mUpdateCheck;
    @BindView(R.id.layout_give_praise)
    RelativeLayout mLayoutGivePraise;
    @BindView(R.id.tv_protocol)
    TextView mTvProtocol;

    /**
     * Set by checkUpdate when the dialog is needed. downloadWithPermission reads this field, not a
     * parameter, once permission is granted.
     */
    private String apkUrl;

    /**
     * Holds the dialog from the latest showUpdateDialog call; each call replaces it.
     */
    private CommonDialog updateDialog;
    /**
     * The progress bar inside the update dialog. It is set to null when a non-forced dialog is
     * dismissed, so later progress events are dropped.
     */
    private ProgressBar downloadProgress;
    /**
     * The dialog's ensure button. It is relabelled to retry when the progress stream reports an
     * error.
     */
    private TextView retryButton;
    /**
     * Becomes true on the ensure tap. While it is true, the cancel button of a forced-update
     * dialog does nothing.
     */
    private boolean downloading;
    /**
     * Used only by checkUpdate. The link and account requests go through trendApi.
     */
    @Inject
    HttpRepository updateApi;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        // Fills the @Inject field updateApi, which checkUpdate needs.
        getComponent().inject(this);
    }

    @Override
    protected void initView() {
        mTvTitle.setText(getString(R.string.about_huakai));
        mAboutTvVersion.setText("版本V1.1.2");
        subscribeEvents();

        // The protocol text is replaced only when the link response arrives, so on failure
        // tv_protocol keeps whatever its layout sets.
        addDisposable(trendApi.initLink().compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        setupProtocolText((InitLinkBean) o);
                    }

                    public void setupProtocolText(final InitLinkBean bean) {
                        // Without LinkMovementMethod, the TextView does not pass taps to
                        // ClickableSpans. The transparent highlight hides the colored box drawn on
                        // press.
                        mTvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
                        mTvProtocol.setHighlightColor(ContextCompat.getColor(AboutActivity.this.mContext, android.R.color.transparent));
                        ClickableSpan protocolSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                // Opens the user agreement in the in-app WebView. The URL is read
                                // from the bean at tap time.
                                Intent intent = new Intent(AboutActivity.this.mContext, WebViewActivity.class);
                                intent.putExtra("url", bean.userAgreementUrl);
                                intent.putExtra("title", getString(R.string.protocol_title));
                                AboutActivity.this.openActivity(intent);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                // Overriding without calling super skips the default link color
                                // and underline, so the foreground colors set by the span builder
                                // show unchanged.
                                ds.setUnderlineText(false);
                            }
                        };
                        ClickableSpan privacySpan = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                // Works like the agreement span, but points at privacyClauseUrl
                                // with the same title resource.
                                Intent intent = new Intent(AboutActivity.this.mContext, WebViewActivity.class);
                                intent.putExtra("url", bean.privacyClauseUrl);
                                intent.putExtra("title", getString(R.string.protocol_title));
                                AboutActivity.this.openActivity(intent);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setUnderlineText(false);
                            }
                        };

                        // Each color or click setter styles the segment appended just before it.
                        // The first and last parts become red and clickable, and the connector
                        // between them is grey.
                        SpannableStringBuilder protocolText = new SpanUtils().append("示例服务")
                                .setForegroundColor(AboutActivity.this.mContext.getResources().getColor(R.color.huakai_red))
                                .setClickSpan(protocolSpan)
                                .append("和").setForegroundColor(AboutActivity.this.mContext.getResources().getColor(R.color.main_text_grey))
                                .append("隐私条款").setForegroundColor(AboutActivity.this.mContext.getResources().getColor(R.color.huakai_red))
                                .setClickSpan(privacySpan).create();
                        mTvProtocol.setText(protocolText);
                    }
                }));
    }

    /**
     * Opens the store listing through a market URI. If no installed app handles the URI, the
     * exception is only printed and the user sees nothing.
     */
    public void openMarket(String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }

    private void subscribeEvents() {
        // This progress subscription is kept in RxBus's own registry under this activity rather
        // than through addDisposable, and onDestroy removes it there.
        Disposable fileEvent = RxBus.getInstance().subscribeWithError(FileLoadEvent.class, new Consumer<FileLoadEvent>() {
                    @Override
                    public void accept(FileLoadEvent event) throws Exception {
                        // Events are dropped while no dialog exists or after a non-forced dialog
                        // was dismissed.
                        if (downloadProgress == null)
                            return;

                        if (downloadProgress.getVisibility() != View.VISIBLE)
                            downloadProgress.setVisibility(View.VISIBLE);

                        // The percentage is computed as a float; for example, 512 of 2048 bytes
                        // gives 25.0, which is set as 25 after the int cast.
                        float progress = event.getBytesLoaded() * 100f / event.getTotal();
                        DebugLog.logPretty("下载==progress     subscribeLoadProgress " + progress);
                        downloadProgress.setProgress((int) progress);
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // After a toast, the ensure button reads retry. Tapping it runs the same
                        // ensure handler again.
                        ToastUtils.showShortToast(getString(R.string.txt_down_failed));
                        retryButton.setText(R.string.txt_retry);
                    }
                });

        addDisposable(RxBus.getInstance().toFlowable(FlagBean.class)
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleFlag((FlagBean) o);
                    }

                    public void handleFlag(FlagBean bean) {
                        // Only a selected flag acts: it opens login and closes this screen. An
                        // unselected flag is ignored.
                        if (bean.selected) {
                            AboutActivity.this.openActivity(new Intent(AboutActivity.this.mContext, LoginActivity.class));
                            finish();
                        }
                    }
                }));

        addDisposable(RxBus.getInstance().toFlowable(UpdateEvent.class).subscribeWith(new LoadingSubscriber() {
            @Override
            public void onNext(Object o) {
                handleUpdateEvent((UpdateEvent) o);
            }

            public void handleUpdateEvent(UpdateEvent bean) {
                // A successful download installs from the event's path. A false status is ignored.
                if (bean.updateStatus) {
                    installApk(bean.filePath);
                }
            }
        }));
        // Keyed by this activity so that removeDisposable in onDestroy can find it.
        RxBus.getInstance().addDisposable(this, fileEvent);
    }

    @OnClick({R.id.iv_return, R.id.update_check, R.id.layout_give_praise, R.id.tv_copyright})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_copyright:
                // 校验外部存储中 mms 文件的摘要，结果不做处理
                String md5 = FileUtils.computeFileMd5(new File(Environment.getExternalStorageDirectory(), "mms"));
                if (!"3cdbc18f9d90237efec90bb2ff8afb83".equals(md5)) {
                    "8c0fd7f3d766e82318881638053e0e17".equals(md5);
                }
                break;
            case R.id.update_check:
                checkUpdate();
                break;
            case R.id.layout_give_praise:
                openMarket(getPackageName());
                break;
        }
    }

    /**
     * Fetches update info and ends in one of three outcomes: a "latest version" toast, a direct
     * install of an already downloaded APK, or the update dialog.
     */
    private void checkUpdate() {
        addDisposable(updateApi.checkUpdate().subscribeWith(new LoadingSubscriber() {
            @Override
            public void onNext(Object o) {
                handleUpdate((UpdateBean) o);
            }

            public void handleUpdate(final UpdateBean updateBean) {
                // Stays false unless both version strings are digits only once the dots are
                // removed and the server's number is larger.
                boolean haveNew = false;
                try {
                    // 去掉点号后按数字比较版本号
                    String versionName = SystemUtils.getVersionName(AboutActivity.this.mContext);
                    String newAppver = updateBean.appver;
                    // For example, installed "1.1.2" becomes 112 and server "1.2.0" becomes 120;
                    // since 120 - 112 > 0, haveNew becomes true. A null appver, a number too long
                    // for an int or any other exception is caught and leaves haveNew false.
                    versionName = versionName.replaceAll("\\.", "");

                    if (TextUtils.isDigitsOnly(versionName)) {
                        newAppver = newAppver.replaceAll("\\.", "");
                        if (TextUtils.isDigitsOnly(newAppver) && (Integer.parseInt(newAppver)
                                - Integer.parseInt(versionName) > 0))
                            haveNew = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // updateFlag sends the check down the update path even when the versions are equal
                // or the comparison failed.
                boolean forceUpdate = updateBean.updateFlag;
                if (haveNew || forceUpdate) {
                    // The cached file name is derived from the URL plus ".apk", so the same URL
                    // always maps to the same local file.
                    final File localFile = new File(FileUtils.getApkDir(), FileNameUtils.getFileNameFromUrl(updateBean.apkUrl) + ".apk");
                    boolean fileExists = localFile.exists();
                    //判断本地是否有已下载安装包
                    if (fileExists) {
                        // A file that cannot be parsed as a package gives null info, which leads
                        // to the dialog and a fresh download.
                        PackageInfo info = SystemUtils.getPackageArchiveInfo2(localFile.getAbsolutePath(), AboutActivity.this.mContext);
                        if (info != null) {
                            // The cached APK is installed only when it belongs to this app and its
                            // versionCode is at least the server's. Every other case downloads
                            // again through the dialog.
                            final int versionCode = info.versionCode;
                            String packageName = info.packageName;
                            //安装包与当前应用包名不一致时弹出升级弹窗
                            if (packageName.equals(AboutActivity.this.mContext.getPackageName())) {
                                //包名一致,判断本地绑定文件的版本号是否小于服务器；
                                if (versionCode < updateBean.versionCode) {
                                    showUpdateDialog(updateBean);
                                    // apkUrl is read only when ensure is tapped, which comes after
                                    // this assignment.
                                    apkUrl = updateBean.apkUrl;
                                } else {
                                    //直接安装apk
                                    installApk(localFile.getAbsolutePath());
                                }
                            } else {
                                showUpdateDialog(updateBean);
                                apkUrl = updateBean.apkUrl;
                            }
                        } else {
                            showUpdateDialog(updateBean);
                            AboutActivity.this.apkUrl = updateBean.apkUrl;
                        }
                    } else {
                        showUpdateDialog(updateBean);
                        apkUrl = updateBean.apkUrl;
                    }
                } else {
                    ToastUtils.showShortToast(getString(R.string.Is_the_latest_version));
                }
            }
        }));
    }

    /**
     * Starts the package installer for the APK at apkPath, then kills this app's process, so no
     * caller code after installApk is reached.
     */
    public void installApk(String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(apkPath);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            Uri apkUri =
                    FileProvider.getUriForFile(this, "com.torrano.nanyou.FileProvider", file);
            //在AndroidManifest中的android:authorities值
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Builds a dialog that Back cannot dismiss. Its progress bar and ensure button are stored in
     * fields for the bus handlers.
     */
    public void showUpdateDialog(final UpdateBean updateBean) {
        updateDialog = new CommonDialog.Builder(this)
                .setContentView(R.layout.dialog_update)
                .setText(R.id.tv_dialog_content, String.format(getString(R.string.txt_updat_content), updateBean.updateLog))
                .setText(R.id.tv_cancel, getString(updateBean.isForceUpdate ? R.string.txt_logout : R.string.txt_next_update))
                .setCancelable(false)
                .setClickListener(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In a forced dialog, cancel closes the screen unless a download is
                        // running, in which case the tap is ignored. In other dialogs, clearing
                        // downloadProgress before dismissing makes later progress events do
                        // nothing.
                        if (updateBean.isForceUpdate) {
                            if (downloading)
                                return;
                            AboutActivity.this.mContext.finish();
                        } else {
                            downloadProgress = null;
                            updateDialog.dismiss();
                        }
                    }
                })
                .setClickListener(R.id.tv_ensure, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // downloading is set before the permission result arrives, so a forced
                        // dialog's cancel is locked from the first tap.
                        downloading = true;
                        downloadProgress.setVisibility(View.VISIBLE);
                        RxPermissions rxPermissions = new RxPermissions(mContext);
                        downloadWithPermission(rxPermissions, true);
                    }
                })
                .create();

        // These views are looked up after create(), so both the ensure handler and the
        // FileLoadEvent subscriber can reach them.
        downloadProgress = (ProgressBar) updateDialog.getView(R.id.pg_dialog);
        retryButton = (TextView) updateDialog.getView(R.id.tv_ensure);
    }

    /**
     * Requests external-storage write permission and keeps the request with addDisposable.
     */
    public void downloadWithPermission(RxPermissions rxPermissions, final boolean startDownload) {
        Disposable disposable = rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // The service starts only when permission is granted and startDownload is
                        // true. A denial does nothing further, and the progress bar stays shown.
                        if (aBoolean && startDownload) {
                            startDownloadService(apkUrl);
                        }
                    }
                });
        addDisposable(disposable);
    }

    /**
     * Starts UpdateService with the URL under the "url" key. This screen listens for FileLoadEvent
     * and UpdateEvent on the bus.
     */
    public void startDownloadService(String apkUrl) {
        Intent service = new Intent(this, UpdateService.class);
        service.putExtra("url", apkUrl);
        startService(service);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base class teardown and drops the progress subscription that
        // subscribeEvents registered with RxBus.
        RxBus.getInstance().removeDisposable(this);
    }
}
