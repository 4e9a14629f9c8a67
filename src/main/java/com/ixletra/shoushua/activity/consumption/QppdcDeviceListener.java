/*
 * Receives the swiper events for ActQppdcCredit and moves the payment along in order. A connection
 * requests device info; device info fills terminal and amount entries in activity.params and
 * starts sign-in; swiped card data is added to the same map before the card query; the encrypted
 * PIN is added last before the transaction is posted. Connection failure, timeout, device errors
 * and the cancel key each show a toast and finish the activity. Scan, swipe-wait, card-detect,
 * disconnect, OTA and PIN MAC events only log or do nothing.
 */
package com.ixletra.shoushua.activity.consumption;

import android.app.Activity;
import android.content.SharedPreferences;

import com.ixletra.shoushua.Constants;
import com.ixletra.shoushua.util.LoadingDialog;
import com.ixletra.shoushua.util.log.LogUtil;
import com.ixletra.shoushua.util.log.ToastHelper;
import com.ixletra.shoushua.model.UserSession;
import com.ixletra.shoushua.view.popup.CountdownPopup;
import com.ixletra.woshua.R;
import com.melvelia.dc.DQBleDevice;
import com.melvelia.dc.DQSwiperControllerListener;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

//设备状态监听回调
class QppdcDeviceListener implements DQSwiperControllerListener {

    final ActQppdcCredit activity;

    QppdcDeviceListener(ActQppdcCredit activity) {
        this.activity = activity;
    }

    @Override
    public void onDeviceScanning() {

        LogUtil.logError("onDeviceScanning   -         ---------");

    }

    @Override
    public void onDeviceScanStopped() {

        LogUtil.logError("onDeviceScanStopped   -         ---------");

    }

    @Override
    public void onDeviceListRefresh(List devices) {

        LogUtil.logError("devices.le =  " + devices.size());

        // The list is cleared before copying so repeated refreshes replace rather than append;
        // only then is the adapter told to redraw.
        activity.devices.clear();
        Iterator<DQBleDevice> iter = devices.iterator();
        while (iter.hasNext()) {
            DQBleDevice dev = iter.next();
            activity.devices.add(dev);

        }
        activity.deviceAdapter.notifyDataSetChanged();

    }


    @Override
    public void onDeviceConnected() {
        LoadingDialog.dismissSafely(activity.messageDialog, activity);
        // Without a controller the flow cannot continue, so the activity finishes unless it is
        // already finishing; the return keeps getDeviceInfo off a null reference. The cast assumes
        // context is an Activity.
        if (null == activity.swiperController) {
            if (null!=activity.context&&!((Activity) activity.context).isFinishing()) {
                activity.finish();
            }
            return;
        }
        activity.swiperController.getDeviceInfo();

    }

    @Override
    public void onDeviceConnectedFailed() {
        ToastHelper.showUsingUtil(activity.context, "\u84dd\u7259\u8fde\u63a5\u5931\u8d25");
        activity.finish();
    }


    @Override
    public void onReturnCardInfo(Map dcCardInfoModle) {

        String accountNo = (String) dcCardInfoModle.get("CARDNUMBER");
        String track2 = (String) dcCardInfoModle.get("TRACK2");
        String track2Length = (String) dcCardInfoModle.get("TRACK2LENGTH");
        String track3 = (String) dcCardInfoModle.get("TRACK3");
        String track3Length = (String) dcCardInfoModle.get("TRACK3LENGTH");
        String expiryDate = (String) dcCardInfoModle.get("EXPIRED");
        String needPin = (String) dcCardInfoModle.get("NEEDPIN");
        String randomNum = (String) dcCardInfoModle.get("RANDOM");
        String icCardFlag = (String) dcCardInfoModle.get("ICCARDFLAG");
        String cardType = (String) dcCardInfoModle.get("CARDTYPE");
        String field55 = "", field23 = "";
        // IC data and card sequence are read only when ICCARDFLAG ends in "01" (for example
        // "0001"); otherwise both stay empty strings, so their keys are still put into params.
        if (icCardFlag.endsWith("01")) {
            field55 = (String) dcCardInfoModle.get("ICDATA");
            field23 = (String) dcCardInfoModle.get("CRDSQN");
        }

        activity.params.put(activity.cardNoKey, accountNo);
        activity.params.put(activity.track2LengthKey, track2Length);
        activity.params.put(activity.track2Key, track2);
        activity.params.put(activity.track3LengthKey, track3Length);
        activity.params.put(activity.track3Key, track3);
        activity.params.put(activity.needPinKey, needPin);

        activity.params.put(activity.field55Key, field55);
        activity.params.put(activity.field23Key, field23);
        activity.params.put(activity.field14Key, expiryDate);

        activity.params.put(activity.randomKey, randomNum);

        // only the keys are logged, card data stays out of the log
        Iterator<String> keys = activity.params.keySet().iterator();
        while (keys.hasNext()) {

            String key = keys.next();
            LogUtil.logError(key);
        }
        // connecting is set and the swipe prompt closed before queryCardInfo, which runs only
        // after every card entry is in params.
        activity.connecting = true;
        activity.cardDialog.dismiss();
        activity.queryCardInfo();

    }

