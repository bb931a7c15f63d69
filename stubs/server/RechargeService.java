// Stand-in for the operator's web services: the request types of recharge and bill payment (prepaid, postpaid, DTH, utility bills, offline services, last recharges).
package stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RechargeService {

    private RechargeService() {
    }

    static void register(State s) {
        s.handlers.put("GSL", req -> serviceList(s, req)); // GetServiceList (SOAP)
    }

    /** The seeded operators ("recharge"."operators"). */
    static JSONArray operators(State s) {
        JSONArray list = s.areaSeed("recharge").optJSONArray("operators");
        return list == null ? new JSONArray() : list;
    }

    /** The seeded operator with this SERVICEID, or null. */
    static JSONObject operator(State s, String serviceId) {
        JSONArray list = operators(s);
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.optJSONObject(i);
            if (o.optString("id").equals(serviceId)) {
                return o;
            }
        }
        return null;
    }

    /**
     * GSL: MOBILENO, SMSPWD; STMSG [{SERVICEID, SERVICENAME, SMSCODE, SERVICETYPE, SERVICEMODE, OPERATORID, UBSERVICES}],
     * every operator of every service the app shows (SERVICETYPE: 1 prepaid, 2 DTH, 3 postpaid, 4/5/6 offline
     * electricity/gas/internet, the utility bill types of UBFragment with UBSERVICES 1).
     */
    static JSONObject serviceList(State s, StubServer.Request req) throws JSONException {
        if (s.caller(req) == null) {
            return State.notAuthenticated();
        }
        JSONArray seeded = operators(s);
        if (seeded.length() == 0) {
            return State.fail("No Service Found");
        }
        JSONArray list = new JSONArray();
        for (int i = 0; i < seeded.length(); i++) {
            JSONObject o = seeded.getJSONObject(i);
            list.put(new JSONObject()
                    .put("SERVICEID", o.optString("id"))
                    .put("SERVICENAME", o.optString("name"))
                    .put("SMSCODE", o.optString("code"))
                    .put("SERVICETYPE", o.optString("type"))
                    .put("SERVICEMODE", o.optString("mode"))
                    .put("OPERATORID", o.optString("oprId"))
                    .put("UBSERVICES", o.optInt("ub")));
        }
        return State.ok(list);
    }
}
