/*
 * Captures a ScrollView as one bitmap through ScreenshotUtils, compresses it to JPEG in memory
 * while lowering quality toward a size ceiling in KB, and writes the bytes to the given file.
 * saveScreenshot checks the file and creates missing parent directories before capturing, then
 * hands the bitmap to compressAndWrite, whose boolean result it returns.
 */
package com.ixletra.shoushua.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ScrollView;

import com.ixletra.shoushua.util.log.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 截图保存功能类
 * 保存图片文件
 */
public class ScreenshotSaver {
    public static boolean saveScreenshot(ScrollView sv, Context context, File imageFile) {
        boolean result = false;
        // A null file returns false before any capture is done.
        if (imageFile == null) {
            return false;
        }
        if (!imageFile.getParentFile().exists()) {
            imageFile.getParentFile().mkdirs();
        }
        Bitmap longBitmap = ScreenshotUtils.captureScrollView(sv);

        // 120 is the size ceiling in KB; a bitmap at 300 KB on the first pass is compressed again
        // at 90, 80 and so on until it fits.
        result  = compressAndWrite(longBitmap, imageFile, 120);

        return result;
    }

    private static boolean compressAndWrite(Bitmap longBitmap, File imageFile, int scale) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();


        // Quality starts at 100 and drops by 10 per pass until the size fits or quality reaches 0. Sizes use integer
        // KB, so up to 1023 bytes over the ceiling still passes.
        int options = 100;
        longBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        LogUtil.logError("baos.toByteArray()"+baos.toByteArray().length / 1024);
        // 逐步降低质量，直到图片不超过scale KB
        if (scale != 0) {
            while (baos.toByteArray().length / 1024 > scale && options > 0) {

                // The buffer must be emptied before each retry, otherwise the new JPEG would be
                // appended to the previous one and the size could never drop.
                baos.reset();
                options -= 10;
                longBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            }
        }
        LogUtil.logError("地址:" + imageFile.getName() + "size=  " + (baos.toByteArray().length / 1024) + " kb");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imageFile);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();

            return true;
        } catch (Exception e) {
            LogUtil.logError("保存位图异常信息  IOException："+e.getMessage());
            // Any failure opening or writing the file returns false; the finally block still
            // closes the stream if it was opened.
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

}
