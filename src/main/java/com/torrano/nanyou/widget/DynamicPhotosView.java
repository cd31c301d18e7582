/*
 * Shows up to nine picture URLs in a fixed set of nine ImageViews, sized and loaded according to
 * how many pictures there are. setListData stores the list and picks a tier, and refreshView then
 * either hides the frame or fills that tier's cells and hides the unused ones. Tapping a cell
 * opens PhotoActivity at that picture's index. setListData must come before refreshView, since
 * refreshView only reads the stored tier, and setActivity supplies the activity the tap handler
 * starts from.
 */
package com.torrano.nanyou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrano.nanyou.R;
import com.torrano.nanyou.ui.base.SkinActivity;
import com.torrano.nanyou.ui.mine.activity.PhotoActivity;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;

import java.util.List;

/**
 * 动态图片View
 */
public class DynamicPhotosView extends FrameLayout {

    public static final String TAG = "DynamicPhotosView";
    @BindView(R.id.item_trend_pic_iv1)
    ImageView mItemTrendPicIv1;
    @BindView(R.id.item_trend_pic_iv2)
    ImageView mItemTrendPicIv2;
    @BindView(R.id.item_trend_pic_iv3)
    ImageView mItemTrendPicIv3;
    @BindView(R.id.item_trend_pic_iv4)
    ImageView mItemTrendPicIv4;
    @BindView(R.id.item_trend_pic_iv5)
    ImageView mItemTrendPicIv5;
    @BindView(R.id.item_trend_pic_iv6)
    ImageView mItemTrendPicIv6;
    @BindView(R.id.item_trend_pic_iv7)
    ImageView mItemTrendPicIv7;
    @BindView(R.id.item_trend_pic_iv8)
    ImageView mItemTrendPicIv8;
    @BindView(R.id.item_trend_pic_iv9)
    ImageView mItemTrendPicIv9;
    /**
     * Picture URLs as given. The same list is handed to PhotoActivity on a tap.
     */
    private List<String> mList;
    /**
     * Layout tier: 0 hidden, 1 a single picture, 2 for two to four pictures, 3 for five to nine.
     */
    private int mNum;
    /**
     * Built in refreshView from the bound fields, so it is only filled after the first refreshView
     * call. setViewGone and getImageView index into it.
     */
    private ImageView[] mImageViews;
    private Context mContext;
    private SkinActivity mActivity;

    public DynamicPhotosView(Context context) {
        super(context);
        initView(context);

    }

