/*
 * Lets the user pick one ad promotion product from two single-choice tag groups, then opens the
 * matching purchase screen. initViews fetches the product list and starts a location request. The
 * response fills the dynamic and person tag groups. The first successful location fix records city
 * and province, relabels the regional person products and sets locationResolved. Choosing in one
 * group clears the other, so at most one of selectedDynamicProduct and selectedPersonProduct is
 * normally set. Person products can only be chosen after a fix, and the next button forwards the
 * choice and the protocol URL, plus the derived region for person products.
 */
package com.torrano.nanyou.ui.trend.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.AdPromoteProductList;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.common.WebViewActivity;
import com.torrano.nanyou.ui.mine.activity.ChooseDynamicActivity;
import com.torrano.nanyou.ui.mine.activity.ChooseServerActivity;
import com.torrano.nanyou.ui.mine.activity.DynamicPromotionHistoryActivity;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.flowlayout.FlowLayout;
import com.torrano.nanyou.widget.flowlayout.TagAdapter;
import com.torrano.nanyou.widget.flowlayout.TagFlowLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChooseAdLocationActivity extends SimpleActivity {

    public static final String TAG = "ChooseAdLocationActivity";
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.location_flowLayout)
    TagFlowLayout mDynamicFlowLayout;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.same_city_flowLayout)
    TagFlowLayout mPersonFlowLayout;
    @BindView(R.id.tv_look_exp)
    TextView mTvLookExp;
    /**
     * Currently chosen dynamic product, or null; set by the dynamic group's listener and cleared
     * when that group's selection becomes empty.
     */
    private AdPromoteProductList.DynamicProductListBean selectedDynamicProduct;
    /**
     * Currently chosen person product, or null; assigned only while locationResolved is true.
     */
    private AdPromoteProductList.PersonProductListBean selectedPersonProduct;
    private TagAdapter<AdPromoteProductList.DynamicProductListBean> dynamicAdapter;
    private TagAdapter<AdPromoteProductList.PersonProductListBean> personAdapter;
    /**
     * URLs copied from the product list response; a null or empty value makes the matching example
     * click do nothing.
     */
    private String dynamicExampleUrl;
    private String protocolUrl;
    private String personExampleUrl;
    /**
     * Set to true on the first successful fix and never reset. It decides the person tag layout
     * and text, and whether a person product may be selected at all.
     */
    private boolean locationResolved = false;//当前定位是否成功
    private AMapLocationClient locationClient;
    /**
     * Applies only the first successful fix. Failed fixes are logged without being counted, and a
     * second success destroys the client instead of updating the fields.
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {
        // Counts successful fixes only; error results never reach the increment.
        private int locationUpdateCount = 0;
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                DebugLog.logTagged(TAG, "aMapLocation = " + aMapLocation);
                if (aMapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    locationUpdateCount++;
                    // Example: the first success makes the count 1 and is applied; the next makes
                    // it 2, so the client is torn down and that fix is ignored.
                    if (locationUpdateCount > 1) {
                        stopLocation();
                        return;
                    }
                    city = aMapLocation.getCity();
                    province = aMapLocation.getProvince();
                    locationResolved = true;
                    // The product list may not have arrived yet. In that case createView reads
                    // city, province and locationResolved later, when the adapter is first built.
                    if (personAdapter != null) {
                        List<AdPromoteProductList.PersonProductListBean> personTagAdapterData = personAdapter.getData();
                        DebugLog.logTagged(TAG, "personTagAdapterData = " + personTagAdapterData);
                        for (int i = 0; i < personTagAdapterData.size(); i++) {
                            AdPromoteProductList.PersonProductListBean personProductListBean = personTagAdapterData
                                .get(i);
                            // Type 11 products are labelled with the city and type 12 with the
                            // province, which matches how selectedRegion is chosen on selection.
                            if (personProductListBean.dynamicPromoteType == 11) {
                                personProductListBean.productName = personProductListBean.productName
                                    .replace(unknownLocationText, "(" + city + ")");
                            }
                            if (personProductListBean.dynamicPromoteType == 12) {
                                personProductListBean.productName = personProductListBean.productName
                                    .replace(unknownLocationText, "(" + province + ")");
                            }
                        }
                        // Redraws the tags so createView runs again, now with locationResolved
                        // true.
                        personAdapter.notifyDataChanged();
                    }
                    //获取定位信息
                    latitude = FormatUtils.formatTwoDecimals(aMapLocation.getLatitude());
                    longitude = FormatUtils.formatTwoDecimals(aMapLocation.getLongitude());
                    DebugLog.logTagged(TAG, "locationCity = " + city + ",mLocationProvince = " + province);
                    country = aMapLocation.getCountry();
                } else {
                    // A non-zero error code leaves locationResolved false, so person products stay
                    // unselectable until a later success.
                    DebugLog.logDebug("location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
                    //定位失败
                    int errorCode = aMapLocation.getErrorCode();
                }
            } else {
                DebugLog.logTagged(TAG, "aMapLocation为空");
            }
        }
    };
    private AMapLocationClientOption locationOption;
    private String latitude;
    private String longitude;
    private String country;
    private String city;
    private String province;
    /**
     * Suffix shown on type 11 and 12 labels before a fix, and the text replaced in productName
     * once a fix arrives.
     */
    private String unknownLocationText = "(未知，点击获取位置)";
    /**
     * Region sent as the city extra for person products; this default also covers types other than
     * 11 and 12.
     */
    private String selectedRegion = "全国";//currently need to decide the region for ad promotion

    @Override
    protected int getLayoutId() {
        return R.layout.actvity_choose_ad;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(R.string.select_ad_loaction);
        mTvRight.setText(R.string.tx_buy_ad_history);
        // The request and the location fix run independently, so either may finish first. The
        // listener and createView each handle the other not having happened yet.
        addDisposable(mApi.getPromoteProductList()
            .compose(RxTransformers.applyMainThreadWithAuth())
            .compose(RxTransformers.unwrapResponse())
            .subscribeWith(new LoadingSubscriber<AdPromoteProductList>(mContext) {
                @Override
                public void onNext(AdPromoteProductList productList) {
                    handleProductList(productList);
                }

                // A null response or empty lists leave the tag groups unset and the URLs
                // unchanged.
                public void handleProductList(AdPromoteProductList productList) {
                    if (productList != null) {
                        dynamicExampleUrl = productList.dynamicExampleUrl;
                        protocolUrl = productList.protocolUrl;
                        personExampleUrl = productList.personExampleUrl;
                        if (productList.dynamicProductList != null && productList.dynamicProductList.size() > 0) {
                            List<AdPromoteProductList.DynamicProductListBean> dynamicProductListBeanList = productList
                                .dynamicProductList;
                            setupDynamicProducts(dynamicProductListBeanList);
                        }
                        if (productList.personProductList != null && productList.personProductList.size() > 0) {
                            List<AdPromoteProductList.PersonProductListBean> personProductListBeans = productList
                                .personProductList;
                            setupPersonProducts(personProductListBeans);
                        }
                    }
                }
            }));
        // The client must exist before requestLocation, which starts it.
        initLocationClient();
        requestLocation();
    }

    /**
     * Wires the dynamic group. A selection records the product and clears the person group, which
     * keeps the two choices exclusive.
     */
    private void setupDynamicProducts(List<AdPromoteProductList.DynamicProductListBean> productListBeanList) {
        mDynamicFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                DebugLog.logDebugTagged(TAG, "dynamic selectPosSet = " + selectPosSet);
                if (selectPosSet.size() > 0) {
                    int selectedPos = 0;
                    // The loop keeps the last position the set yields; with a max select count of
                    // 1, that is the single chosen tag.
                    for (int i : selectPosSet) {
                        selectedPos = i;
                    }
                    selectedDynamicProduct = productListBeanList.get(selectedPos);
                    mPersonFlowLayout.removeSelect();
                } else {
                    selectedDynamicProduct = null;
                }
            }
        });
        if (productListBeanList != null && productListBeanList.size() > 0) {
            mDynamicFlowLayout.setVisibility(View.VISIBLE);
            Set<Integer> selectedDataSet = new HashSet<>();
            // Single choice only; the empty set below means no tag starts selected.
            mDynamicFlowLayout.setMaxSelectCount(1);
            dynamicAdapter = new TagAdapter<AdPromoteProductList.DynamicProductListBean>(
                productListBeanList) {
                @Override
                public View getView(FlowLayout parent, int position, AdPromoteProductList.DynamicProductListBean data) {
                    return createView(parent, position, data);
                }

                public View createView(FlowLayout parent,
                                            int position, AdPromoteProductList.DynamicProductListBean data) {
                    TextView view = (TextView) View.inflate(mContext, R.layout
                        .layout_flow_dynamic_product_avaliable, null);
                    view.setText(data.productName);
                    return view;
                }
            };
            dynamicAdapter.setSelectedList(selectedDataSet);
            mDynamicFlowLayout.setAdapter(dynamicAdapter);
        } else {
            mDynamicFlowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the person group. Unlike the dynamic group, a selection is refused with a dialog until
     * a location fix exists, and an accepted one also sets selectedRegion.
     */
    private void setupPersonProducts(List<AdPromoteProductList.PersonProductListBean> productListBeanList) {
        //initialize the method to be called when choosing ad location
        mPersonFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                DebugLog.logDebugTagged(TAG, "person selectPosSet = " + selectPosSet);
                if (selectPosSet.size() > 0) {
                    int selectedPos = 0;
                    for (int i : selectPosSet) {
                        selectedPos = i;
                    }
                    AdPromoteProductList.PersonProductListBean personProductListBean = productListBeanList
                        .get(selectedPos);
                    // Without a fix the tap is undone: the earlier choice is reselected if there
                    // is one, otherwise the group is cleared.
                    if (!locationResolved) {
                        // 需要选择地区的ad，用户需要先开启定位
                        //when user choose one ad location service without getting location turned on
                        DialogUtils.showPositiveDialog(mContext, "请务必先打开GPS位置信息，才能购买广告位哦~",
                            getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                        if (selectedPersonProduct != null) {
                            personAdapter.setSelectedList(productListBeanList.indexOf(selectedPersonProduct));
                        } else {
                            personAdapter.clearSelectData();
                        }
                    } else {
                        selectedPersonProduct = personProductListBean;
                        // Ad promoted region tracker
                        if (personProductListBean.dynamicPromoteType == 12) {
                            selectedRegion = province;
                        } else if (personProductListBean.dynamicPromoteType == 11) {
                            selectedRegion = city;
                        } else {
                            selectedRegion = "全国";
                        }
                        // Clears the dynamic group so only the person choice remains.
                        mDynamicFlowLayout.removeSelect();
                    }
                } else {
                    selectedPersonProduct = null;
                }
            }
        });

        if (productListBeanList != null && productListBeanList.size() > 0) {
            mPersonFlowLayout.setVisibility(View.VISIBLE);
            Set<Integer> selectedDataSet = new HashSet<>();
            //设置单选
            mPersonFlowLayout.setMaxSelectCount(1);
            personAdapter = new TagAdapter<AdPromoteProductList.PersonProductListBean>(
                productListBeanList) {
                @Override
                public View getView(FlowLayout parent, int position, AdPromoteProductList.PersonProductListBean data) {
                    return createView(parent, position, data);
                }

                public View createView(FlowLayout parent,
                                            int position, AdPromoteProductList.PersonProductListBean data) {
                    TextView view = (TextView) View.inflate(mContext, R.layout
                        .layout_flow_dynamic_product_avaliable, null);
                    // Before a fix, types 10 to 12 use the alternate tag layout, and 11 and 12
                    // also show the unknown-location suffix. After a fix, 11 and 12 show the city
                    // or province in parentheses. Other types keep the default layout and get no
                    // text set.
                    switch (data.dynamicPromoteType) {
                        case 10:
                            if (!locationResolved) {
                                view = (TextView) View.inflate(mContext,
                                    R.layout.layout_flow_dynamic_product, null);
                            }
                            view.setText(data.productName);
                            break;
                        case 11:
                            if (!locationResolved) {
                                view = (TextView) View.inflate(mContext,
                                    R.layout.layout_flow_dynamic_product, null);
                            }
                            if (!locationResolved) {
                                view.setText(data.productName + unknownLocationText);
                            } else {
                                view.setText(data.productName + "(" + city + ")");
                            }
                            break;
                        case 12:
                            if (!locationResolved) {
                                view = (TextView) View.inflate(mContext,
                                    R.layout.layout_flow_dynamic_product, null);
                            }
                            if (!locationResolved) {
                                view.setText(data.productName + unknownLocationText);
                            } else {
                                view.setText(data.productName + "(" + province + ")");
                            }
                            break;
                    }
                    return view;
                }
            };
            personAdapter.setSelectedList(selectedDataSet);
            mPersonFlowLayout.setAdapter(personAdapter);
        } else {
            mPersonFlowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Battery-saving mode with address lookup on, so city and province come back with the fix;
     * requests time out after 30000 ms.
     */
    private void initLocationClient() {
        //初始化定位
        locationClient = new AMapLocationClient(mContext.getApplicationContext());
        //设置定位回调监听
        locationClient.setLocationListener(locationListener);//声明AMapLocationClientOption对象
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        locationOption.setNeedAddress(true);
        locationOption.setHttpTimeOut(30000);//设置定位请求超时时间，单位毫秒。
        //设置定位参数
        locationClient.setLocationOption(locationOption);
    }

    /**
     * Starts only if fine or coarse location is already granted. No permission is requested here,
     * so without one, locationResolved stays false and person products cannot be chosen.
     */
    private void requestLocation() {
        // 权限判断
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(mContext, Manifest.permission
            .ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationClient.startLocation();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen destroys the location client through stopLocation.
        stopLocation();
    }

    // 销毁定位客户端
    private void stopLocation() {
        // Destroys rather than pauses the client. It is called from the listener, onStop and
        // onDestroy, and only the null check guards these repeated calls.
        if (null != locationClient) {
            locationClient.onDestroy();
        }
    }

    @OnClick({R.id.iv_return, R.id.tv_right, R.id.btn_next, R.id.tv_look_exp, R.id.tv_look_person_exp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_look_exp:
                // Example pages open only when the response supplied a non-empty URL.
                if (!TextUtils.isEmpty(dynamicExampleUrl)) {
                    WebViewActivity.start(mContext, dynamicExampleUrl, "查看示例");
                }
                break;
            case R.id.tv_look_person_exp:
                if (!TextUtils.isEmpty(personExampleUrl)) {
                    WebViewActivity.start(mContext, personExampleUrl, "查看示例");
                }
                break;
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_right:
                launchActivity(new Intent(mContext, DynamicPromotionHistoryActivity.class));
                break;
            case R.id.btn_next:
                DebugLog.logTagged(TAG, "mCurrentDynamicProduct = " + selectedDynamicProduct + ",mCurrentPersonProduct = " +
                    selectedPersonProduct);
                // Rejects an empty choice and, as a consistency guard, a state where both groups
                // hold a selection.
                if (selectedDynamicProduct == null && selectedPersonProduct == null) {
                    ToastUtils.showCenteredToast("请选择要推广的选项!");
                    return;
                }
                if (selectedPersonProduct != null && selectedDynamicProduct != null) {
                    ToastUtils.showCenteredToast("数据错误!");
                    return;
                }
                Intent intent;
                if (selectedPersonProduct != null) {
                    intent = new Intent(mContext, ChooseServerActivity.class);
                    // Products travel as fastjson strings. The person branch also carries the
                    // derived region under the city key; the dynamic branch does not.
                    intent.putExtra("dataPersonProduct", JSONObject.toJSONString(selectedPersonProduct));
                    intent.putExtra("mProtocolUrl", protocolUrl);
                    intent.putExtra("city", selectedRegion);
                } else {
                    intent = new Intent(mContext, ChooseDynamicActivity.class);
                    intent.putExtra("dataDynamicProduct", JSONObject.toJSONString(selectedDynamicProduct));
                    intent.putExtra("mProtocolUrl", protocolUrl);
                }
                launchActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopLocation();
    }
}
