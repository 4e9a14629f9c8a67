/*
 * Volley image listener for FragmentMine's avatar. A response with a bitmap is set on
 * mine.avatarView; null bitmaps and errors leave the current image unchanged.
 */
package com.ixletra.shoushua.activity.main;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class MineImageLoadCallback implements ImageLoader.ImageListener {
    final FragmentMine mine;

    MineImageLoadCallback(FragmentMine mine) {
        this.mine = mine;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer container, boolean cache) {
        Bitmap bm = container.getBitmap();
        // Volley's ImageLoader can call onResponse with a null bitmap while the image is still
        // loading, so only a real bitmap is applied.
        if (bm != null) {
            // set image
            mine.avatarView.setImageBitmap(bm);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
