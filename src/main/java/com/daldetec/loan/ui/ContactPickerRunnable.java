/*
 * Runnable that calls the activity's loadContacts on whichever thread runs it.
 */
package com.daldetec.loan.ui;

class ContactPickerRunnable implements Runnable {

    final ContactPickerActivity activity;

    ContactPickerRunnable(ContactPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadContacts();
    }
}
