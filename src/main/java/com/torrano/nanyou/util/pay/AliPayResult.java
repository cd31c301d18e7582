package com.torrano.nanyou.util.pay;

import java.util.Map;

/**
 * The result map that the Alipay SDK's payV2 hands back.
 */
public class AliPayResult {

    private final String resultStatus;
    private final String resultInfo;

    public AliPayResult(Map<String, String> rawResult) {
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
        resultInfo = rawResult == null ? null : rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultInfo() {
        return resultInfo;
    }
}
