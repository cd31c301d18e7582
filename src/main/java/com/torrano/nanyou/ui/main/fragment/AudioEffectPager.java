/*
 * Builds a ViewPager of music beans split into pages of ten, each page a five-column grid, with
 * one dot per page below it. buildView stores the list and inflater and sets up the pager and
 * dots, and the inner adapter later slices the stored list by page position when each page is
 * created. A page change recolours the dots through updateIndicator using currentPage, and a
 * tapped item goes to the listener set beforehand.
 */
package com.torrano.nanyou.ui.main.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.db.MusicBean;
import com.torrano.nanyou.ui.main.adapter.AudioEffectAdapter;
import com.torrano.nanyou.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class AudioEffectPager {
    private Context context;
    /**
     * Index of the page whose dot is red, read by the page-change callback as the "before" page.
     */
    private int currentPage = 0;
    private LayoutInflater inflater;
    private LinearLayout indicatorLayout;
    private List<MusicBean> musicList;
    private OnEffectItemClickListener listener;
    /**
     * Set in buildView and read by the adapter to compute each page's slice of the list.
     */
    private int pageSize;

    public void setListener(OnEffectItemClickListener listener) {
        this.listener = listener;
    }

    public View create(Context mContext,List<MusicBean> musicList) {
        context = mContext;
        return buildView(mContext, musicList);
    }

    public interface OnEffectItemClickListener{
        void onItemSelected(MusicBean musicBean, View itemView);
    }


    private View buildView(Context context, List<MusicBean> list) {
        musicList = list;
        int length = this.musicList.size();
        pageSize = 10;
        // Ceiling division, for example 23 beans give 3 pages and 20 beans give 2, while an empty
        // list gives 0 pages and no dots.
        int pageCount = (length % pageSize == 0) ? length / pageSize : length / pageSize + 1;

        View rootView = LayoutInflater.from(context).inflate(
                R.layout.rc_fr_con_emoji, null);

        ViewPager viewPager = (ViewPager) rootView
                .findViewById(R.id.rc_view_pager);
        indicatorLayout = rootView.findViewById(R.id.rc_indicator);
        inflater = LayoutInflater.from(context);

        // The adapter is handed a fixed page count, so changing the list afterwards does not add
        // or remove pages.
        PagerAdapter adapter = new EffectPagerAdapter(pageCount);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The old page's dot goes back to white before currentPage moves to the new
                // position.
                updateIndicator(currentPage, position);
                currentPage = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Keeps up to two pages on each side of the current one alive, so nearby grids are not
        // rebuilt on every swipe.
        viewPager.setOffscreenPageLimit(2);
        addIndicatorDots(pageCount, indicatorLayout);
        viewPager.setCurrentItem(0);
        // Passing -1 as "before" colours only the first dot, since no page was selected yet.
        updateIndicator(-1, 0);

        return rootView;
    }

    /**
     * Adds one white dot per page, so child index i of the indicator layout matches page i.
     */
    private void addIndicatorDots(int pageCount, LinearLayout indicator) {
        ImageView iv;
        for (int i = 0; i < pageCount; i++) {
            iv = (ImageView) inflater.inflate(R.layout.rc_ext_indicator, null);
            iv.setImageResource(R.drawable.ic_white_round_dot);
            indicator.addView(iv);
        }
    }

    /**
     * Sets the dot at "before" white and the dot at "now" red, and a negative index skips that
     * side.
     */
    private void updateIndicator(int before, int now) {
        int count = indicatorLayout.getChildCount();
        // Returns without changes when either index is past the last dot or there are no dots.
        if (before >= count || now >= count || count <= 0)
            return;
        ImageView beforeIV;
        ImageView nowIV;

        if (before >= 0) {
            beforeIV = (ImageView) (indicatorLayout.getChildAt(before));
            beforeIV.setImageResource(R.drawable.ic_white_round_dot);
        }

        if (now >= 0) {
            nowIV = (ImageView) (indicatorLayout.getChildAt(now));
            nowIV.setImageResource(R.drawable.ic_red_round_dot);
        }
    }

    /**
     * Creates a new grid for each page on demand, and getItemPosition's POSITION_NONE tells the
     * pager to recreate pages whenever the adapter is notified of a change.
     */
    private class EffectPagerAdapter extends PagerAdapter {
        public static final String TAG = "GiftPagerAdapter";
        int count;

        public EffectPagerAdapter(int i) {
            count = i;
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            view.removeView((View) object);
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            RecyclerView gridView = (RecyclerView) View.inflate(context, R.layout.rc_ext_gift_grid_view, null);
            DebugLog.logPretty("=================position ");
            view.addView(gridView);
            gridView.setLayoutManager(new GridLayoutManager(context,5));
            // For page 2 of 23 beans, start is 20 and end 30 is cut down to 23, so the grid shows
            // three items.
            int start = position*pageSize;
            int end = start+pageSize;
            if(end>musicList.size()){
                end = musicList.size();
            }
            final ArrayList<MusicBean> retMusicList = new ArrayList<>();
            for(int i =start;i<end;i++){
                MusicBean musicBean = musicList.get(i);
                // Null beans are skipped, so a page can hold fewer than ten items.
                if(musicBean == null) continue;
                retMusicList.add(musicBean);
            }
            AudioEffectAdapter audioEffectAdapter = new AudioEffectAdapter(retMusicList, view);
            gridView.setAdapter(audioEffectAdapter);

            audioEffectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if(listener!=null){
                        DebugLog.logTagged(TAG,"ONCLICK");
                        // Takes the bean from this page's own grid list, which matches the grid
                        // positions even when null entries were left out.
                        listener.onItemSelected(retMusicList.get(position), view);
                    }
                }
            });

            return gridView;
        }

        @Override
        public boolean isViewFromObject(View v, Object obj) {
            // The page object returned by instantiateItem is the grid view itself, so identity
            // comparison is enough.
            return v == (View) obj;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
