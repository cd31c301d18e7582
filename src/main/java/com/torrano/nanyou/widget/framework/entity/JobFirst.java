package com.torrano.nanyou.widget.framework.entity;

import java.util.ArrayList;
import java.util.List;

public class JobFirst {
    private final String name;
    private final List<JobSecond> seconds = new ArrayList<>();

    public JobFirst(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<JobSecond> getSeconds() {
        return seconds;
    }

    @Override
    public String toString() {
        return name;
    }
}
