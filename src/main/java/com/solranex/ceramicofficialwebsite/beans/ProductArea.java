/*
 * Carries the production area reply: a status, a message and rows that each hold one area name,
 * filled by the setters with no checks.
 */
package com.solranex.ceramicofficialwebsite.beans;

import java.util.List;

/**
 * Reply of ProductArea: {"status","Msg","data":[{"product_area"}]}.
 */
public class ProductArea {

    private String status;
    private String Msg;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so rows can be created on their own without an enclosing ProductArea.
     */
    public static class DataBean {
        private String product_area;   //产区名

        public String getProduct_area() {
            return product_area;
        }

        public void setProduct_area(String product_area) {
            this.product_area = product_area;
        }
    }
}
