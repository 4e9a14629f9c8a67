package org.scf4a;

/**
 * Read events: L0 carries the bytes as the link delivered them, L1 one whole frame.
 */
public class EventRead {

    public static class L0ReadDone {
        private final byte[] data;

        public L0ReadDone(byte[] data) {
            this.data = data;
        }

        public byte[] getData() {
            return data;
        }
    }

    public static class L1ReadDone {
        private final byte[] data;

        public L1ReadDone(byte[] data) {
            this.data = data;
        }

        public byte[] getData() {
            return data;
        }
    }

    /**
     * Ends the request in progress without waiting for its reply.
     */
    public static class L1ReadCancel {
    }
}
