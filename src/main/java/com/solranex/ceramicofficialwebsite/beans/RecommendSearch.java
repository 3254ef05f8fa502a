/*
 * Holds the suggested search words reply; its rows are Parcelable so a list of them can be put
 * into an Intent and rebuilt in the receiving screen, with writing and reading each carrying only
 * keyword.
 */
package com.solranex.ceramicofficialwebsite.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Reply of RecommendSearch: {"status","Msg","data":[{"keyword"}]}. The rows travel in Intents ("searchList").
 */
public class RecommendSearch {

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

    public static class DataBean implements Parcelable {
        private String keyword;

        public DataBean() {
        }

        /**
         * Reads back exactly what writeToParcel wrote; a new field must be written and read at the
         * same position in both, or every later value shifts.
         */
        protected DataBean(Parcel in) {
            keyword = in.readString();
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no special content flags.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(keyword);
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
