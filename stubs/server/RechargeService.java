// Stand-in for the operator's web services: the request types of recharge and bill payment (prepaid, postpaid, DTH, utility bills, offline services, last recharges).
package stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Operators, plans, DTH subscribers, bills due and the DTH activation choices come from the seed's "recharge" key
 * and change as members pay: a recharge or payment debits the member's wallet, is kept with s.record (with SERID,
 * SERTYPE, OPCODE and STATUSMSG besides the shared keys) and lowers the bill it pays.
 */
final class RechargeService {

    private RechargeService() {
    }

    static void register(State s) {
        s.handlers.put("GSL", req -> serviceList(s, req));        // GetServiceList (SOAP)
        s.handlers.put("MRCH", req -> mobileRecharge(s, req));    // MobileRecharge
        s.handlers.put("DRCH", req -> dthRecharge(s, req));       // DTHRecharge
        s.handlers.put("PPB", req -> postpaidBill(s, req));       // PostPaidBillPay
        s.handlers.put("GCRL", req -> circleList(s, req));        // GetMplanCircleList
        s.handlers.put("GSPLAN", req -> simplePlan(s, req));      // GetSimplePlan
        s.handlers.put("GPROD", req -> rOffer(s, req));           // GetPrepaidROffer_Dynamic
        s.handlers.put("MOPRCH", req -> mobileOperator(s, req));  // MobileOperatorCheck
        s.handlers.put("GDID", req -> dthInfo(s, req));           // GetDTHInfo_Dynamic
        s.handlers.put("DOPRCH", req -> dthOperator(s, req));     // DTHOperatorCheck
        s.handlers.put("GDREF", req -> dthRefresh(s, req));       // GetDTHRefresh
        s.handlers.put("GPBI", req -> postpaidBillInfo(s, req));  // GetPostpaidBillInfo
        s.handlers.put("UBGFL", req -> billFields(s, req));       // UB_GetFieldList
        s.handlers.put("UBGML", req -> masterList(s, req));       // UB_GetMasterList
        s.handlers.put("UBVB", req -> verifyBill(s, req));        // UB_VerifyBill
        s.handlers.put("UBBP", req -> billPayment(s, req));       // UB_BillPayment
        s.handlers.put("OBP", req -> offlineBill(s, req));        // OfflineBillPay
        s.handlers.put("LASTRECH", req -> lastRecharges(s, req)); // GetLastRecharge
        s.handlers.put("DAGBCL", req -> activationLists(s, req)); // DA_GetBCLList
        s.handlers.put("DAGOL", req -> activationOffers(s, req)); // DA_GetOfferList
        s.handlers.put("DATR", req -> activation(s, req));        // DA_TransactionRequest
    }

    // ---- seed look-ups ----

    static JSONObject seed(State s) {
        return s.areaSeed("recharge");
    }

    static JSONArray list(State s, String key) {
        JSONArray a = seed(s).optJSONArray(key);
        return a == null ? new JSONArray() : a;
    }

    /** The seeded operators ("recharge"."operators"). */
    static JSONArray operators(State s) {
        return list(s, "operators");
    }

    /** The seeded operator with this SERVICEID, or null. */
    static JSONObject operator(State s, String serviceId) {
        JSONArray all = operators(s);
        for (int i = 0; i < all.length(); i++) {
            JSONObject o = all.optJSONObject(i);
            if (o.optString("id").equals(serviceId)) {
                return o;
            }
        }
        return null;
    }

    /** An operator's customer-care number and plans page ("recharge"."operatorInfo" by SERVICEID). */
    static JSONObject info(State s, JSONObject op) {
        JSONObject all = seed(s).optJSONObject("operatorInfo");
        JSONObject i = all == null ? null : all.optJSONObject(op.optString("id"));
        return i == null ? new JSONObject() : i;
    }

    /** The operator with this SMS code among the given service types, or null. */
    static JSONObject operatorByCode(State s, String code, String... types) {
        JSONArray all = operators(s);
        for (int i = 0; i < all.length(); i++) {
            JSONObject o = all.optJSONObject(i);
            if (o.optString("code").equalsIgnoreCase(code) && isType(o, types)) {
                return o;
            }
        }
        return null;
    }

