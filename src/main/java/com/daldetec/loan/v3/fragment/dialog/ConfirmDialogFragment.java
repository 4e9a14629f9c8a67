/*
 * Shows a two-button confirmation dialog that keeps its message across recreation by writing it
 * back in onSaveInstanceState. show() builds the requested subclass by reflection, so subclasses
 * can swap only the button labels. onCreateDialog inflates the layout and wires both buttons to
 * listeners that forward clicks to the host's OnButtonsClickCallback. The callback exists only
 * between onAttach and onDetach, and the listeners drop clicks outside that window.
 */
package com.daldetec.loan.v3.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldetec.loan.R;

public class ConfirmDialogFragment extends DialogFragment {

    private static final String TAG = ConfirmDialogFragment.class.getName();

    private static final String EXTRA_MESSAGE = "extra_message";
    private String message;

    /**
     * fragmentClass must be ConfirmDialogFragment or a subclass with an accessible no-arg
     * constructor; any other class throws ClassCastException at the cast. If instantiation fails,
     * the exception is only printed and null is returned, so callers must check the result. Every
     * instance is shown under the same tag.
     */
    public static ConfirmDialogFragment show(FragmentManager fragmentManager,
                                             Class fragmentClass, String message) {
        ConfirmDialogFragment fragment = null;
        try {
            fragment = (ConfirmDialogFragment) fragmentClass.newInstance();
            Bundle b = new Bundle(1);
            b.putString(EXTRA_MESSAGE, message);
            fragment.setArguments(b);
            fragment.show(fragmentManager, TAG);
        } catch (java.lang.InstantiationException e1) {
            e1.printStackTrace();
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
        }
        return fragment;
    }

    /**
     * Package-visible so the click listeners can read it. It is null before onAttach and after
     * onDetach.
     */
    OnButtonsClickCallback callback;

    // The host activity must implement OnButtonsClickCallback
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnButtonsClickCallback) {
            callback = (OnButtonsClickCallback) activity;
        } else {
            throw new UnsupportedOperationException("Please implementation OnButtonsClickCallback");
        }
    }

    @Override
    public void onDetach() {
        callback = null;
        super.onDetach();
    }

    // The message comes from the arguments, else from the saved state
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!readMessage(getArguments())) {
            readMessage(savedInstanceState);
        }
    }

    /**
     * Returns true only when the bundle holds the key, so a null or keyless arguments bundle falls
     * through to savedInstanceState. A stored null string still counts as found.
     */
    boolean readMessage(Bundle b) {
        if (b != null && b.containsKey(EXTRA_MESSAGE)) {
            message = b.getString(EXTRA_MESSAGE);
            return true;
        }
        return false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.ppd_daldetec_dialog);
        ViewGroup view = (ViewGroup) View.inflate(getActivity(), R.layout.ppd_dialog_confirm, null);
        bindViews(view);
        dialog.setContentView(view);
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_MESSAGE, message);
    }

    private void bindViews(ViewGroup dialogView) {
        TextView messageView = (TextView) dialogView.findViewById(R.id.message);
        messageView.setText(message);

        TextView negativeButton = (TextView) dialogView.findViewById(R.id.negative_btn);
        negativeButton.setText(getNegativeButtonText());
        negativeButton.setOnClickListener(new NegativeClickListener(this));
        TextView positiveButton = (TextView) dialogView.findViewById(R.id.positive_btn);
        positiveButton.setText(getPositiveButtonText());
        positiveButton.setOnClickListener(new PositiveClickListener(this));
    }

    public CharSequence getPositiveButtonText() {
        return getString(R.string.ppd_dialog_btn_positive);
    }

    public CharSequence getNegativeButtonText() {
        return getString(R.string.ppd_dialog_btn_negative);
    }

}