    public DynamicPhotosView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DynamicPhotosView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化布局
     */
    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_dynamic_photo, this, true);
        // Fills the nine ImageView fields from the inflated layout. They are null before this
        // call.
        ButterKnife.bind(this);
    }

    /**
     * 设置照片列表
     */
    public DynamicPhotosView setListData(List<String> list) {
        mList = list;
        // A null list keeps the tier from the previous call.
        if (mList != null) {
            switch (mList.size()) {
                case 0:
                    mNum = 0;
                    break;
                case 1:
                    mNum = 1;
                    break;
                case 2:
                case 3:
                case 4:
                    mNum = 2;
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    mNum = 3;
                    break;
                // A list longer than nine falls to tier 0, so the whole view is hidden rather than
                // showing the first nine.
                default:
                    mNum = 0;
                    break;
            }
        }
        return this;
    }

    /**
     * 刷新列表
     */
    public void refreshView() {

        // The array order gives each cell its index, from 0 to 8.
        mImageViews = new ImageView[]{mItemTrendPicIv1, mItemTrendPicIv2, mItemTrendPicIv3
                , mItemTrendPicIv4, mItemTrendPicIv5, mItemTrendPicIv6
                , mItemTrendPicIv7, mItemTrendPicIv8, mItemTrendPicIv9};
        // Tier 0 hides the whole view. The other tiers show this frame again and then change the
        // child image views.
        setVisibility(VISIBLE);
        switch (mNum) {
            case 0:
                setVisibility(GONE);
                break;
            case 1:
                setDataView1();
                break;
            case 2:
                setDataView2();
                break;
            case 3:
                setDateView3();
                break;
        }
    }

    /**
     * 1 张图片
     */
    private void setDataView1() {
        //位于第一个
        setImg(mItemTrendPicIv1, 0, SystemUtils.dp2px(mContext, 150f), 1);
        // Hides cells 1 to 8, so only the first cell stays visible.
        setViewGone(1);
    }

    /**
     * 2 - 4 张图片
     */
    private void setDataView2() {
        if (mList == null) {
            return;
        }
        for (int i = 0; i < mList.size(); i++) {
            // Keeps the index within the nine cells.
            if (i <= 8) {
                setImg(getImageView(i, 2), i, SystemUtils.dp2px(mContext, 120f), 2);
            }
        }
        setViewGone(2);
    }

    /**
     * 5 - 9 张图片
     */
    private void setDateView3() {
        if (mList == null) {
            return;
        }
        for (int i = 0; i < mList.size(); i++) {
            if (i <= 8) {
                setImg(getImageView(i, 3), i, SystemUtils.dp2px(mContext, 90f), 3);
            }
        }
        setViewGone(3);
    }

    /**
     * 获取对应的 布局中的 ImageView
     *
     * @param i      当前的位置
     * @param layout 当前适用于第几高的布局
     * @return 对用的 ImageView
     */
    private ImageView getImageView(int i, int layout) {
        // Tiers other than 2 use the list position as the cell index.
        ImageView iv = mImageViews[i];
        // In tier 2, positions 2 and 3 move to cells 3 and 4, so cell 2 (mItemTrendPicIv3) is
        // never filled in this tier.
        if (layout == 2) {
            if (i == 2) {
                iv = mImageViews[3];
            }
            if (i == 3) {
                iv = mImageViews[4];
            }
        }
        return iv;
    }

    /**
     * 将多余的 View 隐藏
     *
     * @param i 第几栏：1,2,3
     */
    private void setViewGone(int i) {
        if (i == 1) {
            for (int j = 1; j < 9; j++) {
                mImageViews[j].setVisibility(GONE);
            }
        }
        if (i == 2) {
            // Tier 2 example: three pictures sit in cells 0, 1 and 3, so cell 2 and cells 4 to 8
            // are hidden. Four pictures fill cells 0, 1, 3 and 4, leaving cell 2 and cells 5 to 8
            // hidden.
            mItemTrendPicIv3.setVisibility(GONE);
            if (mList.size() == 3) {
                for (int j = 4; j < 9; j++) {
                    mImageViews[j].setVisibility(GONE);
                }
            } else if (mList.size() == 4) {
                for (int j = 5; j < 9; j++) {
                    mImageViews[j].setVisibility(GONE);
                }
            } else if (mList.size() == 2) {
                for (int j = 2; j < 9; j++) {
                    mImageViews[j].setVisibility(GONE);
                }
            }
        }
        if (i == 3) {
            // Tier 3 fills cells in list order. For example, six pictures hide cells 6, 7 and 8.
            for (int j = mList.size(); j < 9; j++) {
                mImageViews[j].setVisibility(GONE);
            }
        }
    }


    /**
     * 设置 图片
     *
     * @param imageView 进行操作的 ImageView
     * @param i         当前位置
     * @param dpSize    图片的尺寸
     */
    private void setImg(ImageView imageView, int i, int dpSize, int layout) {
        if (mList == null) {
            return;
        }
        // Width and height get the same pixel size, so each cell is square: 150 dp for one
        // picture, 120 dp for two to four, 90 dp for five to nine.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = dpSize;
        params.height = dpSize;
        imageView.setLayoutParams(params);
        // Each tier passes the stored URL through its own ImageUrlHelper method before loading,
        // with ic_load_none as the placeholder. A layout value other than 1 to 3 loads nothing.
        switch (layout) {
            case 1:
                GlideImageLoader.loadImageWithPlaceholderRes(mContext, ImageUrlHelper.toOssUrl720Alt(mList.get(i))
                        , R.drawable.ic_load_none, imageView);
                break;
            case 2:
                GlideImageLoader.loadImageWithPlaceholderRes(mContext, ImageUrlHelper.toOssUrl480Alt(mList.get(i))
                        , R.drawable.ic_load_none, imageView);
                break;
            case 3:
                GlideImageLoader.loadImageWithPlaceholderRes(mContext, ImageUrlHelper.toOssUrl360(mList.get(i))
                        , R.drawable.ic_load_none, imageView);
                break;
        }

        // Shown again because an earlier refresh with fewer pictures may have hidden this cell.
        imageView.setVisibility(VISIBLE);
        // A new listener per cell captures the list position, so in tier 2 a tap on cell 3 still
        // opens picture 2.
        imageView.setOnClickListener(new PhotoClickListener(i));
    }

    private class PhotoClickListener implements OnClickListener {

        private int position;

        public PhotoClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            PhotoActivity.PhotoConfig config = new PhotoActivity.PhotoConfig();
            // Opens the viewer over the whole list at the tapped index, with select mode and the
            // bar turned off.
            config.setUrls(mList).setSelectMode(false).setPosition(position).setShowBar(false);
            PhotoActivity.start(mActivity, config);
        }
    }

    /**
     * Returns this so the call can chain with setListData before refreshView.
     */
    public DynamicPhotosView setActivity(SkinActivity activity) {
        mActivity = activity;
        return this;
    }
}
