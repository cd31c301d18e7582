/*
 * One bank entry with a name, a code, an isBank flag and a selection flag that starts out false.
 */
package com.torrano.nanyou.ui.order.module;

public class BankItem {
    public String bankName;
    public String bankCode;
    public int isBank;
    public boolean isChecked =false;  //选中效果
}
