package com.torrano.nanyou.jobs.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.module.bean.ChallengeReq;
import com.torrano.nanyou.ui.main.activity.MainActivity;
import com.torrano.nanyou.ui.main.activity.StartPathTest;
import com.torrano.nanyou.ui.ranking.activity.PkMarketActivity;
import com.torrano.nanyou.widget.dialog.PkConfirmDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** PK market: a challenge made to a user waits on their challenge tab, where they accept or refuse it; settled matches make the results page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class PkMarketTest {

    /** A challenges B through the app's doChallenge call; B's challenge tab lists A, and B's accept control asks yes or no. */
    static PkMarketActivity challengeWaiting(String phoneA, String phoneB, String nickA) {
        String b = Users.signIn(phoneB, "h12b" + phoneB.substring(10));
        Users.signIn(phoneA, nickA);
        Users.api().doChallenge(new ChallengeReq(2, b)).blockingFirst();
        Users.switchTo(b);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PkMarketActivity.class).putExtra("index", 1);
        PkMarketActivity market = Robolectric.buildActivity(PkMarketActivity.class, intent).setup().get();
        View screen = market.getWindow().getDecorView();
        Users.waitText(screen, nickA);
        View accept = market.findViewById(R.id.iv_accept);
        accept.performClick();
        Users.idle();
        assertEquals(1, Users.api().getChallengeList().blockingFirst().getData().challengeList.size());
        return market;
    }

    /** On a phone's screen: accepting starts the match on the server and the market returns to its PK tab, which shows the running match;
     *  the challenger's row of it on his PK tab shows no 接受挑战. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAcceptedChallengeStartsTheMatch() {
        PkMarketActivity market = challengeWaiting("13912200001", "13912200002", "q12a");
        String a = Users.api().getChallengeList().blockingFirst().getData().challengeList.get(0).challengeCustomerId;
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Users.idle();
        TestApp.waitUntil("match running", () -> Users.api().getMatchList().blockingFirst().getData().challengeList.size() == 1);
        assertEquals(0, Users.api().getChallengeList().blockingFirst().getData().challengeList.size());
        TestApp.waitUntil("PK tab shown", () -> market.getCurrentPage() == 0);
        Users.switchTo(a);
        View mine = Robolectric.buildActivity(PkMarketActivity.class).setup().get().getWindow().getDecorView();
        Users.waitText(mine, "q12a");
        assertFalse(TestApp.texts(mine).contains("接受挑战"));
        Users.idle();
    }

    /** The server's PK alert (IM system message, type 4) opens the confirm dialog on the main screen; accepting starts the match. */
    @Test
    public void aPushedChallengeAlertIsAnsweredFromTheMainScreen() {
        String b = Users.signIn("13912500002", "q12t");
        Users.signIn("13912500001", "q12c");
        Users.api().doChallenge(new ChallengeReq(2, b)).blockingFirst();
        Users.switchTo(b);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Map<String, Object> ext = new HashMap<>();
        ext.put("isAlert", "1");
        ext.put("type", "4");
        ext.put("content", "q12c challenges you");
        ext.put("androidParams", Collections.singletonMap("challengeType", "2"));
        IMMessage m = MessageBuilder.createTextMessage("10001", SessionTypeEnum.P2P, "PK");
        m.setRemoteExtension(ext);
        m.setFromAccount("10001");
        m.setDirect(MsgDirectionEnum.In);
        NIMClient.getService(MsgService.class).saveMessageToLocal(m, true);
        TestApp.waitUntil("PK dialog", () -> ShadowDialog.getLatestDialog() instanceof PkConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        Users.waitText(dialog.getWindow().getDecorView(), "q12c challenges you");
        dialog.findViewById(R.id.dialog_positive).performClick();
        Users.idle();
        TestApp.waitUntil("match running", () -> Users.api().getMatchList().blockingFirst().getData().challengeList.size() == 1);
        main.finish();
    }

    /** A gift to B decides A's challenge; once the (shortened) match is over, A's results page from the Rank tab lists B's win and A's loss. */
    @Test
    public void aMatchDecidedByAGiftIsOnTheResultsPage() {
        TestApp.server().setPkMatchLength(5000);
        try {
            String b = Users.signIn("13912600002", "q12w");
            String a = Users.signIn("13912600001", "q12l");
            Users.api().doChallenge(new ChallengeReq(2, b)).blockingFirst();
            Users.switchTo(b);
            Users.api().acceptChallenge().blockingFirst();
            Users.switchTo(a);
            TestApp.server().setBalance(a, 10);
            Map<String, String> gift = new HashMap<>();
            gift.put("gainCustomerId", b);
            gift.put("giftId", "1");
            gift.put("giftNumber", "1");
            Users.api().sendGift(gift).blockingFirst();
            TestApp.waitUntil("match over", () -> Users.api().getMatchList().blockingFirst().getData().challengeList.isEmpty());

            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Users.click(main.getWindow().getDecorView(), R.id.rl_rank_container);
            Users.click(main.getWindow().getDecorView(), R.id.ic_pk_market);
            PkMarketActivity market = Robolectric.buildActivity(PkMarketActivity.class, StartPathTest.next(PkMarketActivity.class)).setup().get();
            View screen = market.getWindow().getDecorView();
            TestApp.find(screen, "战绩").performClick();
            Users.waitText(screen, "q12w");
            assertTrue(TestApp.texts(screen).contains("1胜0负"));
            assertTrue(TestApp.texts(screen).contains("0胜1负"));
        } finally {
            TestApp.server().setPkMatchLength(5 * 60_000);
        }
    }

    /** Refusing removes the challenge and no match starts. */
    @Test
    public void aRefusedChallengeIsGoneAndNoMatchStarts() {
        challengeWaiting("13912300001", "13912300002", "q12r");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative).performClick();
        Users.idle();
        TestApp.waitUntil("challenge answered", () -> Users.api().getChallengeList().blockingFirst().getData().challengeList.isEmpty());
        assertEquals(0, Users.api().getMatchList().blockingFirst().getData().challengeList.size());
    }
}
