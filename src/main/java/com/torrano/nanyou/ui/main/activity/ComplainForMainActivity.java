/*
 * Runs the screen for reporting the customer whose id arrives in the "customId" extra. The user
 * picks one accusation type, writes up to 500 characters and attaches up to three images, with a
 * switch for adding the customer to the blacklist. On submit, the picked images are uploaded
 * first. Only when the upload succeeds is a DoReportBean posted, carrying the type, the text, the
 * blacklist flag and the uploaded URL/MD5 pairs. imagePaths is shared by the grid adapter,
 * addImage, removeImage, the preview and submit, and it holds a trailing "default" placeholder for
 * the add tile that must be stripped before previewing or uploading.
 */
package com.torrano.nanyou.ui.main.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.AccusationConfigBean;
import com.torrano.nanyou.module.bean.CheckInnerUrl;
import com.torrano.nanyou.module.bean.DoReportBean;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.db.IMImageInfoBean;
import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.mine.activity.ImageSelectActivity;
import com.torrano.nanyou.ui.mine.activity.PhotoActivity;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.util.upload.ImageUploader;
import com.torrano.nanyou.widget.flowlayout.FlowLayout;
import com.torrano.nanyou.widget.flowlayout.TagAdapter;
import com.torrano.nanyou.widget.flowlayout.TagFlowLayout;
import com.ms.baselibrary.widget.switchbtn.SwitchButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class ComplainForMainActivity extends SimpleActivity {

    public static final String TAG = "ComplainForMainActivity";
    /**
     * Passed to ImageSelectActivity.start2 and matched again in onActivityResult, so only results
     * from the image picker are turned into grid entries.
     */
    private final static int REQUEST_CODE_SELECT_IMAGE = 1000;
    /**
     * Character cap enforced in afterTextChanged and shown in the "n/500" counter.
     */
    private static final int MAX_CONTENT_LENGTH = 500;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.complain_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.sbtn_add_black)
    SwitchButton mSbtnAddBlack;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    /**
     * Upper bound on attached images; the add-tile click uses it to tell the picker how many more
     * images it may return.
     */
    public static final int MAX_IMAGE_COUNT = 3;
    @Inject
    HttpRepository apiService;
    @BindView(R.id.flowLayout)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.edt_content)
    EditText mEdtContent;
    @BindView(R.id.edt_tv_sum)
    TextView mEdtTvSum;
    private String content;
    /**
     * Backs the album grid in display order; real entries are local image paths, and when fewer
     * than three images are attached the last entry is the "default" placeholder for the add tile.
     */
    private ArrayList<String> imagePaths;
    private AlbumAdapter albumAdapter;
    /**
     * Mirrors the blacklist switch and is sent as "1" when true and "0" when false; it starts true
     * to match the switch's initial checked state.
     */
    private boolean addToBlacklist = true;
    private TagAdapter<String> tagAdapter;
    /**
     * Type labels from the server; positions selected in the tag layout index into this list.
     */
    private List<String> accusationTypes;
    private Dialog progressDialog;
    /**
     * Id of the reported customer; getStringExtra yields null if the extra is absent, and the
     * value is passed to DoReportBean unchanged.
     */
    private String customerId;
    /**
     * Label of the chosen type for the current submit, reset to "" at the start of each attempt.
     */
    private String accusationType;

    @Override
    protected void injectDependencies() {
        getComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complain_main;
    }

    @Override
    protected void initData() {
        customerId = getIntent().getStringExtra("customId");
        mTvTitle.setText(R.string.tx_jb);
        imagePaths = new ArrayList<>();
        // Seeds the list with only the placeholder, so the grid opens showing just the add tile.
        imagePaths.add(0, "default");
        // Four columns wide, scrolling vertically.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        albumAdapter = new AlbumAdapter(R.layout.item_album, imagePaths);
        mRecyclerView.setAdapter(albumAdapter);
        // Loads the accusation types; unwrapResponse hands onNext the bean itself, and the tags
        // are only built once this call succeeds.
        addDisposable(chatApi.getAccusationConfig()
                .compose(RxTransformers.<HttpResponse<AccusationConfigBean>>applyMainThreadWithAuth())
                .compose(RxTransformers.<AccusationConfigBean>unwrapResponse())
                .subscribeWith(new LoadingSubscriber<AccusationConfigBean>() {
                    @Override
                    public void onNext(AccusationConfigBean accusationConfigBean) {
                        showAccusationTypes(accusationConfigBean);

                    }
                }));
        // Checked before the listener is attached, so the switch and addToBlacklist both start as
        // true.
        mSbtnAddBlack.setChecked(true);
        mSbtnAddBlack.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                addToBlacklist = isChecked;
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mEdtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counter such as "120/500", refreshed on every edit.
                mEdtTvSum.setText(editable.length() + "/" + MAX_CONTENT_LENGTH);
                // Pasting 520 characters shows "500/500", keeps the first 500 characters and puts
                // the cursor at the end. The setText re-enters this callback with length 500,
                // which only rewrites the counter, so the truncation does not loop.
                if (editable.length() > MAX_CONTENT_LENGTH) {
                    mEdtTvSum.setText(MAX_CONTENT_LENGTH + "/" + MAX_CONTENT_LENGTH);
                    ToastUtils.showShortToast("您的输入超过了字数限制");
                    String subStr = editable.toString().substring(0, MAX_CONTENT_LENGTH);
                    mEdtContent.setText(subStr);
                    // Position 500 is valid because the text was just cut to exactly that length.
                    mEdtContent.setSelection(MAX_CONTENT_LENGTH);
                }
            }
        });
    }

    /**
     * Builds one tag view per type label; setMaxSelectCount(1) makes the choice single, so submit
     * sees at most one index.
     */
    private void showAccusationTypes(AccusationConfigBean accusationConfigBean) {
        mFlowLayout.setMaxSelectCount(1);
        accusationTypes = accusationConfigBean.accusationTypeText;
        tagAdapter = new TagAdapter<String>(accusationTypes) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                return createTagView(parent, position, s);
            }

            private View createTagView(FlowLayout parent, int position, String s) {
                // layout_flow must inflate to a TextView root, or this cast throws.
                TextView textView = (TextView) View.inflate(mContext, R.layout.layout_flow, null);
                textView.setText(s);
                return textView;
            }
        };
        mFlowLayout.setAdapter(tagAdapter);
    }


    /**
     * Only the back arrow has a case here and it closes the screen.
     */
    @OnClick({R.id.iv_return, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
        }
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        submitComplaint();
    }


    /**
     * 提交举报数据
     */
    private void submitComplaint() {
        // 1.获取原因
        content = mEdtContent.getText().toString();
        // Selected tag positions; any -1 entry is dropped first, because a negative index would
        // make accusationTypes.get throw.
        Set<Integer> selectedList = mFlowLayout.getSelectedList();
        selectedList.remove(-1);
        DebugLog.logTagged(TAG, "selectedList = " + selectedList);
        accusationType = "";
        // With a single selection this runs at most once; if several indices were present, the
        // last one iterated would win.
        for (Integer integer : selectedList) {
            accusationType = accusationTypes.get(integer);
        }
        DebugLog.logTagged(TAG, "mContent = " + accusationType);
        // An empty label means no type was chosen, so nothing is uploaded.
        if (TextUtils.isEmpty(accusationType)) {
            ToastUtils.showShortToast("请选择举报类型!");
            return;
        }
        // 2.获取图片
        ArrayList<String> images = new ArrayList<>();
        // Works on a copy so that removing the placeholder leaves the grid's list intact.
        images.addAll(imagePaths);
        images.remove("default");
        // At least one real image is required before any network call.
        if (images.size() == 0) {
            ToastUtils.showShortToast("请提供相关图片信息!");
            return;
        }
        // 3.提交 上传图片
        progressDialog = DialogUtils.showLoadingDialog(mContext, "正在上传图片...", false);
        // Uploads on the io scheduler and delivers the results on the main thread, where the
        // report request is then built.
        addDisposable(new ImageUploader()
                .uploadImages(images, 7, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // 4.图片上传成功
                .subscribe(new Consumer<List<IMImageInfoBean>>() {
                    // 成功回调
                    @Override
                    public void accept(List<IMImageInfoBean> list) throws Exception {
                        // Each uploaded image becomes one CheckInnerUrl of URL and MD5, in the
                        // order the uploader returned them.
                        final List<CheckInnerUrl> checkInnerUrlList = new ArrayList<>();
                        for (IMImageInfoBean imageInfoBean : list) {
                            checkInnerUrlList.add(new CheckInnerUrl(imageInfoBean.imageUrl,
                                    imageInfoBean.imageMd5));
                        }
                        // 得到图片url
                        // 提交数据到app服务器
                        // 5.提交服务器
                        final DoReportBean doReportBean = new DoReportBean(customerId, accusationType,
                                content, addToBlacklist ? "1" : "0", checkInnerUrlList);
                        // Second request, issued only after all images have uploaded. Its errors
                        // dismiss the dialog before the base subscriber handles them.
                        addDisposable(chatApi.submitAccusation(doReportBean)
                                .compose(RxTransformers.<HttpResponse<Object>>applyMainThreadWithAuth())
                                .subscribeWith(new LoadingSubscriber<HttpResponse<Object>>(mContext) {
                                    @Override
                                    public void onNext(HttpResponse<Object> objectHttpResponse) {
                                        handleReportResponse(objectHttpResponse);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        DialogUtils.dismissLoadingDialog(progressDialog);
                                        super.onError(e);
                                    }

                                    private void handleReportResponse(HttpResponse<Object> objectHttpResponse) {
                                        DebugLog.logTagged(TAG, "onNext success");
                                        DialogUtils.dismissLoadingDialog(progressDialog);
                                        // Code 0 means the report was accepted, and confirming the
                                        // dialog closes the screen. Any other code shows the
                                        // server message and leaves the form filled in for another
                                        // try.
                                        if (objectHttpResponse.getCode() == 0) {
                                            DialogUtils.showPositiveDialog(ComplainForMainActivity.this.mContext, "举报成功", getString(R.string.ensure), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    finish();
                                                }
                                            });
                                        } else {
                                            ToastUtils.showShortToast(objectHttpResponse.getMessage());
                                        }
                                    }
                                }));

                    }
                }, new Consumer<Throwable>() {
                    // Upload failure: the error message is shown, the dialog is closed and no
                    // report is sent.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showShortToast(throwable.getMessage());
                        DialogUtils.dismissLoadingDialog(progressDialog);
                    }
                }));
    }

    /**
     * Binds each entry of imagePaths. The placeholder shows the add icon with no delete button,
     * and real paths load through Glide with a delete button.
     */
    public class AlbumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public AlbumAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final String path) {
            final ImageView imageView = helper.getView(R.id.item_album_iv);
            ImageView imageDelete = helper.getView(R.id.item_album_delete);
            helper.setGone(R.id.item_album_add, path.equals("default"));
            if (path.equals("default")) {
                imageView.setImageResource(R.drawable.ic_add_iv);
                imageDelete.setVisibility(View.GONE);
            } else {
                imageDelete.setVisibility(View.VISIBLE);
                String urlInfo = ImageUrlHelper.nullToEmpty(path);
                GlideImageLoader.loadImageWithCrossFade(mContext, urlInfo, imageView);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Entries are found by indexOf(path), so if the same path is attached twice,
                    // clicks on either copy resolve to its first occurrence.
                    if (imagePaths.get(imagePaths.indexOf(path)).equals("default")) {
                        int size = imagePaths.size();
                        int maxSelectableCount = 0;
                        // The placeholder counts toward size, so one is added back. For [a,
                        // default], 3 - 2 + 1 = 2 more images; for [default] alone, 3 more.
                        if (imagePaths.contains("default"))
                            maxSelectableCount = MAX_IMAGE_COUNT - size + 1;
                        else
                            maxSelectableCount = MAX_IMAGE_COUNT - size - 0;
                        ImageSelectActivity.ImageSelectOptions options = new ImageSelectActivity.ImageSelectOptions(false, maxSelectableCount);
                        ImageSelectActivity.start2(ComplainForMainActivity.this, options, REQUEST_CODE_SELECT_IMAGE);
                    } else {
                        // addImage and removeImage keep the placeholder last, so this index also
                        // matches the image's position in the placeholder-free preview list.
                        openPhotoPreview(imagePaths.indexOf(path));
                    }

                }
            });
            imageDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete icon is hidden for the placeholder; this also keeps a stray click
                    // from removing it.
                    if (path.equals("default"))
                        return;
                    removeImage(imagePaths.indexOf(path));
                }
            });
        }

        /**
         * Restores the add tile when deleting from a full grid. For example, [a, b, c] minus b
         * gives [a, c], which is then followed by a placeholder. [a, b, default] minus a gives [b,
         * default], which already ends with the placeholder, so nothing is added.
         */
        private void removeImage(int index) {
            imagePaths.remove(index);
            if (imagePaths.size() == 2 && !imagePaths.get(1).equals("default")) {// 图片少于上限时重新添加加号按钮
                imagePaths.add("default");
            }
            // Hands the same list back to the adapter so the grid redraws after the change.
            albumAdapter.setNewData(imagePaths);
        }
    }

    /**
     * Shows the real images full screen, starting at position; the copy drops the placeholder so
     * it is not shown as a photo.
     */
    private void openPhotoPreview(final int position) {
        ArrayList<String> pathList = new ArrayList<>(imagePaths);
        pathList.remove("default");
        PhotoActivity.PhotoConfig photoConfig = new PhotoActivity.PhotoConfig();
        photoConfig.setUrls(pathList)
                .setSelectMode(false)
                .setPosition(position)
                .setShowBar(false);
        PhotoActivity.start(mContext, photoConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Multi-select results arrive as the "album" list, and otherwise a single "path" string is
        // read. Each path is added in turn.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SELECT_IMAGE) {
            Dialog loading = DialogUtils.showLoadingDialog(mContext, "", true);
            ArrayList<String> albumPath = data.getStringArrayListExtra("album");
            if (albumPath != null) {
                for (String path : albumPath) {
                    addImage(path);
                }
            } else {
                String path = data.getStringExtra("path");
                addImage(path);
            }
            DialogUtils.dismissLoadingDialog(loading);
        }
    }

    /**
     * Precondition: the last entry is the placeholder, because it is removed unconditionally and a
     * real image there would be lost. The picker is limited to the remaining count to keep this
     * true. Example: [default] plus a gives [a], re-padded to [a, default]. [a, b, default] plus c
     * gives [a, b, c], which stays full with no add tile.
     */
    private void addImage(String path) {
        Log.d(TAG, "album = " + path);
        imagePaths.remove(imagePaths.size() - 1);
        imagePaths.add(path);
        DebugLog.logDebugTagged(TAG, "size = " + imagePaths.size());
        if (imagePaths.size() < 3) {
            imagePaths.add("default");
        }
        albumAdapter.setNewData(imagePaths);
    }
}
