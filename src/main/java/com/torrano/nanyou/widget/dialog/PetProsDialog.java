/*
 * Shows a pet item dialog that works in one of two modes, picked in create() by whether
 * setDressList was called. With a dress list, it shows a six-tab image indicator over a ViewPager.
 * Each page is a three-column grid of the items whose dressType equals the page index plus one.
 * The buy button then reports the item selected on the current page through
 * IBuyListener.onDressSel. Without a dress list, it shows a single three-column grid backed by the
 * caller's adapter, and the buy button passes that adapter to IBuyListener.sendPros2others. In
 * paged mode, tab taps move the pager and pager events are forwarded to the indicator, so tabs and
 * pages stay in step both ways. The dialog is not cancelable and closes through iv_close.
 */
package com.torrano.nanyou.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.DressBean;
import com.torrano.nanyou.ui.main.adapter.DressAdapter;
import com.torrano.nanyou.widget.magicindicator.MagicIndicator;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PetProsDialog extends Dialog {
    public PetProsDialog(Context context) {
        super(context);
    }

    public PetProsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private Context context;
        /**
         * A non-null list, even an empty one, selects the paged mode; null selects the single-grid
         * mode.
         */
        private List<DressBean> dressBeanList;
        /**
         * Required in either mode before the buy button is tapped; both click handlers call it
         * without a null check.
         */
        private IBuyListener iBuyListener;

        /**
         * Used only in single-grid mode, where it backs the grid and is handed back to the
         * listener on buy.
         */
        private BaseQuickAdapter baseQuickAdapter;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAdapter(BaseQuickAdapter adapter) {
            this.baseQuickAdapter = adapter;
            return this;
        }

        public Builder setBuyCallback(IBuyListener listener) {
            iBuyListener = listener;
            return this;
        }

        public Builder setDressList(List<DressBean> list) {
            dressBeanList = list;
            return this;
        }

        public PetProsDialog show() {
            // Returns null without building anything when the builder has no context.
            if (context == null) return null;
            PetProsDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public PetProsDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            PetProsDialog custom_dialog = new PetProsDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_pet_pros, null);
            custom_dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Back and outside taps are ignored; only iv_close dismisses it.
            custom_dialog.setCancelable(false);

            layout.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    custom_dialog.dismiss();
                }
            });

            RecyclerView listRecyclerView = layout.findViewById(R.id.rcv_list);
            ViewPager listViewPager = layout.findViewById(R.id.vp_container);
            MagicIndicator indicator = layout.findViewById(R.id.sw_pet_top);
            Button button = layout.findViewById(R.id.btn_buy);
            // Each branch shows its own views and hides the others, so only one mode's views are
            // ever visible.
            if (dressBeanList != null) {
                listRecyclerView.setVisibility(View.GONE);
                listViewPager.setVisibility(View.VISIBLE);
                indicator.setVisibility(View.VISIBLE);

                // Must be effectively final: the buy handler below reads the selection from this
                // same adapter.
                MyViewPageAdapter viewPageAdapter = new MyViewPageAdapter(context, dressBeanList);
                listViewPager.setAdapter(viewPageAdapter);
                CommonNavigator commonNavigator = new CommonNavigator(context);
                commonNavigator.setScrollPivotX(0.65f);
                commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                    @Override
                    public int getCount() {
                        // Must match MyViewPageAdapter.getCount(), which is also 6, so every tab
                        // has a page.
                        return 6;
                    }

                    @Override
                    public IPagerTitleView getTitleView(Context context, final int index) {
                        PetPagerTitleView titleView = new PetPagerTitleView(context);
                        titleView.setPadding(10, 0, 10, 0);
                        // Tabs use 1-based types, matching the dressType filter in getDateBypos;
                        // for example, tab index 0 gives type 1, the clothes icons and the clothes
                        // page.
                        int type = index + 1;
                        titleView.setImageRes(getResByType(type, true), getResByType(type, false));
                        titleView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Captures index so each tab jumps to its own page.
                                listViewPager.setCurrentItem(index);
                            }
                        });
                        return titleView;
                    }

                    @Override
                    public IPagerIndicator getIndicator(Context context) {
                        // No indicator shape is supplied; selection is shown only by the title
                        // images switching.
                        return null;
                    }
                });
                indicator.setNavigator(commonNavigator);

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getCurrentSel returns null when nothing is selected on this page, so
                        // onDressSel can receive null.
                        int currentItem = listViewPager.getCurrentItem();
                        iBuyListener.onDressSel(viewPageAdapter.getCurrentSel(currentItem));
                    }
                });

                // Forwarding every pager callback keeps the tab images in step when the user
                // swipes instead of tapping.
                listViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }

                    @Override
                    public void onPageSelected(int position) {
                        indicator.onPageSelected(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        indicator.onPageScrollStateChanged(state);
                    }
                });
                // Starts on the first tab so the indicator and pager agree at open time.
                listViewPager.setCurrentItem(0);
            } else {
                listViewPager.setVisibility(View.GONE);
                indicator.setVisibility(View.GONE);
                listRecyclerView.setVisibility(View.VISIBLE);

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the adapter itself, so the listener reads the selection from the
                        // adapter.
                        iBuyListener.sendPros2others(baseQuickAdapter);
                    }
                });

                listRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                listRecyclerView.setAdapter(baseQuickAdapter);
            }
            custom_dialog.setContentView(layout);
            return custom_dialog;
        }
    }

    /**
     * Maps a 1-based tab type to its selected or normal drawable. Types 1 to 4 and 6 each have
     * icons, and anything else, including 5, falls through to the accessories icons. For example,
     * tab index 4 gives type 5 and the accessories icons, while tab index 5 gives type 6 and the
     * hat icons.
     */
    private synchronized static int getResByType(int type, boolean isSel) {
        switch (type) {
            case 1:
                if (isSel)
                    return R.drawable.ic_pet_clothes_selected;
                else
                    return R.drawable.ic_pet_clothes_normal;
            case 2:
                if (isSel)
                    return R.drawable.ic_pet_shose_selected;
                else
                    return R.drawable.ic_pet_shoes_normal;
            case 3:
                if (isSel)
                    return R.drawable.ic_pet_headset_selected;
                else
                    return R.drawable.ic_pet_headset_normal;
            case 4:
                if (isSel)
                    return R.drawable.ic_pet_glasses_selected;
                else
                    return R.drawable.ic_pet_glasses_normal;
            case 6:
                if (isSel)
                    return R.drawable.ic_pet_hat_selected;
                else
                    return R.drawable.ic_pet_hat_normal;
            default:
                if (isSel)
                    return R.drawable.ic_pet_accessories_selected;
                else
                    return R.drawable.ic_pet_accessories_normal;
        }
    }

    /**
     * Builds one RecyclerView grid per page on demand and records each page's DressAdapter, so the
     * buy button can ask which item is selected on the visible page.
     */
    static class MyViewPageAdapter extends PagerAdapter {

        private Context context;
        private List<DressBean> list;

        /**
         * Keyed by page position; an entry is replaced when its page is re-created and is left in
         * place by destroyItem.
         */
        Map<Integer, DressAdapter> mMap = new HashMap<>();

        public MyViewPageAdapter(Context context, List<DressBean> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            // Fixed at six pages, whatever the list holds; pages with no matching items show an
            // empty grid.
            return 6;
        }

        @Override
        public boolean isViewFromObject(android.view.View arg0, java.lang.Object arg1) {

            // The page object is the RecyclerView itself, so identity comparison is enough.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // The view is added to the container before it is returned, as PagerAdapter expects of
            // instantiateItem.
            RecyclerView view = new RecyclerView(context);
            container.addView(view);
            view.setLayoutManager(new GridLayoutManager(context, 3));
            DressAdapter adapter = new DressAdapter(getDateBypos(position));
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                }
            });
            // Recording the adapter here is what lets getCurrentSel find this page's selection
            // later.
            mMap.put(position, adapter);
            view.setAdapter(adapter);
            return view;
        }

        /**
         * Returns a new list holding, in the original order, the items whose dressType equals pos
         * + 1. For example, pos 2 keeps only dressType 3 items, and the result is empty when none
         * match.
         */
        private List<DressBean> getDateBypos(int pos) {
            List<DressBean> list = new ArrayList<>();
            for (DressBean dressBean : this.list) {
                if ((pos + 1) == dressBean.dressType) {
                    list.add(dressBean);
                }
            }
            return list;
        }

        /**
         * pos must be a page that has already been instantiated; otherwise the map lookup yields
         * null and the next call fails. A negative selected position means nothing is chosen and
         * gives null.
         */
        public DressBean getCurrentSel(int pos) {
            DressAdapter adapter = mMap.get(pos);
            int pos2 = adapter.getSelectedPosition();
            if (pos2 >= 0)
                return adapter.getData().get(pos2);
            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes only the view; the page's adapter stays in mMap.
            container.removeView((View) object);
        }
    }

    /**
     * Buy callbacks: sendPros2others fires in single-grid mode with the caller's adapter, and
     * onDressSel fires in paged mode with the selected item or null.
     */
    public interface IBuyListener {
        void sendPros2others(BaseQuickAdapter adapter);

        void onDressSel(DressBean dressBean);

    }
}
