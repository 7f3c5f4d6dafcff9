/*
 * Picks the Random source by platform level: PlatformRandom at SDK 34 or above, and the base
 * provider's Random otherwise. The level is read once, by reflection, in a nested object.
 */
package app.random

import randombase.BaseRandomProvider
import randomimpl.PlatformRandom
import kotlin.random.Random

open class SdkRandomProvider : BaseRandomProvider() {
    private object SdkVersion {

        val VERSION_34 = 34

        // Reads Build.VERSION.SDK_INT reflectively; null when it is unavailable or not positive.
        val sdkVersion: Int? = try {
            val version = Class.forName("android.os.Build\$VERSION")
            val field = version.getField("SDK_INT")
            field[null] as? Int
        } catch (e: Throwable) {
            null
        }?.takeIf { it > 0 }

    }

    private fun isSdkAtLeast(level: Int): Boolean {
        val version = SdkVersion.sdkVersion
        // An unknown level counts as new enough, so code running off-device gets PlatformRandom.
        // For example, 33 gives false and 34 gives true.
        return version == null || version >= level
    }

    override fun provideRandom(): Random {
        return if (isSdkAtLeast(SdkVersion.VERSION_34)) {
            PlatformRandom()
        } else {
            super.provideRandom()
        }
    }
}
