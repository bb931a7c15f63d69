// Stand-in for the operator's web services: the request types of money transfer 1 and 3 (IP and PayScript modules) and Wallet PPI.
package stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Money transfer through two providers ("IP" and "PS"): senders (remitters) with a monthly limit, their recipients
 * (beneficiaries), OTPs for enrolment, new recipients, transfers and refunds, and the transfers themselves, kept as
 * State transactions (SERVICE "Money Transfer IP"/"Money Transfer PS") so the reports find them. A transfer to an
 * account that the seed's bank book lists succeeds; to any other account the bank fails it, and the member can
 * claim the money back with a refund. Wallet PPI: the member's onboarding, the wallet SDK's parameters and the report of
 * its transfers (State transactions with MTMODULE "PPI").
 */
final class TransferService {

    private final State s;
    private final JSONObject seed;
    /** Module ("IP"/"PS") + ":" + sender mobile to the sender: CM, NAME, VERIFIED, RECP (list of recipients). */
    private final Map<String, JSONObject> senders = new LinkedHashMap<>();
    /** OTP reference to what it confirms: PURPOSE, MODULE, CM, RNO, AMT, MODE, TID. */
    private final Map<String, JSONObject> otpRefs = new HashMap<>();
    /** Member id to the merchant details of a member onboarded for Wallet PPI. */
    private final Map<String, JSONObject> ppiMerchants = new HashMap<>();
    private int nextRef = 880001;
    private int nextRecipient = 501;
    private int nextSender = 301;
    private int nextBatch = 9001;

