// Stand-in for ClearScreenHelper: a right swipe slides the bound views off screen, a left swipe brings them back.
package yellow5a5.clearscreenhelper;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import yellow5a5.clearscreenhelper.View.FrameRootView;

public class ClearScreenHelper implements FrameRootView.SwipeListener {
    private final FrameRootView root;
    private final List<View> views = new ArrayList<>();
    private boolean cleared;

    public ClearScreenHelper(Context context, FrameRootView root) {
        this.root = root;
        root.setSwipeListener(this);
    }

    /** Binds the views that a swipe clears. */
    public void bind(View... clearViews) {
        views.addAll(Arrays.asList(clearViews));
    }

    private void move(float x, boolean animate) {
        for (View v : views) {
            if (animate) v.animate().translationX(x).setDuration(200).start();
            else v.setTranslationX(x);
        }
    }

    @Override
    public void onSwipe(float dx) {
        int width = root.getWidth();
        move(Math.max(0, Math.min(width, (cleared ? width : 0) + dx)), false);
    }

    @Override
    public void onRelease(float dx) {
        int width = root.getWidth();
        if (cleared ? dx < -width / 4f : dx > width / 4f) cleared = !cleared;
        move(cleared ? width : 0, true);
    }
}
