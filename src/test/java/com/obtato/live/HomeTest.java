/*
 * Launches the app from its launcher intent, follows the welcome screen into the main screen, and
 * checks that the Home tab fills from the backend. It expects the weekly headline text, a banner
 * of three pages, no loading dialog still showing, the default project-list placeholder visible,
 * and no toast.
 */
package com.obtato.live;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.obtato.live.util.SpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The Home tab of a fresh start, filled from the backend stand-in. */
public class HomeTest extends AppTest {

    @Test
    public void homeTabShowsBannerHeadlinesAndAnEmptyProjectList() {
        // Saved before launch so the welcome screen starts with the agreement key already stored.
        // The 4500 ms idle then advances the looper far enough for the welcome screen to start the
        // activity that follow picks up.
        SpUtils.saveConfig("agreement", "agreement");
        Activity welcome = AppHost.start(AppHost.launcherIntent());
        AppHost.idle(4500);
        Activity main = AppHost.follow(welcome);

        TextView hot = main.findViewById(R.id.txt_hot);
        assertTrue(AppHost.until(() -> "本周新增防水项目12个".contentEquals(hot.getText()), 10));
        ViewPager pages = AppHost.find(main.findViewById(R.id.banner), ViewPager.class);
        // The banner's ViewPager sits inside the banner view, and its adapter is set only once the
        // data arrives. That is why the null check and the count of 3 are polled together.
        assertTrue(AppHost.until(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3, 10));
        // This accepts dialogs that were shown and then closed; it only requires that none is
        // still showing.
        assertTrue(AppHost.until(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing), 10));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_default).getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
