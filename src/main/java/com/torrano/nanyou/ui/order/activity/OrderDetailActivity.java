/*
 * Shows bill details as a tab strip over a pager of fragments, in one of two modes chosen from the
 * intent: the transaction list (TYPE_TITLES) or the notes list (NOTE_TITLES). initData picks the
 * mode and maps an incoming type id to a tab position. It then builds the pager and tabs in
 * setupTabs and moves to that tab after 500 ms. Fragments are created lazily per position and
 * cached in the shared fragments array, which both the adapter and the page listener read. Each
 * page selection makes that fragment load its data.
 */
package com.torrano.nanyou.ui.order.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.base.SimpleFragment;
import com.torrano.nanyou.ui.order.adapter.ItemCountProvider;
import com.torrano.nanyou.ui.order.fragment.OrderFragment;
import com.torrano.nanyou.ui.order.fragment.OrderTapeFragment;
import com.torrano.nanyou.util.AndroidUtils;
import com.torrano.nanyou.widget.LazyViewPager;
import com.torrano.nanyou.widget.magicindicator.FragmentContainerHelper;
import com.torrano.nanyou.widget.magicindicator.MagicIndicator;
import com.torrano.nanyou.widget.magicindicator.buildins.UIUtil;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * 账单明细
 */
public class OrderDetailActivity extends SimpleActivity implements ItemCountProvider {
  @BindView(R.id.iv_return) ImageView mIvReturn;
  @BindView(R.id.tv_title) TextView mTvTitle;
  @BindView(R.id.tv_right) TextView mTvRight;
  @BindView(R.id.iv_title_right) ImageView mIvTitleRight;
  @BindView(R.id.comment_tab) MagicIndicator mCommentTab;
  @BindView(R.id.order_viewpager) LazyViewPager mOrderViewpager;
  /**
   * TYPE_TITLES and TYPE_IDS are parallel: the tab at position p shows TYPE_TITLES[p] and stands
   * for type id TYPE_IDS[p]. For example, position 2, "语音", is id 20. Both hold 14 entries and
   * must keep the same length and order.
   */
  public static String[] TYPE_TITLES = { "全部", "视频", "语音", "礼物", "充值", "提现", "私信", "推荐提成", "语音动态", "隐藏足迹", "VIP", "音乐墙", "购买广告", "宠物" };
  public static Integer[] TYPE_IDS = {0, 1, 20, 2, 3, 4, 5, 6, 8,11,14,15,19,21};

  /**
   * Notes-mode counterpart of the pair above; here the five ids equal their positions, 0 to 4.
   */
  public static String[] NOTE_TITLES = {"全部", "私信", "群发", "小纸条兑换", "系统赠送"};
  public static Integer[] NOTE_TYPE_IDS = {0,1,2,3,4};

  /**
   * Position-to-fragment cache filled by getOrderFragment, getOrderTapeFragment and
   * instantiateItem. instantiateItem stores whatever instance super.instantiateItem returned,
   * which can be one the FragmentManager already held rather than one built by getItem.
   */
  public SparseArray<SimpleFragment> fragments = new SparseArray<>();
  private CommonNavigator navigator;
  private ArrayList<String> tabTitles;
  /**
   * Tab position to open; stays 0 when no index extra is given or it fails to parse.
   */
  private int currentIndex;
  private boolean notesMode;
  /**
   * Values of the jumpType extra; only NOTES_JUMP_TYPE is tested in this class.
   */
  public static final String ORDER_JUMP_TYPE="1";
  public static final String NOTES_JUMP_TYPE="2";

  @Override protected int getLayoutId() {
    return R.layout.activity_order_detail;
  }

  @Override protected void initData() {
    mTvTitle.setText(getString(R.string.order_detail));
    tabTitles = new ArrayList<>();
    Intent intent = getIntent();
    String indexValue = intent.getStringExtra("index");
    String jumpType = intent.getStringExtra("jumpType");
    // Notes mode is on when the isNotes flag is true or jumpType is "2".
    notesMode = intent.getBooleanExtra("isNotes", false) ||NOTES_JUMP_TYPE.equals(jumpType);

    if (notesMode) {
      tabTitles = new ArrayList<>(Arrays.asList(NOTE_TITLES));
    } else {
      tabTitles = new ArrayList<>(Arrays.asList(TYPE_TITLES));
    }
    // The index extra is a type id, not a position. With jumpType other than "2", "20" is found at
    // position 2 of TYPE_IDS; with "2", the id is looked up in NOTE_TYPE_IDS. The arrays are
    // Integer[], so Arrays.asList yields a list of the ids and indexOf boxes currentIndex and
    // compares by equals.
    if (!TextUtils.isEmpty(indexValue)) {
      try {
        currentIndex = Integer.parseInt(indexValue);
        if (NOTES_JUMP_TYPE.equals(jumpType)) {
          currentIndex = Arrays.asList(NOTE_TYPE_IDS).indexOf(currentIndex);
        }else {
          currentIndex = Arrays.asList(TYPE_IDS).indexOf(currentIndex);
        }
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
    }
    setupTabs();
    //jump to the requested page after a short delay
    addDisposable(Observable.just(1).delay(500, TimeUnit.MILLISECONDS)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Integer>() {
          // observeOn moves this to the main thread, which the pager, being a view, requires; by
          // then setupTabs has already set the adapter.
          @Override public void accept(Integer integer) throws Exception {
            mOrderViewpager.setCurrentItem(currentIndex);
          }
        }));


  }

