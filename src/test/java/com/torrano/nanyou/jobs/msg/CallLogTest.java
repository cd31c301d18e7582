package com.torrano.nanyou.jobs.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.jobs.home.Users;
import com.torrano.nanyou.module.bean.MessageLogBean;
import com.torrano.nanyou.ui.main.activity.MainActivity;
import com.torrano.nanyou.ui.main.activity.StartPathTest;
import com.torrano.nanyou.ui.mine.activity.DelCallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The Messages tab's call log pages without repeats; a long press on a row, whole on a phone's screen, opens the delete screen, where the chosen record goes and the other stays, and 返回 leaves. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CallLogTest {

    private static List<MessageLogBean.DataBean> records() {
        return Msgs.api().getCallRecords("0").blockingFirst().getData().videoCallRecordList;
    }

    @Test
    public void deletingTheChosenRecordKeepsTheOther() {
        String her = Msgs.user(61), him = Msgs.user(62), me = Msgs.user(63);
        Msgs.api().getVideoChannelKey(me, her, "", "").blockingFirst();
        Msgs.api().getVideoChannelKey(me, him, "", "").blockingFirst();
        MainActivity m = Msgs.main(me);
        Msgs.tap(m.findViewById(R.id.rl_message_container));
        Msgs.click(m.findViewById(android.R.id.content), "通话");
        Users.frames(m.getWindow().getDecorView());
        RecyclerView log = m.findViewById(R.id.rcv_msg_log);
        TestApp.waitUntil("call log listed", () -> Msgs.shows(log, "n0061") && Msgs.shows(log, "n0062"));
        View row = Users.rowWith(Msgs.find(log, "n0061")); // pressed as a finger does: the whole row on the screen
        Users.scrollOnto(row, Msgs.find(row, "n0061"), "n0061");
        row.performLongClick();
        DelCallActivity del = Robolectric.buildActivity(DelCallActivity.class, StartPathTest.next(DelCallActivity.class)).setup().get();
        RecyclerView rows = del.findViewById(R.id.rcv_msg_log);
        TestApp.waitUntil("records listed", () -> { Msgs.layout(rows); return Msgs.shows(rows, "n0061") && Msgs.shows(rows, "n0062"); });
        Msgs.clickRow(rows, "n0062");
        TextView right = del.findViewById(R.id.tv_right);
        assertEquals("删除", right.getText().toString());
        Msgs.tap(right);
        TestApp.waitUntil("list reloaded", () -> { Msgs.layout(rows); return !Msgs.shows(rows, "n0062"); });
        assertEquals(1, records().size());
        assertEquals(her, records().get(0).customerCommonViewDto.customerId);
        assertEquals("清空", right.getText().toString());
        Users.tap(del.getWindow().getDecorView(), "返回");
        assertTrue(del.isFinishing());
    }

    /** 21 calls: the log shows a page of 20 with their times, and scrolling to its end adds the 21st, no row twice. */
    @Test
    public void theCallLogScrollsToItsSecondPageWithoutRepeats() {
        String her = Msgs.user(64);
        String me = Msgs.user(65);
        for (int i = 0; i < 21; i++) Msgs.api().getVideoChannelKey(me, her, "", "").blockingFirst();
        MainActivity main = Msgs.main(me);
        Msgs.tap(main.findViewById(R.id.rl_message_container));
        Msgs.click(main.findViewById(android.R.id.content), "通话");
        RecyclerView log = main.findViewById(R.id.rcv_msg_log);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) log.getAdapter();
        TestApp.waitUntil("first page", () -> rows.getData().size() >= 20);
        Msgs.layout(log);
        TextView when = log.getChildAt(0).findViewById(R.id.tv_time);
        assertTrue(when.getText().toString(), when.getText().toString().matches("\\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}"));

        TestApp.waitUntil("second page", () -> {
            log.scrollToPosition(rows.getItemCount() - 1);
            Msgs.layout(log);
            return rows.getData().size() > 20;
        });
        Msgs.idle();
        Set<String> ids = new HashSet<>();
        for (Object row : rows.getData()) ids.add(((MessageLogBean.DataBean) row).id);
        assertEquals(21, rows.getData().size());
        assertEquals(21, ids.size());
    }
}
