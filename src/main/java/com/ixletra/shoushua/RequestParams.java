/*
 * Builds the form-field map for each server request, one static method per endpoint. Each call
 * returns a new raw HashMap. Most maps add a "sign" field that is the MD5 of a user name or phone
 * number followed by the literal "handbrush". Calls made before login take that name from an
 * argument, while calls made after login read it from UserSession. Passwords are never sent as
 * typed; they are MD5-hashed twice first. versionParams, emptyParams and amountParams are the only
 * methods that add no sign.
 */
package com.ixletra.shoushua;

import com.ixletra.shoushua.model.UserSession;
import com.ixletra.shoushua.util.Md5Utils;
import com.ixletra.shoushua.util.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {
    public static Map loginParams(String userName,String password){
        Map map = new HashMap();
        // The password is hashed twice, as md5(md5(password)), and the server receives only this
        // digest.
        String cryptPassword=Md5Utils.md5(Md5Utils.md5(password));
        map.put("tel",userName);
        map.put("password",cryptPassword);
        map.put("sign", SignUtil.signWithPassword(userName, cryptPassword));
        // This is the sign sent with the login request: the MD5 of the phone number followed by
        // "handbrush".
        map.put("sign", Md5Utils.md5(userName+"handbrush"));
        return map;
    }

    public static Map checkCodeParams(String tel){
        Map map = new HashMap();
        map.put("tel",tel);
        map.put("sign", SignUtil.signSingle(tel));
        map.put("sign", Md5Utils.md5(tel+"handbrush"));
        return map;
    }

    public static Map versionParams(String version,String app_flag){
        Map map = new HashMap();
        map.put("version",version);
        map.put("app_flag",app_flag);
        return map;
    }


    /**
     * The sign uses the user name held in UserSession, so this needs a logged-in session.
     */
    public static Map editPhotoParams(String photo){
        Map map = new HashMap();
        map.put("photo",photo);
        map.put("sign", Md5Utils.md5(UserSession.getInstance().getUserName()+"handbrush"));
        return map;
    }

    /**
     * Arguments are stored by position: the first goes under page, the second under pageSize, and
     * the third under message_flag. Callers must pass them in that order.
     */
    public static Map  messageListParams(String type, String start, String total){
        Map map=new HashMap();
        map.put("page", type);
        map.put("pageSize", start);
        map.put("sign", Md5Utils.md5(UserSession.getInstance().getUserName()+"handbrush"));
        map.put("message_flag", total);
        return map;
    }

    public static Map bindBankCardParams(String cardNo, String cardName, String idCardNo, String cardPhone, String cardType, String bankCode) {
        Map map=new HashMap();
        map.put("bank_crad_no",cardNo);
        map.put("user_crad_name",cardName);
        map.put("tel",cardPhone);
        // The ID card number is upper-cased, so a trailing lowercase x is sent as X. A null
        // idCardNo throws NullPointerException here.
        map.put("id_card_no",idCardNo.toUpperCase());
        map.put("card_type",cardType);
        map.put("union_code",bankCode);
        map.put("sign", Md5Utils.md5(UserSession.getInstance().getUserName()+"handbrush"));
        return map;
    }

    /**
     * The mapping is positional: start goes out as pageSize, pageSize as action_flag, and page as
     * page. The sign is built from the tel argument rather than from the session.
     */
    public static Map transRecordParams(String tel, String start, String pageSize, String page,
                                        String select_start_time, String select_end_time, String rsCode) {
        Map map=new HashMap();
        map.put("username",tel);
        map.put("pageSize",start);
        map.put("action_flag",pageSize);
        map.put("start_time", select_start_time);
        map.put("end_time", select_end_time);
        map.put("end_time", select_end_time);
        map.put("page",page);
        map.put("rsCode",rsCode);
        map.put("sign", Md5Utils.md5(tel+"handbrush"));
        return map;
    }

    public static Map idCardParams(String idCardNo) {
        Map map=new HashMap();
        map.put("man_id_card",idCardNo);
        map.put("sign", Md5Utils.md5(UserSession.getInstance().getUserName()+"handbrush"));
        return map;
    }

    /**
     * This method is used with a check code, not the old password. Because the sign comes from
     * phoneNum, it works without a session.
     */
    public static Map editPasswordParams(String check, String newPassword, String phoneNum) {
        Map map=new HashMap();
        map.put("check_code",check);
        map.put("password",Md5Utils.md5(Md5Utils.md5(newPassword)));
        map.put("tel", phoneNum);
        map.put("sign", Md5Utils.md5(phoneNum+"handbrush"));
        return map;
    }

    /**
     * The sign is built from the tel argument, so this can be called before any session exists.
     * oenId is sent under oen_id.
     */
    public static Map registerParams(String tel, String checkCode, String password,String oenId) {
        //密码两遍加密
        String cryptPassword=Md5Utils.md5(Md5Utils.md5(password));
        Map map=new HashMap();
        map.put("tel",tel);
        map.put("sign", SignUtil.signWithCode(tel, cryptPassword));
        map.put("check_code",checkCode);
        map.put("password",cryptPassword);
        map.put("oen_id",oenId);
        map.put("sign", Md5Utils.md5(tel+"handbrush"));
        return map;
    }


    /**
     * content is sent as bodyNo and tradeMoney is sent as mcc.
     */
    public static Map consumerParams(String customer_code, String content, String tradeMoney,String transType) {
        Map map=new HashMap();
        map.put("customer_code",customer_code);
        map.put("bodyNo",content);
        map.put("mcc",tradeMoney);
        map.put("trans_type",transType);
        map.put("sign", SignUtil.signPair(customer_code,content));
        LogUtil.logError("map"+map.toString());
        map.put("sign", Md5Utils.md5(UserSession.getInstance().getUserName()+"handbrush"));
        return map;
    }

    /**
     * Returns a new, empty, mutable map on every call, so callers can add fields without affecting
     * one another.
     */
    public static Map emptyParams() {
        Map map=new HashMap();
        return map;
    }

    public static Map bankBranchesParams(String bankCode,String provice,String city) {
        Map map=new HashMap();
        map.put("bank_city",city);
        map.put("bank_province",provice);
        map.put("bank_type",bankCode);
        map.put("sign", Md5Utils.md5(UserSession.getInstance().getUserName()+"handbrush"));
        return map;
    }

    /**
     * idCardNo is upper-cased and must not be null. The three image URLs map to up, down and
     * hand-held, in that order. The sign is built from phoneNum.
     */
    public static Map trueNameParams(String name, String idCardNo, String cardNum, String imgUrl, String imgUrl2, String imgUrl3, String phoneNum, String sex) {
        Map map = new HashMap();
        map.put("man_name", name);
        map.put("man_id_card", idCardNo.toUpperCase());
        map.put("sign", SignUtil.signWithIdCard(idCardNo, cardNum));
        map.put("img_id_card_up", imgUrl);
        map.put("img_id_card_down", imgUrl2);
        map.put("img_hand_id_card", imgUrl3);
        map.put("username", phoneNum);
        map.put("sex", sex);
        map.put("sign", Md5Utils.md5(phoneNum+"handbrush"));
        return map;
    }

    /**
     * The mapping is positional: bankName goes out as bank_sub_name, bankBranchName as bank_name,
     * and tradeMoney as check_code.
     */
    public static Map bankSaveParams(String bankAccountNum, String bankUserName, String bankName, String bankBranchName, String bankProvince, String bankCity,
                                     String bankCode, String tradeMoney) {
        Map valuePairs = new HashMap();
        valuePairs.put("bank_card_code", bankAccountNum);
        valuePairs.put("bank_card_name", bankUserName);
        valuePairs.put("bank_sub_name", bankName);
        valuePairs.put("bank_name", bankBranchName);
        valuePairs.put("bank_card_province", bankProvince);
        valuePairs.put("bank_card_city",bankCity);
        valuePairs.put("bank_unionpay_code", bankCode);
        valuePairs.put("check_code", tradeMoney);
        valuePairs.put("sign", Md5Utils.md5(UserSession.getInstance().getUserName()+"handbrush"));
        return valuePairs;
    }

    public static Map bankUnionCodeParams(String bankAccountNum) {
        Map map = new HashMap();
        map.put("bank_name", bankAccountNum);
        map.put("sign", Md5Utils.md5(UserSession.getInstance().getUserName()+"handbrush"));
        return map;
    }

    /**
     * tradeFlag is sent as trans_id, s as pic_url, and the third argument as sign_pic.
     */
    public static Map uploadPhotoParams(String tradeFlag, String s, String toUpperCase, String transType) {
        Map valuePairs = new HashMap();
        valuePairs.put("trans_id", tradeFlag);
        valuePairs.put("pic_url",s);
        valuePairs.put("sign_pic", toUpperCase);// 签名图片地址
        valuePairs.put("trans_type",transType);
        valuePairs.put("sign", Md5Utils.md5(UserSession.getInstance().getUserName()+"handbrush"));
        return valuePairs;
    }

    /**
     * This map carries only the amount and no sign.
     */
    public static Map amountParams(String tradeMoney){
        Map map = new HashMap();
        map.put("amount",tradeMoney);
        return map;
    }

    public static Map userQuotaParams(String tel){
        Map map = new HashMap();
        map.put("username",tel);
        map.put("sign", Md5Utils.md5(tel+"handbrush"));
        return map;
    }

    /**
     * tradeMoney is sent under Phone and tradeFlag under Payment.
     */
    public static Map consumerPaymentParams(String tradeMoney, String tradeFlag) {
        Map map = new HashMap();
        map.put("Phone", tradeMoney);
        map.put("Payment",tradeFlag);
        map.put("sign", Md5Utils.md5(UserSession.getInstance().getUserName()+"handbrush"));
        return map;
    }

    public static Map rechargeParams(String s, String tradeMoney) {
        Map map = new HashMap();
        map.put("bank_card_no", s);
        String sign = Md5Utils.md5(UserSession.getInstance().getUserName()+"handbrush");
        map.put("amount",tradeMoney);
        map.put("sign",sign);
        return map;
    }

    public static Map userParams(String userName) {
        Map map = new HashMap();
        map.put("username", userName);
        map.put("sign", Md5Utils.md5(userName+"handbrush"));
        return map;
    }

    /**
     * Both passwords are double-hashed the same way login hashes them, so the server compares
     * digests rather than plain text.
     */
    public static Map modifyPasswordParams(String userName, String oldPassword, String newPassword) {
        Map valuePairs = new HashMap();
        valuePairs.put("username", userName);
        valuePairs.put("old_password", Md5Utils.md5(Md5Utils.md5(oldPassword)));// 原密码
        valuePairs.put("password", Md5Utils.md5(Md5Utils.md5(newPassword)));
        valuePairs.put("sign", Md5Utils.md5(userName+"handbrush"));
        return valuePairs;
    }

    /**
     * The map contains only the session sign. If getUserName returns null, the hashed text becomes
     * "nullhandbrush".
     */
    public static Map baseParams() {
        Map map = new HashMap();
        map.put("sign", Md5Utils.md5(UserSession.getInstance().getUserName()+"handbrush"));
        return map;
    }
}
