package com.torrano.nanyou.jobs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.ui.main.activity.CustomerInfoActivity;
import com.torrano.nanyou.ui.main.activity.MainActivity;
import com.torrano.nanyou.ui.main.activity.SearchPrintActivity;
import com.torrano.nanyou.ui.main.activity.SearchResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Home and discovery (H1, H2, H4): the home lists, a card's long-press menu, search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

    /** H1: the main tab's "new" list (girls, as it starts) shows the girls the server holds; a card, tapped whole on a phone's screen, opens their profile. */
    @Test
    public void theNewListShowsRegisteredUsersAndACardOpensTheProfile() {
        String other = Users.signIn("13940010001", "0");
        Users.signIn("13940010002");
        String A = Users.nick("13940010001"), B = Users.nick("13940010002");
        MainActivity main = Users.main();
        main.findViewById(R.id.rl_main_container).performClick();
        Users.waitText(main.getWindow().getDecorView(), "新人");
        Users.withText(main.getWindow().getDecorView(), "新人").performClick();
        Users.frames(main.getWindow().getDecorView());
        Users.waitText(main.getWindow().getDecorView(), A);
        assertFalse(TestApp.texts(main.getWindow().getDecorView()).contains(B));

        Users.tap(main.getWindow().getDecorView(), A);
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CustomerInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertTrue(profile.toUri(0).contains(other));
        Users.idle();
    }

    /** H2: a long press on a card offers follow and block; the server stores both, and refuses a follow while she blocks me. */
    @Test
    public void aLongPressFollowsThenBlocksTheUser() {
        String other = Users.signIn("13940020001", "0");
        String me = Users.signIn("13940020002");
        String A = Users.nick("13940020001");
        MainActivity main = Users.main();
        main.findViewById(R.id.rl_main_container).performClick();
        View root = main.getWindow().getDecorView();
        Users.waitText(root, "新人");
        Users.withText(root, "新人").performClick();
        Users.waitText(root, A);

        Users.switchTo(other);
        Users.api().addBlackList(other, me).blockingFirst();
        Users.switchTo(me);
        ShadowToast.reset();
        Users.rowWith(Users.withText(root, A)).performLongClick();
        Users.withText(Users.rowWith(Users.withText(root, A)), "关注").performClick();
        TestApp.waitUntil("refused", () -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(main.getString(R.string.txt_follow_suc).equals(ShadowToast.getTextOfLatestToast()));
        Users.rowWith(Users.withText(root, A)).performLongClick();
        assertEquals("关注", ((android.widget.TextView) Users.rowWith(Users.withText(root, A)).findViewById(R.id.tv_like)).getText().toString());
        Users.switchTo(other);
        Users.api().cancelBlackList(other, me).blockingFirst();
        Users.switchTo(me);

        Users.rowWith(Users.withText(root, A)).performLongClick();
        Users.withText(Users.rowWith(Users.withText(root, A)), "关注").performClick();
        TestApp.waitUntil("follow", () -> Users.follows(me).contains(other));

        Users.rowWith(Users.withText(root, A)).performLongClick();
        Users.rowWith(Users.withText(root, A)).findViewById(R.id.tv_unlike).performClick();
        TestApp.waitUntil("row gone", () -> Users.withText(root, A) == null);
        assertEquals(main.getString(R.string.txt_black_suc), ShadowToast.getTextOfLatestToast());
        assertTrue(Users.ids(Users.api().getMyBlackList(me, 1, "50").blockingFirst().getData()).contains(other));
        Users.idle();
    }

    /** H4: searching a nickname lists that user, a girl. */
    @Test
    public void searchByNicknameFindsTheUser() {
        Users.signIn("13940030001", "0");
        Users.signIn("13940030002");
        String A = Users.nick("13940030001");
        SearchPrintActivity search = Robolectric.buildActivity(SearchPrintActivity.class).setup().get();
        EditText box = search.findViewById(R.id.edt_search);
        shadowOf(search).setCurrentFocus(box);
        box.setText(A);
        Users.tap(search.findViewById(R.id.ll_search_tip), A); // the row under the box that shows the typed words
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());

        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, next).setup().get();
        Users.waitText(result.getWindow().getDecorView(), A);
        Users.idle();
    }
}
