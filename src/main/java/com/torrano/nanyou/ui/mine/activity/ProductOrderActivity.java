/*
 * Shows one exchangeable product and lets the user choose a delivery address before sending an
 * exchange request. start serializes the product into the "data" extra, and initData parses it
 * back to fill the product views. The add-address icon and the filled address panel both open
 * AddressActivity for a result. onActivityResult stores the returned address and swaps the icon
 * for the panel. The confirm button sends the product id and address id only after an address is
 * set, and a success dialog then closes the screen.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.ExchangeNotePost;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.bean.NoteProductBean;
import com.torrano.nanyou.module.bean.PostAddressBean;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.rx.RxTransformers;

public class ProductOrderActivity extends SimpleActivity {
    /**
     * Passed to AddressActivity and checked again in onActivityResult, so only the address
     * picker's result is handled here.
     */
    public static final int REQUEST_CODE_ADDRESS = 1111;
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_title)
    ImageView mIvTitle;
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.rl_layout)
    RelativeLayout mRlLayout;
    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.layout_address)
    LinearLayout mLayoutAddress;
    @BindView(R.id.iv_add_address)
    ImageView mIvAddAddress;
    @BindView(R.id.btn_ensure_exchange)
    Button mBtnEnsureExchange;
    @BindView(R.id.iv_product)
    ImageView mIvProduct;
    @BindView(R.id.tv_product_name)
    TextView mTvProductName;
    @BindView(R.id.tv_product_price)
    TextView mTvProductPrice;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.tv_person_name)
    TextView mTvPersonName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_address)
    TextView mTvAddress;

    /**
     * Parsed from the launching intent; its id goes into the exchange request.
     */
    private NoteProductBean.ProductListBean product;
    /**
     * Stays null until AddressActivity returns an address, and the confirm button refuses to
     * submit while it is null.
     */
    private PostAddressBean address;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_order;
    }

    @Override
    protected void initData() {
        mTvTitle.setText("订单详情");
        // The screen starts with the add icon visible and the address panel hidden;
        // onActivityResult reverses this once an address arrives.
        mIvAddAddress.setVisibility(View.VISIBLE);
        mLayoutAddress.setVisibility(View.GONE);
        String data = getIntent().getStringExtra("data");
        // The product is parsed and shown only when the extra holds non-blank text; otherwise
        // product stays null.
        if (!TextUtils.isEmpty(data.trim())) {
            product = JSONObject.parseObject(data, NoteProductBean.ProductListBean.class);
            showProduct(product);
        }
    }

    private void showProduct(NoteProductBean.ProductListBean product) {
        mTvProductName.setText("礼物名称: " + product.productName);
        mTvProductPrice.setText("消耗小纸条: " + product.exchangeProductPrice);
        GlideImageLoader.loadImageWithPlaceholderRes(mContext, product.imgUrl, R.drawable.ic_load_none, mIvProduct);
    }

    /**
     * The product travels as a fastjson String under "data", which initData parses back into a
     * ProductListBean.
     */
    public static void start(Context context, NoteProductBean.ProductListBean exchangeProduct) {
        Intent intent = new Intent(context, ProductOrderActivity.class);
        intent.putExtra("data", JSONObject.toJSONString(exchangeProduct));
        context.startActivity(intent);
    }

    @OnClick(R.id.iv_return)
    public void onMIvReturnClicked() {
        finish();
    }

    @OnClick(R.id.btn_ensure_exchange)
    public void onEnsureExchangeClicked() {
        // Without a chosen address there is no address id to send, so the user is told to pick one
        // first.
        if (address == null) {
            ToastUtils.showCenteredToast("请先选择收货地址!");
            return;
        }
        // The request carries the chosen address id, a quantity fixed at one, and the product id.
        ExchangeNotePost post = new ExchangeNotePost();
        post.setAddressId(address.id);
        post.setExchangeNum(1);
        post.setProductId(product.id);
        // The result arrives as a plain Object and onNext casts it to HttpResponse before
        // inspecting its code.
        addSubscribe(mAccountService.exchangeNoteProduct(post).compose(RxTransformers.applyMainThreadWithAuth()).subscribeWith(new LoadingSubscriber() {
            @Override
            public void onNext(Object o) {
                handleResponse((HttpResponse) o);
            }

            public void handleResponse(HttpResponse response) {
                // Code 0 counts as success, and pressing the dialog button closes the screen. Any
                // other code shows the server message and only cancels the dialog, so the user
                // stays here and can try again.
                if (response.getCode() == 0) {
                    DialogUtils.showPositiveDialog(ProductOrderActivity.this.mContext, response.getMessage(), getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                } else {
                    DialogUtils.showPositiveDialog(ProductOrderActivity.this.mContext, response.getMessage(), getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                }
            }
        }));
    }

    @OnClick(R.id.iv_add_address)
    public void onAddAddress() {
        AddressActivity.start(mContext, true, REQUEST_CODE_ADDRESS);
    }

    /**
     * The filled panel reopens the picker with the same request code, so a chosen address can be
     * replaced later.
     */
    @OnClick(R.id.layout_address)
    public void onLayoutAddAddress() {
        AddressActivity.start(mContext, true, REQUEST_CODE_ADDRESS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or another request code is ignored, which keeps any previously chosen
        // address.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_ADDRESS) {
            String dataS = data.getStringExtra("address");
            if (!TextUtils.isEmpty(dataS.trim())) {
                address = JSONObject.parseObject(dataS, PostAddressBean.class);
                mIvAddAddress.setVisibility(View.GONE);
                mLayoutAddress.setVisibility(View.VISIBLE);
                mTvPersonName.setText("收件人: " + address.receiveName);
                mTvPhone.setText("手机号: " + address.mobile);
                // The full address is built by joining province, city, county and detail with no
                // separators.
                mTvAddress.setText(address.province + address.city + address.county + address.detail);
            }
        }
    }
}
