/*
 * Stand-in for the WeChat SDK's API handle (a payment service: not rebuilt here).
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(PayReq req);
}
