package com.torrano.nanyou.jobs.wallet;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.greendao.DatabaseManager;
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.module.db.VoiceChatListBean;
import com.torrano.nanyou.module.http.ApiService;
import com.torrano.nanyou.service.MarkNameServer;
import com.torrano.nanyou.service.VoiceLikeListServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;
import java.util.TreeSet;

/** The services MainActivity starts after a login copy remark names and voice like/dislike lists into the local DB. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundSyncTest {

    @Test
    public void remarkNamesAreLoadedIntoTheLocalDb() {
        String friend = new Earner("13990090070", null).id;
        String me = new Earner("13990090080", null).id;
        MsApplication.getAppComponent().getApiService().saveCustomerRemark(friend, "Bestie").blockingFirst();
        Robolectric.buildService(MarkNameServer.class, new Intent()).create().startCommand(0, 1);
        TestApp.waitUntil("remarks synced", () -> MsApplication.getSharedPrefs().getBoolean("mark_success" + me));
        assertEquals("Bestie", GreenDaoManager.getInstance().findMarkName(friend).remark);
    }

    @Test
    public void voiceLikeAndDislikeListsAreLoadedIntoTheLocalDb() {
        String liked = new Earner("13990090090", null).id;
        String disliked = new Earner("13990090100", null).id;
        String me = new Earner("13990090110", null).id;
        ApiService api = MsApplication.getAppComponent().getApiService();
        api.likeVoiceCustomer(liked).blockingFirst();
        api.hateVoiceCustomer(disliked).blockingFirst();
        Robolectric.buildService(VoiceLikeListServer.class, new Intent()).create().startCommand(0, 1);
        TestApp.waitUntil("lists synced", () -> MsApplication.getPreferences().getBoolean("voice_list_success" + me));
        Set<String> ids = new TreeSet<>();
        for (VoiceChatListBean b : DatabaseManager.getInstance().getDaoSession().getVoiceChatListBeanDao().loadAll()) ids.add(b.getCustomerId());
        assertEquals(new TreeSet<>(java.util.List.of(liked, disliked)), ids);
    }
}
