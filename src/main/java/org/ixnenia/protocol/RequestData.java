package org.ixnenia.protocol;

/**
 * A request for the session: the two instruction bytes, their parameters and how long (ms) each
 * step of the exchange may wait.
 */
public class RequestData {
    /** wait for a plain command; card, PIN and EMV requests give their own */
    private static final int DEFAULT_OVERTIME_MS = 3000;

    private final byte[] instruction;
    private final byte[] params;
    private final int insovertime;

    public RequestData(byte[] instruction, byte[] params) {
        this(instruction, params, DEFAULT_OVERTIME_MS);
    }

    public RequestData(byte[] instruction, byte[] params, int insovertime) {
        this.instruction = instruction;
        this.params = params;
        this.insovertime = insovertime;
    }

    public byte[] getInstruction() {
        return instruction;
    }

    public byte[] getParams() {
        return params;
    }

    public int getInsovertime() {
        return insovertime;
    }
}
