/*
 * Screen for editing a personal signature of at most MAX_LENGTH characters. It returns the text
 * plus a city and province to the caller. A TextWatcher keeps a "typed/max" counter and cuts
 * over-long input back to the limit, and the starting text from the "content" extra is cut the
 * same way. The location pieces share state through fields. initLocation builds the AMap client,
 * requestLocationPermission shows loadingDialog and starts locating per granted permission, and
 * locationListener fills city and province and closes the dialog. Saving rejects empty text and
 * otherwise returns "signature", "city" and "province" with RESULT_OK.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * @des 显示签名
 */

public class SignatureActivity extends SimpleActivity {

    public static final String LOG_TAG = "SignatureActivity";

    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.edt_content)
    EditText mEdtContent;
    @BindView(R.id.edt_tv_sum)
    TextView mEdtTvSum;

    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.iv_title)
    ImageView mIvTitle;
    /**
     * Created in requestLocationPermission and dismissed by locationListener on a successful fix,
     * so both must refer to this one field.
     */
    private Dialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signature;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        mTvTitle.setText(getString(R.string.signature));
        mTvRight.setText(getString(R.string.save));


        mEdtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counter shows the current length against MAX_LENGTH, e.g. 12 characters gives
                // "12/31".
                mEdtTvSum.setText(s.length() + "/" + MAX_LENGTH);
                // With 32 characters typed, the counter is forced to "31/31", a toast warns, and
                // the text is replaced by the cut string. setText fires this watcher again with
                // the shortened text.
                if (s.length() > MAX_LENGTH) {
                    mEdtTvSum.setText(MAX_LENGTH + "/" + MAX_LENGTH);
                    ToastUtils.showShortToast("您的输入超过了字数限制");
                    String str = FormatUtils.cutToLength(s.toString(), MAX_LENGTH);
                    mEdtContent.setText(str);
                    // Moves the cursor to the end of the replaced text so typing continues after
                    // it.
                    mEdtContent.setSelection(str.length());
                }
            }
        });

        // Existing signature passed by the caller. It is cut to MAX_LENGTH before display so the
        // editor never opens over the limit.
        String content = getIntent().getStringExtra("content");
        if (!TextUtils.isEmpty(content)) {
            if (content.length() > MAX_LENGTH) {
                content = FormatUtils.cutToLength(content, MAX_LENGTH);
            }
            mEdtContent.setText(content);
            mEdtContent.setText(content);
            mEdtContent.setSelection(content.length());

        }

        // The hint text comes from the application-wide customer info and is left unchanged when
        // that info is null.
        if (MsApplication.customerInfo != null) {
            mTvSignatureTips.setText(MsApplication.customerInfo.signatureCopyWriting);
        }

    }

    @OnClick({R.id.iv_return})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_return) {
            finish();
        }
    }

    @OnClick({R.id.tv_right})
    public void onClick() {
        String signature = mEdtContent.getText().toString();
        // Empty input is refused with a toast and no result is set.
        if (TextUtils.isEmpty(signature)) {
            ToastUtils.showShortToast("请输入个性签名!");
            return;
        }
        DebugLog.logDebugTagged(LOG_TAG, "signature = " + signature);

        Intent intent = new Intent();
        intent.putExtra("signature", signature);
        // city and province are sent as "" unless locationListener has received a successful fix
        // before saving.
        intent.putExtra("city", city);
        intent.putExtra("province", province);
        setResult(RESULT_OK, intent);
        finish();
    }

    @BindView(R.id.rl_layout)
    RelativeLayout mRlLayout;

    /**
     * Maximum signature length, used by both the watcher and the incoming-content check.
     */
    private static final int MAX_LENGTH = 31;
    /**
     * Default "" so the result extras are never null strings.
     */
    private String city = "";
    private String province = "";
    @BindView(R.id.tv_relocation)
    TextView mTvRelocation;
    @BindView(R.id.tv_current_city)
    TextView mTvCurrentCity;
    @BindView(R.id.tv_signature_tips)
    TextView mTvSignatureTips;

    @OnClick({R.id.tv_relocation})
    public void onViewClicked() {
    }

    /**
     * 声明AMapLocationClient类对象
     */
    private AMapLocationClient locationClient = null;
    /**
     * 声明AMapLocationClientOption对象
     */
    private AMapLocationClientOption locationOption = null;

    /**
     * Must run before requestLocationPermission triggers startLocation, since that uses
     * locationClient and would fail while it is still null.
     */
    private void initLocation() {

        //初始化定位
        locationClient = new AMapLocationClient(context.getApplicationContext());
        //设置定位回调监听
        locationClient.setLocationListener(locationListener);
        //初始化AMapLocationClientOption对象
        locationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置定位返回地址信息
        locationOption.setNeedAddress(true);
        // 30 * 1000 = 30000 ms network timeout for the location request.
        locationOption.setHttpTimeOut(30 * 1000);
        //设置定位参数
        locationClient.setLocationOption(locationOption);
    }

    @SuppressLint("CheckResult")
    private void requestLocationPermission() {
        loadingDialog = DialogUtils.showLoadingDialog(context, "定位中...", true);
        RxPermissions rxPermissions = new RxPermissions(context);
        // requestEach emits one Permission per requested permission, so the consumer runs once for
        // each of the three.
        rxPermissions
                .requestEach(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // Called for every granted permission, so startLocation can be invoked
                            // up to three times in one request.
                            locationClient.startLocation();
                            // 用户已经同意该权限
                            Log.d(LOG_TAG, permission.name + " is granted.");
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）
                            Log.d(LOG_TAG, permission.name + " is denied. More info should be provided.");
                        } else {
                            Log.d(LOG_TAG, permission.name + " is denied.");
                        }
                    }
                });
    }

    /**
     * 定义接收定位结果的接口
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                // Error code 0 marks a usable fix. Only then are city and province taken and the
                // loading dialog closed.
                if (aMapLocation.getErrorCode() == 0) {
                    city = aMapLocation.getCity();
                    province = aMapLocation.getProvince();
                    Log.d(LOG_TAG, "locationCity = " + city + ",mLocationProvince = " + province);

                    // Formats the trend_location string with the city name for display.
                    mTvCurrentCity.setText(getString(R.string.trend_location, city));
                    DialogUtils.dismissLoadingDialog(loadingDialog);

                } else {
                    DebugLog.logDebug("location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());

                    aMapLocation.getErrorCode();
                }
            } else {
                DebugLog.logTagged(LOG_TAG, "aMapLocation为空");
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
