/*
 * Stores a MIME type string and splits it at the first slash into media type and subtype; null is
 * rejected. Examples: "image/png" gives "image" and "png", "a/b/c" gives "a" and "b/c", and "text"
 * gives "text" with a null subtype.
 */
package org.jaltavia.body;

public abstract class AbstractMimeType implements ContentDescriptor {

    private final String mimeType;

    private final String mediaType;

    private final String subType;

    public AbstractMimeType(final String mimeType) {
        super();
        if (mimeType == null) {
            throw new IllegalArgumentException("MIME type may not be null");
        }
        this.mimeType = mimeType;
        final int index = mimeType.indexOf('/');
        if (index != -1) {
            this.mediaType = mimeType.substring(0, index);
            this.subType = mimeType.substring(index + 1);
        } else {
            this.mediaType = mimeType;
            this.subType = null;
        }
    }

    @Override
    public String getMimeType() {
        return this.mimeType;
    }

}
