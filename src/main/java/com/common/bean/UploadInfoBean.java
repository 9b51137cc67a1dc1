/*
 * Read-only holder of keyword results; with no setters, only reflection can fill it, and result is
 * null otherwise.
 */
package com.common.bean;

import java.util.List;

public class UploadInfoBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String keyword;

        public String getKeyword() {
            return keyword;
        }
    }
}
