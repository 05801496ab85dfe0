/*
 * Stand-in for the WeChat SDK's pay request (a payment service: not rebuilt here). The fields the
 * app fills from the server's prepay data.
 */
package com.tencent.mm.sdk.modelpay;

public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