  @Override
  public int getCount2() {
    return mOrderViewpager.getCurrentItem();
  }


  /**
   * Pager adapter whose page count follows tabTitles and whose pages come from the shared
   * fragments cache, with the fragment type chosen by notesMode.
   */
  class OrderPagerAdapter extends FragmentPagerAdapter {
    public OrderPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override public Fragment getItem(int position) {

      return getPageFragment(position);
    }

    public SimpleFragment getPageFragment(int position) {
      if (notesMode) {
        return getOrderTapeFragment(position);
      } else {
        return getOrderFragment(position);
      }
    }

    @Override public int getCount() {
      return tabTitles.size();
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
      SimpleFragment fragment = (SimpleFragment) super.instantiateItem(container, position);
      fragments.put(position, fragment);
      return fragment;
    }
  }

  private void setupTabs() {
    // Asks the pager to keep as many pages around as there are tabs, 14 or 5.
    mOrderViewpager.setOffscreenPageLimit(tabTitles.size());
    mOrderViewpager.setAdapter(new OrderPagerAdapter(getSupportFragmentManager()));
    navigator = new CommonNavigator(this);
    navigator.setSkimOver(true);
    navigator.setAdapter(new CommonNavigatorAdapter() {
      @Override public int getCount() {
        return tabTitles.size();
      }

      // Each title is black, turning red when selected, and a click moves the pager to the same
      // index i, which is final so the listener can capture it.
      @Override public IPagerTitleView getTitleView(Context context, final int i) {
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        titleView.setNormalColor(getResources().getColor(R.color.main_text_black));
        titleView.setSelectedColor(getResources().getColor(R.color.main_red));
        titleView.setText(tabTitles.get(i));
        titleView.setTextSize(14);
        titleView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(final View v) {
            mOrderViewpager.setCurrentItem(i);
          }
        });
        return titleView;
      }

      // Line indicator under the selected title, 30 dp wide in MODE_EXACTLY and 2 dp high, in the
      // selection red.
      @Override public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(UIUtil.dip2px(context, 30));
        indicator.setLineHeight(AndroidUtils.dpToPx(2));
        indicator.setColors(getResources().getColor(R.color.main_red));
        return indicator;
      }
    });
    mCommentTab.setNavigator(navigator);
    LinearLayout titleContainer = navigator.getTitleContainer();
    titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    // Blank divider with an intrinsic width of 8 dp; SHOW_DIVIDER_MIDDLE places it only between
    // titles, giving 8 dp gaps.
    titleContainer.setDividerDrawable(new ColorDrawable() {
      @Override public int getIntrinsicWidth() {
        return UIUtil.dip2px(mContext, 8);
      }
    });
    // The pager listener forwards each selected position to this helper, which is given a 300 ms
    // duration and an OvershootInterpolator with tension 2.
    final FragmentContainerHelper helper = new FragmentContainerHelper(mCommentTab);
    helper.setInterpolator(new OvershootInterpolator(2.0f));
    helper.setDuration(300);
    mOrderViewpager.setOnPageChangeListener(new LazyViewPager.SimpleOnPageChangeListener() {
      // On every selection the tab strip is updated and the page's fragment, taken from or added
      // to the cache, is told to loadData. The cast matches the helper used, so notesMode must not
      // change after setupTabs.
      @Override public void onPageSelected(final int position) {
        helper.handlePageSelected(position);
        if (notesMode) {
          ((OrderTapeFragment) getOrderTapeFragment(position)).loadData();
        } else {
          ((OrderFragment) getOrderFragment(position)).loadData();
        }
      }
    });
  }

  @OnClick(R.id.iv_return) public void onViewClicked() {
    finish();
  }

  /**
   * Returns the cached fragment at this position, or creates OrderFragment.newInstance(position)
   * and caches it. The argument is the tab position, not TYPE_IDS[position].
   */
  private SimpleFragment getOrderFragment(int position) {
    SimpleFragment fragment = fragments.get(position);
    if (null != fragment) {
      return fragment;
    } else {
      SimpleFragment orderFragment = OrderFragment.newInstance(position);
      fragments.put(position, orderFragment);
      return orderFragment;
    }
  }

  /**
   * Notes-mode twin of getOrderFragment that creates OrderTapeFragment. Both share one cache,
   * which holds only one kind because notesMode is set once in initData.
   */
  private SimpleFragment getOrderTapeFragment(int position) {
    SimpleFragment fragment = fragments.get(position);
    if (null != fragment) {
      return fragment;
    } else {
      SimpleFragment tapeFragment = OrderTapeFragment.newInstance(position);
      fragments.put(position, tapeFragment);
      return tapeFragment;
    }
  }

  /**
   * Sets only isNotes and no index or jumpType, so the screen opens on the first tab of the chosen
   * mode.
   */
  public static void start(Context context, boolean tag) {
    Intent intent = new Intent(context, OrderDetailActivity.class);
    intent.putExtra("isNotes", tag);
    context.startActivity(intent);
  }
}
