// Stand-in for the operator's web services: the request types of wallet, fund and member jobs (balance transfer, member debit, vouchers, member list and registration, ledgers, fund requests).
package stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class WalletService {

    private WalletService() {
    }

    static void register(State s) {
        s.handlers.put("GML", req -> memberList(s, req)); // GetMemberList (SOAP)
    }

    /** The members whose parent is m, in the order they joined. */
    static JSONArray children(State s, JSONObject m) {
        JSONArray list = new JSONArray();
        for (JSONObject c : s.members) {
            if (c != m && c.optString("parentId").equals(m.optString("memberId"))) {
                list.put(c);
            }
        }
        return list;
    }

    /** GML: MOBILENO, SMSPWD; STMSG [{FIRMNAME, MEMBERNAME, MOBILENO, COMMISSION, BALANCE, MEMBERID, MEMBERCODE, DMRBAL}], the caller's downline. */
    static JSONObject memberList(State s, StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        JSONArray children = children(s, m);
        JSONArray list = new JSONArray();
        for (int i = 0; i < children.length(); i++) {
            JSONObject c = children.getJSONObject(i);
            list.put(new JSONObject()
                    .put("FIRMNAME", c.optString("firm"))
                    .put("MEMBERNAME", (c.optString("firstName") + " " + c.optString("lastName")).trim())
                    .put("MOBILENO", c.optString("userId"))
                    .put("COMMISSION", State.amount(c.optDouble("discount", 0)))
                    .put("BALANCE", State.amount(c.optDouble("balance", 0)))
                    .put("MEMBERID", c.optString("memberId"))
                    .put("MEMBERCODE", c.optString("memberCode"))
                    .put("DMRBAL", State.amount(c.optDouble("aepsBalance", 0))));
        }
        return State.ok(list);
    }
}
