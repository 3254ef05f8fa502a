/*
 * Response envelope for a list request. It carries a status, a message, an extra field of any
 * shape, a total count, an error code and a list of ColumnListBean.DataBean rows. The nested
 * DataBean declares nothing of its own.
 */
package com.solranex.ceramicofficialwebsite.hoistycollected.model.entity;

import com.solranex.ceramicofficialwebsite.base.BaseListBean;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.model.entity.ColumnListBean;

import java.io.Serializable;
import java.util.List;

public class HCListBeans {

    private String status;
    private String Msg;
    /**
     * IntegralMsg is typed as Object, so callers must check or cast it before use.
     */
    private Object IntegralMsg;
    private int totalCount;
    private int ErrorCode;
    /**
     * The element type comes from ColumnListBean, not from the nested DataBean below.
     */
    private List<ColumnListBean.DataBean> data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public Object getIntegralMsg() {
        return IntegralMsg;
    }

    public void setIntegralMsg(Object integralMsg) {
        IntegralMsg = integralMsg;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(int ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public List<ColumnListBean.DataBean> getData() {
        return data;
    }

    public void setData(List<ColumnListBean.DataBean> data) {
        this.data = data;
    }

    /**
     * It holds only what BaseListBean declares and is marked Serializable so it can go through
     * Java serialization.
     */
    public static class DataBean extends BaseListBean implements Serializable {

    }
}
