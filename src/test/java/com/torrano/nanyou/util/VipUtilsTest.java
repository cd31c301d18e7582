package com.torrano.nanyou.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrano.nanyou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The VIP badge beside a name: the level picks the picture, and a later call or a reset changes it in place. */
@RunWith(RobolectricTestRunner.class)
public class VipUtilsTest {

    private final Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

    private TextView nameIn(RelativeLayout parent) {
        TextView name = new TextView(screen);
        name.setId(R.id.tv_name);
        parent.addView(name);
        screen.setContentView(parent);
        return name;
    }

    private boolean shows(int rawGif, TextView name) {
        ImageView icon = ((VipUtils.VipContainer) name.getParent()).findViewById(R.id.iv_vip);
        Bitmap shown = ((BitmapDrawable) icon.getDrawable()).getBitmap();
        return shown.sameAs(BitmapFactory.decodeStream(screen.getResources().openRawResource(rawGif)));
    }

    @Test
    public void theLevelPicksItsBadgeAndOtherLevelsTheLevelZeroOne() {
        RelativeLayout parent = new RelativeLayout(screen);
        TextView name = nameIn(parent);

        VipUtils.showVipIcon(screen, name, 3);
        VipUtils.VipContainer container = (VipUtils.VipContainer) name.getParent();
        assertSame(parent, container.getParent());
        assertEquals(R.id.tv_name, container.getId());
        assertEquals(screen.getResources().getColor(R.color.main_red), name.getCurrentTextColor());
        assertTrue(shows(R.raw.ic_vip3, name));

        VipUtils.showVipIcon(screen, name, 9, 20);
        assertSame(container, name.getParent());
        assertTrue(shows(R.raw.ic_vip0, name));
        ImageView icon = container.findViewById(R.id.iv_vip);
        assertEquals(2 * icon.getLayoutParams().height, icon.getLayoutParams().width);
        assertEquals((int) AndroidUtils.dpToPx(20), icon.getLayoutParams().height);
    }

    @Test
    public void aResetTakesTheBadgeAwayAndSetsTheColour() {
        TextView name = nameIn(new RelativeLayout(screen));
        VipUtils.showVipIcon(screen, name, 8, true);
        VipUtils.resetVipTextColor(screen, name, R.color.black);
        assertNull(((VipUtils.VipContainer) name.getParent()).findViewById(R.id.iv_vip));
        assertEquals(screen.getResources().getColor(R.color.black), name.getCurrentTextColor());
    }
}
