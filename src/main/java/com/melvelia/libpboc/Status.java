/*
 * Holds an integer result code. A new instance starts at OK (0), and hasSuccess is true only when
 * the code equals OK.
 */
package com.melvelia.libpboc;

public class Status {
    public static int OK = 0;
    public static int ERROR = 1;

    private int status;

    public Status() {
        status = OK;
    }

    public Status(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public boolean hasSuccess() {
        return status == OK ? true : false;
    }

    protected void setStatus(int status) {
        this.status = status;
    }
}
