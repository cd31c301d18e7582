package com.torrano.nanyou.widget.framework.entity;

public class JobThrid {
    private final String name;

    public JobThrid(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
