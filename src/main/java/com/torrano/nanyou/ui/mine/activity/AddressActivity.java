/*
 * Lists the user's addresses from accountService.getAddressList and supports two uses, chosen by
 * the "isChoose" intent extra. In choose mode, tapping a row sends that address back as a JSON
 * string under "address" with RESULT_OK. In both modes the tv_edit child opens
 * EditOrAddAddressActivity for that row. The title-bar button opens the same screen with no
 * address, so a new one can be added.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.MyAddressBean;
import com.torrano.nanyou.module.bean.PostAddressBean;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.mine.adapter.AddressAdapter;
import com.torrano.nanyou.util.rx.RxTransformers;


import java.util.List;

/**
 * @describe 地址界面
 */
public class AddressActivity extends SimpleActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.address_recycler)
    RecyclerView mAddressRecycler;

    private List<PostAddressBean> addressList;
    private View emptyView;
    private AddressAdapter adapter;
    /**
     * Read from the "isChoose" extra; when false, row taps do nothing.
     */
    private boolean chooseMode;
    /**
     * True until the first onStart has run, so the initial start skips the reload.
     */
    private boolean firstStart = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    protected void initView() {
        mTvTitle.setText(R.string.address);
        mTvRight.setText(R.string.add_new_address);
        // Defaults to false when the screen is opened without the extra, for example when start()
        // is not used.
        chooseMode = getIntent().getBooleanExtra("isChoose", false);

        mAddressRecycler.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        adapter = new AddressAdapter(addressList);
        mAddressRecycler.setAdapter(adapter);

        // Takes layout params from the RecyclerView's parent but stays unattached until
        // setEmptyView shows it.
        emptyView = getLayoutInflater().inflate(R.layout.layout_list_empty, (ViewGroup) mAddressRecycler.getParent(), false);

        addSubscribe(accountService.getAddressList()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleAddresses((MyAddressBean) o);
                    }

                    public void handleAddresses(MyAddressBean bean) {
                        AddressActivity.this.showAddresses(bean);
                    }
                }));
    }

    private void showAddresses(MyAddressBean bean) {
        // A null body, a null list or zero addresses shows the empty view. Row and child listeners
        // are set only when there are rows.
        if (bean != null && bean.addressList != null && bean.addressList.size() > 0) {
            adapter.setNewData(bean.addressList);
            adapter.setOnItemClickListener(AddressActivity.this);
            adapter.setOnItemChildClickListener(AddressActivity.this);
        } else {
            adapter.setEmptyView(emptyView);
        }
    }


    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }

    @OnClick(R.id.tv_right)
    public void onTvRightClicked() {
        openActivity(new Intent(mContext, EditOrAddAddressActivity.class));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // reload the list when coming back from another screen
        if (!firstStart) {
            initView();
        }
        firstStart = false;
    }

    /**
     * Opens the screen for a result. The caller gets requestCode back, with an "address" extra
     * only when a row is chosen in choose mode.
     */
    public static void start(Activity activity, boolean isChoose, int requestCode) {
        Intent intent = new Intent(activity, AddressActivity.class);
        intent.putExtra("isChoose", isChoose);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (chooseMode) {
            PostAddressBean item = this.adapter.getItem(position);
            Intent intent = new Intent();
            // The chosen PostAddressBean is serialized with fastjson so it can travel as a String
            // extra; the caller has to parse it back.
            intent.putExtra("address", JSONObject.toJSONString(item));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the tv_edit child reacts; other child clicks are ignored.
        if (view.getId() == R.id.tv_edit) {
            PostAddressBean item = this.adapter.getItem(position);
            EditOrAddAddressActivity.start(mContext, item);
        }
    }
}
