package com.torrano.nanyou.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.module.bean.ChallengeRankListBean;
import com.torrano.nanyou.module.bean.OssUploadBean;
import com.torrano.nanyou.module.bean.PkRankItem;
import com.torrano.nanyou.module.db.IMImageInfoBean;
import com.torrano.nanyou.module.db.UserBean;
import com.torrano.nanyou.ui.main.activity.StartPathTest;
import com.torrano.nanyou.util.NickNameMapper;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.upload.ImageUploader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** The database keeps the logged-in user, and an image the server stores comes back into a view. */
@RunWith(RobolectricTestRunner.class)
public class DataAndImagesTest {

    @Test
    public void theLatestUserIsFoundAgainAndALogoutKeepsOnlyItsPhone() {
        long now = System.currentTimeMillis();
        GreenDaoManager db = GreenDaoManager.getInstance();
        db.getUserBeanDao().insertOrReplace(new UserBean("h7-old", "13970000201", "", "tokA", "imA", "1", now - 60000));
        db.getUserBeanDao().insertOrReplace(new UserBean("h7-new", "13970000202", "pw1234", "tokB", "imB", "1", now));

        UserBean latest = db.findLatestUserBean();
        assertEquals("h7-new", latest.customerId);
        assertEquals("tokB", latest.token);
        assertEquals("13970000202", db.findUserBeans().get(0).phoneNum);

        db.clearUserToken("h7-new");
        UserBean loggedOut = db.findLatestUserBean();
        assertEquals("h7-new", loggedOut.customerId);
        assertEquals("", loggedOut.token);
        assertEquals("", loggedOut.tokenIm);
        assertEquals("pw1234", loggedOut.pwd);
        assertEquals("tokA", db.findUserBean("h7-old").token);
    }

    @Test
    public void aRemarkNameReplacesTheNickNameOnlyForTheAccountThatSetIt() throws Exception {
        MsApplication.customerId = "h7-me";
        GreenDaoManager.getInstance().saveMarkName("h7-friend", "Old pal");
        assertEquals("Old pal", ranked("h7-friend").nickName);
        assertEquals("server nick", ranked("h7-stranger").nickName);

        MsApplication.customerId = "h7-other";
        assertEquals("server nick", ranked("h7-friend").nickName);
        MsApplication.customerId = "h7-me";
        GreenDaoManager.getInstance().deleteMarkName("h7-friend");
        assertEquals("server nick", ranked("h7-friend").nickName);
    }

    private static PkRankItem ranked(String customerId) throws Exception {
        PkRankItem row = new PkRankItem();
        row.customerId = customerId;
        row.nickName = "server nick";
        ChallengeRankListBean list = new ChallengeRankListBean();
        list.challengeRankList = new ArrayList<>(List.of(row));
        return NickNameMapper.challengeRankNicknames().apply(list).challengeRankList.get(0);
    }

    @Test
    public void anUploadedImageLoadsIntoAnImageView() throws Exception {
        StartPathTest.register("13970000203", "abc123");
        File png = new File(MsApplication.getContext().getCacheDir(), "h7-upload.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);

        List<IMImageInfoBean> uploaded = new ImageUploader().uploadImage(png.getPath(), OssUploadBean.TYPE_IM_PHOTO, false).blockingGet();
        String url = uploaded.get(0).imageUrl;
        assertTrue(url, url.startsWith(TestApp.serverUrl()));

        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(screen);
        screen.setContentView(view, new ViewGroup.LayoutParams(200, 200));
        GlideImageLoader.loadImageWithCrossFade(screen, url, view);
        TestApp.waitUntil("the image", () -> view.getDrawable() != null && view.getDrawable().getIntrinsicWidth() > 0);
        Drawable shown = view.getDrawable();
        // the stored 40x30 picture, fitted into the 200x200 view
        assertEquals(200, shown.getIntrinsicWidth());
        assertEquals(150, shown.getIntrinsicHeight());
    }
}
