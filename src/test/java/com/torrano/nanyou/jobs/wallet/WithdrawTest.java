package com.torrano.nanyou.jobs.wallet;

import static com.torrano.nanyou.jobs.wallet.Earner.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.http.ApiService;
import com.torrano.nanyou.ui.order.activity.CashAlipayAccountActivity;
import com.torrano.nanyou.ui.order.activity.CashAlipayActivity;
import com.torrano.nanyou.ui.order.activity.CashBankAccountActivity;
import com.torrano.nanyou.ui.order.activity.CashBankCardActivity;
import com.torrano.nanyou.ui.order.activity.CashSuccessActivity;
import com.torrano.nanyou.ui.order.module.BillListBean;
import com.torrano.nanyou.widget.dialog.ChooseBankDialog;
import com.torrano.nanyou.widget.dialog.CompletePhoneDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Earnings (notes) withdrawn to a bound Alipay account or bank card; the request stays pending. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WithdrawTest {

    static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    static void type(Activity a, int id, String s) { ((TextView) a.findViewById(id)).setText(s); }

    static void click(Activity a, int id) { a.findViewById(id).performClick(); idle(); }

    /** Applies for the amount and confirms the phone with the SMS code the server sent; returns the result screen. */
    static CashSuccessActivity apply(Activity cash, Earner me, String amount) {
        type(cash, R.id.cash_edt, amount);
        click(cash, R.id.btn_apply_cash);
        CompletePhoneDialog phone = Earner.dialog(CompletePhoneDialog.class);
        ((TextView) phone.findViewById(R.id.edt_phone_num)).setText(me.phone);
        phone.findViewById(R.id.btn_get_code).performClick();
        TestApp.waitUntil("code sent", () -> !phone.findViewById(R.id.btn_get_code).isEnabled());
        ((TextView) phone.findViewById(R.id.edt_code_num)).setText(TestApp.server().lastSmsCode(me.phone));
        phone.findViewById(R.id.dialog_positive).performClick();
        Intent done = Earner.next(CashSuccessActivity.class);
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        return Robolectric.buildActivity(CashSuccessActivity.class, done).setup().get();
    }

    /** The withdrawals the server lists on the bill screen's withdraw tab (walletBillType 4). */
    static List<BillListBean.ListEntity> withdrawals() {
        return MsApplication.getAppComponent().getApiService().getBillList("0", 4).blockingFirst().getData().list;
    }

    /** 提现 on the Mine tab opens the withdrawal to Alipay. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void earningsGoToABoundAlipayAccountAndStayPending() {
        Earner me = new Earner("13990090010", "5");
        com.torrano.nanyou.jobs.home.Users.tap(com.torrano.nanyou.jobs.home.Users.mineTab(), "提现");
        CashAlipayActivity cash = Robolectric.buildActivity(CashAlipayActivity.class, Earner.next(CashAlipayActivity.class)).setup().get();
        TestApp.waitUntil("balance", () -> text(cash, R.id.tv_cash_available).equals("260.00"));
        assertEquals(View.VISIBLE, cash.findViewById(R.id.layout_add_account).getVisibility());
        com.torrano.nanyou.jobs.home.Users.tap(cash.getWindow().getDecorView(), "绑定提现账户");

        CashAlipayAccountActivity account = Robolectric.buildActivity(CashAlipayAccountActivity.class, Earner.next(CashAlipayAccountActivity.class)).setup().get();
        type(account, R.id.edt_alipay_name, "张三");
        type(account, R.id.edt_alipay_account, "zs@example.com");
        click(account, R.id.btn_complete);
        TestApp.waitUntil("bound", account::isFinishing);

        CashAlipayActivity again = Robolectric.buildActivity(CashAlipayActivity.class).setup().get();
        TestApp.waitUntil("account shown", () -> text(again, R.id.tv_alipay_account).equals("张三 (zs@example.com)"));
        CashSuccessActivity done = apply(again, me, "100");
        assertEquals("支付宝", text(done, R.id.tv_cash_type));
        assertEquals("zs@example.com", text(done, R.id.tv_cash_account));
        assertEquals("100.0元", text(done, R.id.cash_actual));
        assertEquals(160, MsApplication.getAppComponent().getApiService().getCapitalAccount().blockingFirst().getData().gains, 0);
        assertEquals(1, withdrawals().size());
        assertEquals(1, withdrawals().get(0).billStatus); // 1: being processed
    }

    /** The bank chooser's list keeps its height on a phone, so 完成 stays under it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void earningsGoToABoundBankCard() {
        Earner me = new Earner("13990090020", "4");
        CashBankCardActivity cash = Robolectric.buildActivity(CashBankCardActivity.class).setup().get();
        TestApp.waitUntil("balance", () -> text(cash, R.id.tv_cash_available).equals("94.00"));
        com.torrano.nanyou.jobs.home.Users.tap(cash.getWindow().getDecorView(), "绑定银行卡");

        CashBankAccountActivity account = Robolectric.buildActivity(CashBankAccountActivity.class, Earner.next(CashBankAccountActivity.class)).setup().get();
        com.torrano.nanyou.jobs.home.Users.tap(account.getWindow().getDecorView(), "选择银行");
        ChooseBankDialog banks = Earner.dialog(ChooseBankDialog.class);
        com.torrano.nanyou.jobs.home.Users.tap(banks.getWindow().getDecorView(), "工商银行");
        com.torrano.nanyou.jobs.home.Users.tap(banks.getWindow().getDecorView(), "完成");
        assertEquals("工商银行", text(account, R.id.bank_tv_name));
        type(account, R.id.edt_alipay_name, "李四");
        type(account, R.id.edt_alipay_account, "6222020000000001");
        click(account, R.id.btn_complete);
        TestApp.waitUntil("bound", account::isFinishing);

        CashBankCardActivity again = Robolectric.buildActivity(CashBankCardActivity.class).setup().get();
        TestApp.waitUntil("card shown", () -> text(again, R.id.cash_card_num).equals("6222020000000001"));
        CashSuccessActivity done = apply(again, me, "50");
        assertEquals("工商银行", text(done, R.id.tv_cash_type));
        assertEquals("50.0元", text(done, R.id.tv_cash_money));
        assertEquals(44, MsApplication.getAppComponent().getApiService().getCapitalAccount().blockingFirst().getData().gains, 0);
        assertEquals("提现（处理中）", withdrawals().get(0).description);
    }

    @Test
    public void moreThanTheEarningsOrNoCardIsRefusedBeforeAnyRequest() {
        new Earner("13990090030", "1");
        CashBankCardActivity cash = Robolectric.buildActivity(CashBankCardActivity.class).setup().get();
        TestApp.waitUntil("balance", () -> text(cash, R.id.tv_cash_available).equals("5.00"));
        type(cash, R.id.cash_edt, "6");
        click(cash, R.id.btn_apply_cash);
        assertEquals("超过提现金额", ShadowToast.getTextOfLatestToast());
        type(cash, R.id.cash_edt, "5");
        click(cash, R.id.btn_apply_cash);
        assertEquals("请先绑定银行卡号", ShadowToast.getTextOfLatestToast());
        assertTrue(withdrawals().isEmpty());
        assertFalse(ShadowToast.getTextOfLatestToast().contains("提现成功"));
    }

    /** A lone decimal point typed as the amount is refused with the amount prompt on both withdrawal screens, and the screen stays. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aLoneDecimalPointAsTheAmountIsRefused() {
        new Earner("13990090120", "1");
        CashBankCardActivity card = Robolectric.buildActivity(CashBankCardActivity.class).setup().get();
        TestApp.waitUntil("balance", () -> text(card, R.id.tv_cash_available).equals("5.00"));
        type(card, R.id.cash_edt, ".");
        click(card, R.id.btn_apply_cash);
        assertEquals("请填写提现金额", ShadowToast.getTextOfLatestToast());
        CashAlipayActivity alipay = Robolectric.buildActivity(CashAlipayActivity.class).setup().get();
        TestApp.waitUntil("balance", () -> text(alipay, R.id.tv_cash_available).equals("5.00"));
        type(alipay, R.id.cash_edt, ".");
        click(alipay, R.id.btn_apply_cash);
        assertEquals("请填写提现金额", ShadowToast.getTextOfLatestToast());
        assertFalse(card.isFinishing() || alipay.isFinishing());
        assertTrue(withdrawals().isEmpty());
    }
}
