/*
 * Collects a name and account for real-name verification, checks them locally, saves both to the
 * "config" shared preferences under zmName and zmAccount, and then asks accountService for a
 * certify URL. The returned URL is opened through the alipays scheme when some activity can handle
 * that scheme. Otherwise a dialog offers to open the Alipay mobile site. VertifiedCallbackActivity
 * later reads the saved pair back from the same preferences file, so the file name and keys must
 * match in both places.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.GenerateCertifyBean;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.EditTextWithDel;

import java.net.URLEncoder;
import java.util.List;

public class VerifiedAliActivity extends SimpleActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.edt_alipay_name)
    EditTextWithDel mEdtAlipayName;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.edt_alipay_account)
    EditTextWithDel mEdtAlipayAccount;
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.tv_chat_tips)
    TextView mTvChatTips;
    @BindView(R.id.ll_tips_container)
    LinearLayout mLlTipsContainer;
    @BindView(R.id.btn_complete)
    Button mBtnComplete;

    /**
     * Character class for one character in this range; replacing every match with "" strips all
     * such characters, so a changed string means the account contained at least one.
     */
    private String chinesePattern = "[\u4e00-\u9fa5]";


    /**
     * Editor on the "config" preferences file, created in initData and used by submitIdentity to
     * save the pair before the request.
     */
    private SharedPreferences.Editor editor;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verified_ali;
    }

    @Override
    protected void initData() {
        mTvTitle.setText(getString(R.string.verified));
        editor = getSharedPreferences("config", MODE_PRIVATE).edit();
    }

    /**
     * 点击事件
     *
     * @param v 视图
     */
    @OnClick({R.id.iv_return, R.id.btn_complete})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_complete:
                submitIdentity();
                break;
        }
    }

    /**
     * 提交认证
     *
     */
    private void submitIdentity() {
        // The checks run in order: empty name, empty account, then range characters in the
        // account. The first failure shows a toast and returns before anything is saved or sent.
        String alipayName = mEdtAlipayName.getText().toString();
        String alipayAccount = mEdtAlipayAccount.getText().toString();
        if (TextUtils.isEmpty(alipayName)) {
            ToastUtils.showShortToast("姓名不能为空!");
            return;
        }
        if (TextUtils.isEmpty(alipayAccount)) {
            ToastUtils.showShortToast("身份证号不能空！");
            return;
        }

        // Example: "12a中3" becomes "12a3", which no longer equals the input, so the submit is
        // rejected; an input without such characters comes back equal and passes.
        String replace = alipayAccount.replaceAll(chinesePattern, "");
        DebugLog.logTagged("SkinActivity","S = " + replace );

        if (!replace.equals(alipayAccount)) {
            ToastUtils.showShortToast("身份证号码不能包含中文！");
            return;
        }

        //提交前都只是存储在本地
        editor.putString("zmName",alipayName).apply();
        editor.putString("zmAccount",alipayAccount).apply();

        DebugLog.logTagged("SkinActivity","");

        // The request passes through both RxTransformers and is registered with addSubscription;
        // onNext passes the unwrapped bean through handleCertify to openCertifyUrl.
        addSubscription(accountService.generateCertifyUrl(alipayName, alipayAccount)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<GenerateCertifyBean>(mContext) {
                    @Override
                    public void onNext(GenerateCertifyBean generateCertifyBean) {
                        handleCertify(generateCertifyBean);

                    }

                    public void handleCertify(GenerateCertifyBean generateCertifyBean) {
                        openCertifyUrl(generateCertifyBean.certifyUrl);
                    }
                }));
    }


    private void openCertifyUrl(String certifyUrl) {

        //如果安装了支付宝的
        if (isAlipayInstalled()) {

            Intent intent = new Intent(Intent.ACTION_VIEW);

            // The certify URL is percent-encoded so that its own ?, & and = stay inside the url
            // parameter instead of splitting the alipays query.
            String orderStr = "alipays://platformapi/startapp?appId=20000067&url=" + URLEncoder.encode(certifyUrl);

            intent.setData(Uri.parse(orderStr));

            startActivity(intent);

            // This screen closes once the external app has been launched.
            finish();

        } else {
            //如果没有安装支付宝的话
            new AlertDialog.Builder(this)
                    .setMessage("是否下载并安装支付宝完成认证?")
                    .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // Opens the Alipay mobile site for download; unlike the installed
                            // branch, this screen stays open.
                            intent.setData(Uri.parse("https://m.alipay.com"));
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("算了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }


    //检查支付宝是否安装了。
    private boolean isAlipayInstalled() {
        // Probes for any activity that can view an alipays: URI. A non-empty result list counts as
        // installed, and a null or empty list as not installed.
        Uri uri = Uri.parse("alipays://");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        PackageManager pm = getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);

        return list != null && list.size() > 0;
    }
}
