/*
 * Shows a horizontally swiping list of posters in a 9:16 frame, with a dot indicator and a blurred
 * copy of the current poster as the background. initData sizes the RecyclerView and fetches the
 * poster list; bindPosters then wires up the adapter, PosterSnapHelper, indicator and a first-run
 * guide. The snap helper's scroll callbacks feed scrollDx and lastVisiblePos, and each idle state
 * turns them into currentPosition in onPageChanged, which moves the indicator and cross-fades the
 * background. sharePoster renders the page at currentPosition to an image file and opens a share
 * dialog.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.model.HighLight;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.HkPosterBean;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.mine.adapter.DensityUtil;
import com.torrano.nanyou.ui.mine.adapter.HkPosterAdapter;
import com.torrano.nanyou.ui.mine.adapter.ImageCrossFader;
import com.torrano.nanyou.ui.mine.adapter.PosterSnapHelper;
import com.torrano.nanyou.util.BitmapUtil;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.ShareUtils;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.magicindicator.MagicIndicator;
import com.torrano.nanyou.widget.magicindicator.buildins.circlenavigator.CircleNavigator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class HuakaiPosterActivity extends SimpleActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.poster_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_hk_poster)
    Button mBtnSharePost;
    private LinearLayoutManager layoutManager;
    private HkPosterAdapter posterAdapter;
    public static final String TAG = "HuakaiPosterActivity";
    @BindView(R.id.iv_bac)
    ImageView mIvBac;
    private PosterSnapHelper snapHelper;
    private MagicIndicator magicIndicator;
    private int posterCount;
    /**
     * Page whose background was loaded last; it starts at -1 so the first idle scroll always loads
     * one.
     */
    private int lastPosition = -1;
    /**
     * Running sum of every horizontal dx since binding, so it grows when moving forward and
     * shrinks on back swipes; onPageChanged divides it by the page width.
     */
    private int scrollDx;
    /**
     * Last visible adapter position from the most recent scroll; used only to find a laid-out item
     * that gives the page width.
     */
    private int lastVisiblePos;
    /**
     * Page index set by onPageChanged and captured by sharePoster; 0 until the first idle scroll.
     */
    private int currentPosition;
    private List<HkPosterBean.PosterImageItemListBean> posterItems;
    private Dialog loadingDialog;
    private com.app.hubert.guide.core.Controller guideController;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hukai_poster;
    }

    @Override
    protected void initData() {
        // Width starts as the screen width, minus 10dp when the screen height equals 640dp in
        // pixels or minus 30dp when it is smaller. Height is then (width - 65dp) / 9 * 16. At 1 px
        // per dp on a 360x640 screen: width 350, height (350 - 65) / 9 * 16 = 506.67, stored as
        // 506.
        int screenHeight = SystemUtils.getScreenHeight();
        double s = SystemUtils.getScreenWidth();
        int size640 = DensityUtil.dp2px(mContext, 640);
        DebugLog.logTagged(TAG, "UIUtils.dp2Px(640) = " + size640);
        if (screenHeight == size640) {
            s = s - DensityUtil.dp2px(mContext,10);
        } else if (screenHeight < size640) {
            s = s - DensityUtil.dp2px(mContext,30);
        }
        int size65 = DensityUtil.dp2px(mContext, 65);
        //按9:16的比例计算海报高度
        double v = (s - size65) / 9.0 * 16.0;
        DebugLog.logTagged(TAG, "height = " + v + ",screenHeight = " + screenHeight);
        DebugLog.logTagged(TAG, "with = " + s);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
        // Both casts truncate; the width keeps the full s, and only the height is based on s minus
        // 65dp.
        params.height = (int) v;
        params.width = (int) s;
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRecyclerView.setLayoutParams(params);

        mTvTitle.setText(R.string.poster);

        addSubscribe(mDataManager.getPosterList()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<HkPosterBean>() {
                    @Override
                    public void onNext(HkPosterBean hkPosterBean) {
                        bindPosters(hkPosterBean);
                    }
                }));
    }

    private void bindPosters(HkPosterBean hkPosterBean) {
        // With an empty list, the adapter and indicator get zero items and loadBackground sets no
        // background.
        posterItems = hkPosterBean.posterImageItemList;
        posterCount = posterItems.size();
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        posterAdapter = new HkPosterAdapter(mContext, hkPosterBean);
        mRecyclerView.setAdapter(posterAdapter);

        // The snap helper handles snapping and is also the source of the scroll callbacks
        // registered below.
        snapHelper = new PosterSnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerView);


        snapHelper.setOnPosterScrollListener(new PosterSnapHelper.OnPosterScrollListener() {
            @Override
            public void onScrollIdle(RecyclerView recyclerView, int newState) {
                // Only the idle state counts as a page settling; onScrolled just adds up distance
                // and records the last visible item.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onPageChanged();
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                scrollDx += dx;
                updateCurrentPosition(view);
            }
        });

        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        CircleNavigator circleNavigator = new CircleNavigator(this);
        //是否跟随着手指滑动
        circleNavigator.setFollowTouch(false);
        //圆圈的总个数
        circleNavigator.setCircleCount(posterCount);
        //圆圈的颜色
        circleNavigator.setCircleColor(getResources().getColor(R.color.main_red));
        magicIndicator.setNavigator(circleNavigator);

        loadBackground();

        // After a 1 s delay, on the main thread, a guide highlights the share button;
        // setShowCounts(1) under the label "huakaiposter" limits how often it is shown. Tapping
        // the highlight removes the guide and clicks the share button, which calls sharePoster.
        addSubscribe(Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        com.app.hubert.guide.model.HighlightOptions options = new com.app.hubert.guide.model.HighlightOptions.Builder()
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        guideController.remove();
                                        mBtnSharePost.performClick();
                                    }
                                })
                                .build();
                        guideController = com.app.hubert.guide.NewbieGuide.with(HuakaiPosterActivity.this)
                                .setLabel("huakaiposter")
                                .setShowCounts(1)
                                .addGuidePage(com.app.hubert.guide.model.GuidePage.newInstance()
                                        .addHighLightWithOptions(mBtnSharePost, HighLight.Shape.ROUND_RECTANGLE, 20, 10, options)
                                        .setLayoutRes(R.layout.guide_for_post_share))
                                .show();
                    }
                }));
    }

    private void loadBackground() {
        if (posterItems.size() > 0) {
            // Only the first poster's blurred image is loaded up front; later pages replace it
            // through onPageChanged.
            GlideImageLoader.loadBlurredImageSkipSame(mContext, posterItems.get(0).posterImageUrl,mIvBac);
        }
    }

    private void updateCurrentPosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisiblePos = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
    }

    /**
     * 页码改变
     */
    private void onPageChanged() {
        // The item at lastVisiblePos gives the page width, which assumes every page is the same
        // width.
        int with = layoutManager.findViewByPosition(lastVisiblePos).getWidth();

        DebugLog.logTagged(TAG, "with = " + with + ",mDx = " + scrollDx);
        // The extra 10 px covers a settle that stops just short of a page boundary: with width 300
        // and scrollDx 595, (595 + 10) / 300 = 2 instead of 1.
        int mDx = scrollDx + 10;
        currentPosition = mDx / with;
        // The indicator is updated on every idle; the background is reloaded only when the page
        // differs from lastPosition.
        magicIndicator.onPageSelected(currentPosition);
        DebugLog.logTagged(TAG, "currentPosition =" + currentPosition + ",mLastPos = " + lastPosition);
        if (lastPosition == currentPosition) {
            return;
        }
        lastPosition = currentPosition;
        String posterImageUrl = posterItems.get(lastPosition).posterImageUrl;

        // BlurTransformation(25, 10) blurs with radius 25 and sampling 10; the blurred bitmap is
        // passed to ImageCrossFader.crossFade with mIvBac.
        RequestOptions requestOptions = new RequestOptions()
                .transform(new BlurTransformation(25, 10));
        Glide.with(mContext)
                .asBitmap()
                .load(posterImageUrl)
                .apply(requestOptions)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull
                                                        Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        ImageCrossFader.crossFade(mIvBac, bitmap);
                    }
                });
    }

    @OnClick({R.id.iv_return, R.id.btn_hk_poster})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_hk_poster:
                sharePoster();
                break;
            default:
                break;
        }
    }

    /**
     * Renders the current page's fl_container to a file on the UI thread; the loading dialog is
     * dismissed on the UI thread whatever the outcome.
     */
    public void sharePoster() {
        loadingDialog = DialogUtils.showLoadingDialog(mContext, "", false);
        // The capture is posted to the RecyclerView's queue, so it runs on the UI thread after
        // work already queued there; runOnUiThread below therefore runs immediately.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                File file = null;
                try {
                    // Any failure, including no laid-out view at currentPosition, leaves file
                    // null, so nothing is shared and a failure message is shown.
                    String s = BitmapUtil.saveViewAsImage(layoutManager.findViewByPosition(currentPosition).findViewById(R.id.fl_container));
                    file = new File(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    // The result is copied into a final local so the inner Runnable can read it.
                    final File finalFile = file;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null == finalFile) {
                                DebugLog.logTagged(TAG, "下载失败");
                                Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
                            } else {
                                DebugLog.logTagged(TAG, "下载成功 file = " + finalFile.getAbsolutePath());
                                // On success the file goes to ShareUtils with fixed title and
                                // description text, shown full-screen through showDialog(0, null).
                                new ShareUtils(mContext, finalFile, "标题", "描述", false)
                                        .setFullScreen(true)
                                        .showDialog(0, null);
                            }
                            DialogUtils.dismissLoadingDialog(loadingDialog);
                        }
                    });
                }
            }
        });
    }

}
