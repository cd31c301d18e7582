/*
 * Confirms and pays for a promotion chosen on an earlier screen. initData parses JSON strings from
 * intent extras into a dynamic entity, a dynamic or person product and a date list. It then fills
 * the summary views and computes totalPrice as unit price times the number of dates. Pressing
 * ensure checks that the data for one kind of purchase is complete and the agreement box is
 * ticked, then shows a confirm dialog quoting totalPrice before posting either a dynamic or a
 * person purchase request. A successful payment closes this screen and opens MainActivity.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.AdPromoteProductList.PersonProductListBean;
import com.torrano.nanyou.module.bean.DynamicPromotePay;
import com.torrano.nanyou.module.bean.DynamicPromoteProductList.ProductListBean;
import com.torrano.nanyou.module.bean.DynamicsEntity;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.common.WebViewActivity;
import com.torrano.nanyou.ui.main.activity.MainActivity;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;

import java.util.List;

public class DynamicPromotionPayActivity extends SimpleActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_pro_ban)
    TextView mTvProBan;
    @BindView(R.id.tv_pro_position)
    TextView mTvProPosition;
    @BindView(R.id.tv_pro_days)
    TextView mTvProDays;
    @BindView(R.id.tv_pro_price)
    TextView mTvProPrice;
    @BindView(R.id.checkbox)
    CheckBox mCheckBox;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.btn_ensure)
    Button mBtnEnsure;

    /**
     * Each of these is parsed from an optional extra and stays null when that extra is missing or
     * empty. Which ones are set decides which purchase path runs.
     */
    private DynamicsEntity dynamicsEntity;
    private ProductListBean dynamicProduct;
    private PersonProductListBean personProduct;
    private String city;
    private String protocolUrl;
    private List<String> dates;
    /**
     * Set in initData and read by the message in showPayConfirm. It stays 0 when no product and
     * date list were received.
     */
    private double totalPrice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_pro_pay;
    }

    @Override
    protected void initData() {
        mTvTitle.setText("确认所选服务");
        Intent intent = getIntent();
        // All extras are optional strings. "dynamicData", "dynamicProduct" and "personProduct"
        // hold JSON objects, and "date" holds a JSON array of strings.
        String dynamicData = intent.getStringExtra("dynamicData");
        String dynamicProductData = intent.getStringExtra("dynamicProduct");
        String personProductData = intent.getStringExtra("personProduct");
        String dateJsonArray = intent.getStringExtra("date");
        city = intent.getStringExtra("city");
        protocolUrl = intent.getStringExtra("protocolUrl");

        if (!TextUtils.isEmpty(dynamicData)) {
            dynamicsEntity = JSONObject.parseObject(dynamicData, DynamicsEntity.class);
        }

        if (!TextUtils.isEmpty(dynamicProductData)) {
            dynamicProduct = JSONObject.parseObject(dynamicProductData, ProductListBean.class);
        }

        if (!TextUtils.isEmpty(personProductData)) {
            personProduct = JSONObject.parseObject(personProductData,PersonProductListBean.class);
        }

        if (!TextUtils.isEmpty(dateJsonArray)) {
            dates = JSONArray.parseArray(dateJsonArray, String.class);
        }

        // Fills the dynamic product summary. dynamicPromoteType 1, 2 or 3 picks the label; any
        // other code leaves it empty.
        if (dynamicProduct != null && dynamicProduct != null && dates != null) {
            String banText = "";
            switch (dynamicProduct.dynamicPromoteType) {
                case 1:
                    banText = "动态首页";
                    break;
                case 2:
                    banText = "南柚语音";
                    break;
                case 3:
                    banText = "话题";
                    break;
                default:
                    break;
            }
            mTvProBan.setText(banText);
            mTvProPosition.setText(dynamicProduct.productName);
            // Dates are joined with the separator between entries and none after the last, so
            // three dates d1, d2, d3 give "d1、d2、d3".
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < dates.size(); i++) {
                sb.append(dates.get(i));
                if (i != dates.size() - 1) {
                    sb.append("、");
                }
            }
            mTvProDays.setText(sb);
            // Example: a unit price of 30 with three dates gives 90.0, and because totalPrice is a
            // double it prints as "90.0" followed by the currency label.
            totalPrice = dynamicProduct.price * dates.size();
            mTvProPrice.setText(totalPrice + "柚币");
        }


        // Fills the person product summary with the same layout, where codes 10, 11 and 12 pick
        // the label and the city is appended to the product name in parentheses. If both products
        // arrived, this block runs second, so its texts and totalPrice replace the dynamic ones.
        if (personProduct != null && dates != null) {
            String banText = "";
            switch (personProduct.dynamicPromoteType) {
                case 10:
                    banText = "全国";
                    break;
                case 11:
                    banText = "同城";
                    break;
                case 12:
                    banText = "全省";
                    break;
                default:
                    break;
            }
            mTvProBan.setText(banText);
            mTvProPosition.setText(personProduct.productName + "(" + city + ")");
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < dates.size(); i++) {
                sb.append(dates.get(i));
                if (i != dates.size() - 1) {
                    sb.append("、");
                }
            }
            mTvProDays.setText(sb);
            totalPrice = personProduct.price * dates.size();
            mTvProPrice.setText(totalPrice + "柚币");
        }
        // The agreement box starts ticked, so the warning dialog in onMBtnEnsureClicked appears
        // only after the user unticks it.
        mCheckBox.setChecked(true);
    }


    @OnClick(R.id.iv_return)
    public void onMIvReturnClicked() {
        finish();
    }

    @OnClick(R.id.tv_tips)
    public void onMTvTipsClicked() {
        // Opens the agreement page only when a URL was passed; otherwise the tap does nothing.
        if (!TextUtils.isEmpty(protocolUrl)) {
            WebViewActivity.start(mContext, protocolUrl,"使用协议与告知书");
        }
    }

    @OnClick(R.id.btn_ensure)
    public void onMBtnEnsureClicked() {
        // Accepts either a complete dynamic purchase (product plus entity) or a complete person
        // purchase (product, non-empty city and dates). With neither complete, the click does
        // nothing.
        if ((dynamicProduct != null && dynamicsEntity != null) || (personProduct != null && !TextUtils.isEmpty(city) && dates != null)) {
            if (!mCheckBox.isChecked()) {
                DialogUtils.showPositiveDialog(mContext, "确认支付前请仔细阅读使用协议与告知书,并同意!", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            } else {
                showPayConfirm();
            }
        }
    }

    /**
     * A non-null dynamicsEntity selects the dynamic purchase even if a person product is also set;
     * otherwise the person purchase runs. Cancel only dismisses the dialog.
     */
    private void showPayConfirm() {
        DialogUtils.showYesNoDialog(mContext, "本次推广服务需支付" + totalPrice + "柚币，是否确定", getString(R.string.ensure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        if (dynamicsEntity != null) {
                            payForDynamic(dialog);
                        } else {
                            payForProduct(dialog);
                        }
                    }
                }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds the request from city, product id and dates. The confirm dialog passed in is
     * dismissed on both success and failure. On success the screen finishes and MainActivity is
     * launched; on failure the base subscriber's error handling runs first, then SystemUtils
     * handles the error code and message.
     */
    private void payForProduct(final DialogInterface dialog) {
        final DynamicPromotePay data = new DynamicPromotePay();
        data.setPromoteCity(city);
        data.setProductId(personProduct.productId);
        data.setDateList(dates);
        addDisposable(mApiHelper.buyPersonPromote(data).compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<Object>(mContext) {
                    @Override
                    public void onNext(Object o) {
                        ToastUtils.showCenteredToast("支付成功");
                        dialog.dismiss();
                        finish();
                        launchActivity(new Intent(mContext, MainActivity.class));
                    }

                    @Override
                    protected void onError(final ApiException e) {
                        super.onError(e);
                        dialog.dismiss();
                        SystemUtils.handleErrorCode(mContext, e.getCode(), e.getDisplayMessage());
                    }
                }));
    }

    /**
     * Follows the same flow as payForProduct, but the request carries the dynamic's id instead of
     * a city and goes to buyDynamicPromote.
     */
    private void payForDynamic(final DialogInterface dialog) {
        final DynamicPromotePay data = new DynamicPromotePay();
        data.setDynamicId(dynamicsEntity.dynamicId);
        data.setProductId(dynamicProduct.productId);
        data.setDateList(dates);
        addDisposable(mApiHelper.buyDynamicPromote(data).compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<Object>(mContext) {
                    @Override
                    public void onNext(Object o) {
                        ToastUtils.showCenteredToast("支付成功");
                        dialog.dismiss();
                        finish();
                        launchActivity(new Intent(mContext, MainActivity.class));
                    }

                    @Override
                    protected void onError(final ApiException e) {
                        super.onError(e);
                        dialog.dismiss();
                        SystemUtils.handleErrorCode(mContext, e.getCode(), e.getDisplayMessage());
                    }
                }));
    }
}
