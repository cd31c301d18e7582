/*
 * Builds a paged gift picker, with a quantity selector and send and recharge buttons, and forwards
 * the user's choices to a GiftSendListener. buildView inflates the layout, splits the gift list
 * into pages of ten, and wires a ViewPager with one five-column grid per page plus a row of dot
 * indicators. The pager adapter records the selected page and the selected index into the whole
 * gift list. The send button checks that selection against currentPage, which the page-change
 * listener keeps up to date. The quantity options come from shared preferences, or from
 * string-array resources when either preference is empty.
 */
package com.torrano.nanyou.ui.msg.fragment.gift;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.GiftBean;
import com.torrano.nanyou.module.bean.SendNumBean;
import com.torrano.nanyou.ui.msg.adapter.GiftNumAdapter;
import com.torrano.nanyou.ui.msg.adapter.MsgGiftAdapter;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftPanel {

    private LayoutInflater inflater;
    private LinearLayout indicatorLayout;
    /**
     * Number of gifts per page. buildView sets it to 10, and the pager adapter uses it to slice
     * giftList and to turn a grid position into a list index.
     */
    private int pageSize;
    /**
     * Index of the page now shown. The page-change listener updates it, and both the send check
     * and the click-to-index math read it.
     */
    private int currentPage = 0;
    private GiftSendListener listener;
    private List<GiftBean> giftList;
    private GiftPagerAdapter pagerAdapter;
    private PageScrollListener scrollListener;
    private Context context;
    private RecyclerView numRecyclerView;
    private TextView numText;

    public void setListener(GiftSendListener listener) {
        this.listener = listener;
    }

    /**
     * createView must run before any other use of the panel, because it stores the context that
     * the pager adapter inflates pages with.
     */
    public View createView(Context context, List<GiftBean> giftList) {
        this.context = context;
        return buildView(context, giftList);
    }

    private View buildView(Context context, List<GiftBean> giftList) {
        this.giftList = giftList;
        int size = giftList.size();
        pageSize = 10;
        // Ceiling division: 23 gifts give 2 + 1 = 3 pages, 20 gifts give exactly 2, and an empty
        // list gives 0 pages.
        int pageCount = size / pageSize + (size % pageSize == 0 ? 0 : 1);

        View gv = LayoutInflater.from(context).inflate(R.layout.layout_gift_tab, null);
        ViewPager viewPager = (ViewPager) gv.findViewById(R.id.rc_view_pager);
        numRecyclerView = gv.findViewById(R.id.rcv_send_num);
        numText = gv.findViewById(R.id.tv_num);
        gv.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sending is refused when nothing has been picked or when the pick sits on a page
                // other than the one on screen.
                if (pagerAdapter.getSelectedPage() == -1 || pagerAdapter.getSelectedPage() != currentPage) {
                    ToastUtils.showShortToast("请选择要赠送的礼物");
                    return;
                }
                if (pagerAdapter.getSelectedItem() == -1)
                    return;
                // selectedItem is an index into the full giftList, not into the current page's
                // grid.
                GiftBean giftBean = giftList.get(pagerAdapter.getSelectedItem());
                if (listener != null)
                    listener.onSendGift(giftBean, numText.getText().toString());
            }

        });
        gv.findViewById(R.id.tv_to_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onRechargeClick();
                }
            }
        });

        //初始化发送数量
        numRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        List<SendNumBean> sendNumBeans = new ArrayList<>();
        // Both preferences hold comma-separated lists that are split position by position into
        // matching number and label pairs.
        String sendNums = MsApplication.getSharedPrefs().getString("gift_send_num", "");
        String sendNumContents = MsApplication.getSharedPrefs().getString("gift_send_content", "");
        String[] strNums = null;
        String[] strContents = null;
        if (!TextUtils.isEmpty(sendNums) && !TextUtils.isEmpty(sendNumContents)) {
            strNums = sendNums.split(",");
            strContents = sendNumContents.split(",");
        }
        // The resource arrays replace the stored lists whenever either preference was empty.
        if (strNums == null || strContents == null) {
            strNums = context.getResources().getStringArray(R.array.gift_send_array_num);
            strContents = context.getResources().getStringArray(R.array.gift_send_array_tips);
        }
        // strContents is indexed by strNums' positions, so it needs at least as many entries as
        // strNums.
        for (int i = 0; i < strNums.length; i++) {
            sendNumBeans.add(new SendNumBean(strNums[i], strContents[i]));
        }
        GiftNumAdapter giftNumAdapter = new GiftNumAdapter(sendNumBeans);
        numRecyclerView.setAdapter(giftNumAdapter);

        numText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the quantity text toggles the option list open or closed.
                numRecyclerView.setVisibility(numRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        giftNumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SendNumBean sendNumBean = (SendNumBean) adapter.getItem(position);
                // Picking an option copies its number into numText, which the send button passes
                // on, and then closes the list.
                numText.setText(sendNumBean.sendNum);
                numRecyclerView.setVisibility(View.GONE);
            }
        });


        indicatorLayout = (LinearLayout) gv.findViewById(R.id.rc_indicator);
        inflater = LayoutInflater.from(context);
        pagerAdapter = new GiftPagerAdapter(pageCount);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Any swipe closes an open quantity list and notifies the optional scroll
                // listener.
                if (numRecyclerView.getVisibility() == View.VISIBLE)
                    numRecyclerView.setVisibility(View.GONE);
                if (scrollListener != null)
                    scrollListener.onScroll();
            }

            @Override
            public void onPageSelected(int position) {
                // The old currentPage is passed before being overwritten so that its dot can be
                // reset.
                updateIndicator(currentPage, position);
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Keeps two pages on each side alive, so their grid adapters stay in the adapters map
        // longer.
        viewPager.setOffscreenPageLimit(2);
        addIndicators(pageCount, indicatorLayout);
        // Set current item manually
        viewPager.setCurrentItem(0);
        // Passing -1 as the previous page highlights only the first dot, since no dot is
        // highlighted yet.
        updateIndicator(-1, 0);
        return gv;
    }

    private void addIndicators(int size, LinearLayout indicatorLayout) {
        for (int i = 0; i < size; i++) {
            ImageView img = (ImageView) inflater.inflate(R.layout.rc_ext_indicator, null);
            img.setImageResource(R.drawable.rc_ext_indicator);
            indicatorLayout.addView(img);
        }
    }

    private void updateIndicator(int previous, int after) {
        int size = indicatorLayout.getChildCount();

        // Returns without change when there are no dots, for example with an empty gift list, or
        // when either index is past the last dot.
        if (size <= 0 || previous >= size || after >= size) {
            return;
        }
        if (previous >= 0) {
            ImageView previousImg = (ImageView) indicatorLayout.getChildAt(previous);
            previousImg.setImageResource(R.drawable.rc_ext_indicator);
        }

        if (after >= 0) {
            ImageView afterImg = (ImageView) indicatorLayout.getChildAt(after);
            afterImg.setImageResource(R.drawable.rc_ext_indicator_hover);
        }
    }

    public void setScrollListener(PageScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    private class GiftPagerAdapter extends PagerAdapter {

        public final static String TAG = "GiftPagerAdapter";

        /**
         * Grid adapters of the pages that currently exist, keyed by page position. Entries are
         * added in instantiateItem and removed in destroyItem.
         */
        Map<Integer, MsgGiftAdapter> adapters = new HashMap<>();
        /**
         * Page holding the selected gift, or -1 before any pick.
         */
        int selectedPage = -1;
        /**
         * Index into giftList of the selected gift, or -1 before any pick.
         */
        private int selectedItem = -1;
        int pageCount;

        public GiftPagerAdapter(int pageCount) {
            this.pageCount = pageCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            RecyclerView gridView = (RecyclerView) View.inflate(context, R.layout.rc_ext_gift_grid_view, null);

            DebugLog.logPretty("=================position ");
            container.addView(gridView);
            gridView.setLayoutManager(new GridLayoutManager(context, 5));
            ArrayList<GiftBean> giftBeans = new ArrayList<>();
            int start = position * pageSize;
            // The end is capped at the list size. With 23 gifts, page 2 covers indices 20 to 22.
            int end = start + pageSize > giftList.size() ? giftList.size() : start + pageSize;
            for (int i = start; i < end; i++) {
                GiftBean giftBean = giftList.get(i);
                // Null entries are skipped, so the grid for that page holds fewer items.
                if (giftBean == null)
                    continue;
                giftBeans.add(giftBean);
            }
            final MsgGiftAdapter gridAdapter = new MsgGiftAdapter(R.layout.item_gift_show, giftBeans, container);
            adapters.put(position, gridAdapter);

            // When a page holding the selection is recreated, its highlight is restored from the
            // global index. Index 13 on page 1 becomes grid position 13 - 10 = 3.
            if (selectedPage == position) {
                gridAdapter.setSelectedPosition(selectedItem - position * pageSize);
            }
            gridView.setAdapter(gridAdapter);
            gridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter a, View view, int i) {

                    if (listener != null) {
                        DebugLog.logTagged(TAG, "ONCLICK");
                        // Clicks only take effect when a send listener is set. Each pick also
                        // resets the quantity text to "1".
                        selectedItem = currentPage * pageSize + i;
                        gridAdapter.setSelectedPosition(i);
                        numText.setText("1");
                        // The highlight on the previously selected page is cleared only if that
                        // page's adapter still exists. A destroyed page is rebuilt without it,
                        // because selectedPage no longer matches its position.
                        if (selectedPage != -1 && selectedPage != position) {
                            MsgGiftAdapter selectedAdapter = adapters.get(selectedPage);
                            if (selectedAdapter != null) {
                                selectedAdapter.setSelectedPosition(-1);
                            }
                        }
                        selectedPage = position;
                        if (numRecyclerView.getVisibility() == View.VISIBLE) {
                            numRecyclerView.setVisibility(View.GONE);
                        }
                    }
                }
            });

            return gridView;
        }

        public int getSelectedPage() {
            return selectedPage;
        }

        public int getSelectedItem() {
            return selectedItem;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View layout = (View) object;
            adapters.remove(position);
            container.removeView(layout);
        }

        @Override
        public int getItemPosition(final Object object) {
            // Returning POSITION_NONE makes the pager rebuild every page whenever the adapter is
            // told its data changed.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(final View arg0, final Object arg1) {
            // Each page object returned by instantiateItem is the grid view itself, so identity
            // comparison is enough.
            return arg0 == arg1;
        }
    }

    public interface PageScrollListener {
        void onScroll();
    }

    public interface GiftSendListener {
        /**
         * num is the raw text of the quantity field, either "1" after a gift pick or the number of
         * the option the user last chose.
         */
        void onSendGift(GiftBean giftBean, String num);

        void onRechargeClick();
    }

}
