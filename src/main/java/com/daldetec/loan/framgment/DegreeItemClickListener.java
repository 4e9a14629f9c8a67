/*
 * Writes the degree picked in the dialog into the fragment's degree text by looking up the clicked
 * index in the array it was given; that text change then triggers DegreeTextWatcher.
 */
package com.daldetec.loan.framgment;

import android.content.DialogInterface;

class DegreeItemClickListener implements DialogInterface.OnClickListener {
    private final DegreeClickListener parent;
    private final String[] items;

    DegreeItemClickListener(DegreeClickListener parent, String[] items) {
        this.parent = parent;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.owner.degreeText.setText(items[which]);
    }
}
