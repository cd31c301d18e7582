/*
 * Request body carrying one ticket id, set once by the constructor.
 */
package com.torrano.nanyou.module.bean;

public class FaceCertCallBackBean {
    public String ticketId;

    public FaceCertCallBackBean(String ticketId) {
        this.ticketId = ticketId;
    }
}
