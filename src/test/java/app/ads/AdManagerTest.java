package app.ads;

import static org.junit.Assert.*;

import android.app.Activity;

import app.main.core.AppConfig;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private Activity activity;
    private NativeAdLoader loader;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        NativeAdLoader.getInstance().destroy();
        loader = NativeAdLoader.getInstance();
    }

    @Test
    public void noAdAnswersLeaveTheCallersGoingOn() {
        AdManager.addRandomAd(true, activity);
        AdManager.addRandomAd(activity);
        assertSame(activity.getApplicationContext(), loader.context);
        assertFalse(loader.refreshing.get(AppConfig.feedAdId));
        assertNull(loader.adPool.get(AppConfig.feedAdId));

        AppConfig.showAds = true;
        assertNull(loader.getAd(activity, "slot-9"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("slot-9"));

        AdManager.showFullAd(activity);
    }

    @Test
    public void loadedAdsFillThePoolAndOneIsRendered() {
        int[] rendered = {0};
        TTNativeExpressAd ad = () -> rendered[0]++;
        loader.setRefreshing(AppConfig.feedAdId, true);
        new AdLoadListener(loader, AppConfig.feedAdId).onNativeExpressAdLoad(Collections.singletonList(ad));
        assertFalse(loader.refreshing.get(AppConfig.feedAdId));
        AdManager.addRandomAd(activity);
        assertEquals(1, rendered[0]);
        assertEquals(Collections.singletonList(ad), loader.adPool.get(AppConfig.feedAdId));
    }
}
