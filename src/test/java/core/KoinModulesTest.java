/*
 * Checks the Koin bindings present after app start under AppTestRunner.
 */
package core;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import adsapi.AdsManager;
import app.ads.max.MaxAdsProvider;
import app.analytics.MarketingAnalytics;
import app.analytics.events.AnalyticsService;
import com.fenrivel.base.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;

@RunWith(AppTestRunner.class)
public class KoinModulesTest {
    @Test
    public void appStartBindsOneAnalyticsServiceAndOneAdsManager() {
        Object analytics = KoinJavaComponent.get(AnalyticsService.class);
        assertTrue(analytics instanceof MarketingAnalytics);
        // assertSame fails if each lookup of the binding creates a new object.
        assertSame(analytics, KoinJavaComponent.get(AnalyticsService.class));
        // The ads binding is checked by type only.
        assertTrue(KoinJavaComponent.get(AdsManager.class) instanceof MaxAdsProvider);
    }
}
