/*
 * Stand-in for the Alipay SDK's pay task (a payment service: not rebuilt here). There is no Alipay
 * app or account on this host: pay() answers as a payment the user cancelled (resultStatus 6001),
 * so nothing is ever paid, and checkAccountIfExist() finds no account.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public String pay(String payInfo) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }

    public boolean checkAccountIfExist() {
        return false;
    }
}
