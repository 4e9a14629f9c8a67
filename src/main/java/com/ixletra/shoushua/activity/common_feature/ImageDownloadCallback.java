/*
 * Receives the result of ActDownBitmap's image download through Volley's ImageLoader. A bitmap
 * goes into the activity's signImage. A load error, or a final response with no bitmap, shows a
 * failure dialog whose confirm button gets a finishing listener built with this callback.
 */
package com.ixletra.shoushua.activity.common_feature;

import android.app.AlertDialog;
import android.graphics.Bitmap;

import com.ixletra.shoushua.util.log.LogUtil;

class ImageDownloadCallback implements com.android.volley.toolbox.ImageLoader.ImageListener {

    final ActDownBitmap activity;

    ImageDownloadCallback(ActDownBitmap actdownbitmap)
    {
        activity = actdownbitmap;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error)
    {
        // Load errors use DialogFinishListener as the confirm handler, unlike the null-bitmap case
        // below.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.context, AlertDialog.THEME_HOLO_LIGHT);
        builder.setMessage("\u7B7E\u8D2D\u5355\u4E0B\u8F7D\u5931\u8D25");
        builder.setTitle(null);
        builder.setPositiveButton("\u786E\u8BA4", new DialogFinishListener(this));
        builder.create().show();
    }

    @Override
    public void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer imagecontainer, boolean immediate)
    {
        Bitmap bitmap = imagecontainer.getBitmap();
        // The first, immediate call has no bitmap while the download runs; a null bitmap after it
        // counts as a failure too, but its dialog uses ActivityFinishListener.
        if(bitmap != null)
        {
            // Also reached on the immediate call when ImageLoader already has the image cached, in
            // which case no download runs.
            activity.signImage.setImageBitmap(bitmap);
        } else if(!immediate)
        {
            LogUtil.logError("mIv_bitmap.ged");
            AlertDialog.Builder builder = new AlertDialog.Builder(activity.context, AlertDialog.THEME_HOLO_LIGHT);
            builder.setMessage("\u7B7E\u8D2D\u5355\u4E0B\u8F7D\u5931\u8D25");
            builder.setTitle(null);
            builder.setPositiveButton("\u786E\u8BA4", new ActivityFinishListener(this));
            builder.create().show();
        }
    }
}
