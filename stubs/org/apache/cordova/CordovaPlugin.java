// Stands in for Apache Cordova's CordovaPlugin.
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class CordovaPlugin {
    /**
     * Cordova sets this field while initializing a plugin; this stub has no such step, so callers
     * assign it.
     */
    public CordovaInterface cordova;

    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        return false;
    }
}
