/*
 * Builds the parameter set for an Alipay app payment and signs it. buildOrderParamMap gives the
 * fixed keys in sorted order. buildOrderParam turns them into a URL-encoded query, and getSign
 * signs the plain key=value string with an RSA private key, returning a "sign=" pair.
 */
package user.sunny.tw886news.utils;

import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 支付宝 app 支付的订单参数与签名
 */
public class OrderInfoUtil2_0 {
    private static final String TAG = "OrderInfoUtil2_0";

    /**
     * 订单参数（按 key 排序）
     */
    public static Map<String, String> buildOrderParamMap(String bizContent, boolean rsa2) {
        // TreeMap keeps keys in ascending order, so the query lists them in the same order that
        // getSign signs them.
        Map<String, String> keyValues = new TreeMap<>();
        keyValues.put("biz_content", bizContent);
        keyValues.put("charset", "utf-8");
        keyValues.put("method", "alipay.trade.app.pay");
        keyValues.put("sign_type", rsa2 ? "RSA2" : "RSA");
        // Formatted in the device's default time zone.
        keyValues.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
        keyValues.put("version", "1.0");
        return keyValues;
    }

    /**
     * key=URL 编码后的 value，以 & 连接
     */
    public static String buildOrderParam(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            // Only values are encoded; keys are appended as they are.
            sb.append(entry.getKey()).append("=").append(encode(entry.getValue()));
        }
        return sb.toString();
    }

    /**
     * 对排序后的 key=value 串签名（PKCS#8 私钥），给出 "sign=" + URL 编码的 Base64 签名
     */
    public static String getSign(Map<String, String> map, String privateKey, boolean rsa2) {
        StringBuilder content = new StringBuilder();
        // Copying into a TreeMap sorts the pairs even when the caller passes an unsorted map.
        // Values are signed unencoded, unlike in buildOrderParam.
        for (Map.Entry<String, String> entry : new TreeMap<>(map).entrySet()) {
            if (content.length() > 0) {
                content.append("&");
            }
            content.append(entry.getKey()).append("=").append(entry.getValue());
        }
        try {
            // The key string is Base64 of PKCS#8 bytes. rsa2 picks SHA256withRSA, otherwise
            // SHA1withRSA, which matches the sign_type that buildOrderParamMap puts in the map.
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance(rsa2 ? "SHA256withRSA" : "SHA1withRSA");
            signature.initSign(key);
            signature.update(content.toString().getBytes("UTF-8"));
            return "sign=" + encode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP));
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            Log.e(TAG, "sign failed", e);
            // On any key or signing error the error is only logged, and the result is a bare
            // "sign=" with no value.
            return "sign=";
        }
    }

    /**
     * URL-encodes as UTF-8, so a space becomes '+'; the value is returned unchanged if UTF-8 is
     * reported unsupported.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