    static boolean isType(JSONObject operator, String... types) {
        for (String t : types) {
            if (operator != null && operator.optString("type").equals(t)) {
                return true;
            }
        }
        return false;
    }

    /** The name of a service type, as the transactions keep it in SERVICE. */
    static String serviceName(String type) {
        switch (type) {
            case "1": return "Prepaid";
            case "2": return "DTH";
            case "3": return "Postpaid";
            case "4": return "Electricity (Offline)";
            case "5": return "Gas (Offline)";
            case "6": return "Internet (Offline)";
            case "11": return "Gas Bill";
            case "12": return "Internet Bill";
            case "14": return "Electricity Bill";
            case "17": return "Landline Bill";
            case "18": return "Insurance";
            case "19": return "Water Bill";
            case "20": return "Loan";
            case "26": return "EMI";
            case "37": return "FASTag";
            case "97": return "Other Bill";
            default: return "Bill Payment";
        }
    }

    /** The bill due of an operator (SERVICEID) for an account, or null. */
    static JSONObject bill(State s, String serviceId, String account) {
        JSONArray bills = list(s, "bills");
        for (int i = 0; i < bills.length(); i++) {
            JSONObject b = bills.optJSONObject(i);
            if (b.optString("sid").equals(serviceId) && b.optString("account").equalsIgnoreCase(account)) {
                return b;
            }
        }
        return null;
    }

    static JSONObject dthCustomer(State s, String operatorCode, String number) {
        JSONArray all = list(s, "dthCustomers");
        for (int i = 0; i < all.length(); i++) {
            JSONObject c = all.optJSONObject(i);
            if ((operatorCode == null || c.optString("operator").equals(operatorCode)) && c.optString("number").equals(number)) {
                return c;
            }
        }
        return null;
    }

    /** A list answer as the operator's server sends it: one row as an object, several as an array. */
    static JSONObject rows(JSONArray list) throws JSONException {
        return State.ok(list.length() == 1 ? list.getJSONObject(0) : list);
    }

    // ---- the money ----

    /**
     * Debits the member and keeps the transaction; the answer carries the new balance. A short wallet is refused with
     * the balance, and nothing is kept.
     */
    static JSONObject pay(State s, JSONObject m, JSONObject op, String number, double amount, String status, String what)
            throws JSONException {
        if (amount <= 0) {
            return State.fail("Invalid Amount");
        }
        if (m.optDouble("balance", 0) < amount) {
            return State.fail("Insufficient Balance. Your Current Balance is " + State.amount(m.optDouble("balance", 0)));
        }
        String service = serviceName(op.optString("type"));
        JSONObject t = s.record(m, service, op.optString("name"), number, amount, 0, status);
        s.debit(m, "balance", amount, service + " " + op.optString("name") + " " + number, t.getString("TRNID"));
        String msg = what + " " + ("Success".equals(status) ? "Successful" : "Accepted") + ". Number: " + number + ", Amount: "
                + State.amount(amount) + ", Trn ID: " + t.getString("TRNID") + ", Operator Ref: " + t.getString("OPID")
                + ", Balance: " + State.amount(m.optDouble("balance", 0));
        t.put("SERID", op.optString("id")).put("SERTYPE", op.optString("type")).put("OPCODE", op.optString("code"))
                .put("OPRID", op.optString("oprId")).put("STATUSMSG", msg);
        return State.ok(msg).put("BALANCE", State.balances(m)).put("DISCOUNT", State.amount(m.optDouble("discount", 0)))
                .put("TRNID", t.getString("TRNID"));
    }

    // ---- handlers ----

    /**
     * GSL: MOBILENO, SMSPWD; STMSG [{SERVICEID, SERVICENAME, SMSCODE, SERVICETYPE, SERVICEMODE, OPERATORID, UBSERVICES,
 * OPRCUSCARNO, PLANSLINK}],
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
                    .put("UBSERVICES", o.optInt("ub"))
                    .put("OPRCUSCARNO", info(s, o).optString("care"))
                    .put("PLANSLINK", info(s, o).optString("plansLink")));
        }
        return State.ok(list);
    }

    /** MRCH: OPCODE (prepaid SMS code), CMOBNO, AMT, STV (0 top-up, 1 scheme); BALANCE, DISCOUNT. */
    static JSONObject mobileRecharge(State s, StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        JSONObject op = operatorByCode(s, req.get("OPCODE"), "1");
        if (op == null) {
            return State.fail("Invalid Operator Code " + req.get("OPCODE"));
        }
        if (!req.get("CMOBNO").matches("\\d{10}")) {
            return State.fail("Invalid Mobile Number " + req.get("CMOBNO"));
        }
        return pay(s, m, op, req.get("CMOBNO"), State.parseAmount(req.get("AMT")), "Success",
                "1".equals(req.get("STV")) ? "Scheme Recharge" : "Recharge");
    }

