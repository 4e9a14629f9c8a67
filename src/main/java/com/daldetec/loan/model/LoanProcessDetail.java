/*
 * Fastjson model of loan process state: status ints, months and amount as strings, and the last
 * listing id.
 */
package com.daldetec.loan.model;

import com.alibaba.fastjson.annotation.JSONField;

public class LoanProcessDetail {

    @JSONField(name = "PreAuditStatus")
    public int preAuditStatus;
    @JSONField(name = "LastAuditStatus")
    public int lastAuditStatus;
    @JSONField(name = "LoanStatus")
    public int loanStatus;
    @JSONField(name = "CallbackStatus")
    public int callbackStatus;
    @JSONField(name = "EvaluateStatus")
    public int evaluateStatus;
    @JSONField(name = "Months")
    public String months;
    @JSONField(name = "BorrowAmount")
    public String borrowAmount;
    @JSONField(name = "LastListingId")
    public long lastListingId;

    /**
     * Only a strictly positive id counts, so 0 (the field's default before parsing) and negative
     * ids give false.
     */
    public boolean hasLastListing() {
        return lastListingId > 0;
    }

}
