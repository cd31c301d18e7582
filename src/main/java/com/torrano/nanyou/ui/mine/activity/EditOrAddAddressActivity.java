/*
 * Lets the user create a shipping address or change an existing one, then sends it through
 * accountService. initView picks the mode from the "address" intent extra written by start: a JSON
 * address turns on editing, fills the form through showAddress and keeps its id. Tapping the
 * region row opens an AddressPickTask, and its callback overwrites the province, city and county
 * fields and the shown region text. onSaveClicked checks the form, builds a PostAddressBean from
 * the views and fields, and calls either editAddress or addAddress, finishing the activity once
 * the request succeeds.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.PostAddressBean;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.AddressPickTask;
import com.torrano.nanyou.widget.EditTextWithDel;
import com.torrano.nanyou.widget.framework.entity.City;
import com.torrano.nanyou.widget.framework.entity.County;
import com.torrano.nanyou.widget.framework.entity.Province;

public class EditOrAddAddressActivity extends SimpleActivity {

    /**
     * Parsed from the incoming extra only in edit mode; it stays null when a new address is being
     * added.
     */
    public PostAddressBean addressBean;
    /**
     * Set in initView when the "address" extra is non-empty; onSaveClicked reads it to choose
     * editAddress with the stored id over addAddress.
     */
    public boolean editing = false;
    @BindView(R.id.iv_arrow)
    ImageView mIvArrow;
    @BindView(R.id.edt_name)
    EditTextWithDel mEdtName;
    @BindView(R.id.edt_phone)
    EditTextWithDel mEdtPhone;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_address_content)
    TextView mTvAddressContent;
    @BindView(R.id.layout_address)
    RelativeLayout mLayoutAddress;
    @BindView(R.id.edt_address_detail)
    EditTextWithDel mEdtAddressDetail;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_address_detail)
    TextView mTvAddressDetail;
    @BindView(R.id.layout_address_detail)
    RelativeLayout mLayoutAddressDetail;
    @BindView(R.id.rl_layout)
    RelativeLayout mRlLayout;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * The region parts come from the incoming address or from the picker, and they are both what
     * the region row shows and what gets saved. province and county start as "" so the trim checks
     * in onSaveClicked can run before any pick, while city starts null.
     */
    private String province = "";
    private String city;
    private String county = "";
    /**
     * Copied from the incoming address and sent back only in edit mode, so the server updates that
     * record.
     */
    private int addressId;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void initView() {
        // The extra is the JSON string written by start; an absent or empty extra means a new
        // address.
        String stringExtra = getIntent().getStringExtra("address");
        if(!TextUtils.isEmpty(stringExtra)) {
            editing = true;
            addressBean = JSONObject.parseObject(stringExtra, PostAddressBean.class);
            showAddress(addressBean);
            mTvTitle.setText(R.string.edit_address);
        }else{
            mTvTitle.setText(R.string.add_new_address);
        }
        // Phone number is cut to at most 11 characters
        mEdtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The setText call fires this watcher again, but the second pass sees exactly 11
                // characters and stops. For example, pasting "1234567890123" keeps "12345678901",
                // and the cursor moves to the end so typing continues after the cut text.
                if (s.toString().length() > 11) {
                    mEdtPhone.setText(s.subSequence(0, 11));
                    mEdtPhone.setSelection(mEdtPhone.getText().toString().length());
                }
            }
        });
    }

    /**
     * The region parts and id are copied into fields as well as into views, so a save without a
     * new pick keeps the original region and record.
     */
    private void showAddress(PostAddressBean postAddressBean) {
        EditOrAddAddressActivity.this.province = postAddressBean.province;
        EditOrAddAddressActivity.this.city = postAddressBean.city;
        EditOrAddAddressActivity.this.county = postAddressBean.county;
        addressId = postAddressBean.id;
        // The parts are joined with no separator, so "A", "B", "C" show as "ABC". The text is
        // start-aligned once real content replaces the placeholder.
        mTvAddressContent.setText(province + city + county);
        mTvAddressContent.setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
        mEdtName.setText(postAddressBean.receiveName);
        mEdtAddressDetail.setText(postAddressBean.detail);
        mEdtPhone.setText(postAddressBean.mobile);

    }

    @OnClick(R.id.iv_return)
    public void onMIvReturnClicked() {
        finish();
    }

    @OnClick(R.id.layout_address)
    public void onMLayoutAddressClicked() {
        // A new picker is built on each tap, and its result only arrives through the callback set
        // below.
        AddressPickTask task = new AddressPickTask(this);
        task.setHideProvince("全国");
        task.setHideProvince("海外");
        task.setHideProvince("港澳台");
        task.setHiddenAllProvince(true);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                ToastUtils.showShortToast("数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // Only the city name goes through FormatUtils.normalizeCity; province and county
                // are stored as the picker gives them. The label is then rebuilt from the three
                // fields just set.
                EditOrAddAddressActivity.this.city = FormatUtils.normalizeCity(city.getAreaName());
                EditOrAddAddressActivity.this.province = province.getAreaName();
                EditOrAddAddressActivity.this.county = county.getAreaName();
                mTvAddressContent.setText(EditOrAddAddressActivity.this.province + EditOrAddAddressActivity.this.city + EditOrAddAddressActivity.this.county);
                mTvAddressContent.setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
            }
        });
        // The two arguments are the province and city the picker opens on.
        task.execute("广东", "深圳");
    }

    @OnClick(R.id.btn_save)
    public void onSaveClicked() {
        // The checks run in the order name, phone, region, detail, and the first empty one shows
        // its toast and ends the save, so each tap shows at most one message. Whitespace-only
        // input counts as empty, but the untrimmed text is what gets sent.
        String name = mEdtName.getText().toString();
        String phone = mEdtPhone.getText().toString();
        String addressDetail = mEdtAddressDetail.getText().toString();
        if(TextUtils.isEmpty(name.trim())){
            ToastUtils.showCenteredToast("收货人不能为空!");
            return;
        }
        if(TextUtils.isEmpty(phone.trim())){
            ToastUtils.showCenteredToast("手机号不能为空!");
            return;
        }
        if(TextUtils.isEmpty(this.county.trim())||TextUtils.isEmpty(province.trim())||TextUtils.isEmpty(province.trim())){
            ToastUtils.showCenteredToast("收货地址不能为空!");
            return;
        }
        if(TextUtils.isEmpty(addressDetail.trim())){
            ToastUtils.showCenteredToast("详细地址不能为空!");
            return;
        }
        PostAddressBean address = new PostAddressBean();
        address.setProvince(this.province).setCity(this.city).setCounty(this.county).setMobile(phone).setName(name).setDetail(addressDetail);
        // Both branches show a toast and finish only in onNext. A failed request is left to
        // LoadingSubscriber, and the activity stays open so the user can try again.
        if(editing){
            address.setId(addressId);
            addSubscribe(accountService.editAddress(address).compose(RxTransformers.applyMainThreadWithAuth())
                    .compose(RxTransformers.unwrapResponse())
                    .subscribeWith(new LoadingSubscriber<Object>(mContext) {
                        @Override
                        public void onNext(Object bean) {
                            ToastUtils.showCenteredToast("修改地址成功!");
                            finish();
                        }
                    }));
        }else {
            addSubscribe(accountService.addAddress(address).compose(RxTransformers.applyMainThreadWithAuth())
                    .compose(RxTransformers.unwrapResponse())
                    .subscribeWith(new LoadingSubscriber<Object>(mContext) {
                        @Override
                        public void onNext(Object bean) {
                            ToastUtils.showCenteredToast("添加地址成功!");
                            finish();
                        }
                    }));
        }

    }

    /**
     * The bean is always written into the extra as JSON, and initView parses it back into a
     * PostAddressBean to open in edit mode.
     */
    public static void start(Context context,PostAddressBean bean){
        Intent intent = new Intent(context,EditOrAddAddressActivity.class);
        intent.putExtra("address",JSONObject.toJSONString(bean));
        context.startActivity(intent);
    }
}
