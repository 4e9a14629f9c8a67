/*
 * Extends NameHolder with a title; the two-argument constructor passes the name to the parent and
 * keeps the title here.
 */
package com.daldetec.loan.model2;

public class TitledName extends NameHolder {
    public TitledName() {

    }

    public TitledName(String name, String title) {
        super(name);
        this.title = title;
    }

    private String title;

    public String getTitle() {
        return title;
    }
}
