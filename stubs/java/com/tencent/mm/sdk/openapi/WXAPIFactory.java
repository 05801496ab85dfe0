/*
 * Stand-in for the WeChat SDK's factory. There is no WeChat app on this host: the handle it makes
 * registers nothing and sends no request (both answer false), so no payment is ever made.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean sendReq(PayReq req) {
                return false;
            }
        };
    }
}
