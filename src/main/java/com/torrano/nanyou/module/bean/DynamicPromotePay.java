/*
 * Request body for paying to promote a dynamic, filled through setters that simply assign the
 * matching public fields. Nothing checks or copies the values, so dateList keeps the caller's list
 * reference.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class DynamicPromotePay {

    public void setDynamicId(int dynamicId) {
        this.dynamicId = dynamicId;
    }



    public void setProductId(int productId) {
        this.productId = productId;
    }


    public int dynamicId;
    public List<String> dateList;
    public String promoteCity;
    public int productId;

    public void setDateList(List<String> dateList) {
        this.dateList = dateList;
    }

    public void setPromoteCity(String promoteCity) {
        this.promoteCity = promoteCity;
    }

}
