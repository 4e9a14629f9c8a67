/*
 * Group header data: a title plus its child entries, which the grouped adapter reads as strings.
 */
package com.daldetec.loan.adapter;

import java.util.List;

public class GroupItem {

    public String title;
    public List children;
}
