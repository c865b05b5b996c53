/*
 * Confirm and cancel callbacks; onSubmit may take extra values, and ConfirmDialog passes none.
 */
package com.belritra.anymusic.dialog;

public interface OnSubmitListener {
    void onSubmit(Object... o);

    void onCancel();
}
