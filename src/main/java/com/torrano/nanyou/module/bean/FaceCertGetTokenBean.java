/*
 * Holds a ticket id and a token string with no behavior.
 */
package com.torrano.nanyou.module.bean;

public class FaceCertGetTokenBean {

    public String ticketId;
    public String token;

}