    @Override
    public void onDetectedCard() {

    }

    @Override
    public void onDeviceDisconnected() {

    }


    @Override
    public void onReturnDeviceInfo(Map arg0) {

        Iterator<String> keys = arg0.keySet().iterator();
        while (keys.hasNext()) {

            String key = keys.next();
            LogUtil.logError(key + "=== " + arg0.get(key));

        }

        // TERMINALSN is stored as merchantNo and also sent under terminalSnKey.
        activity.merchantNo = (String) arg0.get("TERMINALSN");

        activity.params.put(activity.terminalSnKey, activity.merchantNo);
        activity.params.put(activity.amountKey, activity.amountText);
        activity.params.put("mcc", Constants.defaultCode);
        // The amount goes out as a whole number of hundredths: 12.34 times 100.0 may land just
        // under 1234 in floating point, and Math.round turns it into 1234.
        activity.params.put("amount", "" + Math.round(activity.amount * 100.0));
        activity.params.put(activity.customerCodeKey, UserSession.getInstance().getUserName());

        activity.checkDialog.dismiss();

        Iterator<String> keys1 = activity.params.keySet().iterator();
        while (keys1.hasNext()) {

            String key = keys1.next();
            LogUtil.logError(key + "  =  " + activity.params.get(key));
        }

        // Sign-in runs last, after every terminal and amount entry is in params; its callback
        // starts the card swipe.
        activity.signIn();
    }

    @Override
    public void onWaitingForCardSwipe() {

    }

    @Override
    public void onOTAProgress(double progress) {

    }

    @Override
    public void onTimeout() {
        ToastHelper.showUsingUtil(activity.context, "\u4ea4\u6613\u8d85\u65f6");

        activity.finish();
    }

    @Override
    public void onError(int ErrorState) {
        // 105, 2000 and 2004 get their own messages; any other code, say 3001, gets the generic
        // text with "#3001" appended. Every case then finishes the activity.
        switch (ErrorState) {

            case 105:
                ToastHelper.showUsingUtil(activity.context, "\u6325\u5361\u3001\u63d2\u5361\u3001\u5237\u5361\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u4ea4\u6613");
                break;
            case 2000:
                ToastHelper.showUsingUtil(activity.context, "\u4ea4\u6613\u53d6\u6d88. ");
                break;
            case 2004:
                ToastHelper.showUsingUtil(activity.context, "\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a.");
                break;
            default:
                ToastHelper.showUsingUtil(activity.context, "\u4ea4\u6613\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u5f00\u59cb\u4ea4\u6613\u3002 #" + ErrorState);
        }
        activity.finish();
    }

    @Override
    public void onNeedInsertICCard() {
        LogUtil.logError("aaaaaaaaaaaaaaaaaaaaaaa");
        activity.cardDialog.dismiss();
        activity.connecting = true;
        // When the popup completes, DialogCloseCallback closes it and finishes the activity.
        activity.warningDialog = new CountdownPopup(activity, "\u5237\u5361\u63d0\u793a", "IC\u5361\u8bf7\u63d2\u5361\u4ea4\u6613", new DialogCloseCallback(this));

        activity.cardDialog.dismiss();

        activity.warningDialog.show(activity.findViewById(R.id.ll_view));


    }


    @Override
    public void onPressCancleKey() {
        ToastHelper.showUsingUtil(activity.context, "\u7528\u6237\u53d6\u6d88\u4ea4\u6613");
        activity.finish();
    }

    @Override
    public void onEncryptPin(String encrypPin, String randomNum) {
        boolean isFirstUseDCPos = true;
        if (!isFirstUseDCPos) {

            activity.swiperController.getDesData(null, randomNum, encrypPin);
        } else {
            //获得key
            SharedPreferences sp = activity.getSharedPreferences(
                    "DC", 0);
            // The two keys come from the "DC" preferences as hex strings; if either is empty,
            // getDesData is skipped, but the PIN is still stored and the transaction still posted.
            String dataKeyString = sp.getString("dataKeyString", "");
            String loadKeyString = sp.getString("loadKeyString", "");
            if (!dataKeyString.equals("") && !loadKeyString.equals("")) {
                byte[] dataEncrypted = activity.swiperController
                        .hexString2ByteArray(dataKeyString);
                byte[] loadEncrypted = activity.swiperController
                        .hexString2ByteArray(loadKeyString);
                // Both decoded keys go to trides_decrypt, and its result is passed to getDesData
                // together with the random number and the encrypted PIN.
                byte[] loadKey = activity.swiperController.trides_decrypt(
                        loadEncrypted, dataEncrypted);
                activity.swiperController.getDesData(loadKey,
                        randomNum, encrypPin);
            }
        }
        // pinDialog is the prompt that CardCheckCallback or BankCardResultCallback showed before
        // requesting the PIN block.
        activity.pinDialog.dismiss();


        // The encrypted PIN, its random number and posTag "4" complete the map, which is then
        // posted whole.
        activity.params.put(activity.passwordKey, encrypPin);
        activity.params.put("pwd_random", randomNum);
        activity.params.put("posTag", "4");

        activity.postTransaction(activity.params);

    }

    @Override
    public void onPinMac(String arg0) {

    }
}
