/*
 * Holds two mutable-free static settings: the platform type code 3 and the URL of the download
 * page.
 */
package com.ixletra.shoushua;

public class AppConfig {
    public static final  Integer platformType = 3;

    //下载页面
    public static  String downloadPageUrl = "https://app.payments.example/downPage/woshua/down.htm";
   }
