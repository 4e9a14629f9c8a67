/*
 * Holds a file's path, name and length in bytes; FileOperation opens the file by its path.
 */
package com.melvelia.common;

/**
 * A firmware file being sent to the device.
 */
public class FileBean {
    private String filePath;
    private String fileName;
    /**
     * An int, so it cannot hold lengths above Integer.MAX_VALUE bytes.
     */
    private int fileLength;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getFileLength() {
        return fileLength;
    }

    public void setFileLength(int fileLength) {
        this.fileLength = fileLength;
    }
}