    /** DRCH: OPCODE (DTH SMS code), CID, AMT, STV; a known subscriber's balance grows by the amount. */
    static JSONObject dthRecharge(State s, StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        JSONObject op = operatorByCode(s, req.get("OPCODE"), "2");
        if (op == null) {
            return State.fail("Invalid Operator Code " + req.get("OPCODE"));
        }
        if (req.get("CID").isEmpty()) {
            return State.fail("Invalid Customer ID");
        }
        double amount = State.parseAmount(req.get("AMT"));
        JSONObject r = pay(s, m, op, req.get("CID"), amount, "Success", "DTH Recharge");
        JSONObject c = dthCustomer(s, op.optString("code"), req.get("CID"));
        if ("0".equals(r.optString("STCODE")) && c != null) {
            c.put("balance", c.optDouble("balance") + amount);
        }
        return r;
    }

    /** PPB: OPCODE (postpaid SMS code), CMOBNO, AMT; the bill due of that number falls by the amount. */
    static JSONObject postpaidBill(State s, StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        JSONObject op = operatorByCode(s, req.get("OPCODE"), "3");
        if (op == null) {
            return State.fail("Invalid Operator Code " + req.get("OPCODE"));
        }
        if (!req.get("CMOBNO").matches("\\d{10}")) {
            return State.fail("Invalid Mobile Number " + req.get("CMOBNO"));
        }
        double amount = State.parseAmount(req.get("AMT"));
        JSONObject r = pay(s, m, op, req.get("CMOBNO"), amount, "Success", "Postpaid Bill Payment");
        settle(s, r, op, req.get("CMOBNO"), amount);
        return r;
    }

    /** Lowers the bill an accepted payment pays. */
    static void settle(State s, JSONObject answer, JSONObject op, String account, double amount) throws JSONException {
        JSONObject b = bill(s, op.optString("id"), account);
        if ("0".equals(answer.optString("STCODE")) && b != null) {
            b.put("amount", Math.max(0, Math.round((b.optDouble("amount") - amount) * 100) / 100.0));
        }
    }

    /** GCRL: STMSG [{CIRNM}]. */
    static JSONObject circleList(State s, StubServer.Request req) throws JSONException {
        if (s.caller(req) == null) {
            return State.notAuthenticated();
        }
        JSONArray circles = list(s, "circles");
        JSONArray out = new JSONArray();
        for (int i = 0; i < circles.length(); i++) {
            out.put(new JSONObject().put("CIRNM", circles.getString(i)));
        }
        return out.length() == 0 ? State.fail("No Circle Found") : rows(out);
    }

    static JSONArray plans(State s, JSONObject op) {
        JSONObject all = seed(s).optJSONObject("plans");
        JSONArray p = all == null || op == null ? null : all.optJSONArray(op.optString("code"));
        return p == null ? new JSONArray() : p;
    }

