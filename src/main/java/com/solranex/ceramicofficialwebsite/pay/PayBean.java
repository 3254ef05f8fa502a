/*
 * Holds status and message like the other replies, but data is a single string rather than a list
 * of rows, and no field is checked.
 */
package com.solranex.ceramicofficialwebsite.pay;

/**
 * Reply of aliPay: {"status","Msg","data"}, data = the signed Alipay order string.
 */
public class PayBean {

    private String status;
    private String Msg;
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
