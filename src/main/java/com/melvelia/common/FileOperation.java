package com.melvelia.common;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileOperation {

    public static int getFileSizes(File file) throws Exception {
        if (!file.exists()) {
            throw new FileNotFoundException(file.getPath());
        }
        return (int) file.length();
    }

    /**
     * Reads block number index (counted from 1) of blockSize bytes, at most length bytes of it;
     * the last block may be shorter.
     */
    public static byte[] readFileByRandomAccess(FileBean bean, int index, int blockSize, int length) {
        try (RandomAccessFile file = new RandomAccessFile(bean.getFilePath(), "r")) {
            long offset = (long) (index - 1) * blockSize;
            byte[] data = new byte[(int) Math.max(0, Math.min(length, file.length() - offset))];
            file.seek(offset);
            file.readFully(data);
            return data;
        } catch (IOException e) {
            LogUtils.error("read {} failed", bean.getFilePath(), e);
            return new byte[0];
        }
    }
}
