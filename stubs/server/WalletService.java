// Stand-in for the operator's web services: the request types of wallet, fund and member jobs (balance transfer, member debit, vouchers, member list and registration, ledgers, fund requests).
package stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Members' downlines (a member's children are the members whose parentId is its memberId), transfers between
 * them, vouchers, fund (top-up) requests and wallet-to-wallet transfers, kept on top of State's members and
 * ledger. Each wallet movement goes through State.debit/credit, so the ledgers and GB follow. A member's
 * outstanding to its parent is refill - received - debit (keys "refill", "received", "debited" of the member).
 */
final class WalletService {

    private final State s;
    private final JSONObject seed;
    private final List<JSONObject> vouchers = new ArrayList<>();
    /** Balance transfers from a parent to a child: ORDERID, FROMID, TOID, AMOUNT, WT, DATE, TIME. */
    private final List<JSONObject> topups = new ArrayList<>();
    /** Fund requests: ORDERID, MEMBERID, TOID ("0" = admin), PAYMODE, AMOUNT, BANKID, WT, REFNO, REM, STATUS (0, 1, 9), DATE, TIME … */
    private final List<JSONObject> requests = new ArrayList<>();
    /** Wallet-to-wallet transfers: TRNID, FMID, TMID, TRNDTE, WTYPE, ST, AMT, CHRGE, CHRGEGST, NTAMT, COMMISSION, REMARKS, FNAME, TNAME, TIME. */
    private final List<JSONObject> m2m = new ArrayList<>();
    private int nextVoucher = 1, nextOrder = 9001;

    private WalletService(State s) {
        this.s = s;
        this.seed = s.areaSeed("wallet");
    }

    static void register(State s) {
        WalletService w = new WalletService(s);
        s.handlers.put("GML", w::memberList);        // GetMemberList
        s.handlers.put("MO", w::outstanding);        // GetMemberOutstanding
        s.handlers.put("TOPUP", w::topup);           // TopupTransfer
        s.handlers.put("DEB", w::memberDebit);       // MemberDebit
        s.handlers.put("MVE", w::voucherEntry);      // MemberVoucherEntry
        s.handlers.put("DVE", w::deleteVoucher);     // DeleteVoucherEntry
        s.handlers.put("VREP", w::voucherReport);    // GetVoucherReport
        s.handlers.put("LEDGER", w::ledger);         // GetMemberLedger
        s.handlers.put("DLEDGER", w::discountLedger); // GetMemberDiscLedger
        s.handlers.put("GGL", req -> w.list(req, "groups", "GROUPID", "GROUPNAME", null));           // GetGroupList
        s.handlers.put("GPL", req -> w.list(req, "patterns", "PATTERNID", "PATTERNNAME", "SDDP"));    // GetPatternList
        s.handlers.put("GMSL", req -> w.list(req, "schemes", "SCMID", "SCMNAME", null));             // GetMembershipSchemeList
        s.handlers.put("GPM", req -> w.list(req, "paymentModes", "ID", "NAME", null));               // GetPaymentMode
        s.handlers.put("GDM", w::discountMatrix);    // GetDiscountMatrix
        s.handlers.put("MREG", w::registration);     // MemberRegistration
        s.handlers.put("GBL", w::bankList);          // GetBankList (the company's or the parent's accounts)
        s.handlers.put("TPR", w::fundRequest);       // TopupRequest
        s.handlers.put("GTRL", w::requestList);      // GetTopupRequestList
        s.handlers.put("TRA", w::requestAction);     // TopupRequestAction
        s.handlers.put("GTL", w::topupList);         // GetTopupList
        s.handlers.put("TRL", w::receiveList);       // GetTopupReceiveList
        s.handlers.put("TRE", w::topupReverse);      // TopupReverse
        s.handlers.put("RED", w::redeem);            // RedeemDiscount
        s.handlers.put("GMCML", w::m2mMembers);      // GetM2MMemberList
        s.handlers.put("GMCD", w::m2mCharge);        // GetM2MChargeDetails
        s.handlers.put("MBTR", w::m2mTransfer);      // M2MBalanceTransferReq
        s.handlers.put("GMTL", w::m2mList);          // GetM2MTransactionList
    }

    // ---- helpers ----

