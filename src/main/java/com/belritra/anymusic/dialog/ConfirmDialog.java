/*
 * Shows a two-button alert and passes the choice to an OnSubmitListener: the positive button calls
 * onSubmit with no arguments, and any other button calls onCancel.
 */
package com.belritra.anymusic.dialog;

import android.app.AlertDialog;
import android.content.*;

public class ConfirmDialog extends AlertDialog implements DialogInterface.OnClickListener {
    private OnSubmitListener onSubmitListener;

    public ConfirmDialog(Context context) {
        super(context);
    }

    public void setOnSubmitListener(OnSubmitListener onSubmitListener) {
        this.onSubmitListener = onSubmitListener;
    }

    public void showDialog(String title, String content, String submit) {
        setTitle(title);
        setMessage(content);
        setButton(BUTTON_POSITIVE, submit, this);
        setButton(BUTTON_NEGATIVE, "Cancel", this);
        show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The listener is not null-checked, so setOnSubmitListener must run before a button is
        // pressed.
        if (which == BUTTON_POSITIVE) {
            onSubmitListener.onSubmit();
        } else {
            onSubmitListener.onCancel();
        }
    }
}
