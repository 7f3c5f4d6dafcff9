package events;

import com.fenrivel.base.bridge.WindowEvent;

import org.apache.cordova.CordovaWebView;
import org.json.JSONObject;

/** Sends window events to the page: a CustomEvent named after the event, its detail the payload. */
public final class EventDispatcher {
    private EventDispatcher() {
    }

    public static void dispatch(CordovaWebView webView, WindowEvent event, JSONObject payload) {
        if (webView == null) {
            return;
        }
        String detail = payload == null ? "null" : payload.toString();
        webView.sendJavascript("window.dispatchEvent(new CustomEvent('" + event.name() + "', {detail: " + detail
                + "}));");
    }
}
