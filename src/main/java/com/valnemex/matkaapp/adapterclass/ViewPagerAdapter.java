/*
 * Supplies one ImageView per URL to a ViewPager. Each page is created when needed, filled by Glide
 * from its URL, and removed when the pager destroys it. The page view itself serves as the key
 * object that isViewFromObject compares.
 */
package com.valnemex.matkaapp.adapterclass;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

/** The dashboard's banner pages, one image per URL. */
public class ViewPagerAdapter extends PagerAdapter {

    private final Context context;
    private final String[] imageUrls;

    public ViewPagerAdapter(Context context, String[] imageUrls) {
        this.context = context;
        // The array is kept, not copied, and the page count is its length.
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity works because instantiateItem returns the very view it adds.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide loads the image in the background, so a page can show empty at first. The crop
        // fills the page without distortion.
        Glide.with(context).load(imageUrls[position]).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
