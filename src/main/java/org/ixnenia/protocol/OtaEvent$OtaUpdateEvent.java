package org.ixnenia.protocol;

public class OtaEvent$OtaUpdateEvent{

    /**
     * 软件升级包文件路径
     */
    String filePath;

    /**
     * The path is stored unchanged. Nothing here checks that the file exists.
     */
    public OtaEvent$OtaUpdateEvent(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
