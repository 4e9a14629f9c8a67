package com.daldetec.loan.model;

public class LoanProcessDetail {

    @com.a.a.a.b(b = "PreAuditStatus")
    public int preAuditStatus;
    @com.a.a.a.b(b = "LastAuditStatus")
    public int lastAuditStatus;
    @com.a.a.a.b(b = "LoanStatus")
    public int loanStatus;
    @com.a.a.a.b(b = "CallbackStatus")
    public int callbackStatus;
    @com.a.a.a.b(b = "EvaluateStatus")
    public int evaluateStatus;
    /**
     * Months and BorrowAmount are kept as strings, unlike the int status fields.
     */
    @com.a.a.a.b(b = "Months")
    public String months;
    @com.a.a.a.b(b = "BorrowAmount")
    public String borrowAmount;
    @com.a.a.a.b(b = "LastListingId")
    public long lastListingId;

    public boolean hasLastListing() {
        // Zero, the unset default, or any negative id counts as no last listing.
        return lastListingId > 0;
    }

}
