/*
 * Holds one page of list results as parsed fields: a status, messages, a total count, an error
 * code and a list of DataBean items. Each DataBean carries an article's raw fields and derives
 * from them the values its BaseListBean overrides need: the numeric id from the first entry of a
 * comma-separated mi_id, and a view type from the raw type code and the image list. The view-type
 * constants declared here are what getItemType returns, so list code can switch on them.
 */
package com.solranex.ceramicofficialwebsite.mainindex.mainpage.model.entity;

import com.solranex.ceramicofficialwebsite.base.BaseListBean;

import java.io.Serializable;
import java.util.List;

public class ColumnListBean implements Serializable {

    private String status;
    private String Msg;
    private String IntegralMsg;
    private int totalCount;
    private int ErrorCode;
    /**
     * Item list read and written through getData and setData; it is null until set, for example on
     * a bean made with the no-argument constructor.
     */
    private List<DataBean> date;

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

    public String getIntegralMsg() {
        return IntegralMsg;
    }

    public void setIntegralMsg(String integralMsg) {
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

    public void setErrorCode(int errorCode) {
        ErrorCode = errorCode;
    }

    public List<DataBean> getData() {
        return date;
    }

    public void setData(List<DataBean> date) {
        this.date = date;
    }

    /**
     * View-type codes returned by DataBean.getItemType; they differ from the raw type values, so
     * raw type 2 yields AD (4) and raw type 6 yields ZHIDING (8).
     */
    public static final int TEXT = 1;
    public static final int TEXTIMG = 2;
    public static final int TEXTTHREEIMG = 3;
    public static final int AD = 4;
    public static final int VIDEO = 5;
    public static final int ADLUNBO = 6;
    public static final int ZHUANTI = 7;
    public static final int ZHIDING = 8;


    /**
     * One list item; getId, getItemType, getTitle and getName override BaseListBean, with getName
     * returning the title.
     */
    public static class DataBean extends BaseListBean implements Serializable {
        private String nvc_upload_file;
        private String channelName;
        private String channelId;
        private int ci_id;
        private int type;
        private String title;
        private String images_array;
        private String source;
        private String mi_id;
        private String time;
        private String nvc_file_length;
        private int dianzanNum;
        private int bofangNum;
        private int pinglunNum;
        private boolean isCollect;
        private boolean isPraise;
        private boolean zhiding;
        private boolean yuanchuang;

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public String getNvc_upload_file() {
            return nvc_upload_file;
        }

        public void setNvc_upload_file(String nvc_upload_file) {
            this.nvc_upload_file = nvc_upload_file;
        }

        private int rh_id;
        /**
         * Relative day code read by getTag; the comparisons there expect the strings "0" or "1".
         */
        private String date;
        private String tag;

        public int getRh_id() {
            return rh_id;
        }

        public void setRh_id(int rh_id) {
            this.rh_id = rh_id;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTag() {
            // The label is picked from the date field only: null gives one fixed text, "0" and "1"
            // each their own, and any other value, such as "2" or "", the fourth.
            if (date==null){
                return "无";
            }else if ("0".equals(date)) {
                return "你今天阅读了";
            } else if ("1".equals(date)) {
                return "你昨天阅读了";
            }
            return "你前天阅读了";
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public int getCi_id() {
            return ci_id;
        }

        public void setCi_id(int ci_id) {
            this.ci_id = ci_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getMi_id() {
            // mi_id may hold several ids separated by commas; only the first is returned, so
            // "12,34" gives 12 and "7" gives 7. A null mi_id throws NullPointerException and a
            // non-numeric part throws NumberFormatException.
            if (!mi_id.contains(",")) {
                return Integer.parseInt(mi_id);
            }
            return Integer.parseInt(mi_id.split(",")[0]);
        }

        /**
         * Returns mi_id unparsed, keeping every comma-separated id.
         */
        public String getstringMid() {
            return mi_id;
        }

        public void setMi_id(String mi_id) {
            this.mi_id = mi_id;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public void setTitle(String title) {
            this.title = title;
        }

        public String getImages_array() {
            return images_array;
        }

        public void setImages_array(String images_array) {
            this.images_array = images_array;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        @Override
        public int getId() {
            // The item id is the first id in mi_id, so it shares getMi_id's parsing and its
            // exceptions.
            return getMi_id();
        }

        @Override
        public int getItemType() {
            // Raw types 2 to 6 are mapped straight to a view type before the images are looked at;
            // any other type falls through to the image checks below.
            if (type == 2) {
                return AD;
            } else if (type == 3) {
                return VIDEO;
            } else if (type == 5) {
                return ADLUNBO;
            } else if (type == 6) {
                return ZHIDING;
            } else if (type == 4) {
                return ZHUANTI;
            }
            // A missing, empty or literal "null" image list means a text-only item.
            if (images_array == null || images_array.length() < 1 || "null".equals(images_array)) {
                if (type == 4) {
                    return ZHUANTI;
                }
                return TEXT;
            }
            // Three or more comma-separated images give the three-image layout; "a,b,c" splits
            // into three parts, while "a,b" stays TEXTIMG. String.split drops trailing empty
            // parts, so "a,b," also counts as two.
            if (images_array.indexOf(",") != -1) {
                String[] images = images_array.split(",");
                if (images.length >= 3) {
                    if (type == 5) {
                        return ADLUNBO;
                    }
                    return TEXTTHREEIMG;
                }
            }
            if (type == 5) {
                return ADLUNBO;
            }
            // Any other non-empty image list, including a single image with no comma, gives the
            // text-with-image layout.
            return TEXTIMG;
        }


        @Override
        public String getName() {
            return title;
        }

        public String getNvc_file_length() {
            return nvc_file_length;
        }

        public void setNvc_file_length(String nvc_file_length) {
            this.nvc_file_length = nvc_file_length;
        }

        public int getDianzanNum() {
            return dianzanNum;
        }

        public void setDianzanNum(int dianzanNum) {
            this.dianzanNum = dianzanNum;
        }

        public int getBofangNum() {
            return bofangNum;
        }

        public void setBofangNum(int bofangNum) {
            this.bofangNum = bofangNum;
        }

        public int getPinglunNum() {
            return pinglunNum;
        }

        public void setPinglunNum(int pinglunNum) {
            this.pinglunNum = pinglunNum;
        }

        public boolean isIsCollect() {
            return isCollect;
        }

        public void setIsCollect(boolean isCollect) {
            this.isCollect = isCollect;
        }

        public boolean isIsPraise() {
            return isPraise;
        }

        public void setIsPraise(boolean isPraise) {
            this.isPraise = isPraise;
        }

        public boolean getZhiding() {
            return zhiding;
        }

        public void setZhiding(boolean zhiding) {
            this.zhiding = zhiding;
        }

        public boolean getYuanchuang() {
            return yuanchuang;
        }

        public void setYuanchuang(boolean yuanchuang) {
            this.yuanchuang = yuanchuang;
        }
    }
}
