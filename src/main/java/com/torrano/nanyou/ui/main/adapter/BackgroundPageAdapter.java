/*
 * Pages through image URLs in a ViewPager, building a new ImageView for each page. instantiateItem
 * adds the view to the container and returns it as the page key. That is why isViewFromObject
 * compares by identity and destroyItem removes that same view.
 */
package com.torrano.nanyou.ui.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.torrano.nanyou.R;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;

import java.util.List;

public class BackgroundPageAdapter extends PagerAdapter {
    List<String> imageUrls;
    Context context;

    public BackgroundPageAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        // The list must be non-null; its size is the page count.
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = new ImageView(context);
        container.addView(view);
        GlideImageLoader.loadImageWithPlaceholderRes(context,
                imageUrls.get(position), R.drawable.ic_load_none, view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
