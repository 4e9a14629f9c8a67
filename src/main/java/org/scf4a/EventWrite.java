package org.scf4a;

/**
 * Write events between the session and the write layers L2 (frame), L1 (retries) and L0 (link).
 */
public class EventWrite {

    public enum TYPE {
        Data, Ack
    }

    /**
     * A whole frame for L2 to send: a request (Data) or the acknowledgement of a reply (Ack).
     */
    public static class Data2Write {
        public final byte[] data;
        public final TYPE type;

        public Data2Write(byte[] data, TYPE type) {
            this.data = data;
            this.type = type;
        }
    }

    public static class L0WriteDone {
    }

    public static class L0WriteFail {
    }

    public static class L1WriteDone {
    }

    public static class L1WriteFail {
    }

    public static class L2WriteDone {
        public final TYPE type;

        public L2WriteDone(TYPE type) {
            this.type = type;
        }
    }

    public static class L2WriteFail {
    }

    public static class CancelWrite {
    }
}
