/*
 * Holds the parsed wxPay reply that PayUtils.WXPay checks and then copies into a WeChat PayReq.
 * The outer status and Msg decide between paying and the failure toast, and the nested DataBean
 * carries the order fields.
 */
package com.solranex.ceramicofficialwebsite.pay;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Reply of wxPay: {"status","Msg","data":{"appid","partnerid","prepayid","noncestr","timestamp","package","sign"}},
 * the fields of a WeChat PayReq.
 */
public class PayWxBean {

    private String status;
    private String Msg;
    /**
     * Null when the reply has no data object; WXPay treats that as a failed order.
     */
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field is kept as a String and handed unchanged to the matching PayReq field, timestamp
     * included, since PayReq takes it as text.
     */
    public static class DataBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        /**
         * "package" is a Java keyword and can't be a field name, so the annotation binds the JSON
         * key "package" to packageValue.
         */
        @JSONField(name = "package")
        private String packageValue;
        /**
         * Passed through as received; nothing on the client recomputes or verifies it.
         */
        private String sign;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public void setPackageValue(String packageValue) {
            this.packageValue = packageValue;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
