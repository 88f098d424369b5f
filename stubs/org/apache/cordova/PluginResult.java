// Stands in for Apache Cordova's PluginResult.
package org.apache.cordova;

import org.json.JSONObject;

public class PluginResult {
    /**
     * Cordova's Status has more values than OK and ERROR.
     */
    public enum Status { OK, ERROR }

    /**
     * Public here; Cordova keeps these private behind getters such as getStatus and getMessage.
     */
    public final Status status;
    public final String message;
    public boolean keepCallback;

    public PluginResult(Status status, String message) {
        this.status = status;
        this.message = message;
    }

    public PluginResult(Status status, JSONObject message) {
        this(status, message.toString());
    }

    public void setKeepCallback(boolean keepCallback) {
        this.keepCallback = keepCallback;
    }
}
