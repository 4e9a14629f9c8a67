package com.ixletra.shoushua.activity.main;

import android.graphics.Bitmap;

import com.b.a.ad;
import com.b.a.a.u;
import com.b.a.a.v;

class MineImageLoadCallback implements v {
    final FragmentMine mine;

    MineImageLoadCallback(FragmentMine mine) {
        this.mine = mine;
    }

    @Override
    public void a(u container, boolean cache) {
        Bitmap bm = container.a();
        // A null bitmap leaves the current avatar in place; load errors are ignored.
        if (bm != null) {
            // set image
            mine.avatarView.setImageBitmap(bm);
        }
    }

    @Override
    public void a(ad error) {
    }
}
