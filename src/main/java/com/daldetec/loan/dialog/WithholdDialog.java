/*
 * Dialog for a withholding repayment. It shows the amount and fee, lets the user request an SMS
 * code and enter it, and reports cancel or confirm through callbacks. The bank account ID, loan ID
 * and amount must be set before the send-code button is used; if any is empty the dialog shows a
 * message and dismisses itself. The request goes through ApiClient, and WithholdResultCallback
 * starts the countdown on success. While the countdown is running, repeat requests are refused.
 */
package com.daldetec.loan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.daldetec.loan.R;
import com.daldetec.loan.auth.ApiClient;
import com.daldetec.loan.auth.ApiEndpoints;
import com.daldetec.loan.callback.VoidCallback;
import com.daldetec.loan.core.LoadingDialogManager;
import com.daldetec.loan.countdown.SmsCountdown;
import com.daldetec.maf.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class WithholdDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView amountText, feeText;
    private Button sendCodeButton, cancelButton, confirmButton;
    private EditText codeInput;

    private VoidCallback confirmListener;
    private VoidCallback cancelListener;
    private String bankAccountId, loanId, fee;

    /**
     * Package-private so that WithholdResultCallback can show the server message.
     */
    ToastUtil toaster = ToastUtil.getInstance();

    /**
     * Wraps the send-code button. WithholdResultCallback starts it, and its idle state decides
     * whether a new request may be sent.
     */
    SmsCountdown codeSender;

    public WithholdDialog(Context context) {
        super(context);
        this.context = context;
        // Views are bound here, so the setters work before show() is called.
        initViews();
    }

    private void initViews() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ppd_withhold_dialog);
        amountText = (TextView) findViewById(R.id.amount_text);
        feeText = (TextView) findViewById(R.id.fee_money_text);
        codeInput = (EditText) findViewById(R.id.withhold_code);
        sendCodeButton = (Button) findViewById(R.id.send_code_btn);
        cancelButton = (Button) findViewById(R.id.cancel_btn);
        confirmButton = (Button) findViewById(R.id.confirm_btn);
        sendCodeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        codeSender = new SmsCountdown(sendCodeButton);
    }

    public void setAmount(String amount) {
        amountText.setText(amount);
    }

    /**
     * Displays the sum of repayment and fee to two decimals. For example, "100" and "2.5" give
     * "102.50". Either value counts as 0 if it cannot be parsed, so "abc" and "2" give "2.00".
     */
    public void setAmountAndFee(String amount, String fee) {
        float repayAmount = parseAmount(amount, 0.0f);
        float withholdFee = parseAmount(fee, 0.0f);
        float amountParsed = repayAmount + withholdFee;
        amountText.setText(String.format("%.2f", amountParsed));
    }

    /**
     * Float.valueOf throws on null or malformed input, and the catch then returns defaultValue
     * unchanged.
     */
    private float parseAmount(String number, float defaultValue) {
        try {
            defaultValue = Float.valueOf(number);
        } catch (Exception ignored) {
        }
        return defaultValue;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.send_code_btn) {
            // The send-code button triggers the network request. Confirm only notifies the
            // listener.
            submitWithhold();
        } else if (id == R.id.cancel_btn) {
            if (cancelListener != null) {
                cancelListener.onComplete();
            }
        }else if(id == R.id.confirm_btn){
            if (confirmListener != null) {
                confirmListener.onComplete();
            }
        }

    }

    private void submitWithhold() {
        // Amount is read from the displayed text, so setAmount or setAmountAndFee must have run
        // beforehand.
        if (TextUtils.isEmpty(bankAccountId) || TextUtils.isEmpty(loanId) || TextUtils.isEmpty(amountText.getText().toString())) {
            ToastUtil.getInstance().show("还款信息校验失败，请重试！");
            dismiss();
            return;
        }
        // Blocks a new request while the countdown from a previous success is still running.
        if (!codeSender.isIdle()) {
            toaster.show("请稍后再发送");
            return;
        }
        // WithholdResultCallback hides this loading dialog when the response arrives.
        LoadingDialogManager.getInstance().show(getContext());
        Map<String, String> params = new HashMap<>();
        params.put("BankAccountId", bankAccountId);
        params.put("LoanId", loanId);
        // Sends the text as displayed: the raw value from setAmount, or the formatted total from
        // setAmountAndFee.
        params.put("Amount", amountText.getText().toString());
        params.put("FeeType", "v1");
        ApiClient.getInstance().request(context, ApiEndpoints.getInstance().sendWithholdProcessValidationCodeUrl, params, new WithholdResultCallback(this));
    }

    public void setCancelListener(VoidCallback cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirmListener(VoidCallback confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setBankAccountId(String bankAccountId) {
        this.bankAccountId = bankAccountId;
    }

    public void setLoanId(String loanId) {
        this.loanId = loanId;
    }

    public void setFee(String fee) {
        this.fee = fee;
        // The fee is shown as given, without parsing. setAmountAndFee does not call this, so
        // callers set the fee label separately.
        feeText.setText(String.format("(其中包含银行代扣手续费%s元)", fee));
    }

    public String getFee() {
        return fee;
    }

    /**
     * Returns whatever the user typed, which may be empty. Nothing here validates it.
     */
    public String getCode(){
        return codeInput.getText().toString();
    }

}
