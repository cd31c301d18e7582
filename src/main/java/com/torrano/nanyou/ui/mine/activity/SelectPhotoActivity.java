/*
 * Full-screen preview of one image. The caller can mark the image as selected here and get that
 * choice back. initData reads the path, the current selection flag and whether selection is
 * allowed from the launching Intent, then loads the image into a zoomable PhotoView. The click
 * handler toggles isSelected locally. Only the "完成" button returns a result, carrying the same
 * path and the final flag under the same "img" and "isSelect" keys the screen was opened with. The
 * return button finishes without setting a result.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;

import uk.co.senab.photoview.PhotoView;

/**
 * 选择图片界面
 */
public class SelectPhotoActivity extends SimpleActivity {


    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.photo)
    PhotoView mPhoto;
    /**
     * Path or URL passed in under "img". It is handed back unchanged so the caller can match the
     * result to its item.
     */
    private String imagePath;
    /**
     * Current check state. It starts from the "isSelect" extra, defaulting to false, and is
     * flipped on each tap of the check row.
     */
    private boolean isSelected;
    @BindView(R.id.iv_check)
    ImageView mIvCheck;
    @BindView(R.id.layout_check)
    LinearLayout mLayoutCheck;
    /**
     * Comes from "isCanSelect" and defaults to true when the extra is absent. When false, the
     * check row is hidden and toggling is refused.
     */
    private boolean canSelect;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_sel;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        imagePath = intent.getStringExtra("img");
        isSelected = intent.getBooleanExtra("isSelect", false);
        canSelect = intent.getBooleanExtra("isCanSelect", true);

        mLayoutCheck.setVisibility(canSelect ? View.VISIBLE : View.GONE);

        mTvTitle.setText("查看大图");
        // The check icon must be set from the incoming flag here. Otherwise a previously selected
        // image would open showing the unchecked icon.
        mIvCheck.setImageResource(isSelected ? R.drawable.choosed_icon : R.drawable.no_choosed_icon);
        // Shows ic_load_none while the image loads.
        GlideImageLoader.loadImageWithPlaceholderRes(context, imagePath, R.drawable.ic_load_none, mPhoto);

        mTvRight.setText("完成");

    }


    @OnClick({R.id.iv_return, R.id.tv_right, R.id.layout_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.layout_check:
                // Toggling is allowed only when canSelect is true. Each tap inverts the flag and
                // swaps the icon so the icon always mirrors isSelected.
                if (canSelect) {
                    isSelected = !isSelected;
                    mIvCheck.setImageResource(isSelected ? R.drawable.choosed_icon : R.drawable.no_choosed_icon);
                } else {
                    ToastUtils.showShortToast("不能再选图片了！");
                }

                break;
            case R.id.tv_right:
                // The result uses the same keys as the launch extras, so the caller reads "img"
                // and "isSelect" back symmetrically.
                Intent intent = new Intent();
                intent.putExtra("img", imagePath);
                intent.putExtra("isSelect", isSelected);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
