package com.melvelia.oaf.apiv2;

import com.melvelia.oaf.card.StartPbocOptionAttribute;

/**
 * 卡类接口请求。
 */

public interface RequestCardInterface {

    // ---------------------------------------CHECK CARD-------------------------------------------------------------------

    /**
     * 检卡请求。
     * @param data       检卡参数
     */
    void requestCheckCard(byte[] data, int len, int timeout);
    /**
     * A second form of check card that takes the timeouts and interval as separate ints instead of
     * a byte array with a length.
     */
    void requestCheckCard(int timeouts,int timeoutms,int timeoutms2,int interval,byte[] param);


    // ---------------------------------------ICC-------------------------------------------------------------------

    /**
     * 复位。
     * */
    void requestReset();

    /**
     * 获取ICC状态。
     * */
    void requestIccState();

    /**
     * icc上电。
     * */
    void requestPowerOnIcc(int slot,int vol ,int frequency);

    /**
     * IC下电。
     * @param option 下电选项
     * */
    void requestPowerOffIcc(int option);

    /**
     * 关闭检卡。
     * */
    void requestCloseCheckCard();

    /**
     * 发送apdu。
     * @param data apdu数据
     * @param slot 卡座标识
     * */
    void requestSendApdu(int slot,byte [] data,int len);

    /**
     * 获取磁卡数据。
     * */
    void requestGetMagCardData(byte[] amount,int type);

    // ---------------------------------------PBOC-------------------------------------------------------------------

    /**
     * 启动pboc流程。
     * @param optionAttribute 交易信息
     * */
    void requestPbocStart(StartPbocOptionAttribute optionAttribute);

    /**
     * pboc二次授权。
     * @param authorizeData 后台返回的授权信息
     * */
    void requestPbocSecondGAC(String authorizeData);

    /**
     * pboc完成。
     * @param status 终端完成状态
     * */
    void requestPbocComplete(int status);

    /**
     * 设置AID。
     *
     * @param data tlv格式数据
     * @param type 参数类型
     */
    void EMV_SetAID(int type, byte[] data);

    /**
     * 设置CAPK。
     *
     * @param data tlv格式数据
     * @param type 参数类型
     */
    void EMV_SetCAPK(int type, byte[] data);

    /**
     * Declared on the request interface despite the on prefix, so implementations receive these
     * calls from the app side.
     */
    void onSetSelAppResponse(int index);
    /**
     * Pairs with onSetSelAppResponse and carries the caller's boolean answer.
     */
    void onSetConfirmCardNoResponse(  boolean result);
}
