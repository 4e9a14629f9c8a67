package com.daldetec.loan;

/**
 * The partner keys and ids of the loan module. The host sets the keys through the facade;
 * app verification sets the channel.
 */
public class AppConfig {

    public static String appId;
    public static String publicKey;
    public static String privateKey;
    /**
     * Key under which the app verification result is cached (the app id).
     */
    public static String verifyKey;
    /**
     * "loan_sdk_" + the app name the server returned for this app id.
     */
    public static String appChannel;
}
