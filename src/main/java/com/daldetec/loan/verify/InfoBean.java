/*
 * Plain holder of a numeric code with a label and a value; the key argument is stored as label.
 */
package com.daldetec.loan.verify;

public class InfoBean {
    public int code;
    public String label;
    public String value;

    public InfoBean() {
    }

    public InfoBean(int code, String key, String value) {
        this.code = code;
        this.label = key;
        this.value = value;
    }
}
