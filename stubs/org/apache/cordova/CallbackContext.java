// Stands in for Apache Cordova's CallbackContext.
package org.apache.cordova;

import java.util.ArrayList;
import java.util.List;

public class CallbackContext {
    public final List<PluginResult> results = new ArrayList<>();

    /**
     * Cordova's CallbackContext sends each result to the web view; this stub only appends it to
     * results.
     */
    public void sendPluginResult(PluginResult pluginResult) {
        results.add(pluginResult);
    }
}
