/*
 * Returns the default display's width or height in pixels by filling a DisplayMetrics from the
 * window service; only the height call logs its result.
 */
package com.ixletra.shoushua.util.screen;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.ixletra.shoushua.util.log.LogUtil;

public class ScreenUtil {
	
    public static int getScreenWidth(Context context) {  
        // context must not be null, and the service lookup and display query are repeated on every
        // call rather than cached.
        WindowManager wm = (WindowManager) context  
                .getSystemService(Context.WINDOW_SERVICE);  
        DisplayMetrics outMetrics = new DisplayMetrics();  
        wm.getDefaultDisplay().getMetrics(outMetrics);  
        return outMetrics.widthPixels;  
    }  
  
    public static int getScreenHeight(Context context) {  
        WindowManager wm = (WindowManager) context  
                .getSystemService(Context.WINDOW_SERVICE);  
        DisplayMetrics outMetrics = new DisplayMetrics();  
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int data = outMetrics.heightPixels;
        // The condition is fixed to true, so only LogUtil.enabled decides whether the height is
        // logged.
        LogUtil.logInfoIf("当前屏幕高度："+data, true);
        return data;
    }  
}
