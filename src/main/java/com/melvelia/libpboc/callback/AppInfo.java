/*
 * Carries a raw list of application names and a first-select flag through plain accessors; the
 * list field holds whatever reference was set, or null.
 */
package com.melvelia.libpboc.callback;

import java.util.List;

public class AppInfo {
    private List appNameList;
    private boolean isFirstSelect;

    public List getAppNameList() {
        return appNameList;
    }

    public boolean isFirstSelect() {
        return isFirstSelect;
    }

    public void setAppNameList(List appNameList) {
        this.appNameList = appNameList;
    }

    public void setIsFirstSelect(boolean isFirstSelect) {
        this.isFirstSelect = isFirstSelect;
    }
}
