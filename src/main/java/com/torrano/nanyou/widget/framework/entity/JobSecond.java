package com.torrano.nanyou.widget.framework.entity;

import java.util.ArrayList;
import java.util.List;

public class JobSecond {
    private final String name;
    private final List<JobThrid> thirds = new ArrayList<>();

    public JobSecond(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<JobThrid> getThirds() {
        return thirds;
    }

    @Override
    public String toString() {
        return name;
    }
}
