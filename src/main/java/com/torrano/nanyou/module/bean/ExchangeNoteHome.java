/*
 * Holds a note count string and a list of rule strings.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class ExchangeNoteHome {

    public String noteNum;
    public List<String> noteExchangeRule;
}
