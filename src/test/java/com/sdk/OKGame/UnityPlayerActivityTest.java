/*
 * Launches UnityPlayerActivity under Robolectric through the package's launch intent and checks
 * what the activity passes on. It reads the lines that Lgame and UnityPlayer log under their own
 * tags. heard keeps those lines in call order, and most tests reset the log first so that only
 * their own calls remain. enterServer builds the three lines that each sign-in must leave, keyed
 * by the current userCode, which tests compare before and after to detect a new account.
 */
package com.sdk.OKGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.EldaLio.common.Lgame;
import com.EldaLio.common.UserApiListenerInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app's jobs, each started where its users start it, on the activity that the launcher opens. */
@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    /**
     * The message Unity must receive after a successful sign-in, between the login line and the
     * enterServer report.
     */
    private static final String LOGIN_HEARD = "Unity UnitySendMessage SdKOkGamehelper AndroidCallBack1 success";

    private ActivityController<UnityPlayerActivity> controller;
    private UnityPlayerActivity activity;

    @Before
    public void launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(UnityPlayerActivity.class, start).setup();
        activity = controller.get();
    }

    /** What reached the Unity and Lgame stand-ins, as "tag message", in order. */
    private static List<String> heard() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("Unity") || item.tag.equals("Lgame")) {
                lines.add(item.tag + " " + item.msg);
            }
        }
        return lines;
    }

    private List<String> enterServer() {
        // Lgame.login uses one number as both the guest suffix and the uid, so userCode is enough
        // to rebuild the expected login line.
        String uid = activity.userCode;
        return Arrays.asList("Lgame login guest" + uid + " uid " + uid,
                LOGIN_HEARD, "Lgame setExtraData enterServer role " + uid + " user " + uid);
    }

    @Test
    public void launchSignsInAndEntersTheServer() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof DemoApplication);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(activity.mUnityPlayer, content.getChildAt(0));
        assertTrue(activity.mUnityPlayer.isFocused());
        // Setup calls must come in this order: welcome off, then SDK onCreate, then ads set up
        // with three placement ids, then account change off, then the user listener, then init
        // with the app id and key. The sign-in follows.
        List<String> expected = new ArrayList<>(Arrays.asList("Lgame setWelcome false", "Lgame onCreate",
                "Lgame initAd YOUR_AD_APP_ID [YOUR_INSERT_PLACEMENT_ID, YOUR_RESTART_PLACEMENT_ID, YOUR_DIAMOND_PLACEMENT_ID]",
                "Lgame closeChangeAccount false", "Lgame setUserListener", "Lgame init YOUR_APP_ID YOUR_APP_KEY"));
        expected.addAll(enterServer());
        // Only a prefix is compared, because lifecycle lines come after it.
        assertEquals(expected, heard().subList(0, expected.size()));
    }

    @Test
    public void lifecycleReachesThePlayerAndTheSdk() {
        // The launch order is not pinned here, only that start and resume reached both the player
        // and the SDK.
        assertTrue(heard().containsAll(Arrays.asList("Unity start", "Lgame onStart", "Unity resume",
                "Lgame onResume")));
        ShadowLog.reset();
        Intent next = new Intent("next");
        controller.newIntent(next);
        assertSame(next, activity.getIntent());
        activity.onActivityResult(1, 2, null);
        // The SDK logs only the number of permissions, so a single permission shows as 1.
        activity.onRequestPermissionsResult(3, new String[] {"p"}, new int[] {0});
        activity.onWindowFocusChanged(false);
        controller.pause().stop().restart().destroy();
        // At each step the player is told before the SDK. A restart logs onRestart and then a
        // second start, and destroy reaches the player as quit.
        assertEquals(Arrays.asList("Lgame onNewIntent Intent { act=next }", "Lgame onActivityResult 1 2 null",
                "Lgame onRequestPermissionsResult 3 1",
                "Unity windowFocusChanged false", "Lgame onWindowFocusChanged false", "Unity pause", "Lgame onPause", "Unity stop", "Lgame onStop",
                "Lgame onRestart", "Unity start", "Lgame onStart", "Unity quit", "Lgame onDestroy"), heard());
    }

    @Test
    public void memoryAndConfigurationReachThePlayer() {
        ShadowLog.reset();
        // A trim level of RUNNING_LOW must pass nothing on, while RUNNING_CRITICAL and onLowMemory
        // must each reach the player as one lowMemory.
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        assertTrue(heard().isEmpty());
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        activity.onLowMemory();
        assertEquals(Arrays.asList("Unity lowMemory", "Unity lowMemory"), heard());

        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The change must be handled in place with the same activity, and the player's
        // configurationChanged line must follow the two lowMemory lines.
        controller.configurationChange(landscape);
        assertSame(activity, controller.get());
        assertTrue(heard().get(2).startsWith("Unity configurationChanged"));
    }

    @Test
    public void inputGoesToThePlayerButBackKeyDown() {
        ShadowLog.reset();
        // A touch, a hover, a key down, a key up and a multi-character key event must each be
        // injected into the player, which gives five lines and none for the SDK.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        activity.dispatchGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 5, 5, 0));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        activity.dispatchKeyEvent(new KeyEvent(0, "ab", 0, 0));
        List<String> heard = heard();
        assertEquals(5, heard.size());
        for (String line : heard) {
            assertTrue(line, line.startsWith("Unity injectEvent"));
        }
        ShadowLog.reset();
        // Back key down is the exception: it goes to Lgame.exit and not to the player.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Arrays.asList("Lgame exit"), heard());
    }

    @Test
    public void switchAccountSignsInANewAccount() throws Exception {
        String first = activity.userCode;
        ShadowLog.reset();
        // switchAccount must log out and then run a full new sign-in under a new userCode.
        activity.switchAccount(null);
        assertNotEquals(first, activity.userCode);
        List<String> expected = new ArrayList<>(Arrays.asList("Lgame logout"));
        expected.addAll(enterServer());
        assertEquals(expected, heard());

        ShadowLog.reset();
        // Reaches Lgame's private static user listener, the one the activity registered at launch,
        // so the test can call it directly.
        java.lang.reflect.Field listener = Lgame.class.getDeclaredField("userListener");
        listener.setAccessible(true);
        ((UserApiListenerInfo) listener.get(null)).onLogout("fail");
        // A logout reported as fail must start no new sign-in and no other call.
        assertTrue(heard().isEmpty());
    }

    @Test
    public void roleDataGoesOutWithTheUid() {
        ShadowLog.reset();
        activity.createRole(null);
        activity.enterGame(null);
        activity.levelUp(null);
        // createRole, enterGame and levelUp each report their matching scene, with the current
        // userCode as both role id and user.
        String user = " role " + activity.userCode + " user " + activity.userCode;
        assertEquals(Arrays.asList("Lgame setExtraData createRole" + user, "Lgame setExtraData enterServer" + user,
                "Lgame setExtraData levelUp" + user), heard());
    }

    @Test
    public void paymentsAreSentAndAnsweredUnpaid() {
        ShadowLog.reset();
        activity.payWithOneFen(null);
        activity.payWithOneYuan(null);
        String user = " user " + activity.userCode + ": unpaid";
        List<String> heard = heard();
        // Each order carries a 13-digit bill number and its own product id, and the SDK logs it as
        // unpaid.
        assertTrue(heard.get(0), heard.get(0).matches("Lgame payment \\d{13} com\\.ceshi\\.001rmb" + user));
        assertTrue(heard.get(1), heard.get(1).matches("Lgame payment \\d{13} com\\.ceshi\\.1rmb" + user));
    }

    @Test
    public void shareOpensTheShareSheet() {
        // The activity's button handler, ShareFun and the helper singleton's Share must all end in
        // the same share.
        Runnable[] shares = {() -> activity.share(null), activity::ShareFun, OkGameHelper.getInstance()::Share};
        for (Runnable share : shares) {
            share.run();
            // Each run must have started a chooser whose wrapped send intent carries the app's
            // label as its text.
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("OKGame", send.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void publicAccountIsAskedOfTheSdk() {
        ShadowLog.reset();
        activity.publicAccount(null);
        assertEquals(Arrays.asList("Lgame wxPublicAccount asked"), heard());
    }

    @Test
    public void adsRewardUnityOnTheirPlacements() {
        ShadowLog.reset();
        // Each rewarded ad uses its own placement: the button uses the default one, playAdVedio
        // the diamond one and playAdVedio_dead the restart one. The insert ad has its own type.
        // Unity must get exactly one callback per ad, although the SDK reports show, reward and
        // close.
        activity.inspireClick(null);
        OkGameHelper.getInstance().playAdVedio();
        OkGameHelper.getInstance().playAdVedio_dead();
        OkGameHelper.getInstance().playAdInsert();
        String inspire = "Unity UnitySendMessage SdKOkGamehelper AndroidCallBack Inspire";
        assertEquals(Arrays.asList("Lgame playAd YOUR_DEFAULT_PLACEMENT_ID Ad_Type_Inspire", inspire,
                "Lgame playAd YOUR_DIAMOND_PLACEMENT_ID Ad_Type_Inspire", inspire,
                "Lgame playAd YOUR_RESTART_PLACEMENT_ID Ad_Type_Inspire", inspire,
                "Lgame playAd YOUR_INSERT_PLACEMENT_ID Ad_Type_Insert",
                "Unity UnitySendMessage SdKOkGamehelper AndroidCallBack Insert"), heard());
    }

    @Test
    public void exitEndsTheProcessOnlyWhenConfirmed() {
        activity.exitGame(null);
        // Cancelling the exit dialog must leave the activity running.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Turns System.exit into a SecurityException that carries the status, so the test survives
        // the exit. checkPermission allows everything else, including the reset to null in
        // finally.
        SecurityManager refuseExit = new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        };
        System.setSecurityManager(refuseExit);
        String exit = null;
        try {
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } catch (SecurityException e) {
            exit = e.getMessage();
        } finally {
            // Restores the default so that a refused exit cannot leak into later tests.
            System.setSecurityManager(null);
        }
        // The assertions that follow need finish and the process kill to run before System.exit,
        // because the exception ends the click handler at that point.
        assertEquals("exit 0", exit);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void okGameHelperInitSignsInAgain() {
        String first = activity.userCode;
        ShadowLog.reset();
        // The helper singleton's init must run a fresh sign-in on the activity that leaves the
        // same three lines.
        OkGameHelper.getInstance().init();
        assertNotEquals(first, activity.userCode);
        assertEquals(enterServer(), heard());
    }
}
