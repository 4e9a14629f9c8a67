package com.melvelia.libpboc.callback;

import com.melvelia.libpboc.Status;

/**
 * The card holder's answer to the card-number confirmation.
 */
public class ConfirmCardNoResult extends Status {

    public ConfirmCardNoResult(int status) {
        super(status);
    }
}
