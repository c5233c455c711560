/*
 * Response shape with an integer code and a list of DataBean entries. Each entry carries ids, a
 * title, an image, an author and three time fields kept as strings, all exposed through getters
 * only.
 */
package com.garlevel.bean;

import java.util.List;

public class WorkListBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One list entry. id and newsid are separate integers, and the times are raw strings with no
     * parsing here.
     */
    public static class DataBean {
        private int id;
        private int newsid;
        private String title;
        private String img;
        private String author;
        private String tasktime;
        private String createTime;
        private String publishTime;

        public int getId() {
            return id;
        }

        public int getNewsid() {
            return newsid;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getAuthor() {
            return author;
        }

        public String getTasktime() {
            return tasktime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getPublishTime() {
            return publishTime;
        }
    }
}
