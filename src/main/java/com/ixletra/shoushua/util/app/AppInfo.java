/*
 * Reads the running package's version name from PackageManager, returning null when the context is
 * null or the lookup fails. The static debug flag decides whether the found version is logged.
 */
package com.ixletra.shoushua.util.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ixletra.shoushua.util.log.LogUtil;

public class AppInfo {
    public static boolean debug = false;
    public static String appTag = "woshua";
    public static String getVersionName(Context context) {
        String info = null;
        if(context == null) {
            // The condition is fixed to true, so a null context is always reported, still subject
            // to LogUtil.enabled.
            LogUtil.logErrorIf("getVersionName  context为空", true);
        }else {
            PackageInfo packageInfo = null;
            try {
                packageInfo = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0);
                LogUtil.logInfoIf("APP版本："+packageInfo.versionName, debug);
                info = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return info;
    }

}