    /** GSPLAN: SERID, CIRCLE; STMSG the plans of that operator as Base64 HTML. */
    static JSONObject simplePlan(State s, StubServer.Request req) throws JSONException {
        if (s.caller(req) == null) {
            return State.notAuthenticated();
        }
        JSONObject op = operator(s, req.get("SERID"));
        JSONArray plans = plans(s, op);
        if (plans.length() == 0) {
            return State.fail("Plans are not available for this operator");
        }
        StringBuilder html = new StringBuilder("<html><body><h3>").append(op.optString("name")).append(" - ")
                .append(req.get("CIRCLE")).append("</h3><table border=\"1\"><tr><th>Amount</th><th>Benefit</th></tr>");
        for (int i = 0; i < plans.length(); i++) {
            JSONObject p = plans.getJSONObject(i);
            html.append("<tr><td>Rs ").append(p.optString("RS")).append("</td><td>").append(p.optString("DESC")).append("</td></tr>");
        }
        html.append("</table></body></html>");
        return State.ok(Base64.getEncoder().encodeToString(html.toString().getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * GPROD: SERID, MOBILE; STMSG [{RS, DESC}]: the number's last recharge with this operator, if any, then the
     * operator's plans.
     */
    static JSONObject rOffer(State s, StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        JSONObject op = operator(s, req.get("SERID"));
        if (!isType(op, "1")) {
            return State.fail("Invalid Operator");
        }
        if (!req.get("MOBILE").matches("[6-9]\\d{9}")) {
            return State.fail("Invalid Mobile Number");
        }
        JSONArray out = new JSONArray();
        for (int i = s.transactions.size() - 1; i >= 0; i--) {
            JSONObject t = s.transactions.get(i);
            if (t.optString("NUMBER").equals(req.get("MOBILE")) && t.optString("SERID").equals(op.optString("id"))) {
                out.put(new JSONObject().put("RS", String.valueOf((int) t.optDouble("AMOUNT")))
                        .put("DESC", "Last recharge of this number on " + t.optString("DATE")));
                break;
            }
        }
        JSONArray plans = plans(s, op);
        for (int i = 0; i < plans.length(); i++) {
            out.put(plans.getJSONObject(i));
        }
        return out.length() == 0 ? State.fail("No Offer Found") : rows(out);
    }

    /** MOPRCH: MOBNO; STMSG {OPER, CIRCLE} from the number series of the seed. */
    static JSONObject mobileOperator(State s, StubServer.Request req) throws JSONException {
        if (s.caller(req) == null) {
            return State.notAuthenticated();
        }
        String number = req.get("MOBNO");
        JSONArray series = list(s, "series");
        for (int i = 0; i < series.length(); i++) {
            JSONObject r = series.getJSONObject(i);
            if (number.matches("\\d{10}") && number.startsWith(r.optString("prefix"))) {
                return State.ok(new JSONObject().put("OPER", r.optString("operator")).put("CIRCLE", r.optString("circle")));
            }
        }
        return State.fail("Operator not found for " + number);
    }

    /** GDID: SERID, MOBILE (the customer id); STMSG {AMT (monthly), F1..F6}. */
    static JSONObject dthInfo(State s, StubServer.Request req) throws JSONException {
        if (s.caller(req) == null) {
            return State.notAuthenticated();
        }
        JSONObject op = operator(s, req.get("SERID"));
        if (!isType(op, "2")) {
            return State.fail("Invalid Operator");
        }
        JSONObject c = dthCustomer(s, op.optString("code"), req.get("MOBILE"));
        if (c == null) {
            return State.fail("Customer details not found for " + req.get("MOBILE"));
        }
        double monthly = c.optDouble("monthly"), balance = c.optDouble("balance");
        int days = monthly > 0 ? (int) (balance / monthly * 30) : 0;
        return State.ok(new JSONObject()
                .put("AMT", String.valueOf((int) monthly))
                .put("F1", "Customer Name : " + c.optString("name"))
                .put("F2", "Customer ID : " + c.optString("number"))
                .put("F3", "Plan : " + c.optString("plan"))
                .put("F4", "Monthly Recharge : " + State.amount(monthly))
                .put("F5", "Balance : " + State.amount(balance) + " (" + days + " days)")
                .put("F6", "Registered Mobile : " + c.optString("mobile")));
    }

    /** DOPRCH: MOBNO (the customer id); STMSG {OPER}, the operator whose subscriber it is. */
    static JSONObject dthOperator(State s, StubServer.Request req) throws JSONException {
        if (s.caller(req) == null) {
            return State.notAuthenticated();
        }
        JSONObject c = dthCustomer(s, null, req.get("MOBNO"));
        JSONObject op = c == null ? null : operatorByCode(s, c.optString("operator"), "2");
        if (op == null) {
            return State.fail("Operator not found for " + req.get("MOBNO"));
        }
        return State.ok(new JSONObject().put("OPER", op.optString("name")));
    }

    /** GDREF: SERID, MOBILE (the customer id); STMSG {CSTNO, OPR, DESC}. */
    static JSONObject dthRefresh(State s, StubServer.Request req) throws JSONException {
        if (s.caller(req) == null) {
            return State.notAuthenticated();
        }
        JSONObject op = operator(s, req.get("SERID"));
        if (!isType(op, "2")) {
            return State.fail("Invalid Operator");
        }
        JSONObject c = dthCustomer(s, op.optString("code"), req.get("MOBILE"));
        if (c == null) {
            return State.fail("Invalid Customer ID " + req.get("MOBILE"));
        }
        c.put("refreshed", State.now());
        return State.ok(new JSONObject().put("CSTNO", c.optString("number")).put("OPR", op.optString("name"))
                .put("DESC", "Refresh sent to the box of " + c.optString("name") + " at " + c.optString("refreshed")));
    }

    /** GPBI: SERID, MOBILE; STMSG {BILLNO, CNM, BILLDATE, DUEDATE, AMT} of the bill due. */
    static JSONObject postpaidBillInfo(State s, StubServer.Request req) throws JSONException {
        if (s.caller(req) == null) {
            return State.notAuthenticated();
        }
        JSONObject op = operator(s, req.get("SERID"));
        if (!isType(op, "3")) {
            return State.fail("Invalid Operator");
        }
        JSONObject b = bill(s, op.optString("id"), req.get("MOBILE"));
        if (b == null || b.optDouble("amount") <= 0) {
            return State.fail("No bill is due for " + req.get("MOBILE"));
        }
        return State.ok(new JSONObject()
                .put("BILLNO", "Bill No : " + b.optString("billNo"))
                .put("CNM", "Customer Name : " + b.optString("name"))
                .put("BILLDATE", "Bill Date : " + b.optString("billDate"))
                .put("DUEDATE", "Due Date : " + b.optString("dueDate"))
                .put("AMT", State.amount(b.optDouble("amount"))));
    }

    /** The bill form of an operator's service type. */
    static JSONObject form(State s, JSONObject op) {
        JSONObject forms = seed(s).optJSONObject("billForms");
        if (forms == null) {
            return null;
        }
        JSONObject f = forms.optJSONObject(op.optString("type"));
        return f == null ? forms.optJSONObject("default") : f;
    }

    /** UBGFL: SID; STMSG [{FLDID, FLDNAME, FLDTYPE, MAXLEN, ISPF, ISAF, ISMND}], ISVBE. */
    static JSONObject billFields(State s, StubServer.Request req) throws JSONException {
        if (s.caller(req) == null) {
            return State.notAuthenticated();
        }
        JSONObject op = operator(s, req.get("SID"));
        JSONObject form = op == null ? null : form(s, op);
        if (form == null) {
            return State.fail("Invalid Service");
        }
        return State.ok(form.getJSONArray("fields")).put("ISVBE", form.optInt("ISVBE"));
    }

    /** UBGML: FID; STMSG [{DF, VF}]. */
    static JSONObject masterList(State s, StubServer.Request req) throws JSONException {
        if (s.caller(req) == null) {
            return State.notAuthenticated();
        }
        JSONObject masters = seed(s).optJSONObject("masters");
        JSONArray list = masters == null ? null : masters.optJSONArray(req.get("FID"));
        return list == null ? State.fail("No Data Found") : rows(list);
    }

    /** DATA "id|value$id|value…" as field id to value, in order. */
    static Map<String, String> fields(String data) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String pair : data.split("\\$")) {
            int bar = pair.indexOf('|');
            if (bar > 0) {
                out.put(pair.substring(0, bar), pair.substring(bar + 1).trim());
            }
        }
        return out;
    }

    /** The field of a form with flag (ISPF or ISAF) set, or null. */
    static JSONObject field(JSONObject form, String flag) {
        JSONArray fields = form.optJSONArray("fields");
        for (int i = 0; fields != null && i < fields.length(); i++) {
            if (fields.optJSONObject(i).optInt(flag) == 1) {
                return fields.optJSONObject(i);
            }
        }
        return null;
    }

    /** UBVB: SID, DATA; STMSG {Customer-Name, Bill-Number, Bill-Date, Due-Date, Due-Amount}, BAMT. */
    static JSONObject verifyBill(State s, StubServer.Request req) throws JSONException {
        if (s.caller(req) == null) {
            return State.notAuthenticated();
        }
        JSONObject op = operator(s, req.get("SID"));
        JSONObject form = op == null ? null : form(s, op);
        if (form == null) {
            return State.fail("Invalid Service");
        }
        JSONObject primary = field(form, "ISPF");
        String account = primary == null ? "" : String.valueOf(fields(req.get("DATA")).get(primary.optString("FLDID")));
        JSONObject b = bill(s, op.optString("id"), account);
        if (b == null || b.optDouble("amount") <= 0) {
            return State.fail("No bill is due for " + (primary == null ? "" : primary.optString("FLDNAME") + " ") + account);
        }
        JSONObject details = new JSONObject();
        details.put("Customer-Name", b.optString("name"));
        details.put("Bill-Number", b.optString("billNo"));
        details.put("Bill-Date", b.optString("billDate"));
        details.put("Due-Date", b.optString("dueDate"));
        details.put("Due-Amount", State.amount(b.optDouble("amount")));
        return State.ok(details).put("BAMT", State.amount(b.optDouble("amount")));
    }

    /** UBBP: SID, DATA, LO, LA, GA; pays the amount field's value, lowering the bill of the primary field. */
    static JSONObject billPayment(State s, StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        JSONObject op = operator(s, req.get("SID"));
        JSONObject form = op == null ? null : form(s, op);
        if (form == null) {
            return State.fail("Invalid Service");
        }
        Map<String, String> values = fields(req.get("DATA"));
        JSONArray all = form.getJSONArray("fields");
        for (int i = 0; i < all.length(); i++) {
            JSONObject f = all.getJSONObject(i);
            String v = values.get(f.optString("FLDID"));
            if (f.optInt("ISMND") == 1 && (v == null || v.isEmpty())) {
                return State.fail("Enter " + f.optString("FLDNAME"));
            }
        }
        JSONObject primary = field(form, "ISPF"), amountField = field(form, "ISAF");
        String account = primary == null ? "" : values.get(primary.optString("FLDID"));
        double amount = amountField == null ? 0 : State.parseAmount(String.valueOf(values.get(amountField.optString("FLDID"))));
        JSONObject r = pay(s, m, op, account, amount, "Success", serviceName(op.optString("type")) + " Payment");
        settle(s, r, op, account, amount);
        return r;
    }

    /**
     * OBP: OPCODE (offline operator), CUSTNO, BILLNO, NAME, MOBILE, EMAIL, AMOUNT; kept as a pending request that
     * the back office completes.
     */
    static JSONObject offlineBill(State s, StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        JSONObject op = operatorByCode(s, req.get("OPCODE"), "4", "5", "6");
        if (op == null) {
            return State.fail("Invalid Service " + req.get("OPCODE"));
        }
        if (req.get("CUSTNO").isEmpty() || req.get("BILLNO").isEmpty()) {
            return State.fail("Enter Customer Number and Bill Number");
        }
        if (!req.get("MOBILE").matches("\\d{10}")) {
            return State.fail("Invalid Mobile Number " + req.get("MOBILE"));
        }
        JSONObject r = pay(s, m, op, req.get("CUSTNO"), State.parseAmount(req.get("AMOUNT")), "Pending", "Offline Bill Payment Request");
        if ("0".equals(r.optString("STCODE"))) {
            JSONObject t = s.transactions.get(s.transactions.size() - 1);
            t.put("BILLNO", req.get("BILLNO")).put("NAME", req.get("NAME")).put("MOBILE", req.get("MOBILE")).put("EMAIL", req.get("EMAIL"));
        }
        return r;
    }

    /** LASTRECH: STMSG [{TRNNO, SERNAME, CUSTNO, AMT, STATUS, TRNDATE, OPRID, STATUSMSG, SERID, SERTYPE}], newest first, ten at most. */
    static JSONObject lastRecharges(State s, StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        JSONArray out = new JSONArray();
        for (int i = s.transactions.size() - 1; i >= 0 && out.length() < 10; i--) {
            JSONObject t = s.transactions.get(i);
            if (t.optString("MEMBERID").equals(m.optString("memberId")) && t.has("SERTYPE")) {
                out.put(new JSONObject().put("TRNNO", t.optString("TRNID")).put("SERNAME", t.optString("OPERATOR"))
                        .put("CUSTNO", t.optString("NUMBER")).put("AMT", t.optString("AMOUNT")).put("STATUS", t.optString("STATUS"))
                        .put("TRNDATE", t.optString("DATE")).put("OPRID", t.optString("OPID"))
                        .put("STATUSMSG", t.optString("STATUSMSG")).put("SERID", t.optString("SERID"))
                        .put("SERTYPE", t.optString("SERTYPE")));
            }
        }
        return out.length() == 0 ? State.fail("No Recharge Found") : rows(out);
    }

    static JSONObject activationChoices(State s, StubServer.Request req) {
        JSONObject op = operator(s, req.get("SID"));
        JSONObject all = seed(s).optJSONObject("dthActivation");
        return !isType(op, "2") || all == null ? null : all.optJSONObject(op.optString("code"));
    }

    /** DAGBCL: SID; STMSG {BTL [{BTID, BTNAME}], CTL [{CTID, CTNAME}], LGL [{LID, LNAME}]}. */
    static JSONObject activationLists(State s, StubServer.Request req) throws JSONException {
        if (s.caller(req) == null) {
            return State.notAuthenticated();
        }
        JSONObject c = activationChoices(s, req);
        if (c == null) {
            return State.fail("DTH activation is not available for this operator");
        }
        return State.ok(new JSONObject().put("BTL", c.getJSONArray("boxTypes")).put("CTL", c.getJSONArray("connectionTypes"))
                .put("LGL", c.getJSONArray("languages")));
    }

    /** The activation offer of an operator for a box type, or all its offers when id is null. */
    static JSONArray offers(JSONObject choices, String boxType, String id) {
        JSONArray out = new JSONArray();
        JSONArray all = choices.optJSONArray("offers");
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject o = all.optJSONObject(i);
            if (o.optString("BTID").equals(boxType) && (id == null || o.optString("OFFERID").equals(id))) {
                out.put(o);
            }
        }
        return out;
    }

