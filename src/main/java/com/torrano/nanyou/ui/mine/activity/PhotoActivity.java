/*
 * Full-screen image viewer that pages through a list of URLs, either for plain viewing with dot
 * indicators or in a select mode that returns an image to the caller. Callers build a PhotoConfig
 * and launch through start or startForResult, which pass it as a JSON string in the config extra.
 * getLayoutId parses it back into the activity's fields, and initView and the pager adapter read
 * them. In view mode updateDots builds one dot per page and the page listener moves the highlight,
 * with currentPosition tracking the lit dot. Tapping a photo, the back arrow or the complete
 * button ends the screen through the fading finish.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.torrano.nanyou.R;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.util.AndroidUtils;
import com.torrano.nanyou.util.BitmapUtil;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;
import com.torrano.nanyou.widget.ViewPagerFixed;
import com.ms.baselibrary.widget.banner.DotIndicatorView;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoActivity extends SimpleActivity implements PhotoViewAttacher.OnViewTapListener {
    public static final String TAG = "PhotoActivity";
    public static final boolean ALWAYS_ON = true;
    public static final boolean ALWAYS_OFF = false;
    @BindView(R.id.viewPager)
    ViewPagerFixed mViewPager;
    @BindView(R.id.dot_container)
    LinearLayout mDotContainer;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_layout)
    RelativeLayout mRlLayout;
    @BindView(R.id.banner_bottom_view)
    RelativeLayout mBannerBottomView;
    private PhotoPagerAdapter adapter;
    private List<String> urls;
    private int startPosition;
    private int currentPosition;
    /**
     * Boxed copy of PhotoConfig.selectMode; when false it selects the dots and the page listener,
     * and when true it selects the complete button.
     */
    private Boolean selectMode;
    private String title;
    private boolean allowSave;
    private ColorDrawable selectedDot;
    private ColorDrawable normalDot;
    /**
     * Cleared only by a config's showBar; initView hides the title bar layout when false.
     */
    private boolean showBar = true;

    @Override
    protected int getLayoutId() {
        // The config is parsed here, before the layout is returned, so the fields read by initView
        // and PhotoPagerAdapter come from it; an empty title falls back to the look_big_pic
        // string.
        String config = this.getIntent().getStringExtra("config");
        if (!TextUtils.isEmpty(config)) {
            PhotoConfig photoConfig = JSONObject.parseObject(config, PhotoConfig.class);
            startPosition = photoConfig.position;
            selectMode = photoConfig.selectMode;
            showBar = photoConfig.showBar;
            allowSave = photoConfig.allowSave;
            this.title = TextUtils.isEmpty(photoConfig.title) ? getString(R.string.look_big_pic) : photoConfig.title;
            urls = photoConfig.urls;
        }
        AndroidUtils.setFullScreen(this);
        return R.layout.fragment_photo_view;
    }

    @Override
    protected void initView() {
        mRlLayout.setBackgroundColor(getResources().getColor(R.color.main_translate_black_85));
        mTvTitle.setText(title);
        mTvTitle.setTextColor(getResources().getColor(R.color.white));
        DebugLog.logTagged(TAG, "mUrls = " + urls);
        adapter = new PhotoPagerAdapter();
        mViewPager.setAdapter(adapter);
        // The adapter is set before jumping to startPosition, since the pager needs its page count
        // to accept the index.
        mViewPager.setCurrentItem(startPosition);
        if (!selectMode) {
            selectedDot = new ColorDrawable(getResources().getColor(R.color.main_red));
            normalDot = new ColorDrawable(Color.WHITE);
            updateDots();
        } else {
            mTvRight.setVisibility(View.VISIBLE);
            mTvRight.setText(getString(R.string.complete));
            mTvRight.setTextColor(getResources().getColor(R.color.white));
        }
        mRlLayout.setVisibility(showBar ? View.VISIBLE : View.GONE);
    }

    public static void start(Activity activity, PhotoConfig photoConfig) {
        Intent intent = new Intent(activity, PhotoActivity.class);
        // Serialized with fastjson so that getLayoutId can rebuild the same PhotoConfig from the
        // config extra; both launchers fade the transition in and out.
        intent.putExtra("config", com.alibaba.fastjson.JSONObject.toJSONString(photoConfig));
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void startForResult(Activity activity, PhotoConfig photoConfig, int requestCode) {
        Intent intent = new Intent(activity, PhotoActivity.class);
        intent.putExtra("config", com.alibaba.fastjson.JSONObject.toJSONString(photoConfig));
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void initListeners() {
        if (!selectMode) {
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                // Dims the dot for the previous page before moving the highlight, which relies on
                // currentPosition naming the lit dot, as updateDots sets it; the modulo keeps the
                // new index inside the dot count.
                @Override
                public void onPageSelected(int position) {
                    ((DotIndicatorView) mDotContainer.getChildAt(currentPosition)).setDrawable(normalDot);
                    currentPosition = position % adapter.getCount();
                    DebugLog.logTagged(TAG, "mCurrentPosition now = " + currentPosition);
                    ((DotIndicatorView) mDotContainer.getChildAt(currentPosition)).setDrawable(selectedDot);
                }
            });
        }
    }

    @Override
    public void onViewTap(View view, float x, float y) {
    }

    /**
     * Overridden so every exit, including photo taps and the complete button, uses the same fade
     * as the launch.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @OnClick({R.id.iv_return, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_right:
                Intent intent = new Intent();
                // Returns the first URL in the list under the img key with RESULT_OK, whichever
                // page is showing.
                intent.putExtra("img", urls.get(0));
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Plain data holder that round-trips through JSON; the setters return this so a config can be
     * built in one chained expression, and allowSave is set through its public field.
     */
    public static class PhotoConfig {
        public int position;
        public boolean selectMode;
        public String title;
        public List<String> urls;
        public boolean allowSave;
        /**
         * True by default, so configs that never call setShowBar keep the title bar visible.
         */
        public boolean showBar = true;

        public PhotoConfig setPosition(int position) {
            this.position = position;
            return this;
        }

        public PhotoConfig setSelectMode(boolean selectMode) {
            this.selectMode = selectMode;
            return this;
        }

        public PhotoConfig setShowBar(boolean showBar) {
            this.showBar = showBar;
            return this;
        }

        public PhotoConfig setTitle(String title) {
            this.title = title;
            return this;
        }

        public PhotoConfig setUrls(List<String> urls) {
            this.urls = urls;
            return this;
        }
    }

    /**
     * Creates one page per URL; each page is a freshly inflated layout that instantiateItem adds
     * to the container and returns, which is why isViewFromObject compares by identity and
     * destroyItem removes that same view.
     */
    private class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View layout = ViewGroup.inflate(mContext, R.layout.item_photo_view, null);
            final PhotoView photoView = (PhotoView) layout.findViewById(R.id.photo);
            final TextView tvSave = (TextView) layout.findViewById(R.id.tv_save);
            // The save button appears only when allowSave is set; it captures what the PhotoView
            // currently draws as a bitmap and hands it to BitmapUtil to save.
            tvSave.setVisibility(allowSave ? View.VISIBLE : View.GONE);
            tvSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bitmap b = BitmapUtil.getBitmapFromView(photoView);
                    BitmapUtil.saveBitmap(mContext, b);
                }
            });
            // In view mode the URL is passed through ImageUrlHelper.nullToEmpty; select mode uses
            // it as given.
            if (!selectMode) {
                GlideImageLoader.loadImageWithCrossFade(mContext, ImageUrlHelper.nullToEmpty(urls.get(position)), photoView);
            } else {
                GlideImageLoader.loadImageWithCrossFade(mContext, urls.get(position), photoView);
            }
            // Tapping the image itself closes the viewer.
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }
            });
            container.addView(layout);
            DebugLog.logTagged(TAG, "mCurrentPosition old = " + currentPosition);
            return layout;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Builds one 8dp dot with a 7dp left margin per page and lights the dot at startPosition,
     * which also becomes currentPosition; for example, three URLs with startPosition 1 give dots
     * off, on, off.
     */
    private void updateDots() {
        currentPosition = startPosition;
        int len = adapter.getCount();
        for (int i = 0; i < len; i++) {
            DotIndicatorView dotIndicatorView = new DotIndicatorView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (AndroidUtils.dpToPx(8)), (int) (AndroidUtils.dpToPx(8)));
            layoutParams.leftMargin = (int) AndroidUtils.dpToPx(7);
            dotIndicatorView.setLayoutParams(layoutParams);
            if (i == currentPosition) {
                dotIndicatorView.setDrawable(selectedDot);
            } else {
                dotIndicatorView.setDrawable(normalDot);
            }
            mDotContainer.addView(dotIndicatorView);
        }
    }
}
