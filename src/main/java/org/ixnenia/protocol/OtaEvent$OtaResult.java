package org.ixnenia.protocol;

/**
 * OTA升级事件的处理结果
 */
public class OtaEvent$OtaResult
{
    OtaEvent$ProgressInfo info;
    OtaEvent$ResultCode resultcode;

    /**
     * Stores the result code and progress as given. Neither is checked for null.
     */
    public OtaEvent$OtaResult(OtaEvent$ResultCode resultcode, OtaEvent$ProgressInfo info) {
        this.info = info;
        this.resultcode = resultcode;
    }

    public OtaEvent$ProgressInfo getInfo() {
        return info;
    }

    public OtaEvent$ResultCode getResultcode() {
        return resultcode;
    }
}
