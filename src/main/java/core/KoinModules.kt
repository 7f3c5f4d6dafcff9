package core

import adsapi.AdsManager
import app.ads.max.MaxAdsProvider
import app.analytics.MarketingAnalytics
import app.analytics.events.AnalyticsService
import org.koin.core.module.Module
import org.koin.dsl.module

object KoinModules {
    /** The app's services: one analytics service and one ads manager. */
    @JvmField
    val appModule: Module = module {
        single<AnalyticsService> { MarketingAnalytics() }
        single<AdsManager> { MaxAdsProvider() }
    }
}
