/*
 * Holds an optional name; the no-argument constructor leaves it null.
 */
package com.daldetec.loan.model2;

public class NameHolder {
    public NameHolder() {
    }

    public NameHolder(String name) {
        this.name = name;
    }

    private String name;

    public String getName() {
        return name;
    }
}
