package com.daldetec.loan.model;

public class TokenHolder {

    /**
     * A plain holder, and both fields start as null.
     */
    private String token;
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

}
