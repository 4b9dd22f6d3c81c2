/*
 * Builds three AlertDialogs in code for the verification flow: a form asking for a name and an ID
 * card number, a retry prompt after a network error, and a tips prompt. Each method returns its
 * dialog without showing it, so the caller must call show(). The back key and outside touches
 * can't dismiss the retry or tips dialog, so its single button is the only way forward.
 */
package com.melrevan.up7723.sdk.verify;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.LinearLayout;

import verifysdk.ConfirmAction;
import verifysdk.DialogListener;
import verifysdk.VerifyCallback;

/** The manual verification, network-error retry and tips dialogs, built in code. */
public class VerifyDialog {
    static AlertDialog createManualDialog(Activity activity, VerifyCallback callback, boolean cancelable, String message) {
        final EditText name = new EditText(activity);
        name.setHint("姓名");
        final EditText idCard = new EditText(activity);
        idCard.setHint("身份证号码");
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        form.addView(name);
        form.addView(idCard);
        // Submit passes the trimmed text of both fields to the callback, and the dialog closes
        // after the click. Empty fields are not checked here.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("实名认证")
                .setMessage(message)
                .setView(form)
                .setPositiveButton("提交", (d, which) ->
                        callback.onSubmit(name.getText().toString().trim(), idCard.getText().toString().trim()))
                .create();
        // The caller decides whether the back key may dismiss the form.
        dialog.setCancelable(cancelable);
        return dialog;
    }

    static AlertDialog createRetryDialog(Activity activity, DialogListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("重试提示")
                .setMessage("网络异常，请重试")
                .setPositiveButton("重试", listener)
                .create();
        dialog.setCancelable(false);
        return dialog;
    }

    public static AlertDialog createTipsDialog(Activity activity, String tips, ConfirmAction action) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("防沉迷提示")
                .setMessage(tips)
                .setPositiveButton("确定", action)
                .create();
        dialog.setCancelable(false);
        // Records the activity as the owner, so getOwnerActivity returns it later.
        dialog.setOwnerActivity(activity);
        return dialog;
    }
}
