package com.ixletra.shoushua;

import android.graphics.Bitmap;
import android.os.Environment;

/**
 * Shared constants and runtime values
 *
 */
public class Constants {

    public static String CameraImagePath= Environment.getExternalStorageDirectory()+"/image.jpg";

    public static String ExternalStorageRoot = "" + Environment.getExternalStorageDirectory();

    /**devicemac*/
    public static String deviceMac = "devicemac";
    public static String deviceName = "devicename";

    public static String mposTypeKey="mpostype";
    public static String P84="mposp84";
    public static String M60a="mposm60a";

    public static String DeviceId="";

    public static String T0="SettlementT0";
    public static String T1="SettlementT1";
    public static String netPoint="";

    public static String merchantId="";
    public static String memId="";

    public static String isFirstConsuption="isFirstConsuption";

    /**defaultCode*/
    public static String defaultCode = "100300000";
    public static String defaultPosVersion = "";
    public static Bitmap placeHolder = null;
    public static String defaultMcc = "";

    /**feeNotice*/
    public static String feeNotice="0.7%+2元/笔.提现费.限时到账";

}
