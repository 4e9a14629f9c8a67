/*
 * Copies the marital status at the clicked index into the fragment's text; the fragment later maps
 * that text to a code, for example 其他 becomes 5 in maritalToCode.
 */
package com.daldetec.loan.framgment;

import android.content.DialogInterface;

class MaritalItemClickListener implements DialogInterface.OnClickListener {
    private final String[] items;
    private final MaritalClickListener parent;

    MaritalItemClickListener(MaritalClickListener parent, String[] items) {
        this.parent = parent;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.owner.maritalStatusText.setText(items[which]);
    }
}
