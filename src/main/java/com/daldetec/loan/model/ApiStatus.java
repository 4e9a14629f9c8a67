/*
 * Immutable code and message pair, set once in the constructor and exposed through getters only.
 */
package com.daldetec.loan.model;

public class ApiStatus {

    private int code;

    private String message;

    public ApiStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

}
