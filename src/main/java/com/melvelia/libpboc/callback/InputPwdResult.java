package com.melvelia.libpboc.callback;

import com.melvelia.libpboc.Status;

/**
 * The PIN entry's outcome: entered, bypassed, or failed.
 */
public class InputPwdResult extends Status {
    private final boolean bypass;

    public InputPwdResult(int status, boolean bypass) {
        super(status);
        this.bypass = bypass;
    }

    public boolean isBypass() {
        return bypass;
    }
}
