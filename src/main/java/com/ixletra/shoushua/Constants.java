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
    /** The settlement (T0 or T1) chosen for the payment under way. */
    public static String settlementType = "";
    /** Serial number given by the last sign-in. */
    public static String serialNo = "";
    public static String netPoint="";

    public static String merchantId="";
    public static String memId="";

    public static String isFirstConsuption="isFirstConsuption";

    /**defaultCode*/
    public static String defaultCode = "100300000";
    public static String defaultPosVersion = "";
    public static Bitmap placeHolder = null;
    public static String defaultMcc = "";

    /** URLs of the uploaded ID photos (back, front, hand-held) for real-name verification. */
    public static String negativeImageId = "";
    public static String positiveImageId = "";
    public static String handHeldImageId = "";

    /**feeNotice*/
    public static String feeNotice="0.7%+2元/笔.提现费.限时到账";

}
