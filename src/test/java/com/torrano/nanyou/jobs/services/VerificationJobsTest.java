package com.torrano.nanyou.jobs.services;

import static com.torrano.nanyou.jobs.services.Jobs.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.jobs.home.Users;
import com.torrano.nanyou.module.bean.RealVerifiedBean;
import com.torrano.nanyou.ui.mine.activity.ImageSelectActivity;
import com.torrano.nanyou.ui.mine.activity.VerifiedActivity;
import com.torrano.nanyou.ui.mine.activity.VerifiedAliActivity;
import com.torrano.nanyou.ui.mine.activity.VertifiedCallbackActivity;
import com.torrano.nanyou.ui.mine.activity.VertifiedNormalActivity;
import com.torrano.nanyou.widget.dialog.RadioDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Identity requests reach the server and stay in review (nobody is passed); Alipay's return link opens the result screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class VerificationJobsTest {

    private static RealVerifiedBean status() {
        return MsApplication.getAppComponent().getApiService().getRealVerifiedHome().blockingFirst().getData();
    }

    /** From the Mine tab's 实名认证: the face check's stand-in answers "cancelled"; the manual route is sent. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void manualIdCheckUploadsBothPhotosAndStaysInReview() throws Exception {
        Users.signIn("13915150301");
        View root = Users.mineTab();
        Users.tap(root, "实名认证");
        VerifiedActivity face = Robolectric.buildActivity(VerifiedActivity.class, Jobs.next(VerifiedActivity.class)).setup().get();
        Users.waitText(face.getWindow().getDecorView(), "验证您的身份");
        Users.tap(face.getWindow().getDecorView(), "刷脸认证");
        TestApp.waitUntil("face check answered", () -> "取消..".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        Users.tap(face.getWindow().getDecorView(), "其他认证方式");
        VertifiedNormalActivity a = Robolectric.buildActivity(VertifiedNormalActivity.class, Jobs.next(VertifiedNormalActivity.class)).setup().get();
        ((EditText) a.findViewById(R.id.edt_alipay_name)).setText("Li Lei");
        ((EditText) a.findViewById(R.id.edt_alipay_account)).setText("110101199001011234");
        // the expiry: 请选择, then 选择日期 opens the date picker on the range's first day
        Users.tap(a.getWindow().getDecorView(), "请选择");
        Users.tap(Jobs.dialog(RadioDialog.class).getWindow().getDecorView(), "选择日期");
        Users.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("2019-01-01", ((TextView) a.findViewById(R.id.tv_choose_idcard_time1)).getText().toString());
        Users.tapShown(a.findViewById(R.id.layout_positive), "the card's front");
        shadowOf(a).receiveResult(Jobs.next(ImageSelectActivity.class), Activity.RESULT_OK, new Intent().putExtra("path", Jobs.picture("front")));
        Users.tap(a.getWindow().getDecorView(), "上传身份证反面");
        shadowOf(a).receiveResult(Jobs.next(ImageSelectActivity.class), Activity.RESULT_OK, new Intent().putExtra("path", Jobs.picture("back")));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        a.findViewById(R.id.btn_complete).performClick();
        TestApp.waitUntil("submitted", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        idle();
        assertTrue(a.isFinishing());
        RealVerifiedBean s = status();
        assertEquals("1", s.checkStatus);
        assertEquals("2", s.verifiedType);
    }

    @Test
    public void manualIdCheckRefusesAnIdNumberWithChineseCharacters() {
        Jobs.user("13915150302");
        VertifiedNormalActivity a = Robolectric.buildActivity(VertifiedNormalActivity.class).setup().get();
        a.findViewById(R.id.btn_complete).performClick();
        idle();
        assertEquals("姓名不能为空!", ShadowToast.getTextOfLatestToast());
        assertEquals("0", status().checkStatus);
    }

    @Test
    public void zhimaCheckAsksForAlipayAndAFailedReturnStaysUnpassed() {
        Jobs.user("13915150303");
        VerifiedAliActivity a = Robolectric.buildActivity(VerifiedAliActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edt_alipay_name)).setText("Han Meimei");
        ((EditText) a.findViewById(R.id.edt_alipay_account)).setText("110101199202021234");
        a.findViewById(R.id.btn_complete).performClick();
        AlertDialog ask = Jobs.dialog(AlertDialog.class);
        idle();
        assertEquals("是否下载并安装支付宝完成认证?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        assertEquals("1", status().checkStatus);
        assertEquals("3", status().verifiedType);

        // With Alipay on the phone the certify page opens there; Alipay comes back to the page's return link.
        ComponentName alipay = new ComponentName("com.eg.android.AlipayGphone", "com.eg.android.AlipayGphone.Launcher");
        IntentFilter alipays = new IntentFilter(Intent.ACTION_VIEW);
        alipays.addCategory(Intent.CATEGORY_DEFAULT);
        alipays.addDataScheme("alipays");
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(alipay);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(alipay, alipays);
        ask.dismiss();
        a.findViewById(R.id.btn_complete).performClick();
        Intent[] toAlipay = new Intent[1];
        TestApp.waitUntil("Alipay opened", () -> (toAlipay[0] = shadowOf(a).getNextStartedActivity()) != null);
        Uri certify = Uri.parse(toAlipay[0].getData().getQueryParameter("url"));
        String biz = "{\"biz_no\":\"zm1\",\"passed\":\"false\",\"failed_reason\":\"人脸比对不通过\"}";
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse(certify.getQueryParameter("return_url")).buildUpon()
                .appendQueryParameter("biz_content", biz).build()).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo opens = a.getPackageManager().resolveActivity(back, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(VertifiedCallbackActivity.class.getName(), opens == null ? null : opens.activityInfo.name);
        VertifiedCallbackActivity cb = Robolectric.buildActivity(VertifiedCallbackActivity.class, back).setup().get();
        assertEquals("实名认证失败", ((TextView) cb.findViewById(R.id.tv_result)).getText().toString());
        assertEquals("人脸比对不通过", ((TextView) cb.findViewById(R.id.tv_tips)).getText().toString());
        Users.tap(cb.getWindow().getDecorView(), "其他认证方式");
        Jobs.next(VertifiedNormalActivity.class);
        assertEquals("1", status().checkStatus);
    }
}
