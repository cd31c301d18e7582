/*
 * Wraps a list of FoodBean entries under one field.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class FoodList {

    public List<FoodBean> foodDtoList;
}
