/*
 * Shows a centered dialog for looking up a customer from typed text. The user types into the
 * search box and taps search, and the text goes to searchShareCustomer through the host
 * SkinActivity's data manager. A hit fills a result row with the name (preferring a locally stored
 * remark), a sex icon, an avatar and VIP styling, and records the customer id in resultId; a miss
 * reveals a tips line. Editing the text away from resultId hides both again, and tapping the row
 * opens CustomerInfoActivity. The Builder holds both the bound views and the built dialog.
 */
package com.torrano.nanyou.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.db.MarkName;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SkinActivity;
import com.torrano.nanyou.ui.main.activity.CustomerInfoActivity;
import com.torrano.nanyou.ui.main.bean.SearchFriendBean;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.VipUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.listener.EdtTextWatcher;


public class ShareSearchDialog extends Dialog {

    public ShareSearchDialog(@NonNull Context context) {
        super(context);
    }

    public ShareSearchDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        /**
         * Has to be a SkinActivity because searches are registered through its addDisposable and
         * run through its mDataManager.
         */
        private SkinActivity mContext;
        /**
         * Set by create(); the close button dismisses through it, so clicks rely on create()
         * having run.
         */
        private ShareSearchDialog mDialog;
        private boolean cancelable = true;

        @BindView(R.id.edt_search)
        EditText mEdtSearch;//搜索框
        @BindView(R.id.iv_head)
        ImageView mIvHead;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.iv_ismale)
        ImageView mIvIsmale;
        @BindView(R.id.rl_search_result)
        RelativeLayout mRlSearchResult;
        @BindView(R.id.tv_tips)
        TextView mTvTips;

        /**
         * Id of the last customer found, as text; it stays empty until a search succeeds. The text
         * watcher compares the box contents with it to decide whether the shown result is out of
         * date.
         */
        String resultId = "";
        public Builder(SkinActivity context) {
            mContext = context;
        }


        public ShareSearchDialog show() {
            ShareSearchDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public ShareSearchDialog create() {
            mDialog = new ShareSearchDialog(mContext, R.style.dialog_center);
            View layout = setView();
            mDialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mDialog.setCancelable(cancelable);

            mDialog.setContentView(layout);
            return mDialog;
        }

        private View setView() {
            View layout = View.inflate(mContext, R.layout.dialog_hk_share_search, null);
            ButterKnife.bind(this, layout);
            // Any edit that leaves the text different from resultId hides the row and the tips.
            // For example, with resultId "12345", appending a digit hides them, while an edit that
            // leaves exactly "12345" keeps them.
            mEdtSearch.addTextChangedListener(new EdtTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    super.afterTextChanged(editable);
                    if(editable != null && !editable.toString().equals(resultId)){
                        mRlSearchResult.setVisibility(View.GONE);
                        mTvTips.setVisibility(View.GONE);
                    }

                }
            });
            return layout;
        }
        @OnClick({R.id.iv_close,R.id.tv_search,R.id.rl_search_result})
        public  void onClick(View view){
            // The box text is read on every click; the result row passes this current text, not
            // resultId, to CustomerInfoActivity.
            String searchContent = mEdtSearch.getText().toString();
            switch (view.getId()) {
                case R.id.iv_close://关闭按钮
                    mDialog.dismiss();
                    break;
                case R.id.tv_search://搜索
                    // Input shorter than five characters, such as "1234", clears any earlier
                    // result and shows a toast instead of querying; "12345" is long enough to
                    // search.
                    if (TextUtils.isEmpty(searchContent) || searchContent.length() < 5) {
                        mRlSearchResult.setVisibility(View.GONE);
                        mTvTips.setVisibility(View.GONE);
                        ToastUtils.showShortToast(R.string.tx_search_tips);
                        return;
                    }
                    setEdtSearch(searchContent);
                    break;
                case R.id.rl_search_result:
                    CustomerInfoActivity.start(mContext,searchContent,false);
                    break;
            }
        }

        private void setEdtSearch(String searchCharSequence) {
            // The request is registered with the activity's addDisposable, and its results are
            // handled in onNext and onError below.
            mContext.addDisposable(mContext.mDataManager.searchShareCustomer(searchCharSequence)
                    .compose(RxTransformers.applyMainThreadWithAuth())
                    .subscribeWith(new LoadingSubscriber<HttpResponse<SearchFriendBean.DataEntity>>() {
                        @Override
                        public void onNext(HttpResponse<SearchFriendBean.DataEntity> response) {
                            // Only code 0 with a data body is displayed; any other response shows
                            // the tips line instead.
                            if (response.getCode() == 0 && response.getData() != null) {
                                SearchFriendBean.DataEntity dataEntity = response.getData();
                                int customerId = dataEntity.customerId;
                                // A customerId of 0 returns here without touching any view, so the
                                // row and tips keep whatever state they had.
                                if (customerId == 0) return;
                                mRlSearchResult.setVisibility(View.VISIBLE);
                                // Recorded so that the text watcher keeps the row visible while
                                // the box text equals this id.
                                resultId = customerId + "";
                                // A locally saved remark for this id overrides the server
                                // nickname. If neither gives a non-empty name, the id itself is
                                // shown, for example 12345.
                                MarkName markName = GreenDaoManager.getInstance().findMarkName(customerId + "");
                                if (markName != null) {
                                    dataEntity.nickName = markName.remark;
                                }
                                mTvName.setText(TextUtils.isEmpty(dataEntity.nickName) ? dataEntity.customerId + "" : dataEntity.nickName);
                                // Only sex 1 picks the male icon and the boy placeholder; every
                                // other value, 0 included, falls through to the female ones.
                                if (dataEntity.sex == 1) {
                                    mIvIsmale.setImageResource(R.drawable.ic_mine_male);
                                } else {
                                    mIvIsmale.setImageResource(R.drawable.ic_mine_female);
                                }
                                GlideImageLoader.loadCircleWithPlaceholder(mContext, ImageUrlHelper.toOssUrl200(dataEntity.photo), dataEntity.sex == 1 ? R.drawable.ic_boy : R.drawable.ic_girl, mIvHead);
                                // vipStatus is compared as the string "1". Otherwise the name
                                // colour is reset, because the same TextView may still carry
                                // styling from an earlier VIP result.
                                if ("1".equals(dataEntity.vipStatus)) {
                                    VipUtils.showVipIcon(mContext, mTvName, dataEntity.vipGrade);
                                }else {
                                    VipUtils.resetVipTextColor(mContext, mTvName, R.color.main_text_black);
                                }
                            }else {
                                mTvTips.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        protected void onError(ApiException e) {
                            // After the base handling, the exception message is shown as a toast,
                            // and the row and tips are left as they were.
                            super.onError(e);
                            ToastUtils.showShortToast(e.getMessage());
                        }

                    }));
        }
    }
}
