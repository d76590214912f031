/*
 * Backs the product image pager with pview.pages. Each page is a fresh ImageView, made on demand
 * and filled by Glide from that page's entry, and removed from the container when the pager drops
 * it. After pages changes, notifyDataSetChanged is needed for getCount to be read again.
 */
package com.mivanix.WCommerce;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mivanix.aftab8.R;

/**
 * The product's images, one page each.
 */
class PviewPagerAdapter extends PagerAdapter {

    final Act_Pview pview;

    PviewPagerAdapter(Act_Pview pview) {
        this.pview = pview;
    }

    @Override
    public int getCount() {
        return pview.pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // No view reuse: the returned ImageView itself is the page key, which is why
        // isViewFromObject compares by identity.
        ImageView image = new ImageView(pview);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundResource(R.drawable.catalog_image_bg);
        Glide.with(pview).load(pview.pages.get(position)).into(image);
        container.addView(image);
        return image;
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
