/*
 * Singleton that couples a set of native methods to a few string-returning Java methods, and
 * reaches the app through EventBus. jniInputPwd posts an InputPwdInfo and then blocks its thread
 * on a fresh AsyncSubject. It wakes when onEventBackgroundThread receives an InputPwdResult,
 * stores "0" or "1" in jniResponseData and completes the subject. init must run first, because it
 * registers this instance for those results and also registers FetchDataDeal.
 */
package com.melvelia.libpboc;

import com.melvelia.libpboc.callback.InputPwdInfo;
import com.melvelia.libpboc.callback.InputPwdResult;
import com.melvelia.libpboc.fetchdata.FetchDataDeal;

import de.greenrobot.event.EventBus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.subjects.AsyncSubject;

public class EmvL2 {
    /**
     * It is created for each password request and set back to null afterwards. It is volatile so
     * that the EventBus delivery thread sees the subject set by the waiting thread.
     */
    private static volatile AsyncSubject subject;
    /**
     * Shared result slot: the InputPwdResult handler writes "0" for a bypass or "1" otherwise, and
     * jniInputPwd returns it on OK. jniSelApp and jniTRiskManage overwrite it as well.
     */
    private static String jniResponseData = "";
    private static EmvL2 ourInstance = new EmvL2();
    /**
     * The constructor assigns this while the ourInstance initializer runs. Static initializers run
     * in textual order, so an initializer added to this field would overwrite the logger.
     */
    private static Logger log;

    enum LocalEvent {
        OK, FAIL, END
    }

    public static EmvL2 getInstance() {
        return ourInstance;
    }

    private EmvL2() {
        log = LoggerFactory.getLogger(getClass().getSimpleName());
    }

    public void init() {
        // Without this registration no InputPwdResult reaches onEventBackgroundThread, and
        // jniInputPwd would stay blocked after posting.
        EventBus.getDefault().register(ourInstance);
        FetchDataDeal.getInstance().init();
    }

    public void uninit() {
        EventBus.getDefault().unregister(ourInstance);
        FetchDataDeal.getInstance().uninit();
    }

    /**
     * Native methods need their library loaded before the first call; otherwise Java throws
     * UnsatisfiedLinkError.
     */
    public static native void setAppId(String id);

    public static native int transFlow1(byte[] icdata, int timeoutSec, boolean bIsReadCardno);

    public static native int setTerminalAttribute(byte[] attribute, int attributeLen);

    public static native int setAid(byte[] aidData, int type);

    public static native int setCapk(byte[] capkDat, int type);

    public static native void delAllAid();

    public static native void delAllCapk();

    public static native byte[] getIccReadTLV(byte[] tagList, boolean isAutoCompleteLen);

    public static native void clearLog();

    public static native int setIccConfigTLV(byte[] rawTLV, byte[] wIccConfig, int Len);

    public static native byte[] startPBOC(byte[] terminalInfo, int startType, boolean isAutoCompleteLen, byte[] altPinInfo);

    public static native byte[] secondAuthorize(byte[] issResp, int flag);

    public static native byte[][] readEcLog(boolean clearLog);

    /**
     * 磁道数据处理
     *
     * @param track       磁道数据
     * @param scriptFlag  特殊处理标志
     * @param isEncrypted 是否加密
     * @param track1Data  1磁道数据
     * @param track2Data  2磁道数据
     * @param is17Cartno  卡号是否17位数
     * @return 成功失败
     */
    public static native int DealPlainTrack(byte[] track, int scriptFlag, byte isEncrypted, byte[] track1Data, byte[] track2Data, boolean is17Cartno);

    /**
     * jniSelApp, jniTRiskManage, jniCerVerify and jniConfirmCardNo answer with fixed values and
     * consult no callback.
     */
    public String jniSelApp(byte[] lstAppName) {
        log.debug("call jniSelApp");
        jniResponseData = String.valueOf(1);
        return jniResponseData;
    }

    public String jniTRiskManage(String cardno, String icdata) {
        log.debug("call jniTRiskManage");
        jniResponseData = String.valueOf(0);
        return jniResponseData;
    }

    public String jniInputPwd(String cardLastSixDigit, int pinLenght, final int pinKey) {
        //密码输入 发送密码键盘通知
        log.debug("call jniInputPwd");
        String ret = "-1";
        // Posting happens only when something subscribes to InputPwdInfo, so the method never
        // waits on a request nobody will answer; with no subscriber it returns "-1" at once.
        if (EventBus.getDefault().hasSubscriberForEvent(InputPwdInfo.class)) {
            InputPwdInfo pwdInfo = new InputPwdInfo();
            pwdInfo.setAmount(cardLastSixDigit);
            pwdInfo.setPinTryCount(pinLenght);
            pwdInfo.setIccEncryptWay(pinKey);
            // The subject is created before posting so that a result delivered quickly on the
            // background thread finds it non-null. The handler ignores any result that arrives
            // while the subject is null.
            subject = AsyncSubject.create();
            EventBus.getDefault().post(pwdInfo);
            // There is no timeout: the thread blocks until the handler completes the subject.
            // AsyncSubject emits only its last value on completion, and firstOrDefault yields FAIL
            // if it completes empty.
            LocalEvent evt = (LocalEvent) subject.serialize().toBlocking().firstOrDefault(LocalEvent.FAIL);
            // Clearing it turns any later InputPwdResult into a no-op until the next request.
            subject = null;
            log.debug("jniInputPwd ret {}", evt);
            switch (evt) {
                // Example: a successful bypassed entry arrives as OK with jniResponseData "0", so
                // "0" is returned; an unsuccessful result maps to FAIL and returns "-1".
                case OK:
                    ret = "" + jniResponseData;
                    break;
                case FAIL:
                    ret = "-1";
                    break;
                case END:
                default:
                    ret = "-1";
                    break;
            }
        } else {
            log.error("no subscriber for InputPwdInfo.class");
            ret = "-1";
        }
        return ret;
    }

    /**
     * EventBus finds this handler by its name and calls it off the main thread. The value is
     * stored before onNext so the woken thread in jniInputPwd reads the new value.
     */
    public void onEventBackgroundThread(final InputPwdResult evt) {
        //密码输入 接受密码键盘结果通知
        if (subject != null) {
            log.debug("InputPwdResult status {},isBypass {}", evt.hasSuccess(), evt.isBypass());
            jniResponseData = evt.isBypass() ? "0" : "1";
            subject.onNext(evt.hasSuccess() ? LocalEvent.OK : LocalEvent.FAIL);
            subject.onCompleted();
        }
    }

    public String jniCerVerify(final String cerName, final String cerNo) {
        return "1";
    }

    public String jniConfirmCardNo(final String cardNo) {
        return "1";
    }
}
