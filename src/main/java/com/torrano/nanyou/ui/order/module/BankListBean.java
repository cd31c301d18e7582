/*
 * Wraps a list of BankItem entries in a single public field.
 */
package com.torrano.nanyou.ui.order.module;

import java.util.List;

public class BankListBean {

    public List<BankItem> list;

}
