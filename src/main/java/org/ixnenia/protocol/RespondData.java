package org.ixnenia.protocol;

/**
 * The device's reply to one request; params and respcode are empty when the request failed.
 */
public class RespondData {
    private final byte[] instruction;
    private final byte[] params;
    private final byte[] respcode;

    public RespondData(byte[] instruction, byte[] params, byte[] respcode) {
        this.instruction = instruction;
        this.params = params;
        this.respcode = respcode;
    }

    public byte[] getInstruction() {
        return instruction;
    }

    public byte[] getParams() {
        return params;
    }

    public byte[] getRespcode() {
        return respcode;
    }
}
