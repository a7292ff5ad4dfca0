/*
 * Robolectric tests for PolicyActivity, the launch screen. It either counts down from 3 and opens
 * MainActivity, or, when AppConfig.requirePermission is set, first shows a policy prompt that must
 * be agreed to. The first test checks the state MainApplication sets up when the app starts. Each
 * test builds its activity with launch(), moves time forward with idleSeconds, and checks the
 * hand-off with assertOpensMain. AppConfig.init() runs after each test because some tests set its
 * static flags.
 */
package app.main.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.ads.AppUtil;
import app.ads.BannerAdLoader;

@RunWith(RobolectricTestRunner.class)
public class PolicyActivityTest {

    @After
    public void restoreConfig() {
        AppConfig.init();
    }

    private static ActivityController<PolicyActivity> launch() {
        return Robolectric.buildActivity(PolicyActivity.class).setup();
    }

    private static void idleSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
    }

    /**
     * Consumes the queued start intent. A second call therefore needs a new start of MainActivity,
     * and finishing is checked alongside it.
     */
    private static void assertOpensMain(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void applicationStartRunsInitAndFillsScreenMetrics() {
        // Robolectric creates MainApplication before the test runs. This test checks its
        // singleton, its handler, the density copy, the default flags, and the screen size AppUtil
        // takes from the display metrics.
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        assertSame(app, MainApplication.getInstance());
        assertNotNull(MainApplication.getHandler());
        assertEquals(dm.density, MainApplication.screenDensity, 0f);
        assertFalse(AppConfig.allowScreenshots);
        assertFalse(AppConfig.requirePermission);
        assertEquals("", AppConfig.umengAppKey);
        assertEquals(dm.widthPixels, AppUtil.screenWidth);
        assertEquals(dm.heightPixels, AppUtil.screenHeight);
        assertTrue(AppUtil.statusBarHeight > 0);
    }

    @Test
    public void countdownShowsSecondsThenOpensMain() {
        PolicyActivity activity = launch().get();
        assertEquals(View.GONE, activity.lawLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.countDownText.getVisibility());
        // Without the prompt, the countdown starts at "3" and drops by one each second.
        // MainActivity is opened after about three seconds, which the four seconds idled here
        // cover.
        assertEquals("3", activity.countDownText.getText().toString());
        idleSeconds(1);
        assertEquals("2", activity.countDownText.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        idleSeconds(3);
        assertOpensMain(activity);
    }

    @Test
    public void tapOnCountdownOrWelcomeImageSkips() {
        PolicyActivity activity = launch().get();
        // Tapping either the countdown text or the welcome image opens MainActivity at once.
        activity.countDownText.performClick();
        assertOpensMain(activity);
        activity = launch().get();
        activity.welcomeImage.performClick();
        assertOpensMain(activity);
        // The countdown still pending after a skip starts nothing more, so MainActivity is opened
        // only once.
        idleSeconds(4);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void promptDisagreeStaysAgreeIsStoredAndGoesOn() {
        AppConfig.requirePermission = true;
        ActivityController<PolicyActivity> controller = launch();
        PolicyActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.lawLayout.getVisibility());
        assertEquals(View.GONE, activity.countDownText.getVisibility());
        // While the prompt is shown, the welcome image does not skip. Disagree shows a toast and
        // keeps the prompt, and nothing starts.
        activity.welcomeImage.performClick();
        activity.findViewById(R.id.tv_disagree).performClick();
        assertNotNull(ShadowToast.getTextOfLatestToast());
        idleSeconds(4);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.VISIBLE, activity.lawLayout.getVisibility());

        // Agree hides the prompt and starts the countdown. The final fresh launch skips the
        // prompt, so the agreement outlives this instance.
        activity.findViewById(R.id.tv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity = controller.get();
        assertEquals(View.GONE, activity.lawLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.countDownText.getVisibility());
        idleSeconds(4);
        assertOpensMain(activity);
        assertEquals(View.GONE, launch().get().lawLayout.getVisibility());
    }

    @Test
    public void policyLinksLoadTheirPagesAndCloseHidesThem() {
        AppConfig.requirePermission = true;
        PolicyActivity activity = launch().get();
        // Each link shows the container and loads its own page. The two loaded URLs must be
        // present and must differ.
        activity.findViewById(R.id.linkLaws).performClick();
        assertEquals(View.VISIBLE, activity.websiteContainer.getVisibility());
        String terms = shadowOf(activity.webView).getLastLoadedUrl();
        activity.findViewById(R.id.btnCloseWeb).performClick();
        assertEquals(View.GONE, activity.websiteContainer.getVisibility());
        activity.findViewById(R.id.linkPrivate).performClick();
        assertEquals(View.VISIBLE, activity.websiteContainer.getVisibility());
        String privacy = shadowOf(activity.webView).getLastLoadedUrl();
        assertNotNull(terms);
        assertNotNull(privacy);
        assertNotEquals(terms, privacy);
    }

    @Test
    public void broughtToFrontFinishesSecureWindowAndBackSwallowed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PolicyActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // With FLAG_ACTIVITY_BROUGHT_TO_FRONT, create finishes at once, before any views are
        // bound, which leaves countDownText null.
        PolicyActivity front = Robolectric.buildActivity(PolicyActivity.class, intent).create().get();
        assertTrue(front.isFinishing());
        assertNull(front.countDownText);

        PolicyActivity activity = launch().get();
        int flags = activity.getWindow().getAttributes().flags;
        // A normal launch sets FLAG_SECURE on the window. Back is ignored, so the activity keeps
        // running.
        assertTrue((flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void shownAdsBannerWithoutAdGoesOnAndFollowsLifecycle() {
        AppConfig.showAds = true;
        ActivityController<PolicyActivity> controller = launch();
        PolicyActivity activity = controller.get();
        // With ads on, the banner loader is used. Since no ad arrives, MainActivity opens right
        // after setup.
        assertTrue(activity.adView instanceof BannerAdLoader);
        assertOpensMain(activity);
        controller.pause().stop();
        // Stopping sets canJump. Coming back opens MainActivity again, and destroy clears adView
        // to null.
        assertTrue(activity.adView.canJump);
        controller.restart().resume();
        assertOpensMain(activity);
        controller.pause().stop().destroy();
        assertNull(activity.adView);
    }
}
