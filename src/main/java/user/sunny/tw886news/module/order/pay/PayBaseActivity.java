/*
 * Gives payment screens two entry points: WeChat payment through WXPay and Alipay payment through
 * the Alipay SDK. For Alipay, the order info is turned into a parameter map, serialised, signed
 * and joined into one string. PayTask.payV2 then sends that string from a new worker thread. The
 * SDK's result map comes back as a Message to PayHandler, which shows a success or failure toast
 * on the activity. onZCreate must run before onAlipayPayment, because the worker thread posts to
 * the mHandler created there.
 */
package user.sunny.tw886news.module.order.pay;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import android.app.AlertDialog;

import com.alipay.sdk.app.PayTask;

import java.lang.ref.WeakReference;
import java.util.Map;

import user.sunny.tw886news.alipay.AuthResult;
import user.sunny.tw886news.alipay.PayResult;
import user.sunny.tw886news.base.BaseActivity;
import user.sunny.tw886news.utils.OrderInfoUtil2_0;
import user.sunny.tw886news.wxapi.WXPay;

public abstract class PayBaseActivity extends BaseActivity {
    // RSA2 私钥
    public static final String RSA2_PRIVATE ="";

    // RSA 私钥
    public static final String RSA_PRIVATE ="";

    /**
     * Message codes read by PayHandler. SDK_PAY_FLAG marks a pay result and SDK_AUTH_FLAG an
     * authorisation result; both carry a Map<String, String> in msg.obj.
     */
    private static final int SDK_PAY_FLAG = 1;

    private static final int SDK_AUTH_FLAG = 2;

    private PayHandler mHandler;

    @Override
    protected void onZCreate(Bundle savedInstanceState) {
        // Created on the thread that runs onZCreate, so its messages are handled on that thread. A
        // subclass overriding onZCreate must call super, or mHandler stays null and the pay thread
        // fails when posting.
        mHandler = new PayHandler(this);
    }

    public void onWechatPayment(String payInfo){
        WXPay wxPay = new WXPay(getBaseContext());
        wxPay.pay("YOUR_WECHAT_APP_ID","YOUR_WECHAT_PARTNER_ID",payInfo);
    }

    public void onAlipayPayment(String mPayInfo){
        // Stops before any signing when the order info is empty or neither key constant holds a
        // value. Confirming the alert finishes the activity.
        if (TextUtils.isEmpty(mPayInfo) || (TextUtils.isEmpty(PayBaseActivity.RSA2_PRIVATE) && TextUtils.isEmpty(PayBaseActivity.RSA_PRIVATE))) {
            new AlertDialog.Builder(this).setTitle("警告").setMessage("需要配置APPID | RSA_PRIVATE")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialoginterface, int i) {
                            finish();
                        }
                    }).show();
            return;
        }

        // params is built once and used both for the serialised order string and for its
        // signature, so both cover the same fields.
        Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap(mPayInfo, false);
        String orderParam = OrderInfoUtil2_0.buildOrderParam(params);

        String sign = OrderInfoUtil2_0.getSign(params, RSA_PRIVATE, false);
        /*
         * 完整的符合支付宝参数规范的订单信息
         */
        final String orderInfo = orderParam + "&" + sign;

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 waits until the SDK finishes, which is why it runs on the thread started
                // below. Its result is logged and then forwarded in msg.obj.
                PayTask alipay = new PayTask(PayBaseActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Hands the result from the worker thread to mHandler, so the toasts are shown on
                // the handler's thread rather than here.
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Static and holding the activity only weakly, so a pending message does not keep a finished
     * activity alive. If the activity is gone, the message is dropped without a toast.
     */
    private static class PayHandler extends Handler{
        private final WeakReference<PayBaseActivity> weakReference;
        PayHandler(PayBaseActivity payBaseActivity){
            weakReference = new WeakReference<>(payBaseActivity);
        }
        @Override
        public void handleMessage(Message msg) {
            PayBaseActivity payBaseActivity = weakReference.get();
            if (payBaseActivity != null){
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        @SuppressWarnings("unchecked")
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            Toast.makeText(payBaseActivity,"支付成功",Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(payBaseActivity,"支付失败",Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                    case SDK_AUTH_FLAG: {
                        @SuppressWarnings("unchecked")
                        AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                        String resultStatus = authResult.getResultStatus();

                        // 判断resultStatus 为“9000”且result_code
                        // 为“200”则代表授权成功
                        if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                            // Both the success and the failure toast append the auth code,
                            // formatted as authCode: followed by its value.
                            Toast.makeText(payBaseActivity,"授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他状态值则为授权失败
                            Toast.makeText(payBaseActivity,"授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }
}