    private TransferService(State s) throws JSONException {
        this.s = s;
        this.seed = s.areaSeed("transfer");
        JSONArray list = seed.optJSONArray("senders");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject o = list.getJSONObject(i);
            JSONObject sender = newSender(o.getString("module"), o.getString("mobile"), o.getString("name"));
            sender.put("VERIFIED", true).put("LIMIT", o.optDouble("limit", monthlyLimit()));
            JSONArray recps = o.optJSONArray("recipients");
            for (int j = 0; recps != null && j < recps.length(); j++) {
                JSONObject r = recps.getJSONObject(j);
                JSONObject bank = bank(r.getInt("bankId"));
                recipients(sender).add(newRecipient(r.getString("name"), r.getString("mobile"), bank, r.getString("acno"),
                        r.getString("ifsc"), true));
            }
        }
        // Wallet PPI transfers are made in the wallet SDK, not through these types: the seed's are kept, dated at the start.
        JSONArray ppi = seed.getJSONObject("ppi").optJSONArray("transactions");
        for (int i = 0; ppi != null && i < ppi.length(); i++) {
            JSONObject o = ppi.getJSONObject(i);
            s.record(s.findMember(o.getString("member")), "Wallet PPI", o.getString("bank"), o.getString("account"), o.getDouble("amount"),
                    o.getDouble("charge"), o.getString("status")).put("MTMODULE", "PPI").put("CM", o.getString("sender"))
                    .put("CN", o.getString("senderName")).put("RN", o.getString("recipient")).put("RM", o.getString("recipientMobile"))
                    .put("IFSC", o.getString("ifsc")).put("CH", o.getString("channel")).put("UTR", o.getString("utr"));
        }
    }

    static void register(State s) throws JSONException {
        TransferService t = new TransferService(s);
        // IP module (DMRService.asmx, IP_*)
        s.handlers.put("IPCSL", req -> t.auth(req, () -> t.customerLogin(req, "IP")));
        s.handlers.put("NRCOTP", req -> t.auth(req, () -> t.resendCustomerOtp(req)));
        s.handlers.put("NVC", req -> t.auth(req, () -> t.verifyCustomer(req, module(req))));
        s.handlers.put("IPVC", req -> t.auth(req, () -> t.verifyCustomer(req, "IP")));
        s.handlers.put("IPCENR", req -> t.auth(req, () -> t.enrolIp(req)));
        s.handlers.put("IPCEKYC", req -> t.auth(req, () -> t.customerEkyc(req, "IP")));
        s.handlers.put("IPGBL", req -> t.auth(req, t::bankList));
        s.handlers.put("IPVB", req -> t.auth(req, () -> t.verifyAccount(req, req.get("ACNO"), req.get("IFSC"), "IP")));
        s.handlers.put("IPAB", req -> t.auth(req, () -> t.addRecipient(req, "IP", req.get("RNM"), req.get("RMNO"),
                parse(req.get("BKID")), req.get("ACNO"), req.get("IFSC"))));
        s.handlers.put("IPSABOTP", req -> t.auth(req, () -> t.submitRecipientOtp(req, "IP")));
        s.handlers.put("IPROTP", req -> t.auth(req, () -> req.get("TID").isEmpty() ? t.resendRecipientOtp(req, "IP") : t.refundOtp(req, "IP")));
        s.handlers.put("DSB", req -> t.auth(req, () -> t.searchBeneficiary(req)));
        s.handlers.put("IPDB", req -> t.auth(req, () -> t.deleteRecipient(req, "IP")));
        s.handlers.put("IPRDBOTP", req -> t.auth(req, () -> t.deleteRecipient(req, "IP")));
        s.handlers.put("IPSDBOTP", req -> t.auth(req, () -> t.submitDeleteOtp(req, "IP")));
        s.handlers.put("IPGTC", req -> t.auth(req, () -> t.charge(req, "IP")));
        s.handlers.put("NGO", req -> t.auth(req, () -> t.transferOtp(req)));
        s.handlers.put("IPTR", req -> t.auth(req, () -> t.transfer(req, "IP")));
        s.handlers.put("IPTRP", req -> t.auth(req, () -> t.report(req, "IP")));
        s.handlers.put("IPTINQ", req -> t.auth(req, () -> t.inquiry(req, "IP")));
        s.handlers.put("IPRCT", req -> t.auth(req, () -> t.claimRefund(req, "IP")));
        // PayScript module (DMRService.asmx, PS_*); NRCOTP, NVC and NGO above serve it too (its requests carry BNKPP)
        s.handlers.put("PSDBGL", req -> t.auth(req, t::gatewayList));
        s.handlers.put("PSFC", req -> t.auth(req, () -> t.customerLogin(req, "PS")));
        s.handlers.put("ADDC", req -> t.auth(req, () -> t.enrolPs(req)));
        s.handlers.put("NCEKYC", req -> t.auth(req, () -> t.customerEkyc(req, "PS")));
        s.handlers.put("PSGB", req -> t.auth(req, t::bankList));
        s.handlers.put("BCVRY", req -> t.auth(req, () -> t.verifyAccount(req, req.get("ACCNO"), req.get("IFSC"), "PS")));
        s.handlers.put("ADDBC", req -> t.auth(req, () -> t.addRecipient(req, "PS", req.get("RNM"), req.get("RMNO"),
                parse(req.get("BID")), req.get("ACCNO"), req.get("IFSC"))));
        s.handlers.put("NSABOTP", req -> t.auth(req, () -> t.submitRecipientOtp(req, "PS")));
        s.handlers.put("NROTP", req -> t.auth(req, () -> t.resendRecipientOtp(req, "PS")));
        s.handlers.put("DLDC", req -> t.auth(req, () -> t.deleteRecipient(req, "PS")));
        s.handlers.put("NRDBOTP", req -> t.auth(req, () -> t.deleteRecipient(req, "PS")));
        s.handlers.put("NSDBOTP", req -> t.auth(req, () -> t.submitDeleteOtp(req, "PS")));
        s.handlers.put("PSTC", req -> t.auth(req, () -> t.charge(req, "PS")));
        s.handlers.put("PSTR", req -> t.auth(req, () -> t.transfer(req, "PS")));
        s.handlers.put("PSTRP", req -> t.auth(req, () -> t.report(req, "PS")));
        s.handlers.put("PSTINQ", req -> t.auth(req, () -> t.inquiry(req, "PS")));
        s.handlers.put("PSROTP", req -> t.auth(req, () -> req.get("OTP").isEmpty() ? t.refundOtp(req, "PS") : t.claimRefund(req, "PS")));
        // Wallet PPI (OtherService.asmx, PSPPI_*) and its report
        s.handlers.put("PSPPPIMO", req -> t.auth(req, () -> t.ppiOnboarding(req)));
        s.handlers.put("PSPPPIMOU", req -> t.auth(req, () -> t.ppiOnboardingUpdate(req)));
        s.handlers.put("PSPPIP", req -> t.auth(req, () -> t.ppiParameters(req)));
        s.handlers.put("PPITRP", req -> t.auth(req, () -> t.report(req, "PPI")));
    }

    interface Answer {
        JSONObject get() throws JSONException;
    }

    private JSONObject member;

    /** Runs the answer for the member the request names, or refuses an unknown member or PIN. */
    private JSONObject auth(StubServer.Request req, Answer answer) throws JSONException {
        member = s.caller(req);
        return member == null ? State.notAuthenticated() : answer.get();
    }

    private static JSONObject fail(String msg) throws JSONException {
        return State.fail(msg);
    }

    /** The PayScript requests name their gateway in BNKPP; the IP ones send it empty. */
    private static String module(StubServer.Request req) {
        return req.get("BNKPP").isEmpty() ? "IP" : "PS";
    }

    private static int parse(String s) {
        return State.parseInt(s);
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private String newRef() {
        return String.valueOf(nextRef++);
    }

    private String otp() {
        return seed.optString("otp", "123456");
    }

    // ---- senders and recipients ----

    private JSONObject newSender(String module, String mobile, String name) throws JSONException {
        JSONObject sender = new JSONObject().put("CNO", nextSender++).put("CM", mobile).put("NAME", name).put("VERIFIED", false)
                .put("MODULE", module);
        sender.put("RECP", new ArrayList<JSONObject>());
        senders.put(module + ":" + mobile, sender);
        return sender;
    }

    private JSONObject sender(String module, String mobile) {
        return senders.get(module + ":" + mobile);
    }

    @SuppressWarnings("unchecked")
    private static List<JSONObject> recipients(JSONObject sender) {
        return (List<JSONObject>) sender.opt("RECP");
    }

    private JSONObject newRecipient(String name, String mobile, JSONObject bank, String acno, String ifsc, boolean active)
            throws JSONException {
        String no = String.valueOf(nextRecipient++);
        return new JSONObject().put("RNO", no).put("RID", "R" + no).put("RNM", name).put("RMNO", mobile)
                .put("RBNM", bank.getString("name")).put("BKID", bank.getInt("id")).put("RIFSC", ifsc.toUpperCase(Locale.ROOT))
                .put("RACNO", acno).put("ASTATUS", 1).put("ACTIVE", active);
    }

    private static JSONObject recipient(JSONObject sender, String rno) {
        for (JSONObject r : recipients(sender)) {
            if (r.optString("RNO").equals(rno)) {
                return r;
            }
        }
        return null;
    }

    /** The sender's active recipients in the form the screens parse (RNO, RID, RNM, RMNO, RBNM, RIFSC, RACNO, ASTATUS). */
    private static JSONArray recipientList(JSONObject sender) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject r : recipients(sender)) {
            if (r.optBoolean("ACTIVE")) {
                JSONObject o = new JSONObject();
                for (String k : new String[]{"RNO", "RID", "RNM", "RMNO", "RBNM", "RIFSC", "RACNO", "ASTATUS"}) {
                    o.put(k, r.get(k));
                }
                list.put(o);
            }
        }
        return list;
    }

    private JSONObject bank(int id) throws JSONException {
        JSONArray banks = seed.getJSONArray("banks");
        for (int i = 0; i < banks.length(); i++) {
            if (banks.getJSONObject(i).getInt("id") == id) {
                return banks.getJSONObject(i);
            }
        }
        return null;
    }

    /** The account holder the bank book names for this account and IFSC, or null. */
    private JSONObject bookAccount(String acno, String ifsc) throws JSONException {
        JSONArray book = seed.getJSONArray("accounts");
        for (int i = 0; i < book.length(); i++) {
            JSONObject a = book.getJSONObject(i);
            if (a.getString("acno").equals(acno.trim()) && a.getString("ifsc").equalsIgnoreCase(ifsc.trim())) {
                return a;
            }
        }
        return null;
    }

    private double minAmount() {
        return seed.optDouble("minAmount", 100);
    }

    /** The most one transfer may carry; PayScript splits a larger amount into parts of at most this. */
    private double maxAmount() {
        return seed.optDouble("maxAmount", 5000);
    }

    private double monthlyLimit() {
        return seed.optDouble("monthlyLimit", 25000);
    }

    /** What the sender may still send this month: the limit less this month's transfers that were not failed or refunded. */
    private double remainingLimit(JSONObject sender) throws JSONException {
        String month = new SimpleDateFormat("MM/yyyy", Locale.ENGLISH).format(new Date());
        double used = 0;
        for (JSONObject t : s.transactions) {
            if (sender.getString("MODULE").equals(t.optString("MTMODULE")) && sender.getString("CM").equals(t.optString("CM"))
                    && t.optString("DATE").substring(3, 10).equals(month)
                    && !"Failed".equals(t.optString("STATUS")) && !"Refunded".equals(t.optString("STATUS"))) {
                used += t.optDouble("AMOUNT");
            }
        }
        return Math.max(0, sender.optDouble("LIMIT", monthlyLimit()) - used);
    }

    /** The charge on a transfer: a percentage of the amount, with a minimum. */
    private double charge(double amount) {
        JSONObject c = seed.optJSONObject("charge");
        double percent = c == null ? 1 : c.optDouble("percent", 1);
        double min = c == null ? 10 : c.optDouble("min", 10);
        return Math.round(Math.max(min, amount * percent / 100) * 100) / 100.0;
    }

    // ---- IP: sender ----

    /** IPCSL / PSFC: CM. 0 with the sender and recipients; 2 (IP) or 1 (PS) for an unknown sender; 3 while the OTP is awaited. */
    private JSONObject customerLogin(StubServer.Request req, String module) throws JSONException {
        String cm = req.get("CM");
        if (!cm.matches("[6-9]\\d{9}")) {
            return fail("Invalid Sender Mobile No.");
        }
        JSONObject sender = sender(module, cm);
        if (sender == null) {
            String ref = newRef();
            otpRefs.put(ref, new JSONObject().put("PURPOSE", "ENROL").put("MODULE", module).put("CM", cm));
            return new JSONObject().put("STCODE", "2").put("STMSG", "Remitter " + cm + " is not registered. Kindly register the remitter"
                    + ("PS".equals(module) ? "; an OTP has been sent to " + cm : ""))
                    .put("REFID", ref).put("WADH", seed.optString("wadh")).put("STATERESP", "PS".equals(module) ? ref : "").put("KYCID", "1");
        }
        if (!sender.getBoolean("VERIFIED")) {
            String ref = newRef();
            otpRefs.put(ref, new JSONObject().put("PURPOSE", "CUSTOMER").put("MODULE", module).put("CM", cm));
            return new JSONObject().put("STCODE", "3").put("STMSG", "Remitter " + cm + " is not verified. Kindly enter the OTP sent to the remitter")
                    .put("OTPREF", ref);
        }
        JSONObject detail = new JSONObject().put("CNO", sender.getInt("CNO")).put("CMNO", cm).put("CNM", sender.getString("NAME"))
                .put("LIMIT", State.amount(remainingLimit(sender))).put("RVC", State.amount(seed.optDouble("verifyCharge", 3)))
                .put("IMPS", 1).put("NEFT", 1).put("LOCATION", 0).put("RECP", recipientList(sender))
                .put("IMAXAMT", maxAmount()).put("IMIXAMT", minAmount()).put("NMAXAMT", maxAmount()).put("NMIXAMT", minAmount())
                .put("SPLITAMT", maxAmount());
        return State.ok(detail);
    }

    /** NRCOTP: CM. A new OTP for the remitter's verification. */
    private JSONObject resendCustomerOtp(StubServer.Request req) throws JSONException {
        String module = module(req);
        JSONObject sender = sender(module, req.get("CM"));
        if (sender == null) {
            return fail("Remitter is not registered").put("OTPREQ", 0);
        }
        String ref = newRef();
        otpRefs.put(ref, new JSONObject().put("PURPOSE", "CUSTOMER").put("MODULE", module).put("CM", sender.getString("CM")));
        return State.ok("OTP sent to remitter mobile " + sender.getString("CM")).put("OTPREQ", 1).put("OTPREF", ref);
    }

    /** NVC / IPVC: CM, OTP. Verifies the remitter. */
    private JSONObject verifyCustomer(StubServer.Request req, String module) throws JSONException {
        JSONObject sender = sender(module, req.get("CM"));
        if (sender == null) {
            return fail("Remitter is not registered");
        }
        if (!otp().equals(req.get("OTP"))) {
            return fail("Invalid OTP");
        }
        sender.put("VERIFIED", true);
        return State.ok("Remitter " + sender.getString("CM") + " verified successfully");
    }

    /** IPCENR: CMOB, FNAME, SNAME, PC, ADRNO. Registers the remitter, who is verified by the OTP that follows. */
    private JSONObject enrolIp(StubServer.Request req) throws JSONException {
        String cm = req.get("CMOB");
        if (!cm.matches("[6-9]\\d{9}")) {
            return fail("Invalid Remitter Mobile No.");
        }
        if (req.get("FNAME").isEmpty() || req.get("SNAME").isEmpty()) {
            return fail("Remitter name is required");
        }
        if (!req.get("PC").matches("\\d{6}")) {
            return fail("Invalid Pincode");
        }
        if (!req.get("ADRNO").matches("\\d{12}")) {
            return fail("Invalid Aadhaar No.");
        }
        JSONObject sender = sender("IP", cm);
        if (sender != null && sender.getBoolean("VERIFIED")) {
            return fail("Remitter " + cm + " is already registered");
        }
        if (sender == null) {
            sender = newSender("IP", cm, req.get("FNAME") + " " + req.get("SNAME"));
        }
        String ref = newRef();
        otpRefs.put(ref, new JSONObject().put("PURPOSE", "CUSTOMER").put("MODULE", "IP").put("CM", cm));
        return State.ok("Remitter registered. OTP sent to " + cm).put("OTPREQ", 1).put("REFID", ref);
    }

    /** ADDC: CM, FNAME, LNAME, STATERESP (the reference PSFC gave), OTP. Registers the remitter, verified by that OTP. */
    private JSONObject enrolPs(StubServer.Request req) throws JSONException {
        String cm = req.get("CM");
        if (!cm.matches("[6-9]\\d{9}")) {
            return fail("Invalid Remitter Mobile No.");
        }
        if (req.get("FNAME").isEmpty() || req.get("LNAME").isEmpty()) {
            return fail("Remitter name is required");
        }
        if (sender("PS", cm) != null) {
            return fail("Remitter " + cm + " is already registered");
        }
        JSONObject ref = otpRefs.get(req.get("STATERESP"));
        if (ref == null || !"ENROL".equals(ref.optString("PURPOSE")) || !cm.equals(ref.optString("CM"))) {
            return fail("Invalid OTP Reference");
        }
        if (!otp().equals(req.get("OTP"))) {
            return fail("Invalid OTP");
        }
        otpRefs.remove(req.get("STATERESP"));
        newSender("PS", cm, req.get("FNAME") + " " + req.get("LNAME")).put("VERIFIED", true);
        return State.ok("Remitter " + cm + " registered successfully");
    }

    /** PSDBGL: the PayScript gateways (GTID, GTNAME, APIGN). */
    private JSONObject gatewayList() throws JSONException {
        JSONArray gateways = seed.getJSONArray("gateways");
        JSONArray list = new JSONArray();
        for (int i = 0; i < gateways.length(); i++) {
            JSONObject g = gateways.getJSONObject(i);
            list.put(new JSONObject().put("GTID", g.getInt("id")).put("GTNAME", g.getString("name")).put("APIGN", g.getString("api")));
        }
        return State.ok(list);
    }

    /** IPCEKYC / NCEKYC: CUSTOMERNO, PID (the captured biometric record), KYCTYP (NCEKYC: ADRNO). Verifies the remitter. */
    private JSONObject customerEkyc(StubServer.Request req, String module) throws JSONException {
        JSONObject sender = sender(module, req.get("CUSTOMERNO"));
        if (sender == null) {
            return fail("Remitter is not registered");
        }
        if (req.get("PID").isEmpty()) {
            return fail("Biometric data is missing, please capture again");
        }
        if ("PS".equals(module) && !req.get("ADRNO").matches("\\d{12}")) {
            return fail("Invalid Aadhaar No.");
        }
        sender.put("VERIFIED", true);
        return State.ok("eKYC of remitter " + sender.getString("CM") + " completed");
    }

    // ---- recipients ----

    /** IPGBL / PSGB: the bank list (BANKID, BANKNAME, MASTERIFSC, ACCVERIFY). */
    private JSONObject bankList() throws JSONException {
        JSONArray banks = seed.getJSONArray("banks");
        JSONArray list = new JSONArray();
        for (int i = 0; i < banks.length(); i++) {
            JSONObject b = banks.getJSONObject(i);
            list.put(new JSONObject().put("BANKID", b.getInt("id")).put("BANKNAME", b.getString("name"))
                    .put("MASTERIFSC", b.getString("ifsc")).put("ACCVERIFY", b.optInt("verify", 1)));
        }
        return State.ok(list);
    }

    /** IPVB / BCVRY: the account holder's name from the bank book; the member pays the verification charge. */
    private JSONObject verifyAccount(StubServer.Request req, String acno, String ifsc, String module) throws JSONException {
        if (sender(module, req.get("CM")) == null) {
            return fail("Remitter is not registered");
        }
        if (acno.isEmpty() || !ifsc.toUpperCase(Locale.ROOT).matches("[A-Z]{4}0[A-Z0-9]{6}")) {
            return fail("Invalid Account No. or IFSC Code");
        }
        JSONObject account = bookAccount(acno, ifsc);
        if (account == null) {
            return fail("Account " + acno + " not found at the bank");
        }
        double fee = seed.optDouble("verifyCharge", 3);
        JSONObject t = s.record(member, "Account Verification " + module, module, acno, fee, 0, "Success");
        if (!s.debit(member, "balance", fee, "Account verification " + acno, t.getString("TRNID"))) {
            s.transactions.remove(t);
            return fail("Insufficient Balance");
        }
        return State.ok("Account verified: " + account.getString("name")).put("RNM", account.getString("name"));
    }

    /** IPAB / ADDBC: a new recipient of the sender, active once the OTP that follows is submitted. */
    private JSONObject addRecipient(StubServer.Request req, String module, String name, String mobile, int bankId, String acno,
                                    String ifsc) throws JSONException {
        JSONObject sender = sender(module, req.get("CM"));
        if (sender == null || !sender.getBoolean("VERIFIED")) {
            return fail("Remitter is not registered");
        }
        JSONObject bank = bank(bankId);
        if (bank == null) {
            return fail("Please Select Bank");
        }
        if (name.isEmpty()) {
            return fail("Recipient name is required");
        }
        if (!mobile.matches("\\d{10}")) {
            return fail("Invalid Recipient Mobile No.");
        }
        if (!acno.matches("\\d{9,18}")) {
            return fail("Invalid Account No.");
        }
        if (!ifsc.toUpperCase(Locale.ROOT).matches("[A-Z]{4}0[A-Z0-9]{6}")) {
            return fail("Invalid IFSC Code");
        }
        for (JSONObject r : recipients(sender)) {
            if (r.optBoolean("ACTIVE") && r.getString("RACNO").equals(acno) && r.getString("RIFSC").equalsIgnoreCase(ifsc)) {
                return fail("Recipient with account " + acno + " already exists");
            }
        }
        JSONObject r = newRecipient(name, mobile, bank, acno, ifsc, false);
        recipients(sender).add(r);
        return State.ok("OTP sent to remitter mobile " + sender.getString("CM")).put("OTPREQ", 1).put("RNO", r.getString("RNO"));
    }

    /** IPSABOTP / NSABOTP: CM, RNO, OTP. Activates the recipient; STMSG is the sender's recipient list. */
    private JSONObject submitRecipientOtp(StubServer.Request req, String module) throws JSONException {
        JSONObject sender = sender(module, req.get("CM"));
        JSONObject r = sender == null ? null : recipient(sender, req.get("RNO"));
        if (r == null) {
            return fail("Recipient not found");
        }
        if (!otp().equals(req.get("OTP"))) {
            return fail("Invalid OTP");
        }
        r.put("ACTIVE", true);
        return State.ok(recipientList(sender));
    }

    /** IPROTP (CM, RNO) / NROTP: a new OTP for a recipient being added. */
    private JSONObject resendRecipientOtp(StubServer.Request req, String module) throws JSONException {
        JSONObject sender = sender(module, req.get("CM"));
        if (sender == null || recipient(sender, req.get("RNO")) == null) {
            return fail("Recipient not found");
        }
        return State.ok("OTP sent to remitter mobile " + sender.getString("CM")).put("OTPREQ", 1);
    }

    /**
     * DSB (DMR_SearchBeneficiary): CM, AN (account no.), CTN (IP_Beneficiary or PS_DMTBeneficiary). The recipients with that
     * account among the module's senders: BN, BKN, IFS, ACN, VER, LTD (the last transfer's date).
     */
    private JSONObject searchBeneficiary(StubServer.Request req) throws JSONException {
        String module = req.get("CTN").startsWith("PS") ? "PS" : "IP";
        JSONArray list = new JSONArray();
        for (JSONObject sender : senders.values()) {
            if (!module.equals(sender.getString("MODULE"))) {
                continue;
            }
            for (JSONObject r : recipients(sender)) {
                if (r.optBoolean("ACTIVE") && r.getString("RACNO").equals(req.get("AN"))) {
                    String last = "";
                    for (JSONObject t : s.transactions) {
                        if (module.equals(t.optString("MTMODULE")) && r.getString("RNO").equals(t.optString("RNO"))) {
                            last = t.getString("DATE");
                        }
                    }
                    list.put(new JSONObject().put("BN", r.getString("RNM")).put("BKN", r.getString("RBNM")).put("IFS", r.getString("RIFSC"))
                            .put("ACN", r.getString("RACNO")).put("VER", bookAccount(r.getString("RACNO"), r.getString("RIFSC")) != null ? "1" : "0")
                            .put("LTD", last));
                }
            }
        }
        return list.length() == 0 ? fail("No beneficiary found with account " + req.get("AN")) : State.ok(list);
    }

    /** IPDB / IPRDBOTP / DLDC / NRDBOTP: deleting a recipient asks for an OTP. */
    private JSONObject deleteRecipient(StubServer.Request req, String module) throws JSONException {
        JSONObject sender = sender(module, req.get("CM"));
        if (sender == null || recipient(sender, req.get("RNO")) == null) {
            return fail("Recipient not found");
        }
        return State.ok("OTP sent to remitter mobile " + sender.getString("CM")).put("OTPREQ", 1);
    }

    /** IPSDBOTP / NSDBOTP: CM, RNO, OTP. Deletes the recipient; STMSG.RECP is what is left. */
    private JSONObject submitDeleteOtp(StubServer.Request req, String module) throws JSONException {
        JSONObject sender = sender(module, req.get("CM"));
        JSONObject r = sender == null ? null : recipient(sender, req.get("RNO"));
        if (r == null) {
            return fail("Recipient not found");
        }
        if (!otp().equals(req.get("OTP"))) {
            return fail("Invalid OTP");
        }
        recipients(sender).remove(r);
        return State.ok(new JSONObject().put("RECP", recipientList(sender)));
    }

    // ---- transfer ----

    /** Checks a transfer of amt from the sender to recipient rno; null when it may go, else the refusal. */
    private JSONObject refuseTransfer(JSONObject sender, JSONObject r, double amt) throws JSONException {
        if (sender == null || !sender.getBoolean("VERIFIED")) {
            return fail("Remitter is not registered");
        }
        if (r == null || !r.optBoolean("ACTIVE")) {
            return fail("Recipient not found");
        }
        double min = minAmount(), max = maxAmount();
        if (amt < min || amt > max) {
            return fail("Amount must be between Rs. " + State.amount(min) + " and Rs. " + State.amount(max));
        }
        double left = remainingLimit(sender);
        if (amt > left) {
            return fail("Amount exceeds the remitter's monthly limit. Available limit Rs. " + State.amount(left));
        }
        if (amt + charge(amt) > member.optDouble("balance", 0) + 1e-9) {
            return fail("Insufficient Balance");
        }
        return null;
    }

    /** IPGTC / PSTC: CM, RNO, AMT, MODE. STMSG is the charge; OTPREF (STATERESP) the reference of the OTP the transfer needs. */
    private JSONObject charge(StubServer.Request req, String module) throws JSONException {
        JSONObject sender = sender(module, req.get("CM"));
        JSONObject r = sender == null ? null : recipient(sender, req.get("RNO"));
        double amt = number(req.get("AMT"));
        JSONObject refused = refuseTransfer(sender, r, amt);
        if (refused != null) {
            return refused;
        }
        String ref = newRef();
        otpRefs.put(ref, new JSONObject().put("PURPOSE", "TRANSFER").put("MODULE", module).put("CM", sender.getString("CM")));
        return State.ok(State.amount(charge(amt))).put("OTPREF", ref).put("STATERESP", ref);
    }

    /** NGO: CUSTOMERNO. A new transfer OTP. */
    private JSONObject transferOtp(StubServer.Request req) throws JSONException {
        String module = module(req);
        JSONObject sender = sender(module, req.get("CUSTOMERNO"));
        if (sender == null) {
            return fail("Remitter is not registered");
        }
        String ref = newRef();
        otpRefs.put(ref, new JSONObject().put("PURPOSE", "TRANSFER").put("MODULE", module).put("CM", sender.getString("CM")));
        return State.ok("OTP sent to remitter mobile " + sender.getString("CM")).put("OTPREF", ref).put("STATERESP", ref);
    }

    /** Moves amt (plus its charge) from the member's wallet to the recipient and keeps the transaction; null if refused. */
    private JSONObject send(JSONObject sender, JSONObject r, double amt, int mode, String module) throws JSONException {
        double fee = charge(amt);
        boolean known = bookAccount(r.getString("RACNO"), r.getString("RIFSC")) != null;
        JSONObject t = s.record(member, "Money Transfer " + module, r.getString("RBNM"), r.getString("RACNO"), amt, fee,
                known ? "Success" : "Failed");
        if (!s.debit(member, "balance", amt + fee, "Money transfer to " + r.getString("RACNO"), t.getString("TRNID"))) {
            s.transactions.remove(t);
            return null;
        }
        t.put("MTMODULE", module).put("CM", sender.getString("CM")).put("CN", sender.getString("NAME")).put("RN", r.getString("RNM"))
                .put("RM", r.getString("RMNO")).put("RNO", r.getString("RNO")).put("IFSC", r.getString("RIFSC"))
                .put("CH", mode == ("PS".equals(module) ? 2 : 1) ? "IMPS" : "NEFT")
                .put("UTR", known ? "UTR" + t.getString("TRNID") : "")
                .put("REM", known ? "Transferred to " + r.getString("RNM") : "Transaction failed at the beneficiary bank");
        return t;
    }

    /** IPTR / PSTR: CM, RNO, AMT, MODE, OTPREF or STATERESP, OTP (PSTR: BATCHNO, BAMT). The transfer; the wallet falls by amount and charge. */
    private JSONObject transfer(StubServer.Request req, String module) throws JSONException {
        JSONObject sender = sender(module, req.get("CM"));
        JSONObject r = sender == null ? null : recipient(sender, req.get("RNO"));
        double amt = number(req.get("AMT"));
        String refId = req.get("OTPREF").isEmpty() ? req.get("STATERESP") : req.get("OTPREF");
        JSONObject ref = otpRefs.get(refId);
        if (ref == null || !"TRANSFER".equals(ref.optString("PURPOSE")) || !ref.optString("CM").equals(req.get("CM"))) {
            return fail("Invalid OTP Reference");
        }
        if (!otp().equals(req.get("OTP"))) {
            return fail("Invalid OTP");
        }
        JSONObject refused = refuseTransfer(sender, r, amt);
        if (refused != null) {
            return refused;
        }
        otpRefs.remove(refId);
        JSONObject t = send(sender, r, amt, parse(req.get("MODE")), module);
        if (t == null) {
            return fail("Insufficient Balance");
        }
        // A part of a split transfer: BATCHNO "0" opens a batch, later parts name it; BAMT is the whole amount.
        String batch = req.fields.containsKey("BATCHNO") ? ("0".equals(req.get("BATCHNO")) ? String.valueOf(nextBatch++) : req.get("BATCHNO")) : "";
        if (!batch.isEmpty()) {
            t.put("BNO", batch).put("BAMT", req.get("BAMT"));
        }
        JSONObject resp = "Success".equals(t.getString("STATUS"))
                ? State.ok("Transaction Successful. Rs. " + t.getString("AMOUNT") + " sent to " + r.getString("RNM") + " Trn ID: " + t.getString("TRNID"))
                : fail("Transaction Failed at the beneficiary bank. Trn ID: " + t.getString("TRNID") + ". Kindly claim the refund");
        return resp.put("TRNID", t.getString("TRNID")).put("BALANCE", State.balances(member))
                .put("DISCOUNT", State.amount(member.optDouble("discount", 0))).put("OS", State.amount(member.optDouble("outstanding", 0)))
                .put("LIMIT", State.amount(remainingLimit(sender))).put("BATCHNO", batch);
    }

    // ---- report, inquiry, refund ----

    private static final String[] REPORT_STATUS = {"Pending", "Success", "Failed", "Refunded", "Hold"};

    /** IPTRP / PSTRP / PPITRP: FDT, TDT (d/M/yyyy), ST (-1/-2 all, else the REPORT_STATUS index), SMN, RMN, TRNID. */
    private JSONObject report(StubServer.Request req, String module) throws JSONException {
        Date from = State.day(req.get("FDT")), to = State.day(req.get("TDT"));
        if (from == null || to == null) {
            return fail("Invalid Date");
        }
        int st = State.parseInt(req.get("ST").isEmpty() ? "-1" : req.get("ST"));
        JSONArray rows = new JSONArray();
        for (int i = s.transactions.size() - 1; i >= 0; i--) {   // newest first
            JSONObject t = s.transactions.get(i);
            Date d = State.day(t.optString("DATE").substring(0, 10));
            if (!module.equals(t.optString("MTMODULE")) || !member.optString("memberId").equals(t.optString("MEMBERID"))
                    || d == null || d.before(from) || d.after(to)
                    || (st >= 0 && st < REPORT_STATUS.length && !REPORT_STATUS[st].equals(t.optString("STATUS")))
                    || (!req.get("SMN").isEmpty() && !req.get("SMN").equals(t.optString("CM")))
                    || (!req.get("RMN").isEmpty() && !req.get("RMN").equals(t.optString("RM")))
                    || (!req.get("TRNID").isEmpty() && !req.get("TRNID").equals(t.optString("TRNID")))) {
                continue;
            }
            rows.put(new JSONObject().put("TID", t.getString("TRNID")).put("TD", t.getString("DATE")).put("CN", t.optString("CN"))
                    .put("CM", t.optString("CM")).put("RN", t.optString("RN")).put("RM", t.optString("RM")).put("BN", t.optString("OPERATOR"))
                    .put("AC", t.optString("NUMBER")).put("AMT", t.getString("AMOUNT")).put("UTR", t.optString("UTR"))
                    .put("FEE", t.getString("CHARGE")).put("CH", t.optString("CH")).put("STC", t.getString("STATUS"))
                    .put("ST", t.getString("STATUS")).put("REM", t.optString("REM")).put("RNO", Long.parseLong(t.optString("RNO", "0")))
                    .put("IFSC", t.optString("IFSC")));
            if (t.has("BNO")) {
                rows.getJSONObject(rows.length() - 1).put("BNO", t.getString("BNO")).put("BAMT", t.getString("BAMT"));
            }
        }
        return rows.length() == 0 ? fail("No Transaction Found") : State.ok(rows);
    }

    private JSONObject transaction(String module, String tid) {
        for (JSONObject t : s.transactions) {
            if (module.equals(t.optString("MTMODULE")) && t.optString("TRNID").equals(tid.trim())
                    && member.optString("memberId").equals(t.optString("MEMBERID"))) {
                return t;
            }
        }
        return null;
    }

    /** IPTINQ / PSTINQ: TID. The transfer's status. */
    private JSONObject inquiry(StubServer.Request req, String module) throws JSONException {
        JSONObject t = transaction(module, req.get("TID"));
        if (t == null) {
            return fail("Transaction " + req.get("TID") + " not found");
        }
        return State.ok("Trn ID " + t.getString("TRNID") + " is " + t.getString("STATUS")
                + (t.optString("UTR").isEmpty() ? "" : ", UTR " + t.getString("UTR")));
    }

    /** IPROTP / PSROTP (TID): an OTP to refund a failed transfer; STATERESP is its reference. */
    private JSONObject refundOtp(StubServer.Request req, String module) throws JSONException {
        JSONObject t = transaction(module, req.get("TID"));
        if (t == null) {
            return fail("Transaction " + req.get("TID") + " not found");
        }
        if (!"Failed".equals(t.getString("STATUS"))) {
            return fail("Trn ID " + t.getString("TRNID") + " is " + t.getString("STATUS") + " and cannot be refunded");
        }
        // PayScript's claim names only the transaction, so its OTP is kept under the transaction.
        String ref = "PS".equals(module) ? "REFUND:" + t.getString("TRNID") : newRef();
        otpRefs.put(ref, new JSONObject().put("PURPOSE", "REFUND").put("MODULE", module).put("TID", t.getString("TRNID")));
        return State.ok("OTP sent to remitter mobile " + t.optString("CM")).put("STATERESP", ref).put("OTPREQ", 1);
    }

    /** IPRCT (TID, OTP, STATERESP) / PSROTP (TID, OTP): gives the failed transfer's amount and charge back to the member. */
    private JSONObject claimRefund(StubServer.Request req, String module) throws JSONException {
        JSONObject t = transaction(module, req.get("TID"));
        String refId = "PS".equals(module) ? "REFUND:" + req.get("TID") : req.get("STATERESP");
        JSONObject ref = otpRefs.get(refId);
        if (t == null || ref == null || !"REFUND".equals(ref.optString("PURPOSE")) || !t.getString("TRNID").equals(ref.optString("TID"))) {
            return fail("Invalid refund request");
        }
        if (!otp().equals(req.get("OTP"))) {
            return fail("Invalid OTP");
        }
        if (!"Failed".equals(t.getString("STATUS"))) {
            return fail("Trn ID " + t.getString("TRNID") + " is " + t.getString("STATUS") + " and cannot be refunded");
        }
        otpRefs.remove(refId);
        double back = t.optDouble("AMOUNT") + t.optDouble("CHARGE");
        s.credit(member, "balance", back, "Refund of Trn ID " + t.getString("TRNID"), t.getString("TRNID"));
        t.put("STATUS", "Refunded").put("REM", "Refunded to the wallet");
        return State.ok("Refund of Rs. " + State.amount(back) + " for Trn ID " + t.getString("TRNID") + " credited to your wallet");
    }

    // ---- Wallet PPI ----

    /** PSPPPIMO: TFAS 1 when the member is onboarded, else 0 with the member's details to prefill the form. */
    private JSONObject ppiOnboarding(StubServer.Request req) throws JSONException {
        JSONObject done = ppiMerchants.get(member.optString("memberId"));
        if (done != null) {
            return State.ok(new JSONObject(done.toString()).put("TFAS", 1));
        }
        String state = "";
        JSONArray states = s.seed.getJSONArray("states");
        for (int i = 0; i < states.length(); i++) {
            if (states.getJSONObject(i).getInt("id") == member.optInt("stateId")) {
                state = states.getJSONObject(i).getString("name");
            }
        }
        return State.ok(new JSONObject().put("TFAS", 0).put("MID", member.optString("memberCode"))
                .put("MNAME", (member.optString("firstName") + " " + member.optString("lastName")).trim())
                .put("MFIRMNAME", member.optString("firm")).put("MPHON", member.optString("userId"))
                .put("MEMAIL", member.optString("email")).put("MADD", member.optString("address"))
                .put("MPCODE", member.optString("pincode")).put("MPAN", member.optString("panNo")).put("MSTATENAME", state));
    }

    /** PSPPPIMOU: MID, MNAME, MFIRMNAME, MPHON, MEMAIL, MADD, MPCODE, MPAN, MSTATE, MSTATEID. Onboards the member. */
    private JSONObject ppiOnboardingUpdate(StubServer.Request req) throws JSONException {
        if (!req.get("MID").equals(member.optString("memberCode"))) {
            return fail("Merchant ID does not match your member code");
        }
        if (!req.get("MPHON").matches("[6-9]\\d{9}")) {
            return fail("Invalid Merchant Mobile No.");
        }
        if (!req.get("MEMAIL").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return fail("Invalid Email ID");
        }
        if (!req.get("MPAN").toUpperCase(Locale.ROOT).matches("[A-Z]{5}\\d{4}[A-Z]")) {
            return fail("Invalid PAN");
        }
        if (!req.get("MPCODE").matches("\\d{6}")) {
            return fail("Invalid Pincode");
        }
        JSONObject m = new JSONObject();
        for (String k : new String[]{"MID", "MNAME", "MFIRMNAME", "MPHON", "MEMAIL", "MADD", "MPCODE", "MPAN"}) {
            m.put(k, req.get(k));
        }
        m.put("MSTATENAME", req.get("MSTATE")).put("MSTATEID", req.get("MSTATEID"));
        ppiMerchants.put(member.optString("memberId"), m);
        return State.ok("Merchant onboarded successfully");
    }

    /** PSPPIP: the wallet SDK's partner id and key, for an onboarded member only. */
    private JSONObject ppiParameters(StubServer.Request req) throws JSONException {
        if (!ppiMerchants.containsKey(member.optString("memberId"))) {
            return fail("Merchant is not onboarded for Wallet PPI");
        }
        JSONObject ppi = seed.getJSONObject("ppi");
        return State.ok(new JSONObject().put("PID", ppi.getString("partnerId")).put("PKEY", ppi.getString("partnerKey")));
    }
}
