package com.torrano.nanyou.module.bean;

public class SearchHistoryBean {

    public String keyword;

    public SearchHistoryBean(String keyword) {
        this.keyword = keyword;
    }
}
