/*
 * Writes whatever arrives in msg.obj, converted with toString, into the activity's balanceText.
 * Every message is handled this way whatever its what code, so obj must not be null.
 */
package com.solnotec.activity.account;

import android.os.Handler;
import android.os.Message;

/**
 * 充值卡处理者
 * 
 */

final class ChargeCardHandler extends Handler {
    final MyChargeCardActivity activity;  

    ChargeCardHandler(MyChargeCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.balanceText.setText(msg.obj.toString());
    }
}
