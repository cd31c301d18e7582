package com.torrano.nanyou.jobs.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.module.bean.MessageLogBean;
import com.torrano.nanyou.ui.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;

/** The Messages tab's call log (M1). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class CallLogTest {

    /** 21 calls: the log shows a page of 20 with their times, and scrolling to its end adds the 21st, no row twice. */
    @Test
    public void theCallLogScrollsToItsSecondPageWithoutRepeats() {
        String her = Msgs.user(61);
        String me = Msgs.user(62);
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
