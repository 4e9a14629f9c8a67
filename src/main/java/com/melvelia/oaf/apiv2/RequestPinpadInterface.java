package com.melvelia.oaf.apiv2;

/**
 * 密码键盘请求。
 */
public interface RequestPinpadInterface {

    /**
     * 计算MAC。
     */
    void requestGetMacData(int mkeyid, int macmode, byte[] data);

    /**
     * 输入密码，取PIN block；timeout 单位秒。
     */
    void requestGetPinBlock(int mkeyid, int timeout, int pinlen);
}
