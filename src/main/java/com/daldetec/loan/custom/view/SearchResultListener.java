package com.daldetec.loan.custom.view;

/**
 * Told which index letter the user touched on a SideBar.
 */
public interface SearchResultListener {

    void onSearchResult(String keywords);
}