    /** The members whose parent is m, in the order they joined. */
    private List<JSONObject> children(JSONObject m) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : s.members) {
            if (c != m && c.optString("parentId").equals(m.optString("memberId"))) {
                list.add(c);
            }
        }
        return list;
    }

    /** m's child with this member code, or null. */
    private JSONObject child(JSONObject m, String memberCode) {
        for (JSONObject c : children(m)) {
            if (c.optString("memberCode").equalsIgnoreCase(memberCode)) {
                return c;
            }
        }
        return null;
    }

    /** WT 2 is the second (DMR/AEPS) wallet, anything else the main one. */
    private static String wallet(String wt) {
        return "2".equals(wt) ? "aepsBalance" : "balance";
    }

    private static String walletName(String wt) {
        return "2".equals(wt) ? "DMR Wallet" : "Regular Wallet";
    }

    private static String name(JSONObject m) {
        return (m.optString("firstName") + " " + m.optString("lastName")).trim();
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static void addTo(JSONObject m, String key, double value) throws JSONException {
        m.put(key, Math.round((m.optDouble(key, 0) + value) * 100) / 100.0);
        m.put("outstanding", Math.round((m.optDouble("refill", 0) - m.optDouble("received", 0) - m.optDouble("debited", 0)) * 100) / 100.0);
    }

    /** The caller's new figures, as GB gives them. */
    private static JSONObject withBalance(JSONObject r, JSONObject m) throws JSONException {
        return r.put("BALANCE", State.balances(m)).put("DISCOUNT", State.amount(m.optDouble("discount", 0)))
                .put("OS", State.amount(m.optDouble("outstanding", 0)));
    }

    private static final String[] DATE_FORMS = {"d/M/yyyy", "d-M-yyyy", "yyyy-M-d", "d-MMM-yyyy", "d MMM yyyy", "dd/MM/yyyy HH:mm:ss"};

    /** A date the screens send ("12/3/2026", "12-Mar-2026", …) as yyyyMMdd, or -1. */
    static int day(String text) {
        for (String form : DATE_FORMS) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(form, Locale.ENGLISH);
                f.setLenient(false);
                Date d = f.parse(text.trim());
                return Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(d));
            } catch (ParseException | NumberFormatException e) {
                // next form
            }
        }
        return -1;
    }

    /** Whether a kept "dd/MM/yyyy HH:mm:ss" stamp falls in the request's FDT..TDT (either may be absent). */
    private static boolean inRange(StubServer.Request req, String stamp) {
        int d = day(stamp.length() >= 10 ? stamp.substring(0, 10) : stamp);
        int from = day(req.get("FDT")), to = day(req.get("TDT"));
        return (from < 0 || d >= from) && (to < 0 || d <= to);
    }

    /** Checks FDT/TDT the way the screens' own checks do: both dates, from not after to. */
    private static String dateError(StubServer.Request req) {
        int from = day(req.get("FDT")), to = day(req.get("TDT"));
        if (from < 0 || to < 0) {
            return "Please enter a valid From Date and To Date";
        }
        return from > to ? "From Date must not be after To Date" : null;
    }

    private static JSONObject answer(List<JSONObject> rows, String none) throws JSONException {
        return rows.isEmpty() ? State.fail(none) : State.ok(new JSONArray(rows));
    }

    // ---- members ----

    /** GML: MOBILENO, SMSPWD; STMSG [{FIRMNAME, MEMBERNAME, MOBILENO, COMMISSION, BALANCE, MEMBERID, MEMBERCODE, DMRBAL}], the caller's downline. */
    JSONObject memberList(StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        JSONArray list = new JSONArray();
        for (JSONObject c : children(m)) {
            list.put(new JSONObject()
                    .put("FIRMNAME", c.optString("firm"))
                    .put("MEMBERNAME", name(c))
                    .put("MOBILENO", c.optString("userId"))
                    .put("COMMISSION", State.amount(c.optDouble("discount", 0)))
                    .put("BALANCE", State.amount(c.optDouble("balance", 0)))
                    .put("MEMBERID", c.optString("memberId"))
                    .put("MEMBERCODE", c.optString("memberCode"))
                    .put("DMRBAL", State.amount(c.optDouble("aepsBalance", 0))));
        }
        return State.ok(list);
    }

    private JSONObject outstandingRow(JSONObject c, String wt) throws JSONException {
        return new JSONObject().put("MEMBERID", c.optString("memberId")).put("MEMBERCODE", c.optString("memberCode"))
                .put("FIRMNAME", c.optString("firm")).put("REFILL", State.amount(c.optDouble("refill", 0)))
                .put("RECEIVED", State.amount(c.optDouble("received", 0))).put("DEBIT", State.amount(c.optDouble("debited", 0)))
                .put("OUTSTANDING", State.amount(c.optDouble("outstanding", 0)))
                .put("BALANCE", State.amount(c.optDouble(wallet(wt), 0)));
    }

    /** MO: MOBILENO, SMSPWD, MCODE and WT for one member, or no (or an empty) MCODE for the whole downline; rows of REFILL, RECEIVED, DEBIT, OUTSTANDING, BALANCE. */
    JSONObject outstanding(StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        if (req.get("MCODE").isEmpty()) {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : children(m)) {
                rows.add(outstandingRow(c, "1"));
            }
            return answer(rows, "No Member Found");
        }
        JSONObject c = child(m, req.get("MCODE"));
        if (c == null) {
            return State.fail("Invalid Member Code");
        }
        return State.ok(new JSONArray().put(outstandingRow(c, req.get("WT"))));
    }

    /** TOPUP: MEMBERCODE, AMOUNT, WT, GV ("1" = a voucher for the amount is entered at once); moves the amount from the caller to the child. */
    JSONObject topup(StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        JSONObject c = child(m, req.get("MEMBERCODE"));
        if (c == null) {
            return State.fail("Invalid Member Code");
        }
        double amount = number(req.get("AMOUNT"));
        if (!(amount > 0)) {
            return State.fail("Invalid Amount");
        }
        String wt = req.get("WT"), wallet = wallet(wt);
        String orderId = String.valueOf(nextOrder++);
        if (!s.debit(m, wallet, amount, "Balance Transfer to " + c.optString("memberCode") + " " + c.optString("firm"), orderId)) {
            return State.fail("Insufficient Balance");
        }
        s.credit(c, wallet, amount, "Balance Received from " + m.optString("memberCode") + " " + m.optString("firm"), orderId);
        addTo(c, "refill", amount);
        topups.add(new JSONObject().put("ORDERID", orderId).put("FROMID", m.optString("memberId")).put("TOID", c.optString("memberId"))
                .put("AMOUNT", amount).put("WT", wt).put("PAYMENTMODE", "Transfer").put("DATE", State.now()).put("TIME", System.currentTimeMillis()));
        if ("1".equals(req.get("GV"))) {
            addVoucher(m, c, orderId, amount, new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(new Date()), "Voucher of transfer " + orderId, wt);
        }
        return withBalance(State.ok("Balance of Rs. " + State.amount(amount) + " transferred to " + c.optString("firm") + " ("
                + c.optString("memberCode") + "). Order ID " + orderId + ". Member Balance " + State.amount(c.optDouble(wallet, 0))), m);
    }

    /** DEB: MEMBERCODE, AMOUNT, REASON, WT; takes the amount back from the child into the caller's wallet. */
    JSONObject memberDebit(StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        JSONObject c = child(m, req.get("MEMBERCODE"));
        if (c == null) {
            return State.fail("Invalid Member Code");
        }
        double amount = number(req.get("AMOUNT"));
        if (!(amount > 0)) {
            return State.fail("Invalid Amount");
        }
        String wallet = wallet(req.get("WT"));
        String trnId = String.valueOf(nextOrder++);
        if (!s.debit(c, wallet, amount, "Debited by " + m.optString("memberCode") + ": " + req.get("REASON"), trnId)) {
            return State.fail("Member has insufficient balance. Member Balance " + State.amount(c.optDouble(wallet, 0)));
        }
        s.credit(m, wallet, amount, "Debit from " + c.optString("memberCode") + ": " + req.get("REASON"), trnId);
        addTo(c, "debited", amount);
        return withBalance(State.ok("Rs. " + State.amount(amount) + " debited from " + c.optString("firm") + " (" + c.optString("memberCode")
                + "). Ref " + trnId + ". Member Balance " + State.amount(c.optDouble(wallet, 0))), m);
    }

    private JSONObject addVoucher(JSONObject m, JSONObject c, String refNo, double amount, String date, String remarks, String wt) throws JSONException {
        JSONObject v = new JSONObject().put("VOUCHERNO", String.valueOf(nextVoucher++)).put("OWNERID", m.optString("memberId"))
                .put("MEMBERID", c.optString("memberId")).put("MEMBERCODE", c.optString("memberCode")).put("FIRMNAME", c.optString("firm"))
                .put("VOUCHERDATE", date).put("REFNO", refNo).put("AMOUNT", State.amount(amount)).put("REMARKS", remarks).put("WT", wt);
        vouchers.add(v);
        addTo(c, "received", amount);
        return v;
    }

    /** MVE: MEMBERCODE, REFNO, AMOUNT, VDATE, REMARKS, WT; a payment received from the child, lowering its outstanding. */
    JSONObject voucherEntry(StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        JSONObject c = child(m, req.get("MEMBERCODE"));
        if (c == null) {
            return State.fail("Invalid Member Code");
        }
        double amount = number(req.get("AMOUNT"));
        if (!(amount > 0)) {
            return State.fail("Invalid Amount");
        }
        if (day(req.get("VDATE")) < 0) {
            return State.fail("Invalid Voucher Date");
        }
        JSONObject v = addVoucher(m, c, req.get("REFNO"), amount, req.get("VDATE"), req.get("REMARKS"), req.get("WT"));
        return State.ok("Voucher No. " + v.getString("VOUCHERNO") + " of Rs. " + State.amount(amount) + " entered for " + c.optString("firm")
                + ". Outstanding " + State.amount(c.optDouble("outstanding", 0)));
    }

    /** DVE: VNO; removes one of the caller's vouchers. */
    JSONObject deleteVoucher(StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        for (JSONObject v : vouchers) {
            if (v.optString("VOUCHERNO").equals(req.get("VNO")) && v.optString("OWNERID").equals(m.optString("memberId"))) {
                vouchers.remove(v);
                addTo(s.findMemberById(v.optString("MEMBERID")), "received", -v.optDouble("AMOUNT"));
                return State.ok("Voucher No. " + req.get("VNO") + " deleted");
            }
        }
        return State.fail("Voucher not found");
    }

    /** VREP: MEMBERCODE (empty = all), FDT, TDT, WT; the caller's vouchers in the range. */
    JSONObject voucherReport(StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        String err = dateError(req);
        if (err != null) {
            return State.fail(err);
        }
        String code = req.get("MEMBERCODE");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject v : vouchers) {
            int d = day(v.optString("VOUCHERDATE"));
            if (v.optString("OWNERID").equals(m.optString("memberId")) && (code.isEmpty() || v.optString("MEMBERCODE").equalsIgnoreCase(code))
                    && d >= day(req.get("FDT")) && d <= day(req.get("TDT"))) {
                rows.add(v);
            }
        }
        return answer(rows, "No Voucher Found");
    }

    // ---- ledgers ----

    private List<JSONObject> ledgerRows(StubServer.Request req, JSONObject member, String wallet) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject l : s.ledger) {
            if (l.optString("MEMBERID").equals(member.optString("memberId")) && l.optString("WALLET").equals(wallet)
                    && inRange(req, l.optString("DATE"))) {
                rows.add(new JSONObject().put("TRNDATE", l.optString("DATE")).put("PARTICULARS", l.optString("REMARK")
                        + (l.optString("TRNID").isEmpty() ? "" : " (" + l.optString("TRNID") + ")"))
                        .put("CRAMT", l.optString("CREDIT")).put("DRAMT", l.optString("DEBIT")).put("BALANCE", l.optString("BALANCE")));
            }
        }
        return rows;
    }

    /** LEDGER: MEMBERCODE (empty = the caller's own), FDT, TDT, WT; TRNDATE, PARTICULARS, CRAMT, DRAMT, BALANCE. */
    JSONObject ledger(StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        String err = dateError(req);
        if (err != null) {
            return State.fail(err);
        }
        JSONObject who = m;
        if (!req.get("MEMBERCODE").isEmpty()) {
            who = child(m, req.get("MEMBERCODE"));
            if (who == null) {
                return State.fail("Invalid Member Code");
            }
        }
        return answer(ledgerRows(req, who, wallet(req.get("WT"))), "No Record Found");
    }

    /** DLEDGER: FDT, TDT; the caller's discount (commission) wallet lines. */
    JSONObject discountLedger(StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        String err = dateError(req);
        if (err != null) {
            return State.fail(err);
        }
        return answer(ledgerRows(req, m, "discount"), "No Record Found");
    }

    // ---- lists from the seed ----

    /** A seed list under the "wallet" key as rows of {idKey, nameKey}; with typeField, only the items of that type. */
    JSONObject list(StubServer.Request req, String key, String idKey, String nameKey, String typeField) throws JSONException {
        if (s.caller(req) == null) {
            return State.notAuthenticated();
        }
        JSONArray items = seed.optJSONArray(key);
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject it = items.getJSONObject(i);
            if (typeField == null || !it.has("type") || it.optString("type").equals(req.get(typeField))) {
                rows.add(new JSONObject().put(idKey, it.optString("id")).put(nameKey, it.optString("name")));
            }
        }
        return answer(rows, "No Record Found");
    }

    /** GDM: PATID (0 = the caller's own pattern); STMSG [{SN, DP, DT}] of that pattern. */
    JSONObject discountMatrix(StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        String patternId = req.get("PATID");
        JSONArray patterns = seed.optJSONArray("patterns");
        for (int i = 0; "0".equals(req.get("PATID")) && patterns != null && i < patterns.length(); i++) {
            JSONObject p = patterns.getJSONObject(i);
            if ("1".equals(p.optString("type")) && p.optString("name").equals(m.optString("pattern"))) {
                patternId = p.optString("id");
            }
        }
        JSONObject matrix = seed.optJSONObject("discountMatrix");
        JSONArray items = matrix == null ? null : matrix.optJSONArray(patternId);
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject it = items.getJSONObject(i);
            rows.add(new JSONObject().put("SN", it.optString("service")).put("DP", it.optString("discount")).put("DT", it.optString("type")));
        }
        return answer(rows, "No Discount Found for this Pattern");
    }

    private static String nameOf(JSONArray items, String id) throws JSONException {
        for (int i = 0; items != null && i < items.length(); i++) {
            if (items.getJSONObject(i).optString("id").equals(id)) {
                return items.getJSONObject(i).optString("name");
            }
        }
        return null;
    }

    /** MREG: REGBY (the registering member's id), FIRM, FNAME, LNAME, MOBILE, EMAIL, GROUPID, PATTERNID, SCMID, PANNO, AADHARNO, STID, PC; adds a child member. */
    JSONObject registration(StubServer.Request req) throws JSONException {
        JSONObject parent = s.findMemberById(req.get("REGBY"));
        if (parent == null) {
            return State.notAuthenticated();
        }
        String mobile = req.get("MOBILE");
        if (!mobile.matches("\\d{10}")) {
            return State.fail("Please enter a valid 10 digit Mobile Number");
        }
        if (req.get("FNAME").isEmpty() || req.get("FIRM").isEmpty()) {
            return State.fail("Please enter Name and Firm Name");
        }
        if (s.findMember(mobile) != null) {
            return State.fail("This Mobile Number is already registered");
        }
        String pattern = nameOf(seed.optJSONArray("patterns"), req.get("PATTERNID"));
        if (pattern == null || nameOf(seed.optJSONArray("groups"), req.get("GROUPID")) == null) {
            return State.fail("Please select Group and Discount Pattern");
        }
        int type = parent.optInt("memberType", 3) + 1;
        String memberId = String.valueOf(nextMemberId());
        String code = (type == 2 ? "DT" : "RT") + memberId;
        String password = "Pwd@" + memberId, pin = String.valueOf(1000 + Integer.parseInt(memberId) % 9000);
        JSONObject c = new JSONObject();
        c.put("userId", mobile).put("password", password).put("smsPin", pin).put("otpRequired", false)
                .put("firstName", req.get("FNAME")).put("lastName", req.get("LNAME")).put("birthDate", "").put("firm", req.get("FIRM"))
                .put("address", "").put("city", "").put("stateId", State.parseInt(req.get("STID"))).put("pincode", req.get("PC"))
                .put("email", req.get("EMAIL")).put("memberId", memberId).put("memberCode", code).put("memberType", String.valueOf(type))
                .put("pattern", pattern).put("groupId", req.get("GROUPID")).put("schemeId", req.get("SCMID"))
                .put("parentId", parent.optString("memberId")).put("parentFirm", parent.optString("firm"))
                .put("rights", seed.optString("newMemberRights", "RCH,DTH")).put("kycStatus", "1").put("kycMessage", "KYC Approved")
                .put("aadhaarNo", req.get("AADHARNO")).put("panNo", req.get("PANNO")).put("balance", 0.0).put("aepsBalance", 0.0)
                .put("discount", 0.0).put("outstanding", 0.0).put("smsPinRequired", true).put("paymentGateway", "0")
                .put("dmr", 1).put("channel", 1).put("ats", 1).put("ctcs", 0);
        s.members.add(c);
        return State.ok("Member registered successfully. Member Code " + code + ", Password " + password + ", SMS PIN " + pin);
    }

    private int nextMemberId() {
        int max = 0;
        for (JSONObject m : s.members) {
            max = Math.max(max, m.optInt("memberId"));
        }
        return max + 1;
    }

    // ---- fund requests ----

    /**
     * GBL: TYPE 3 (the company's accounts) or 2 (the parent's), for a fund request: a "Select" row first, then
     * {BANKID, BANKNAME, ACNO}; any other TYPE: every bank of the seed as {BANKID, BANKNAME}.
     */
    JSONObject bankList(StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        JSONArray banks = seed.optJSONArray("banks");
        String type = req.get("TYPE");
        boolean forRequest = "2".equals(type) || "3".equals(type);
        String owner = "2".equals(type) ? m.optString("parentId") : "0";
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; banks != null && i < banks.length(); i++) {
            JSONObject b = banks.getJSONObject(i);
            if (!forRequest || b.optString("owner", "0").equals(owner)) {
                rows.add(new JSONObject().put("BANKID", b.optString("id")).put("BANKNAME", b.optString("name")).put("ACNO", b.optString("account")));
            }
        }
        if (rows.isEmpty()) {
            return State.fail("No Bank Found");
        }
        if (forRequest) {
            rows.add(0, new JSONObject().put("BANKID", "0").put("BANKNAME", "Select").put("ACNO", ""));
        }
        return State.ok(new JSONArray(rows));
    }

    /** TPR: PAYMODE, AMOUNT, BID, REM, WT, OT (1 = to the parent, 2 = to the admin), ACNO, FN, FI (slip, base64), FT, REFNO; a pending request. */
    JSONObject fundRequest(StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        double amount = number(req.get("AMOUNT"));
        if (!(amount > 0)) {
            return State.fail("Invalid Amount");
        }
        String mode = nameOf(seed.optJSONArray("paymentModes"), req.get("PAYMODE"));
        if (mode == null) {
            return State.fail("Invalid Payment Mode");
        }
        String bank = "";
        if (!req.get("BID").isEmpty() && !"0".equals(req.get("BID"))) {
            JSONArray banks = seed.optJSONArray("banks");
            for (int i = 0; banks != null && i < banks.length(); i++) {
                if (banks.getJSONObject(i).optString("id").equals(req.get("BID"))) {
                    bank = banks.getJSONObject(i).optString("name");
                }
            }
            if (bank.isEmpty()) {
                return State.fail("Invalid Bank");
            }
        }
        String orderId = String.valueOf(nextOrder++);
        requests.add(new JSONObject().put("ORDERID", orderId).put("MEMBERID", m.optString("memberId"))
                .put("TOID", "1".equals(req.get("OT")) ? m.optString("parentId") : "0").put("PAYMENTMODE", mode)
                .put("AMOUNT", amount).put("BANKNAME", bank).put("ACNO", req.get("ACNO")).put("WT", req.get("WT").isEmpty() ? "1" : req.get("WT"))
                .put("REFNO", req.get("REFNO")).put("REM", req.get("REM")).put("SLIP", req.get("FN").isEmpty() ? "" : req.get("FN") + "." + req.get("FT"))
                .put("SLIPSIZE", req.get("FI").length()).put("STATUS", "0").put("DATE", State.now()).put("TIME", System.currentTimeMillis()));
        return State.ok("Your Topup Request of Rs. " + State.amount(amount) + " is sent" + (req.get("FN").isEmpty() ? "" : " with slip "
                + req.get("FN") + "." + req.get("FT")) + ". Order ID " + orderId);
    }

    /**
     * GTRL: the pending requests of the caller's downline. The form sends every request with a payment mode to
     * "Admin" (OT 2); there is no admin login in the app, so the upline handles them here as well as those sent
     * to "Parent".
     */
    JSONObject requestList(StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject r : requests) {
            JSONObject from = s.findMemberById(r.optString("MEMBERID"));
            if (from != null && from.optString("parentId").equals(m.optString("memberId")) && "0".equals(r.optString("STATUS"))) {
                rows.add(new JSONObject().put("FIRMNAME", from.optString("firm")).put("ORDERID", r.optString("ORDERID"))
                        .put("ORDERAMT", State.amount(r.optDouble("AMOUNT"))).put("MEMBERCODE", from.optString("memberCode"))
                        .put("TOPUPAMT", State.amount(r.optDouble("AMOUNT"))).put("BANKNAME", r.optString("BANKNAME"))
                        .put("PAYMENTMODE", r.optString("PAYMENTMODE")).put("DISCPER", "0.00").put("DISCRS", "0.00")
                        .put("ORDERDATE", r.optString("DATE")).put("WT", r.optString("WT")).put("WTN", walletName(r.optString("WT"))));
            }
        }
        return answer(rows, "No Pending Topup Request");
    }

    /** TRA: ORDERID, AMOUNT, ACTION (1 = accept, 9 = reject), REM, WT; an accepted request moves the amount from the caller to the requester. */
    JSONObject requestAction(StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        JSONObject r = null;
        for (JSONObject x : requests) {
            JSONObject from = s.findMemberById(x.optString("MEMBERID"));
            if (x.optString("ORDERID").equals(req.get("ORDERID")) && from != null && from.optString("parentId").equals(m.optString("memberId"))) {
                r = x;
            }
        }
        if (r == null) {
            return State.fail("Invalid Order ID");
        }
        if (!"0".equals(r.optString("STATUS"))) {
            return State.fail("This request has already been processed");
        }
        JSONObject from = s.findMemberById(r.optString("MEMBERID"));
        if ("9".equals(req.get("ACTION"))) {
            r.put("STATUS", "9").put("TOPUPDATE", State.now()).put("TOPUPAMT", 0.0).put("ACTIONREM", req.get("REM"));
            return State.ok("Topup Request " + r.optString("ORDERID") + " rejected");
        }
        if (!"1".equals(req.get("ACTION"))) {
            return State.fail("Invalid Action");
        }
        double amount = number(req.get("AMOUNT"));
        if (!(amount > 0)) {
            return State.fail("Invalid Amount");
        }
        String wallet = wallet(r.optString("WT"));
        if (!s.debit(m, wallet, amount, "Topup Request " + r.optString("ORDERID") + " of " + from.optString("memberCode"), r.optString("ORDERID"))) {
            return State.fail("Insufficient Balance");
        }
        s.credit(from, wallet, amount, "Topup Request " + r.optString("ORDERID") + " accepted by " + m.optString("memberCode"), r.optString("ORDERID"));
        r.put("STATUS", "1").put("TOPUPDATE", State.now()).put("TOPUPAMT", amount).put("TOPUPBY", m.optString("firm"));
        topups.add(new JSONObject().put("ORDERID", r.optString("ORDERID")).put("FROMID", m.optString("memberId")).put("TOID", from.optString("memberId"))
                .put("AMOUNT", amount).put("WT", r.optString("WT")).put("PAYMENTMODE", r.optString("PAYMENTMODE")).put("ORDERAMT", r.optDouble("AMOUNT"))
                .put("ORDERDATE", r.optString("DATE")).put("DATE", State.now()).put("TIME", System.currentTimeMillis()));
        return State.ok("Topup Request " + r.optString("ORDERID") + " accepted. Rs. " + State.amount(amount) + " credited to " + from.optString("firm"));
    }

    /** GTL: MEMBERCODE (empty = all), FDT, TDT; the caller's transfers to its downline, with OS the downline's outstanding. */
    JSONObject topupList(StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        String err = dateError(req);
        if (err != null) {
            return State.fail(err);
        }
        String code = req.get("MEMBERCODE");
        List<JSONObject> rows = new ArrayList<>();
        double os = 0;
        for (JSONObject t : topups) {
            JSONObject c = s.findMemberById(t.optString("TOID"));
            if (t.optString("FROMID").equals(m.optString("memberId")) && c != null && !t.optBoolean("REVERSED")
                    && (code.isEmpty() || c.optString("memberCode").equalsIgnoreCase(code)) && inRange(req, t.optString("DATE"))) {
                rows.add(new JSONObject().put("FIRMNAME", c.optString("firm")).put("MEMBERCODE", c.optString("memberCode"))
                        .put("ORDERDATE", t.optString("ORDERDATE", t.optString("DATE"))).put("ORDERAMT", State.amount(t.optDouble("ORDERAMT", t.optDouble("AMOUNT"))))
                        .put("PAYMENTMODE", t.optString("PAYMENTMODE")).put("TOPUPDATE", t.optString("DATE"))
                        .put("TOPUPAMT", State.amount(t.optDouble("AMOUNT"))).put("ORDERID", t.optString("ORDERID")).put("WTN", walletName(t.optString("WT"))));
            }
        }
        for (JSONObject c : children(m)) {
            if (code.isEmpty() || c.optString("memberCode").equalsIgnoreCase(code)) {
                os += c.optDouble("outstanding", 0);
            }
        }
        return rows.isEmpty() ? State.fail("No Record Found") : State.ok(new JSONArray(rows)).put("OS", State.amount(os));
    }

    /** TRL: FDT, TDT, ST (1 accepted, 9 rejected, 0 pending, -1 all); the caller's fund requests and the transfers it received. */
    JSONObject receiveList(StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        String err = dateError(req);
        if (err != null) {
            return State.fail(err);
        }
        String st = req.get("ST");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject r : requests) {
            if (r.optString("MEMBERID").equals(m.optString("memberId")) && ("-1".equals(st) || r.optString("STATUS").equals(st))
                    && inRange(req, r.optString("DATE"))) {
                rows.add(new JSONObject().put("ORDERDATE", r.optString("DATE")).put("ORDERAMT", State.amount(r.optDouble("AMOUNT")))
                        .put("PAYMENTMODE", r.optString("PAYMENTMODE")).put("TOPUPDATE", r.optString("TOPUPDATE"))
                        .put("TOPUPAMT", State.amount(r.optDouble("TOPUPAMT", 0))).put("TOPUPBY", r.optString("TOPUPBY", "0".equals(r.optString("TOID")) ? "Admin" : ""))
                        .put("STATUS", "1".equals(r.optString("STATUS")) ? "Accepted" : "9".equals(r.optString("STATUS")) ? "Rejected" : "Pending")
                        .put("WTN", walletName(r.optString("WT"))).put("CHG", "0.00").put("CHGG", "0.00").put("TCHG", "0.00"));
            }
        }
        if ("-1".equals(st) || "1".equals(st)) {
            for (JSONObject t : topups) {
                JSONObject by = s.findMemberById(t.optString("FROMID"));
                if (t.optString("TOID").equals(m.optString("memberId")) && !t.has("ORDERDATE") && by != null && inRange(req, t.optString("DATE"))) {
                    rows.add(new JSONObject().put("ORDERDATE", t.optString("DATE")).put("ORDERAMT", State.amount(t.optDouble("AMOUNT")))
                            .put("PAYMENTMODE", t.optString("PAYMENTMODE")).put("TOPUPDATE", t.optString("DATE"))
                            .put("TOPUPAMT", State.amount(t.optDouble("AMOUNT"))).put("TOPUPBY", by.optString("firm"))
                            .put("STATUS", t.optBoolean("REVERSED") ? "Reversed" : "Accepted").put("WTN", walletName(t.optString("WT")))
                            .put("CHG", "0.00").put("CHGG", "0.00").put("TCHG", "0.00"));
                }
            }
        }
        return answer(rows, "No Record Found");
    }

    /** TRE: OI (order id of a transfer the caller made), REM; takes the amount back from the member. */
    JSONObject topupReverse(StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        for (JSONObject t : topups) {
            if (t.optString("ORDERID").equals(req.get("OI")) && t.optString("FROMID").equals(m.optString("memberId"))) {
                if (t.optBoolean("REVERSED")) {
                    return State.fail("This topup has already been reversed");
                }
                JSONObject c = s.findMemberById(t.optString("TOID"));
                String wallet = wallet(t.optString("WT"));
                double amount = t.optDouble("AMOUNT");
                if (!s.debit(c, wallet, amount, "Topup " + t.optString("ORDERID") + " reversed: " + req.get("REM"), t.optString("ORDERID"))) {
                    return State.fail("Member has insufficient balance to reverse");
                }
                s.credit(m, wallet, amount, "Topup " + t.optString("ORDERID") + " reversed from " + c.optString("memberCode"), t.optString("ORDERID"));
                if (!t.has("ORDERDATE")) {
                    addTo(c, "refill", -amount);
                }
                t.put("REVERSED", true);
                return withBalance(State.ok("Topup " + t.optString("ORDERID") + " of Rs. " + State.amount(amount) + " reversed"), m);
            }
        }
        return State.fail("Invalid Order ID");
    }

    /** RED: AMT; moves that much of the caller's discount into its main wallet. */
    JSONObject redeem(StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        double amount = number(req.get("AMT"));
        if (!(amount > 0)) {
            return State.fail("Invalid Amount");
        }
        String trnId = String.valueOf(nextOrder++);
        if (!s.debit(m, "discount", amount, "Discount redeemed to wallet", trnId)) {
            return State.fail("Amount is more than your discount of Rs. " + State.amount(m.optDouble("discount", 0)));
        }
        s.credit(m, "balance", amount, "Discount redeemed", trnId);
        return withBalance(State.ok("Rs. " + State.amount(amount) + " of discount redeemed to your wallet"), m);
    }

    // ---- wallet to wallet ----

    /** GMCML: the members the caller may send to: the other members under its parent. */
    JSONObject m2mMembers(StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : s.members) {
            if (c != m && c.optString("parentId").equals(m.optString("parentId")) && !m.optString("parentId").isEmpty()) {
                rows.add(new JSONObject().put("MEMBERID", c.optString("memberId")).put("MEMBERCODE", c.optString("memberCode"))
                        .put("FIRMNAME", c.optString("firm")).put("MEMBERNAME", name(c)).put("BALANCE", State.amount(c.optDouble("balance", 0)))
                        .put("DMRBAL", State.amount(c.optDouble("aepsBalance", 0))).put("COMMISSION", State.amount(c.optDouble("discount", 0)))
                        .put("PATTERN", c.optString("pattern")).put("MOBILENO", c.optString("userId"))
                        .put("KYCS", c.optString("kycStatus")).put("KYCM", c.optString("kycMessage")));
            }
        }
        return answer(rows, "No Member Found");
    }

    /** The charge of a wallet-to-wallet transfer: the seed's percent, at least its minimum. */
    private double m2mCharge(double amount) {
        JSONObject c = seed.optJSONObject("m2mCharge");
        double pct = c == null ? 0 : c.optDouble("percent", 0), min = c == null ? 0 : c.optDouble("minimum", 0);
        return Math.round(Math.max(amount * pct / 100, min) * 100) / 100.0;
    }

    /** GMCD: SAMOUNT, WT; CHRGH the charge (or a message why not). */
    JSONObject m2mCharge(StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        double amount = number(req.get("SAMOUNT"));
        if (!(amount > 0)) {
            return State.fail("Invalid Amount");
        }
        double charge = m2mCharge(amount);
        if (amount + charge > m.optDouble(wallet(req.get("WT")), 0)) {
            return State.ok("Charge details").put("CHRGH", "Insufficient Balance: amount plus charge Rs. " + State.amount(amount + charge)
                    + " is more than your balance Rs. " + State.amount(m.optDouble(wallet(req.get("WT")), 0)));
        }
        return State.ok("Charge details").put("CHRGH", State.amount(charge));
    }

    /** MBTR: SAMOUNT, WT, CHRGH, MCODE; the amount goes to the member, the charge to the company. */
    JSONObject m2mTransfer(StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        JSONObject to = null;
        for (JSONObject c : s.members) {
            if (c != m && c.optString("memberCode").equalsIgnoreCase(req.get("MCODE")) && c.optString("parentId").equals(m.optString("parentId"))) {
                to = c;
            }
        }
        if (to == null) {
            return State.fail("Invalid Member Code");
        }
        double amount = number(req.get("SAMOUNT"));
        if (!(amount > 0)) {
            return State.fail("Invalid Amount");
        }
        double charge = m2mCharge(amount);
        if (Math.abs(charge - number(req.get("CHRGH"))) > 0.005) {
            return State.fail("Charge has changed. Please try again");
        }
        String wallet = wallet(req.get("WT"));
        JSONObject t = s.record(m, "W2W", "Wallet to Wallet", to.optString("memberCode"), amount, charge, "SUCCESS");
        String trnId = t.getString("TRNID");
        if (!s.debit(m, wallet, amount + charge, "Wallet Transfer to " + to.optString("memberCode") + " (charge " + State.amount(charge) + ")", trnId)) {
            s.transactions.remove(t);
            return State.fail("Insufficient Balance");
        }
        s.credit(to, wallet, amount, "Wallet Transfer from " + m.optString("memberCode"), trnId);
        m2m.add(new JSONObject().put("TRNID", trnId).put("FMID", m.optString("memberId")).put("TMID", to.optString("memberId"))
                .put("TRNDTE", t.optString("DATE")).put("WTYPE", walletName(req.get("WT"))).put("ST", "Success")
                .put("AMT", State.amount(amount)).put("CHRGE", State.amount(charge)).put("CHRGEGST", "0.00")
                .put("NTAMT", State.amount(amount + charge)).put("COMMISSION", "0.00").put("REMARKS", req.get("REMARKS"))
                .put("FNAME", m.optString("firm")).put("TNAME", to.optString("firm")));
        return withBalance(State.ok("Rs. " + State.amount(amount) + " transferred to " + to.optString("firm") + ". Transaction ID " + trnId), m);
    }

    /** GMTL: TYPE 0 (the latest) or 1 (FDT..TDT); the caller's wallet-to-wallet transfers, sent and received. */
    JSONObject m2mList(StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        if ("1".equals(req.get("TYPE"))) {
            String err = dateError(req);
            if (err != null) {
                return State.fail(err);
            }
        }
        List<JSONObject> rows = new ArrayList<>();
        for (int i = m2m.size() - 1; i >= 0; i--) {
            JSONObject t = m2m.get(i);
            String id = m.optString("memberId");
            if ((t.optString("FMID").equals(id) || t.optString("TMID").equals(id))
                    && (!"1".equals(req.get("TYPE")) || inRange(req, t.optString("TRNDTE")))) {
                rows.add(t);
            }
        }
        if (!"1".equals(req.get("TYPE")) && rows.size() > 10) {
            rows = rows.subList(0, 10);
        }
        return answer(rows, "No Transaction Found");
    }
}
