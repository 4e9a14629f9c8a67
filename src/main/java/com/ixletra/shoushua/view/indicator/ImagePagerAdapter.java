/*
 * Builds one ImageView per item for the looping pager and adds it to the container; the positions
 * it receives are real item indexes already converted by LoopPagerAdapterWrapper. The view itself
 * is the page key, so isViewFromObject compares by identity and destroyItem removes that same
 * view.
 */
package com.ixletra.shoushua.view.indicator;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;

class ImagePagerAdapter extends PagerAdapter {
    final ImageIndicatorView indicator;

    public ImagePagerAdapter(ImageIndicatorView imageIndicatorView) {
        indicator = imageIndicatorView;
    }

    @Override
    public int getCount() {
        return indicator.items == null ? 0 : indicator.items.size();
    }

    public View createItemView(ViewGroup container, int position) {
        View view = null;
        // With no items it returns null and adds nothing, although the wrapper still reports its
        // two extra pages.
        if (getCount() == 0) {
            return null;
        }
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(indicator.scaleType);
        imageView.setAdjustViewBounds(indicator.adjustViewBounds);
        // The listener keeps this page's real index, so both copies of a page at the loop boundary
        // report the same position.
        imageView.setOnClickListener(new IndicatorClickListener(indicator, position));
        Object itemData = indicator.items.get(position);
        if (itemData instanceof Bitmap) {
            imageView.setImageBitmap((Bitmap) itemData);
        } else if (itemData instanceof Integer) {
            imageView.setImageResource((Integer) itemData);
        } else {
            // Any other item is loaded as a URL from its toString, with 0 for both default and
            // error images, so no placeholder is shown while it loads.
            indicator.imageLoader.get(itemData.toString(),
                    ImageLoader.getImageListener(imageView, 0, 0));
        }
        view = imageView;
        // The view is added to the container here and removed again in destroyItem.
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        return createItemView(viewGroup, i);
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object object) {
        viewGroup.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
