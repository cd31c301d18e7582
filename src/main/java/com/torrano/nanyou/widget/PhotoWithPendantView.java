/*
 * Draws a circular photo with a pendant image layered over it. On each measure pass, the photo is
 * inset on every side by TEMP times the offered width, so the pendant frame stays in proportion to
 * the view. Images are loaded through Glide helpers. The photo URL is first mapped to a 200-size
 * variant, and a placeholder drawable shows until it loads.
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
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;

public class PhotoWithPendantView extends FrameLayout {
    /**
     * Kept for the image loads done in the setters.
     */
    private Context mContext;
    @BindView(R.id.iv_photo_view)
    ImageView mIvPhoto;
    @BindView(R.id.iv_pendant)
    ImageView mIvPendant;

    public static final String TAG = "PhotoWithPendantView";
    /**
     * Fraction of the width used as the photo's margin on each side.
     */
    public static final double TEMP = 0.17;

    public PhotoWithPendantView(Context context) {
        super(context);
        initView(context);
    }

    public PhotoWithPendantView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PhotoWithPendantView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // onMeasure expects the first child added here to be a ViewGroup whose own first child
        // uses margin layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_photo_pendant, this, true);
        ButterKnife.bind(this,view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int drawableWidth = width;

        // This relies on that fixed layout shape; any other shape fails on these casts with a
        // ClassCastException.
        ViewGroup photoParent = (ViewGroup) getChildAt(0);
        View photoChild = photoParent.getChildAt(0);
        MarginLayoutParams marginLayoutParams = (MarginLayoutParams) photoChild.getLayoutParams();
        // For a width of 300 px the margin is (int)(300 * 0.17) = 51 px on all four sides, leaving
        // 198 px across for the photo.
        int margin = (int) (drawableWidth * TEMP);
        marginLayoutParams.setMargins(margin, margin, margin, margin);
        // The children are measured after the inset is set, so the photo fits it in this pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        // Spec sizes are reported as they are, whatever the measure mode, so the view takes the
        // full width and height it is offered.
        setMeasuredDimension(width, height);
    }

    public ImageView getIvPhoto() {
        return mIvPhoto;
    }

    public ImageView getIvPendant() {
        return mIvPendant;
    }

    public void setPhoto(String url) {
        GlideImageLoader.loadCircleWithPlaceholder(mContext, ImageUrlHelper.toOssUrl200(url), R.drawable.ic_load_none, mIvPhoto);
    }

    public void setPhotoPendant(String url) {
        GlideImageLoader.loadImageWithCrossFade(mContext, url, mIvPendant);
    }

    /**
     * Does the same two loads as setPhoto and setPhotoPendant, in one call.
     */
    public void setPhotoAndPendant(String photoUrl, String pendantUrl) {
        GlideImageLoader.loadCircleWithPlaceholder(mContext, ImageUrlHelper.toOssUrl200(photoUrl), R.drawable.ic_load_none, mIvPhoto);
        GlideImageLoader.loadImageWithCrossFade(mContext, pendantUrl, mIvPendant);
    }

}
