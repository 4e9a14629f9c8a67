/*
 * Defines the value objects exchanged for an over-the-air firmware update: a request naming the
 * package file, a progress snapshot, an outcome code, and a result that pairs an outcome with a
 * progress snapshot. The types have no behaviour beyond constructors and getters. Their fields
 * have package access and no setters, so outside this package they are read-only once constructed.
 */
package org.ixnenia.protocol;

/**
 * Holds the OTA event types as nested classes.
 */
public class OtaEvent {
    /**
     * OTA升级事件的处理结果
     */
    public static class OtaResult
    {
        /**
         * The progress may be null in the code shown, since the constructor stores whatever it is
         * given without checks.
         */
        ProgressInfo info;
        ResultCode resultcode;

        /**
         * The argument order is result code first, then progress, which is the reverse of the
         * field declaration order.
         */
        public OtaResult(ResultCode resultcode, ProgressInfo info) {
            this.info = info;
            this.resultcode = resultcode;
        }

        public ProgressInfo getInfo() {
            return info;
        }

        public ResultCode getResultcode() {
            return resultcode;
        }
    }

    public static class OtaUpdateEvent{

        /**
         * 软件升级包文件路径
         */
        String filePath;

        public OtaUpdateEvent(String filePath) {
            this.filePath = filePath;
        }

        public String getFilePath() {
            return filePath;
        }
    }

    public static class ProgressInfo
    {
        /**
         * The three values are kept exactly as passed, with no range checks, and their units are
         * not defined in this class.
         */
        int persent;
        int speed;
        int time;

        public ProgressInfo(int persent, int speed, int time) {
            this.persent = persent;
            this.speed = speed;
            this.time = time;
        }

        public int getPersent() {
            return persent;
        }

        public int getSpeed() {
            return speed;
        }

        public int getTime() {
            return time;
        }
    }

    public static enum ResultCode
    {
        RESULT_SUCCESS,
        RESULT_UPDATING,
        ERR_NOT_SUPPORT_OTA,
        ERR_OTHER,
        ERR_FILE_NOT_EXIST,
        ERR_NOT_CONNECT
    }
}
