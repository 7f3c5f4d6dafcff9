/*
 * Checks that dispatchDeepLink percent-decodes the value and passes the callback a DeepLinkData
 * with route shop, forwardTo games/poker and promoCode X, with the rest empty.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;

import app.analytics.events.DeepLinkData;
import com.fenrivel.base.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import kotlin.Unit;

@RunWith(AppTestRunner.class)
public class MarketingAnalyticsTest {
    @Test
    public void deepLinkValueIsDecodedIntoItsParameters() {
        // A one-slot array lets the lambda hand its result out.
        DeepLinkData[] got = new DeepLinkData[1];
        new MarketingAnalytics().dispatchDeepLink("route%3Dshop%26forwardTo%3Dgames%2Fpoker%26promoCode%3DX",
                data -> { got[0] = data; return Unit.INSTANCE; }, true);
        assertEquals(new DeepLinkData("shop", "games/poker", "", "", "", "X", true), got[0]);
    }
}
