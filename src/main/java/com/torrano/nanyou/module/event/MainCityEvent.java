/*
 * Carries two int codes, a city-selection requirement and a list type, fixed at construction.
 */
package com.torrano.nanyou.module.event;

/**
 * 视图和传参数用的eventBus
 */
public class MainCityEvent {

    public int mustCityQueryStatus;//是否必须选择到城市代表区县直属
    /**
     * Only 1 is given a meaning; other values pass through unchecked.
     */
    public int countryQueryType;//列表类型 1 直同城
    public MainCityEvent(int mustCityQueryStatus, int countryQueryType) {
        this.mustCityQueryStatus = mustCityQueryStatus;
        this.countryQueryType = countryQueryType;
    }
}
