package com.torrano.nanyou.jobs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.ui.main.activity.MainActivity;
import com.torrano.nanyou.ui.main.activity.StartPathTest;
import com.torrano.nanyou.ui.mine.activity.AlbumActivity;
import com.torrano.nanyou.ui.mine.activity.AuthActivity;
import com.torrano.nanyou.ui.mine.activity.ChooseEditInfoActivity;
import com.torrano.nanyou.ui.mine.activity.EditInfoActivity;
import com.torrano.nanyou.ui.mine.activity.ImageSelectActivity;
import com.torrano.nanyou.ui.mine.activity.TagActivity;
import com.torrano.nanyou.widget.PhotoWithPendantView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My own page: the Mine tab's counts and its video and message-charge switches; its profile editing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class MineTest {

    static com.torrano.nanyou.module.bean.CustomerInfoBean stored(String id) {
        return Users.api().findCustomerInfo(id).blockingFirst().getData().customerInfo;
    }

    /** Flips a switch as a finger does (the page acts only on pressed switches). */
    static void flip(View root, int id) {
        CompoundButton s = root.findViewById(id);
        s.setPressed(true);
        s.setChecked(!s.isChecked());
        s.setPressed(false);
    }

    /** On a phone's screen: the Mine tab shows my follow and fan counts; its switches store message charging off and, once I am certified
     *  (no video switch shows before), video off. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theMineTabShowsMyCountsAndStoresMySwitches() {
        String a = Users.signIn("13911030001");
        String b = Users.signIn("13911030002");
        String me = Users.signIn("13911030003");
        Users.api().addFollow(me, a).blockingFirst();
        Users.switchTo(a);
        Users.api().addFollow(a, me).blockingFirst();
        Users.switchTo(b);
        Users.api().addFollow(b, me).blockingFirst();
        Users.switchTo(me);

        MainActivity main = Users.main();
        View root = main.getWindow().getDecorView();
        main.findViewById(R.id.rl_me_container).performClick();
        Users.waitText(root, "ID:" + me);
        assertEquals("1", ((TextView) root.findViewById(R.id.tv_focus_cnt)).getText().toString());
        assertEquals("2", ((TextView) root.findViewById(R.id.tv_fans_cnt)).getText().toString());
        assertFalse(root.findViewById(R.id.sbtn_online).isShown());
        assertEquals("收费", ((TextView) root.findViewById(R.id.tv_paper_status)).getText().toString());
        // My photo sits inside its pendant's frame, inset on each side by 0.17 of the header's width, at a new width too.
        PhotoWithPendantView header = root.findViewById(R.id.iv_mine_header);
        int wider = 2 * header.getWidth(), spec = View.MeasureSpec.makeMeasureSpec(wider, View.MeasureSpec.EXACTLY);
        header.measure(spec, spec);
        assertEquals(wider - 2 * (int) (wider * PhotoWithPendantView.TEMP), header.getIvPhoto().getMeasuredWidth());

        flip(root, R.id.sbtn_paper);
        Users.waitText(root, "免费");
        assertEquals("0", stored(me).messageOnOff);
        TestApp.server().passRealName(me, "Wang Fang");
        View certified = Users.mineTab();
        Users.scrollOnto(certified.findViewById(R.id.sbtn_online), certified.findViewById(R.id.sbtn_online), "the video switch");
        assertTrue(((CompoundButton) certified.findViewById(R.id.sbtn_online)).isChecked());
        flip(certified, R.id.sbtn_online);
        TestApp.waitUntil("video off", () -> "0".equals(stored(me).videoOnOff));
        Users.idle();
    }

    /** The Mine tab's 编辑: the choice of plain or detailed editing. */
    static ChooseEditInfoActivity choose() {
        Users.tap(Users.mineTab(), "编辑");
        return Robolectric.buildActivity(ChooseEditInfoActivity.class, StartPathTest.next(ChooseEditInfoActivity.class)).setup().get();
    }

    /** The plain editing, chosen there. */
    static EditInfoActivity plainEditing(ChooseEditInfoActivity choose) {
        choose.findViewById(R.id.rb_edit_normal).performClick();
        Users.idle();
        choose.findViewById(R.id.bt_next).performClick();
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class, StartPathTest.next(EditInfoActivity.class)).setup().get();
        Users.idle();
        return edit;
    }

    /** Taps a picker's row on the edit page and the picker's 确定. */
    static void pick(View page, String row) {
        Users.tap(page, row);
        TestApp.waitUntil("the picker", () -> TestApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定"));
        Users.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    }

    /**
     * On a phone's screen: a user who never applied for certification, editing the detailed profile from the Mine tab, is sent to the
     * selfie authentication; the plain editing's 头像 opens the picture chooser, its album's 添加图片 the album, whose 添加图片 opens the chooser; it stores the chat ability and home town chosen from their rows 聊天能力 and 家乡.
     * Editing again shows the stored home town, and a save that changes only 职业 keeps it.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void detailedEditingAsksWhoNeverAppliedToAuthenticateAndPlainEditingStoresMyChoices() {
        String me = Users.signIn("13911030101");
        ChooseEditInfoActivity choose = choose();
        choose.findViewById(R.id.rb_edit_detail).performClick();
        Users.idle(); // the next tap comes after the debounce
        choose.findViewById(R.id.bt_next).performClick();
        StartPathTest.next(AuthActivity.class);
        Users.idle();

        EditInfoActivity edit = plainEditing(choose);
        View page = edit.getWindow().getDecorView();
        Users.tap(page, "头像");
        StartPathTest.next(ImageSelectActivity.class);
        Users.tap(page, "添加图片");
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, StartPathTest.next(AlbumActivity.class)).setup().get();
        Users.tap(album.getWindow().getDecorView(), "添加图片");
        StartPathTest.next(ImageSelectActivity.class);

        Users.tap(page, "聊天能力");
        TagActivity tags = Robolectric.buildActivity(TagActivity.class, StartPathTest.next(TagActivity.class)).setup().get();
        Users.tap(tags.getWindow().getDecorView(), "音乐");
        Users.tap(tags.getWindow().getDecorView(), "保存");
        shadowOf(edit).receiveResult(new Intent(edit, TagActivity.class), Activity.RESULT_OK, shadowOf(tags).getResultIntent());
        Users.idle();
        assertTrue(TestApp.texts(edit.findViewById(R.id.rl_chat_ability)).contains("音乐"));

        pick(page, "家乡");
        Users.waitText(page, "广东 深圳市");

        Users.tap(page, "保存");
        TestApp.waitUntil("saved", () -> TestApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("保存成功"));
        assertEquals("音乐", stored(me).chatTheme);
        assertEquals("广东 深圳市", stored(me).city);
        Users.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");

        View again = plainEditing(choose()).getWindow().getDecorView();
        assertTrue(TestApp.texts(again.findViewById(R.id.rl_choose_city)).contains("广东 深圳市"));
        pick(again, "职业");
        Users.tap(again, "保存");
        TestApp.waitUntil("job saved", () -> !android.text.TextUtils.isEmpty(stored(me).job));
        assertEquals("广东 深圳市", stored(me).city);
        Users.idle();
    }

    /**
     * On a phone's screen: the album comes back to the plain editing with two new pictures, one of which the upload's check flags (a
     * QR code in it; this server's check passes every picture). 保存 drops the flagged one and says so; 保存 again stores the album with
     * the other one alone.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFlaggedAlbumPictureIsDroppedAndTheNextSaveStoresTheRest() throws Exception {
        String me = Users.signIn("13911030201");
        EditInfoActivity edit = plainEditing(choose());
        View page = edit.getWindow().getDecorView();
        Users.tap(page, "添加图片");
        StartPathTest.next(AlbumActivity.class);
        String plain = picture("plain", null), qr = picture("qr", "https://example.com/pay");
        shadowOf(edit).receiveResult(new Intent(edit, AlbumActivity.class), Activity.RESULT_OK, new Intent().putExtra("album", plain + "," + qr));
        Users.idle();

        ShadowToast.reset();
        Users.tap(page, "保存");
        TestApp.waitUntil("flagged", () -> "相册违规图片已被删除，请重新选取或提交！".equals(ShadowToast.getTextOfLatestToast()));
        Users.tap(page, "保存");
        TestApp.waitUntil("saved", () -> TestApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("保存成功"));
        assertEquals(1, stored(me).album.split(",").length);
        Users.idle();
    }

    /** A picture on disk as the chooser hands one back: a plain colour, or a QR code of the text. */
    static String picture(String name, String qrText) throws java.io.IOException {
        java.io.File f = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        android.graphics.Bitmap b = qrText != null ? com.torrano.nanyou.util.QrCodeUtils.generateQrCode(qrText, 200, null)
                : android.graphics.Bitmap.createBitmap(200, 200, android.graphics.Bitmap.Config.ARGB_8888);
        if (qrText == null) b.eraseColor(0xff336699);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) { b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out); }
        return f.getAbsolutePath();
    }
}
