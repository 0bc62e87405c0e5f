/*
 * Sends a WeChat pay request. It creates and registers an API for the given app id, then fills a
 * PayReq with the app id, the partner id and the prepay id passed as payInfo.
 */
package user.sunny.tw886news.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：把预支付单号交给微信
 */
public class WXPay {
    private final Context context;

    public WXPay(Context context) {
        this.context = context;
    }

    public void pay(String appId, String partnerId, String payInfo) {
        // A new API instance is made and registered on each call rather than reused.
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);

        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = payInfo;
        req.packageValue = "Sign=WXPay";
        api.sendReq(req);
    }
}
