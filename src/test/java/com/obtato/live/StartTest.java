/*
 * Drives the launch path from the launcher intent under Robolectric. On a first start the welcome
 * screen shows an agreement dialog: accepting stores "agreement" in preferences and leads to the
 * main screen, while declining finishes the welcome screen without starting anything. When the
 * agreement is already stored, no dialog shows and the main screen follows once simulated time has
 * advanced.
 */
package com.obtato.live;

import android.app.Activity;
import android.app.Dialog;

import com.obtato.live.act.LoginAct;
import com.obtato.live.act.MainAct;
import com.obtato.live.act.welcomeActivity;
import com.obtato.live.util.SpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the start chain from the launcher. */
public class StartTest extends AppTest {

    @Test
    public void firstStartAsksForTheAgreementThenOpensHome() {
        Activity welcome = AppHost.start(AppHost.launcherIntent());
        assertTrue(welcome instanceof welcomeActivity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains("同意"));

        dialog.findViewById(R.id.confirm_yes).performClick();
        assertEquals("agreement", SpUtils.getStringConfig("agreement", ""));
        Activity main = AppHost.follow(welcome);
        assertTrue(main instanceof MainAct);
        // A view visibility of 0 is View.VISIBLE, so either the first tab is selected or the
        // content frame is shown.
        assertTrue(main.findViewById(R.id.tb_1).isSelected() || main.findViewById(R.id.fl_content).getVisibility() == 0);

        main.findViewById(R.id.tb_2).performClick();
        // No login happens in this test, and the second tab starts the login screen instead of
        // switching tabs.
        assertEquals(LoginAct.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void decliningTheAgreementClosesTheApp() {
        Activity welcome = AppHost.start(AppHost.launcherIntent());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_no).performClick();
        assertTrue(welcome.isFinishing());
        // The default "" comes back only when the key was never written, so declining stores
        // nothing.
        assertEquals("", SpUtils.getStringConfig("agreement", ""));
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void secondStartSkipsTheDialog() {
        SpUtils.saveConfig("agreement", "agreement");
        Activity welcome = AppHost.start(AppHost.launcherIntent());
        // getLatestDialog is null when no dialog was ever shown, so it is checked before
        // isShowing.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The welcome screen opens the main screen only after simulated time passes, so the clock
        // runs forward before following.
        AppHost.idle(4500);
        assertTrue(AppHost.follow(welcome) instanceof MainAct);
    }
}
