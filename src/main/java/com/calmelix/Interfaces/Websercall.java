/*
 * Callback that hands a web-service JSON response to its implementer.
 */
package com.calmelix.Interfaces;

import org.json.JSONObject;

public interface Websercall {
     void websercallback(JSONObject jsonObject);
}
