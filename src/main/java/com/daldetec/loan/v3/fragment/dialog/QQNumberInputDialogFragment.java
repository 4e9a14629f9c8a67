/*
 * Collects a QQ number in a cancelable dialog and posts it to the save endpoint. The submit button
 * calls submit(), which checks the input locally, shows the shared loading dialog and sends the
 * request. SaveQQNumberListener and SaveQQNumberErrorListener then hide the loading dialog; on
 * success the listener also notifies the host and dismisses. The host is reached through
 * QQNumberInputCallback only if it implements it, and the reference lives from onAttach to
 * onDetach.
 */
package com.daldetec.loan.v3.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.daldetec.loan.R;
import com.daldetec.loan.auth.ApiClient;
import com.daldetec.loan.auth.ApiEndpoints;
import com.daldetec.loan.core.LoadingDialogManager;

import java.util.HashMap;
import java.util.Map;

/**
 * QQ号输入对话框
 */
public class QQNumberInputDialogFragment extends DialogFragment {

    public static final String TAG = QQNumberInputDialogFragment.class.getName();
    /**
     * Assigned in onCreateDialog. submit() reads it, so submit() can only run after the dialog is
     * built.
     */
    EditText qqInput;

    public static DialogFragment show2(FragmentManager fragmentManager) {
        DialogFragment fragment = new QQNumberInputDialogFragment();
        fragment.show(fragmentManager, TAG);
        return fragment;
    }

    /**
     * Stays null when the host activity does not implement QQNumberInputCallback, and callers
     * check it for null before use.
     */
    QQNumberInputCallback listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        setCancelable(true);
        if (activity instanceof QQNumberInputCallback) {
            this.listener = (QQNumberInputCallback) activity;
        }
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.ppd_daldetec_dialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.ppd_dialog_qq_number_input);
        qqInput = (EditText) dialog.findViewById(R.id.qq_input);
        dialog.findViewById(R.id.positive_btn).setOnClickListener(new SubmitClickListener(this));
        dialog.findViewById(R.id.negative_btn).setOnClickListener(new CancelClickListener(this));
        return dialog;
    }

    /**
     * Validation checks only the length. Empty input shows one toast, 1 to 4 characters shows
     * another, and 5 or more characters is sent: "12345" is accepted while "1234" is rejected. The
     * loading dialog is shown before the request and is hidden by either response listener.
     */
    final void submit() {
        String qqNumber = qqInput.getText().toString();
        if (TextUtils.isEmpty(qqNumber)) {
            Toast.makeText(getActivity(), R.string.ppd_string_dialog_qq_number_empty, Toast.LENGTH_SHORT).show();
        } else if (qqNumber.length() < 5) {
            Toast.makeText(getActivity(), R.string.ppd_string_dialog_qq_number_invalidate, Toast.LENGTH_SHORT).show();
        } else {
            LoadingDialogManager.getInstance().show(getActivity());
            Map<String, String> params = new HashMap<>(1);
            params.put("QQ", qqNumber);
            ApiClient.getInstance().request(getActivity(),
                    ApiEndpoints.getInstance().saveUserQqUrl,
                    params,
                    new SaveQQNumberListener(this),
                    new SaveQQNumberErrorListener(this));
        }
    }

}
