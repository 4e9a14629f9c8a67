package com.daldetec.loan.model;

import com.alibaba.fastjson.annotation.JSONField;

public class TokenHolder {

    /**
     * Filled from a bank-list entry: the bank name is shown, the bank id is sent back. Both
     * start as null.
     */
    @JSONField(name = "BankName")
    private String token;
    @JSONField(name = "BankId")
    private String refreshToken;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

}
