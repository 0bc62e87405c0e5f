/*
 * Parses the raw result map of an Alipay authorization. It reads resultStatus directly, and reads
 * result_code and auth_code from the '&'-joined key=value string under result. Each field stays
 * null when the map, the result string or its key is missing.
 */
package user.sunny.tw886news.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权的结果：resultStatus，以及 result 里 key=value 的 result_code、auth_code
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // Example: result_code="200"&auth_code="abc" with removeBrackets true gives resultCode 200
        // and authCode abc. If a key appears twice, the later pair overwrites the earlier one.
        for (String value : result.split("&")) {
            if (value.startsWith("result_code")) {
                resultCode = getValue("result_code=", value, removeBrackets);
            } else if (value.startsWith("auth_code")) {
                authCode = getValue("auth_code=", value, removeBrackets);
            }
        }
    }

    // 去掉 key=，需要时去掉两边的引号
    private String getValue(String header, String data, boolean removeBrackets) {
        String value = data.substring(header.length());
        // The length check stops a lone quote character, which both starts and ends with a quote,
        // from reaching substring(1, 0) and throwing.
        if (removeBrackets && value.startsWith("\"") && value.endsWith("\"") && value.length() > 1) {
            value = value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