    /** DAGOL: SID, BTID, CTID; STMSG [{OFFERID, OFFERNAME, OFFERAMT, OFFERDISC}] for that box type. */
    static JSONObject activationOffers(State s, StubServer.Request req) throws JSONException {
        if (s.caller(req) == null) {
            return State.notAuthenticated();
        }
        JSONObject c = activationChoices(s, req);
        JSONArray list = c == null ? new JSONArray() : offers(c, req.get("BTID"), null);
        return list.length() == 0 ? State.fail("No Offer Found") : rows(list);
    }

    /**
     * DATR: SID, BTID, CTID, OID, LID, TC (connections), FN, LN, ADR, PC, CITY, STID, CM, CE; debits the offer's
     * amount for each connection and adds the new subscriber.
     */
    static JSONObject activation(State s, StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        JSONObject c = activationChoices(s, req);
        JSONArray offer = c == null ? new JSONArray() : offers(c, req.get("BTID"), req.get("OID"));
        if (offer.length() == 0) {
            return State.fail("Invalid Offer");
        }
        if (req.get("FN").isEmpty() || req.get("ADR").isEmpty() || !req.get("PC").matches("\\d{6}")) {
            return State.fail("Enter Name, Address and a 6 digit Pincode");
        }
        if (!req.get("CM").matches("\\d{10}")) {
            return State.fail("Invalid Customer Mobile Number " + req.get("CM"));
        }
        int connections = Math.max(1, State.parseInt(req.get("TC")));
        JSONObject op = operator(s, req.get("SID"));
        double amount = State.parseAmount(offer.getJSONObject(0).optString("OFFERAMT")) * connections;
        JSONObject r = pay(s, m, op, req.get("CM"), amount, "Pending", "DTH Activation Request");
        if ("0".equals(r.optString("STCODE"))) {
            list(s, "dthCustomers").put(new JSONObject().put("operator", op.optString("code"))
                    .put("number", "NC" + r.getString("TRNID")).put("name", (req.get("FN") + " " + req.get("LN")).trim())
                    .put("plan", offer.getJSONObject(0).optString("OFFERNAME")).put("monthly", 0.0).put("balance", 0.0)
                    .put("mobile", req.get("CM")));
        }
        return r;
    }
}
