/*
 * Content body backed by a file. The constructors chain down to the four-argument one, filling in
 * defaults: the File's own name, application/octet-stream and a null charset. writeTo streams the
 * file out. The transfer encoding is always binary.
 */
package org.jaltavia.body;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileBody extends AbstractMimeType {
    private final File file;
    private final String filename;
    private final String charset;

    /**
     * A null filename falls back to the File's name; a null charset stays null.
     */
    public FileBody(final File file, final String filename, final String mimeType, final String charset) {
        super(mimeType);
        if (file == null) {
            throw new IllegalArgumentException("File may not be null");
        }
        this.file = file;
        if (filename != null) {
            this.filename = filename;
        } else {
            this.filename =  file.getName();
        }
        this.charset = charset;
    }

    public FileBody(final File file, final String mimeType, final String charset) {
        this(file, null, mimeType, charset);
    }

    public FileBody(final File file, final String mimeType) {
        this(file, mimeType, null);
    }

    public FileBody(final File file) {
        this(file, "application/octet-stream");
    }

    /**
     * Copies in 4096-byte blocks and flushes the output, and the input is closed even if a write
     * fails. Any exception, checked or not, including the null-stream check, leaves through
     * rethrow unwrapped.
     */
    @Override
    public void writeTo(final OutputStream out) {
        try {
            if (out == null) {
                throw new IllegalArgumentException("Output stream may not be null");
            }
            final InputStream in = new FileInputStream(this.file);
            try {
                final byte[] tmp = new byte[4096];
                int l;
                while ((l = in.read(tmp)) != -1) {
                    out.write(tmp, 0, l);
                }
                out.flush();
            } finally {
                in.close();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public String getTransferEncoding() {
        return "binary";
    }

    @Override
    public String getCharset() {
        return this.charset;
    }

    @Override
    public long getContentLength() {
        // Read from disk on every call; File.length gives 0 for a missing file.
        return this.file.length();
    }

    @Override
    public String getFilename() {
        return filename;
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable is thrown as is; the RuntimeException
        // return type only lets callers write throw rethrow(...) for flow analysis.
        throw (T) thrown;
    }

}
