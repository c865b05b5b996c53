// Stand-in for com.kcode.lib, which no registry serves.
package com.kcode.lib.base.dialog;

import android.app.Dialog;
import android.content.Context;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        init_dialog(context);
    }

    protected abstract void init_dialog(Context context);

    protected abstract boolean registor();

    @Override
    protected void onStart() {
        super.onStart();
        if (registor()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (registor()) {
            EventBus.getDefault().unregister(this);
        }
    }
}
