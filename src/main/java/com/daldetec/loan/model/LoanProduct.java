package com.daldetec.loan.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One loan term of the rate lists (Rates, PayRates, QuickRates, QuickPayRates). A product built
 * with the no-arg constructor has 0 months and stands for "no term chosen".
 */
public class LoanProduct {

    @JSONField(name = "Months")
    public int months;
    @JSONField(name = "Rate")
    public String rate;
    @JSONField(name = "ServiceRate")
    public String serviceRate;
    @JSONField(name = "ManageRate")
    public String manageRate;
    @JSONField(name = "PayRate")
    public String payRate;
    @JSONField(name = "RateId")
    public String rateId;
    @JSONField(name = "PayType")
    public String payType;

    /**
     * The term in months as the spinner shows it; the same value as getMonths and getTerm.
     */
    public int getMonthCount() {
        return months;
    }

    public int getMonths() {
        return months;
    }

    public int getTerm() {
        return months;
    }

    public String getRate() {
        return rate;
    }

    public String getServiceRate() {
        return serviceRate;
    }

    public String getManageRate() {
        return manageRate;
    }

    public String getPayRate() {
        return payRate;
    }

    public String getRateId() {
        return rateId;
    }

    public String getPayType() {
        return payType;
    }
}
