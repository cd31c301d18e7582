/*
 * Wraps a list of DynamicReviewsEntity reviews under one field.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class DynamicReviewsBean {

    public List<DynamicReviewsEntity> dynamicReviewDtos;
}
