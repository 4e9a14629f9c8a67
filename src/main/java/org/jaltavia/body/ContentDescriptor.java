package org.jaltavia.body;

import java.io.OutputStream;

/**
 * A body part of a multipart request: its MIME type, its file name and its bytes.
 */
public interface ContentDescriptor {

    String getMimeType();

    String getFilename();

    String getCharset();

    String getTransferEncoding();

    long getContentLength();

    void writeTo(OutputStream out);
}
