package com.solranex.ceramicofficialwebsite.pay;

import java.util.HashMap;
import java.util.Map;

/**
 * Result of an Alipay payment: resultStatus ("9000" paid, "8000" pending, other failed), result and
 * memo, from the SDK's result map or its raw form "resultStatus={..};result={..};memo={..}".
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public PayResult(String rawResult) {
        this(parse(rawResult));
    }

    private static Map<String, String> parse(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        // Each entry is key={value}; the ";" added to the end lets the last entry split the same way.
        for (String part : (raw + ";").split("\\};")) {
            int i = part.indexOf("={");
            if (i >= 0) {
                map.put(part.substring(0, i).trim(), part.substring(i + 2));
            }
        }
        return map;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
