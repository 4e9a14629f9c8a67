/*
 * Fastjson model of a loan's progress whose helper methods turn raw int flags and progress text
 * into booleans and an int.
 */
package com.daldetec.loan.model;

import com.alibaba.fastjson.annotation.JSONField;

public class LoanProcessInfo {

    @JSONField(name = "is_bind_bankcard")
    public int bindBankcard;

    @JSONField(name = "borrow_progress")
    public String borrowProgress;

    @JSONField(name = "is_fail_listing")
    public int failListing;

    @JSONField(name = "LoanProcessDetail")
    public LoanProcessDetail loanProcessDetail;

    public boolean isBindBankcard() {
        return bindBankcard == 1;
    }

    public boolean isFailListing() {
        // Only 2 marks a failed listing; 0, 1 and any other value give false.
        return failListing == 2;
    }

    public int getBorrowProgressInt() {

        int ret = 0;
        try {
            // Prefixing "" turns a null progress into "null", which fails parsing and yields 0;
            // "37.9" parses to 37.9f and truncates to 37.
            ret = Float.valueOf("" + borrowProgress).intValue();
        } catch (NumberFormatException ne) {
            // a non-numeric progress counts as 0
        }
        return ret;
    }

}
