package startup

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.webkit.ProxyConfig
import androidx.webkit.ProxyController
import androidx.webkit.WebViewFeature

/**
 * Sends the web views' traffic through the proxy named by the http.proxyHost and
 * http.proxyPort system properties, where the WebView supports a proxy override.
 */
class ProxyConfigurator {

    fun configure(context: Context) {
        val host = System.getProperty("http.proxyHost")
        if (host.isNullOrEmpty() || !WebViewFeature.isFeatureSupported(WebViewFeature.PROXY_OVERRIDE)) return
        val port = System.getProperty("http.proxyPort")
        val rule = if (port.isNullOrEmpty()) host else "$host:$port"
        ProxyController.getInstance().setProxyOverride(
            ProxyConfig.Builder().addProxyRule(rule).build(),
            ContextCompat.getMainExecutor(context)
        ) { }
    }
}
