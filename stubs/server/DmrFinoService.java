// Stand-in for the operator's web services: the request types of money transfer 2 and 4 (DMRCMN and PS-Fino modules).
package stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Senders (remitters) with their recipients, the banks, pending OTPs and the member's Aadhaar-pay 2FA state, seeded from
 * the "dmrfino" key. Both modules share one sender store (the PS-Fino screens also send the DMRCMN enrolment and
 * beneficiary-delete types). Transfers are kept in State.transactions (MODULE "DMRCMN" or "PSF") with the report keys.
 */
final class DmrFinoService {

    private static final Map<State, DmrFinoService> AREAS = new HashMap<>();

    private final State s;
    private final JSONObject seed;
    /** Customer mobile to sender: CNO, CMNO, CNM, ACTIVE, RECP (recipient objects as the app parses them), ACCOUNT (PS-Fino bank account). */
    final Map<String, JSONObject> senders = new LinkedHashMap<>();
    /** Pending OTP-gated actions: key ("CE:mobile", "AB:mobile:rno", "DB:mobile:rno", state tokens) to the OTP and data. */
    private final Map<String, JSONObject> pending = new HashMap<>();
    private int nextCustomerNo = 3001, nextRecipientNo = 51001, nextState = 1;

    private DmrFinoService(State s) throws JSONException {
        this.s = s;
        this.seed = s.areaSeed("dmrfino");
        JSONArray list = seed.optJSONArray("senders");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject o = list.getJSONObject(i);
            JSONObject snd = newSender(o.getString("mobile"), o.getString("name"));
            snd.put("ACTIVE", true);
            snd.put("ACCOUNT", o.optBoolean("account", true));
            JSONArray rs = o.optJSONArray("recipients");
            for (int j = 0; rs != null && j < rs.length(); j++) {
                JSONObject r = rs.getJSONObject(j);
                snd.getJSONArray("RECP").put(recipient(r.getString("name"), r.getString("mobile"), bank(r.getInt("bank")),
                        r.getString("account"), r.getString("ifsc"), r.optInt("verified", 1)));
            }
        }
    }

    /** The area of a running State (UpiService reuses the enrolment types and their senders). */
    static DmrFinoService of(State s) {
        return AREAS.get(s);
    }

    static void register(State s) throws JSONException {
        DmrFinoService a = new DmrFinoService(s);
        AREAS.put(s, a);
        // Module 2 (DMRCMN, AppService.asmx); payout 24x7 sends the same types with SPTP 43, answered alike from the same senders
        s.handlers.put("DMRCL", a::customerLogin);      // DMRCMN_CustomerLogin (DMRCMNBMTSend)
        s.handlers.put("DMRCE", a::customerEnroll);     // DMRCMN_CustomerEnroll (DMRCMNBMTSend, PSFBMTSend; DMRUPIActivity)
        s.handlers.put("DMRCO", a::resendCustomerOtp);  // DMRCMN_ResendCOTP
        s.handlers.put("DMRSCO", a::submitCustomerOtp); // DMRCMN_SubmitCOTP
        s.handlers.put("DMRGBL", a::bankList);          // DMRCMN_GetBankList
        s.handlers.put("DMRAB", a::addBeneficiary);     // DMRCMN_AddBeneficiary
        s.handlers.put("DMRSABO", a::submitBeneficiaryOtp); // DMRCMN_SubmitABOTP
        s.handlers.put("DMRRABO", a::resendBeneficiaryOtp); // DMRCMN_ResendABOTP
        s.handlers.put("DMRGO", a::generateOtp);        // DMRCMN_GenerateOTP
        s.handlers.put("DMRVB", a::verifyBeneficiary);  // DMRCMN_VerifyBeneficiary
        s.handlers.put("DMRTC", a::dmrCharge);          // DMRCMN_GetTransactionCharge (DMRCMNBMTSend)
        s.handlers.put("DMRTR", a::dmrTransfer);        // DMRCMN_TransactionRequest (DMRCMNBMTSend)
        s.handlers.put("DMRTRP", a::dmrReport);         // DMRCMN_TransactionReport (report, refund)
        s.handlers.put("DMRROTP", a::refundOtp);        // DMRCMN_TransactionRefundOTP
        s.handlers.put("DMRRCT", a::claimRefund);       // DMRCMN_ClaimTransactionRefund
        s.handlers.put("DMRDB", a::deleteBeneficiary);  // DMRCMN_DeleteBeneficiary (PSFRecyclerViewAdapter)
        s.handlers.put("DMRDBO", a::resendDeleteOtp);   // DMRCMN_ResendDBOTP
        s.handlers.put("DMRSDBO", a::submitDeleteOtp);  // DMRCMN_SubmitDBOTP
        // Module 4 (PS-Fino, DMRService.asmx)
        s.handlers.put("PSFNFC", a::psfFetchCustomer);  // PS_FSFetchCustomer
        s.handlers.put("PSGB", a::bankList);            // PS_GetBankList
        s.handlers.put("PSFSBCVRY", a::psfVerify);      // PS_FSBenenameVerify
        s.handlers.put("PSFSABOTP", a::psfAddOtp);      // PS_FSAddBeneficiaryOTP
        s.handlers.put("PSFNADDB", a::psfAdd);          // PS_FSAddBeneficiary
        s.handlers.put("PSFSTC", a::psfCharge);         // PS_FSGetTransactionCharge
        s.handlers.put("PSFSTR", a::psfTransfer);       // PS_FSTransactionRequest
        s.handlers.put("PSFSTRP", a::psfReport);        // PS_FSTransactionReport
        s.handlers.put("PSFSROTP", a::refundOtp);       // PS_FSTransactionRefundOTP
        s.handlers.put("PSFSRCT", a::claimRefund);      // PS_FSClaimTransactionRefund
        s.handlers.put("PSFSMD", a::psfMasters);        // PS_FSGetMasterData
        s.handlers.put("PSFNCAN", a::psfCheckAadhaar);  // PS_FSCheckAadharNumber (account opening, step 1)
        s.handlers.put("PSFNCPN", a::psfCheckPan);      // PS_FSCheckPanNumber (step 2)
        s.handlers.put("PSFSEKYC", a::psfEkyc);         // PS_FSCustomerEKYC (step 3)
        s.handlers.put("PSFNCPC", a::psfCheckPincode);  // PS_FSCheckPincode (step 4)
        s.handlers.put("PSFNGO", a::psfAccountOtp);     // PS_FSGetOTP
        s.handlers.put("PSFSASR", a::psfAccountSubmit); // PS_FSAccountSubmitReq
        // Module 4's Aadhaar-pay onboarding and daily 2FA (OtherService.asmx)
        s.handlers.put("PSG2FAS", a::twoFaStatus);      // PS_Get2FAStatus
        s.handlers.put("PSAMO", a::onboardParameters);  // PSAadharpay_MemberOnboard
        s.handlers.put("PSAMOU", a::onboardUpdate);     // PSAadharpay_MemberOnboardUpdate
        s.handlers.put("PSACO", a::activeAgent);        // PSAadharpay_Checkout (MT 46: daily 2FA)
        // DSB (DMR_SearchBeneficiary) is shared with the money transfer 1 and 3 area: this area answers CTN
        // DMRCMN_Beneficiary (both of its add-recipient screens) and hands any other CTN to the handler already registered.
        State.Handler other = s.handlers.get("DSB");
        s.handlers.put("DSB", req -> "DMRCMN_Beneficiary".equals(req.get("CTN")) || other == null
                ? a.searchBeneficiary(req) : other.handle(req));
    }

    // ---- helpers ----

    private String otp() {
        return seed.optString("otp", "123456");
    }

    private JSONObject newSender(String mobile, String name) throws JSONException {
        JSONObject snd = new JSONObject().put("CNO", nextCustomerNo++).put("CMNO", mobile).put("CNM", name)
                .put("ACTIVE", false).put("ACCOUNT", false).put("RECP", new JSONArray());
        senders.put(mobile, snd);
        return snd;
    }

    private JSONObject bank(int id) {
        JSONArray banks = seed.optJSONArray("banks");
        for (int i = 0; banks != null && i < banks.length(); i++) {
            if (banks.optJSONObject(i).optInt("id") == id) {
                return banks.optJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject recipient(String name, String mobile, JSONObject bank, String acNo, String ifsc, int verified) throws JSONException {
        return new JSONObject().put("RNO", String.valueOf(nextRecipientNo++)).put("RID", "R" + nextRecipientNo)
                .put("RNM", name).put("RMNO", mobile).put("RBNM", bank.optString("name")).put("RBID", bank.optInt("id"))
                .put("RIFSC", ifsc.toUpperCase(Locale.ROOT)).put("RACNO", acNo).put("ASTATUS", verified);
    }

    private JSONObject activeSender(String mobile) {
        JSONObject snd = senders.get(mobile);
        return snd != null && snd.optBoolean("ACTIVE") ? snd : null;
    }

    private static JSONObject findRecipient(JSONObject snd, String rno) {
        JSONArray list = snd.optJSONArray("RECP");
        for (int i = 0; list != null && i < list.length(); i++) {
            if (list.optJSONObject(i).optString("RNO").equals(rno)) {
                return list.optJSONObject(i);
            }
        }
        return null;
    }

    /** The account holder's name as the bank knows it (seed "accounts"), or null for an account no bank holds. */
    private String holder(String acNo) {
        return seed.optJSONObject("accounts") == null ? null : seed.optJSONObject("accounts").optString(acNo, null);
    }

    private String checkAccount(String acNo, String ifsc, JSONObject bank) {
        if (bank == null) {
            return "Invalid Bank";
        }
        if (!acNo.matches("\\d{9,18}")) {
            return "Invalid Account Number";
        }
        if (!ifsc.matches("(?i)[A-Z]{4}0[A-Z0-9]{6}")) {
            return "Invalid IFSC Code";
        }
        if (!ifsc.substring(0, 4).equalsIgnoreCase(bank.optString("ifsc").substring(0, 4))) {
            return "IFSC Code does not belong to " + bank.optString("name");
        }
        return null;
    }

    private double charge(double amount) {
        JSONObject c = seed.optJSONObject("charge");
        double pct = c == null ? 1 : c.optDouble("percent", 1), min = c == null ? 10 : c.optDouble("min", 10);
        return Math.round(Math.max(min, amount * pct / 100) * 100) / 100.0;
    }

    private double usedThisMonth(String module, String mobile) {
        String month = State.now().substring(3, 10);
        double used = 0;
        for (JSONObject t : s.transactions) {
            if (module.equals(t.optString("MODULE")) && mobile.equals(t.optString("CM")) && t.optString("DATE").substring(3, 10).equals(month)
                    && !"Refunded".equals(t.optString("STATUS")) && !"Failed".equals(t.optString("STATUS"))) {
                used += t.optDouble("AMOUNT");
            }
        }
        return used;
    }

    private String limit(String module, String mobile) {
        return State.amount(seed.optDouble("monthlyLimit", 25000) - usedThisMonth(module, mobile));
    }

    private String newState(JSONObject data) {
        String token = "ST" + (nextState++) + Long.toHexString(System.nanoTime() & 0xffffff);
        pending.put(token, data);
        return token;
    }

    private static JSONObject senderReply(JSONObject snd, String limit) throws JSONException {
        return new JSONObject().put("CNO", snd.getInt("CNO")).put("CMNO", snd.getString("CMNO")).put("CNM", snd.getString("CNM"))
                .put("LIMIT", limit).put("RECP", snd.getJSONArray("RECP"));
    }

    // ---- sender look-up and enrolment ----

    /** DMRCL: CM; STMSG the sender with RECP, VCHARGE (account verification charge); STCODE 2 for an unregistered sender. */
    JSONObject customerLogin(StubServer.Request req) throws JSONException {
        if (s.caller(req) == null) {
            return State.notAuthenticated();
        }
        String cm = req.get("CM");
        if (!cm.matches("\\d{10}")) {
            return State.fail("Invalid Sender Mobile Number");
        }
        JSONObject snd = activeSender(cm);
        if (snd == null) {
            return new JSONObject().put("STCODE", "2").put("STMSG", "Sender " + cm + " is not registered. Kindly register the sender");
        }
        return State.ok(senderReply(snd, limit("DMRCMN", cm)).put("VCHARGE", State.amount(seed.optDouble("verifyCharge", 3)))
                .put("BNKPP", seed.optString("gateway")));
    }

    /** DMRCE: CUSTOMERNO, FNAME, LNAME, AD1-3, PC, CITY, STATE; keeps the sender and asks for the OTP sent to it (OTPREQ 1). */
    JSONObject customerEnroll(StubServer.Request req) throws JSONException {
        if (s.caller(req) == null) {
            return State.notAuthenticated();
        }
        String cm = req.get("CUSTOMERNO");
        if (!cm.matches("\\d{10}")) {
            return State.fail("Invalid Sender Mobile Number");
        }
        if (req.get("FNAME").isEmpty() || req.get("PC").isEmpty()) {
            return State.fail("Sender Name and Pincode are required");
        }
        if (activeSender(cm) != null) {
            return State.fail("Sender " + cm + " is already registered");
        }
        JSONObject snd = senders.containsKey(cm) ? senders.get(cm) : newSender(cm, "");
        snd.put("CNM", (req.get("FNAME") + " " + req.get("LNAME")).trim());
        pending.put("CE:" + cm, new JSONObject().put("OTP", otp()));
        return State.ok("OTP has been sent to sender mobile number " + cm).put("OTPREQ", 1);
    }

    /** DMRCO: CM; sends the enrolment OTP again. */
    JSONObject resendCustomerOtp(StubServer.Request req) throws JSONException {
        if (s.caller(req) == null) {
            return State.notAuthenticated();
        }
        if (!pending.containsKey("CE:" + req.get("CM"))) {
            return State.fail("No registration is pending for " + req.get("CM"));
        }
        return State.ok("OTP has been sent again to " + req.get("CM"));
    }

    /** DMRSCO: CM, OTP; activates the sender. */
    JSONObject submitCustomerOtp(StubServer.Request req) throws JSONException {
        if (s.caller(req) == null) {
            return State.notAuthenticated();
        }
        String cm = req.get("CM");
        JSONObject p = pending.get("CE:" + cm);
        if (p == null) {
            return State.fail("No registration is pending for " + cm);
        }
        if (!p.getString("OTP").equals(req.get("OTP"))) {
            return State.fail("Invalid OTP");
        }
        pending.remove("CE:" + cm);
        senders.get(cm).put("ACTIVE", true);
        return State.ok("Sender " + cm + " registered successfully");
    }

    // ---- banks and recipients ----

    /** DMRGBL / PSGB: STMSG [{BANKID, BANKNAME, MASTERIFSC, ACCVERIFY}]. */
    JSONObject bankList(StubServer.Request req) throws JSONException {
        if (s.caller(req) == null) {
            return State.notAuthenticated();
        }
        JSONArray banks = seed.optJSONArray("banks"), list = new JSONArray();
        for (int i = 0; banks != null && i < banks.length(); i++) {
            JSONObject b = banks.getJSONObject(i);
            list.put(new JSONObject().put("BANKID", b.getInt("id")).put("BANKNAME", b.getString("name"))
                    .put("MASTERIFSC", b.getString("ifsc")).put("ACCVERIFY", b.optInt("verify", 1)));
        }
        return State.ok(list);
    }

    /** DMRAB: CM, RNM, RMNO, BKID, ACNO, IFSC; the recipient waits for the sender's OTP (OTPREQ 1, RNO). */
    JSONObject addBeneficiary(StubServer.Request req) throws JSONException {
        if (s.caller(req) == null) {
            return State.notAuthenticated();
        }
        JSONObject snd = activeSender(req.get("CM"));
        if (snd == null) {
            return State.fail("Sender is not registered");
        }
        JSONObject bank = bank(State.parseInt(req.get("BKID")));
        String err = checkAccount(req.get("ACNO"), req.get("IFSC"), bank);
        if (err != null) {
            return State.fail(err);
        }
        if (!req.get("RMNO").matches("\\d{10}")) {
            return State.fail("Invalid Recipient Mobile Number");
        }
        JSONArray list = snd.getJSONArray("RECP");
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("RACNO").equals(req.get("ACNO"))) {
                return State.fail("Beneficiary with account " + req.get("ACNO") + " already exists");
            }
        }
        int verified = 0;   // 1 when the sender's account check of this account was paid and passed (DMRVB)
        for (JSONObject t : s.transactions) {
            if ("DMRCMN-VERIFY".equals(t.optString("MODULE")) && req.get("CM").equals(t.optString("CM")) && req.get("ACNO").equals(t.optString("NUMBER"))) {
                verified = 1;
            }
        }
        JSONObject r = recipient(req.get("RNM"), req.get("RMNO"), bank, req.get("ACNO"), req.get("IFSC"), verified);
        pending.put("AB:" + req.get("CM") + ":" + r.getString("RNO"), new JSONObject().put("OTP", otp()).put("R", r));
        return State.ok("OTP has been sent to sender mobile number").put("OTPREQ", 1).put("RNO", r.getString("RNO"));
    }

    /** DMRSABO: CM, RNO, OTP; adds the recipient and answers the sender's recipients. */
    JSONObject submitBeneficiaryOtp(StubServer.Request req) throws JSONException {
        if (s.caller(req) == null) {
            return State.notAuthenticated();
        }
        String key = "AB:" + req.get("CM") + ":" + req.get("RNO");
        JSONObject p = pending.get(key);
        if (p == null) {
            return State.fail("No beneficiary is waiting for an OTP");
        }
        if (!p.getString("OTP").equals(req.get("OTP"))) {
            return State.fail("Invalid OTP");
        }
        pending.remove(key);
        JSONObject snd = senders.get(req.get("CM"));
        snd.getJSONArray("RECP").put(p.getJSONObject("R"));
        return State.ok(snd.getJSONArray("RECP"));
    }

    /** DMRRABO: CM, RNO. */
    JSONObject resendBeneficiaryOtp(StubServer.Request req) throws JSONException {
        if (s.caller(req) == null) {
            return State.notAuthenticated();
        }
        if (!pending.containsKey("AB:" + req.get("CM") + ":" + req.get("RNO"))) {
            return State.fail("No beneficiary is waiting for an OTP");
        }
        return State.ok("OTP has been sent again");
    }

    /** DMRGO: CUSTOMERNO; an OTP reference for verification (OTPREQ 1: the sender's OTP is asked). */
    JSONObject generateOtp(StubServer.Request req) throws JSONException {
        if (s.caller(req) == null) {
            return State.notAuthenticated();
        }
        if (activeSender(req.get("CUSTOMERNO")) == null) {
            return State.fail("Sender is not registered");
        }
        String ref = newState(new JSONObject().put("OTP", otp()).put("CM", req.get("CUSTOMERNO")));
        return State.ok("OTP has been sent to sender mobile number").put("OTPREF", ref).put("OTPREQ", 1);
    }

    /** Account verification shared by DMRVB and PSFSBCVRY: charges the member and answers the holder's name. */
    private JSONObject verify(JSONObject m, String module, String cm, int bankId, String acNo, String ifsc) throws JSONException {
        JSONObject bank = bank(bankId);
        String err = checkAccount(acNo, ifsc, bank);
        if (err != null) {
            return State.fail(err);
        }
        if (bank.optInt("verify", 1) == 0) {
            return State.fail("Account verification is not available for " + bank.optString("name"));
        }
        String name = holder(acNo);
        if (name == null) {
            return State.fail("Account " + acNo + " not found at " + bank.optString("name"));
        }
        double fee = seed.optDouble("verifyCharge", 3);
        JSONObject t = s.record(m, "Account Verification", bank.optString("name"), acNo, fee, 0, "Success");
        if (!s.debit(m, "balance", fee, "Account Verification " + acNo, t.getString("TRNID"))) {
            s.transactions.remove(t);
            return State.fail("Insufficient Balance");
        }
        t.put("MODULE", module + "-VERIFY").put("CM", cm);
        return State.ok("Account verified: " + name).put("RNM", name).put("BALANCE", State.amount(m.optDouble("balance")));
    }

    /** DMRVB: CM, BN, BKID, ACNO, IFSC, OTPREF, OTP, KYCTYPE. */
    JSONObject verifyBeneficiary(StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        if (activeSender(req.get("CM")) == null) {
            return State.fail("Sender is not registered");
        }
        if (!req.get("OTPREF").isEmpty()) {
            JSONObject p = pending.get(req.get("OTPREF"));
            if (p == null || !p.getString("OTP").equals(req.get("OTP"))) {
                return State.fail("Invalid OTP");
            }
            pending.remove(req.get("OTPREF"));
        }
        return verify(m, "DMRCMN", req.get("CM"), State.parseInt(req.get("BKID")), req.get("ACNO"), req.get("IFSC"));
    }

    /** DSB: CM, AN; the sender's recipients whose account starts with AN: [{BN, BKN, IFS, ACN, VER, LTD}]. */
    JSONObject searchBeneficiary(StubServer.Request req) throws JSONException {
        if (s.caller(req) == null) {
            return State.notAuthenticated();
        }
        JSONArray out = new JSONArray();
        for (JSONObject snd : senders.values()) {
            JSONArray list = snd.getJSONArray("RECP");
            for (int i = 0; i < list.length(); i++) {
                JSONObject r = list.getJSONObject(i);
                if (!req.get("AN").isEmpty() && r.getString("RACNO").startsWith(req.get("AN"))) {
                    out.put(new JSONObject().put("BN", r.getString("RNM")).put("BKN", r.getString("RBNM")).put("IFS", r.getString("RIFSC"))
                            .put("ACN", r.getString("RACNO")).put("VER", r.optInt("ASTATUS") == 1 ? "Verified" : "Not Verified").put("LTD", ""));
                }
            }
        }
        return out.length() == 0 ? State.fail("No Beneficiary Found") : State.ok(out);
    }

    /** DMRDB: CM, RNO; asks for the sender's OTP before deleting (OTPREQ 1). */
    JSONObject deleteBeneficiary(StubServer.Request req) throws JSONException {
        if (s.caller(req) == null) {
            return State.notAuthenticated();
        }
        JSONObject snd = activeSender(req.get("CM"));
        if (snd == null || findRecipient(snd, req.get("RNO")) == null) {
            return State.fail("Beneficiary not found");
        }
        pending.put("DB:" + req.get("CM") + ":" + req.get("RNO"), new JSONObject().put("OTP", otp()));
        return State.ok("OTP has been sent to sender mobile number").put("OTPREQ", 1);
    }

    /** DMRDBO: CM, RNO. */
    JSONObject resendDeleteOtp(StubServer.Request req) throws JSONException {
        if (s.caller(req) == null) {
            return State.notAuthenticated();
        }
        if (!pending.containsKey("DB:" + req.get("CM") + ":" + req.get("RNO"))) {
            return State.fail("No deletion is waiting for an OTP");
        }
        return State.ok("OTP has been sent again");
    }

    /** DMRSDBO: CM, RNO, OTP; deletes the recipient and answers those left. */
    JSONObject submitDeleteOtp(StubServer.Request req) throws JSONException {
        if (s.caller(req) == null) {
            return State.notAuthenticated();
        }
        String key = "DB:" + req.get("CM") + ":" + req.get("RNO");
        JSONObject p = pending.get(key);
        if (p == null) {
            return State.fail("No deletion is waiting for an OTP");
        }
        if (!p.getString("OTP").equals(req.get("OTP"))) {
            return State.fail("Invalid OTP");
        }
        pending.remove(key);
        JSONArray list = senders.get(req.get("CM")).getJSONArray("RECP");
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("RNO").equals(req.get("RNO"))) {
                list.remove(i);
                break;
            }
        }
        return State.ok(list);
    }

    // ---- charge, transfer ----

    /** Checks a transfer request (CM, RNO, AMT, MODE) against the state; null when it may go on. */
    private String checkTransfer(String module, JSONObject snd, JSONObject r, double amount, String mode) throws JSONException {
        if (snd == null) {
            return "Sender is not registered";
        }
        if (r == null) {
            return "Beneficiary not found";
        }
        if (Double.isNaN(amount) || amount < seed.optDouble("minAmount", 100)) {
            return "Minimum transfer amount is Rs. " + State.amount(seed.optDouble("minAmount", 100));
        }
        if (amount > seed.optDouble("maxAmount", 5000)) {
            return "Maximum transfer amount is Rs. " + State.amount(seed.optDouble("maxAmount", 5000));
        }
        if (!"1".equals(mode) && !"2".equals(mode)) {
            return "Invalid Transfer Mode";
        }
        if (amount > Double.parseDouble(limit(module, snd.getString("CMNO")))) {
            return "Sender's monthly limit exceeded. Available limit Rs. " + limit(module, snd.getString("CMNO"));
        }
        return null;
    }

    private static double parseAmount(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private JSONObject charge(StubServer.Request req, String module) throws JSONException {
        if (s.caller(req) == null) {
            return State.notAuthenticated();
        }
        JSONObject snd = activeSender(req.get("CM"));
        JSONObject r = snd == null ? null : findRecipient(snd, req.get("RNO"));
        double amount = parseAmount(req.get("AMT"));
        String err = checkTransfer(module, snd, r, amount, req.get("MODE"));
        if (err != null) {
            return State.fail(err);
        }
        double fee = charge(amount);
        String token = newState(new JSONObject().put("OTP", otp()).put("CM", req.get("CM")).put("RNO", req.get("RNO"))
                .put("AMT", amount).put("MODE", req.get("MODE")).put("CHARGE", fee));
        return State.ok(State.amount(fee)).put("STATERESP", token);
    }

    private JSONObject transfer(StubServer.Request req, String module) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        JSONObject snd = activeSender(req.get("CM"));
        JSONObject r = snd == null ? null : findRecipient(snd, req.get("RNO"));
        double amount = parseAmount(req.get("AMT"));
        String err = checkTransfer(module, snd, r, amount, req.get("MODE"));
        if (err != null) {
            return State.fail(err);
        }
        JSONObject p = pending.get(req.get("STATERESP"));
        if (p == null || !p.getString("CM").equals(req.get("CM")) || !p.getString("RNO").equals(req.get("RNO"))
                || p.getDouble("AMT") != amount || !p.getString("MODE").equals(req.get("MODE"))) {
            return State.fail("Kindly get the transaction charge first");
        }
        if (!p.getString("OTP").equals(req.get("OTP"))) {
            return State.fail("Invalid OTP");
        }
        pending.remove(req.get("STATERESP"));
        double fee = p.getDouble("CHARGE");
        JSONObject bank = bank(r.optInt("RBID"));
        // A bank that is down takes the money and fails the transfer: the member claims it back with a refund.
        boolean live = bank == null || bank.optBoolean("live", true);
        String channel = "2".equals(req.get("MODE")) ? "IMPS" : "NEFT";
        JSONObject t = s.record(m, "Money Transfer", r.getString("RBNM"), r.getString("RACNO"), amount, fee, live ? "Success" : "Failed");
        if (!s.debit(m, "balance", amount + fee, "Money Transfer to " + r.getString("RACNO"), t.getString("TRNID"))) {
            s.transactions.remove(t);
            return State.fail("Insufficient Balance");
        }
        String utr = live ? String.valueOf(400000000000L + Long.parseLong(t.getString("TRNID"))) : "";
        t.put("MODULE", module).put("CM", snd.getString("CMNO")).put("CN", snd.getString("CNM")).put("RN", r.getString("RNM"))
                .put("RM", r.getString("RMNO")).put("RNO", r.getString("RNO")).put("CH", channel).put("UTR", utr)
                .put("REM", live ? "Transaction Successful" : bank.optString("name") + " is not responding");
        String msg = live ? "Transaction Successful. Trn ID " + t.getString("TRNID") + ", UTR " + utr + ", Amount Rs. " + State.amount(amount)
                + ", Charge Rs. " + State.amount(fee) : "Transaction Failed. Trn ID " + t.getString("TRNID") + ": " + t.getString("REM");
        return (live ? State.ok(msg) : State.fail(msg)).put("TRNID", t.getString("TRNID"))
                .put("BALANCE", State.balances(m)).put("DISCOUNT", State.amount(m.optDouble("discount", 0)))
                .put("OS", State.amount(m.optDouble("outstanding", 0))).put("LIMIT", limit(module, snd.getString("CMNO")));
    }

    /** DMRTC: CM, RNO, AMT, MODE (1 NEFT, 2 IMPS); STMSG the charge, STATERESP for the transfer. */
    JSONObject dmrCharge(StubServer.Request req) throws JSONException {
        return charge(req, "DMRCMN");
    }

    /** DMRTR: CM, RNO, AMT, MODE, OTP, STATERESP; debits amount + charge. */
    JSONObject dmrTransfer(StubServer.Request req) throws JSONException {
        return transfer(req, "DMRCMN");
    }

    /** PSFSTC: as DMRTC. */
    JSONObject psfCharge(StubServer.Request req) throws JSONException {
        return charge(req, "PSF");
    }

    /** PSFSTR: as DMRTR. */
    JSONObject psfTransfer(StubServer.Request req) throws JSONException {
        return transfer(req, "PSF");
    }

    // ---- reports and refunds ----

    private static final String[] STATUS = {"Pending", "Success", "Failed", "Refunded", "Hold"};

    private static Date day(String d, boolean end) {
        Date date = State.day(d);
        return end && date != null ? new Date(date.getTime() + 24L * 3600 * 1000 - 1) : date;
    }

    /** FDT, TDT (d/M/yyyy), ST (-1 all, -2 refundable, else index of STATUS), SMN, RMN, TRNID: the member's transfers of module. */
    private JSONObject report(StubServer.Request req, String module) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        Date from = day(req.get("FDT"), false), to = day(req.get("TDT"), true);
        int st = req.get("ST").isEmpty() ? -1 : State.parseInt(req.get("ST"));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject t : s.transactions) {
            if (!module.equals(t.optString("MODULE")) || !t.optString("MEMBERID").equals(m.optString("memberId"))) {
                continue;
            }
            if (!req.get("TRNID").isEmpty()) {
                if (!req.get("TRNID").equals(t.optString("TRNID"))) {
                    continue;
                }
            } else {
                Date at = new Date(t.optLong("TIME"));
                if (from != null && at.before(from) || to != null && at.after(to)) {
                    continue;
                }
            }
            String status = t.optString("STATUS");
            if (st == -2 ? !"Failed".equals(status) : st >= 0 && st < STATUS.length && !STATUS[st].equals(status)) {
                continue;
            }
            if (!req.get("SMN").isEmpty() && !req.get("SMN").equals(t.optString("CM"))
                    || !req.get("RMN").isEmpty() && !req.get("RMN").equals(t.optString("RM"))) {
                continue;
            }
            found.add(t);
        }
        if (found.isEmpty()) {
            return State.fail("No Transaction Found");
        }
        JSONArray list = new JSONArray();
        for (int i = found.size() - 1; i >= 0; i--) {
            JSONObject t = found.get(i);
            list.put(new JSONObject().put("TID", t.getString("TRNID")).put("TD", t.getString("DATE")).put("CN", t.optString("CN"))
                    .put("CM", t.optString("CM")).put("RN", t.optString("RN")).put("RM", t.optString("RM")).put("RMNO", t.optString("RM"))
                    .put("BN", t.optString("OPERATOR")).put("AC", t.optString("NUMBER")).put("AMT", t.optString("AMOUNT"))
                    .put("UTR", t.optString("UTR")).put("FEE", t.optString("CHARGE")).put("CH", t.optString("CH"))
                    .put("ST", t.optString("STATUS")).put("STC", t.optString("STATUS")).put("REM", t.optString("REM"))
                    .put("RNO", Long.parseLong(t.optString("RNO", "0"))));
        }
        return State.ok(list);
    }

    /** DMRTRP. */
    JSONObject dmrReport(StubServer.Request req) throws JSONException {
        return report(req, "DMRCMN");
    }

    /** PSFSTRP. */
    JSONObject psfReport(StubServer.Request req) throws JSONException {
        return report(req, "PSF");
    }

    private JSONObject refundable(JSONObject m, String tid) {
        for (JSONObject t : s.transactions) {
            if (t.optString("TRNID").equals(tid) && t.optString("MEMBERID").equals(m.optString("memberId")) && t.has("MODULE")) {
                return t;
            }
        }
        return null;
    }

    /** DMRROTP / PSFSROTP: TID; a failed transfer's refund OTP goes to its sender. STATERESP (and in STMSG for PS-Fino). */
    JSONObject refundOtp(StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        JSONObject t = refundable(m, req.get("TID"));
        if (t == null) {
            return State.fail("Transaction not found");
        }
        if (!"Failed".equals(t.optString("STATUS"))) {
            return State.fail("Transaction " + req.get("TID") + " is " + t.optString("STATUS") + " and cannot be refunded");
        }
        String token = newState(new JSONObject().put("OTP", otp()).put("TID", req.get("TID")));
        String msg = "Refund OTP has been sent to sender mobile number " + t.optString("CM");
        return State.ok(new JSONObject().put("STATERESP", token).put("MSG", msg)).put("STATERESP", token).put("MSG", msg);
    }

    /** DMRRCT / PSFSRCT: TID, OTP, STATERESP; credits amount + charge back and marks the transfer Refunded. */
    JSONObject claimRefund(StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        JSONObject t = refundable(m, req.get("TID"));
        JSONObject p = pending.get(req.get("STATERESP"));
        if (t == null || p == null || !p.getString("TID").equals(req.get("TID"))) {
            return State.fail("Kindly get the refund OTP first");
        }
        if (!p.getString("OTP").equals(req.get("OTP"))) {
            return State.fail("Invalid OTP");
        }
        if (!"Failed".equals(t.optString("STATUS"))) {
            return State.fail("Transaction " + req.get("TID") + " is " + t.optString("STATUS") + " and cannot be refunded");
        }
        pending.remove(req.get("STATERESP"));
        double back = t.optDouble("AMOUNT") + t.optDouble("CHARGE");
        s.credit(m, "balance", back, "Refund of Money Transfer " + t.getString("TRNID"), t.getString("TRNID"));
        t.put("STATUS", "Refunded").put("REM", "Refunded to wallet");
        return State.ok("Refund of Rs. " + State.amount(back) + " for Trn ID " + t.getString("TRNID") + " credited to your wallet")
                .put("BALANCE", State.balances(m));
    }

    // ---- PS-Fino sender ----

    /**
     * PSFNFC: CM; STMSG the sender (CNO, CMNO, CNM, LIMIT, RVC, IMPS, NEFT, RECP). A number with no PS-Fino account answers
     * STCODE 2 with the account-opening TOKEN for the CASA vendor screen.
     */
    JSONObject psfFetchCustomer(StubServer.Request req) throws JSONException {
        if (s.caller(req) == null) {
            return State.notAuthenticated();
        }
        String cm = req.get("CM");
        if (!cm.matches("\\d{10}")) {
            return State.fail("Invalid Sender Mobile Number");
        }
        JSONObject snd = activeSender(cm);
        if (snd == null || !snd.optBoolean("ACCOUNT")) {
            String token = newState(new JSONObject().put("OTP", otp()).put("CM", cm));
            return new JSONObject().put("STCODE", "2").put("STMSG", new JSONObject().put("TOKEN", token)
                    .put("MSG", "Sender " + cm + " has no account. Kindly open the account"));
        }
        return State.ok(senderReply(snd, limit("PSF", cm)).put("RVC", State.amount(seed.optDouble("verifyCharge", 3)))
                .put("IMPS", 1).put("NEFT", 1).put("LOCATION", 0));
    }

    /** PSFSBCVRY: CM, RNM, PSBID, ACCNO, IFSC. */
    JSONObject psfVerify(StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        if (activeSender(req.get("CM")) == null) {
            return State.fail("Sender is not registered");
        }
        return verify(m, "PSF", req.get("CM"), State.parseInt(req.get("PSBID")), req.get("ACCNO"), req.get("IFSC"));
    }

    /** PSFSABOTP: CM, RNM, BKID, ACCNO, IFSC; checks the account and sends the sender's OTP (STATERESP). */
    JSONObject psfAddOtp(StubServer.Request req) throws JSONException {
        if (s.caller(req) == null) {
            return State.notAuthenticated();
        }
        if (activeSender(req.get("CM")) == null) {
            return State.fail("Sender is not registered");
        }
        String err = checkAccount(req.get("ACCNO"), req.get("IFSC"), bank(State.parseInt(req.get("BKID"))));
        if (err != null) {
            return State.fail(err);
        }
        String token = newState(new JSONObject().put("OTP", otp()).put("CM", req.get("CM")).put("ACCNO", req.get("ACCNO")));
        return State.ok("OTP has been sent to sender mobile number").put("STATERESP", token);
    }

    /** PSFNADDB: CM, RNM, BID, ACCNO, IFSC, OTP, STATERESP, RMNO; adds the recipient and answers the sender's recipients. */
    JSONObject psfAdd(StubServer.Request req) throws JSONException {
        if (s.caller(req) == null) {
            return State.notAuthenticated();
        }
        JSONObject snd = activeSender(req.get("CM"));
        JSONObject p = pending.get(req.get("STATERESP"));
        if (snd == null || p == null || !p.getString("CM").equals(req.get("CM")) || !p.optString("ACCNO").equals(req.get("ACCNO"))) {
            return State.fail("Kindly request the OTP first");
        }
        if (!p.getString("OTP").equals(req.get("OTP"))) {
            return State.fail("Invalid OTP");
        }
        JSONObject bank = bank(State.parseInt(req.get("BID")));
        String err = checkAccount(req.get("ACCNO"), req.get("IFSC"), bank);
        if (err != null) {
            return State.fail(err);
        }
        pending.remove(req.get("STATERESP"));
        snd.getJSONArray("RECP").put(recipient(req.get("RNM"), req.get("RMNO"), bank, req.get("ACCNO"), req.get("IFSC"),
                req.get("RNM").equalsIgnoreCase(String.valueOf(holder(req.get("ACCNO")))) ? 1 : 0));
        return State.ok(snd.getJSONArray("RECP"));
    }

    /** PSFSMD: the account-opening masters as lists of {code, name} under each master's name. */
    JSONObject psfMasters(StubServer.Request req) throws JSONException {
        if (s.caller(req) == null) {
            return State.notAuthenticated();
        }
        JSONObject masters = seed.optJSONObject("masters");
        return State.ok(masters == null ? new JSONObject() : masters);
    }

    // ---- PS-Fino account opening (after the CASA vendor screen): Aadhaar, PAN, eKYC, pincode, OTP, submit ----

    /** The opening in progress for CM, or null; "AO:" keeps EKID, ADNO and the steps passed. */
    private JSONObject opening(StubServer.Request req, String step) {
        JSONObject o = pending.get("AO:" + req.get("CM").trim() + req.get("CUSTOMERNO").trim());
        return o == null || step != null && !o.optBoolean(step) ? null : o;
    }

    /** PSFNCAN: CM, ADNO (12 digits); STMSG {EKID, EKFLAG} for the later steps. */
    JSONObject psfCheckAadhaar(StubServer.Request req) throws JSONException {
        if (s.caller(req) == null) {
            return State.notAuthenticated();
        }
        if (!req.get("CM").matches("\\d{10}")) {
            return State.fail("Invalid Sender Mobile Number");
        }
        if (!req.get("ADNO").matches("\\d{12}")) {
            return State.fail("Invalid Aadhaar Number");
        }
        if (activeSender(req.get("CM")) != null && senders.get(req.get("CM")).optBoolean("ACCOUNT")) {
            return State.fail("Sender " + req.get("CM") + " already has an account");
        }
        String ekid = "EK" + (nextState++);
        pending.put("AO:" + req.get("CM"), new JSONObject().put("EKID", ekid).put("ADNO", req.get("ADNO")).put("AADHAAR", true));
        return State.ok(new JSONObject().put("EKID", ekid).put("EKFLAG", "1").put("MSG", "Aadhaar Number verified"));
    }

    /** PSFNCPN: CM, ADNO, PANO, EKYCI. */
    JSONObject psfCheckPan(StubServer.Request req) throws JSONException {
        if (s.caller(req) == null) {
            return State.notAuthenticated();
        }
        JSONObject o = opening(req, "AADHAAR");
        if (o == null || !o.getString("EKID").equals(req.get("EKYCI"))) {
            return State.fail("Kindly verify the Aadhaar Number first");
        }
        if (!req.get("PANO").toUpperCase(Locale.ROOT).matches("[A-Z]{5}\\d{4}[A-Z]")) {
            return State.fail("Invalid PAN Number");
        }
        o.put("PAN", true).put("PANO", req.get("PANO").toUpperCase(Locale.ROOT));
        return State.ok(new JSONObject().put("EKID", o.getString("EKID")).put("EKFLAG", "1").put("MSG", "PAN verified"));
    }

    /** PSFSEKYC: CM, ADNO, PID (the Base64 PID block of the fingerprint capture), EKYCI. */
    JSONObject psfEkyc(StubServer.Request req) throws JSONException {
        if (s.caller(req) == null) {
            return State.notAuthenticated();
        }
        JSONObject o = opening(req, "PAN");
        if (o == null || !o.getString("EKID").equals(req.get("EKYCI")) || !o.getString("ADNO").equals(req.get("ADNO"))) {
            return State.fail("Kindly verify the Aadhaar and PAN Number first");
        }
        if (!goodCapture(req.get("PID"))) {
            return State.fail("Biometric data is not valid");
        }
        o.put("EKYC", true);
        return State.ok(new JSONObject().put("EKID", o.getString("EKID")).put("EKFLAG", "1").put("MSG", "eKYC completed"));
    }

    private static boolean goodCapture(String base64) {
        try {
            String pid = new String(java.util.Base64.getDecoder().decode(base64.replace("&#43;", "+").replace("&#x2B;", "+")), "UTF-8");
            return pid.contains("<PidData") && pid.contains("errCode=\"0\"");
        } catch (Exception e) {
            return false;
        }
    }

    /** PSFNCPC: CM, PCODE (6 digits). */
    JSONObject psfCheckPincode(StubServer.Request req) throws JSONException {
        if (s.caller(req) == null) {
            return State.notAuthenticated();
        }
        JSONObject o = opening(req, "EKYC");
        if (o == null) {
            return State.fail("Kindly complete the eKYC first");
        }
        if (!req.get("PCODE").matches("[1-9]\\d{5}")) {
            return State.fail("Invalid Pin Code");
        }
        o.put("PINCODE", true);
        return State.ok(new JSONObject().put("MSG", "Pin Code verified"));
    }

    /** PSFNGO: CM, CNAME; sends the account-opening OTP to the customer, with the STATERESP that the submission returns in STMSG. */
    JSONObject psfAccountOtp(StubServer.Request req) throws JSONException {
        if (s.caller(req) == null) {
            return State.notAuthenticated();
        }
        JSONObject o = opening(req, null);
        if (o == null) {
            return State.fail("Kindly verify the Aadhaar Number first");
        }
        o.put("OTP", otp()).put("CNAME", req.get("CNAME")).put("STATERESP", "AO" + Long.toHexString(System.nanoTime() & 0xffffff));
        return State.ok(new JSONObject().put("MSG", "OTP has been sent to " + req.get("CM")).put("STATERESP", o.getString("STATERESP")));
    }

    /** PSFSASR: CUSTOMERNO, ADRNO, PIDDATA, EKYCID, OTP, STRESP, FNAME, LNAME, TRNCON, KYCCON, …; opens the account and activates the sender. */
    JSONObject psfAccountSubmit(StubServer.Request req) throws JSONException {
        if (s.caller(req) == null) {
            return State.notAuthenticated();
        }
        JSONObject o = opening(req, "PINCODE");
        if (o == null || !o.getString("EKID").equals(req.get("EKYCID"))) {
            return State.fail("Kindly complete the Aadhaar, PAN, eKYC and Pin Code steps first");
        }
        if (!o.has("OTP")) {
            return State.fail("Kindly get the OTP first");
        }
        if (!o.getString("OTP").equals(req.get("OTP"))) {
            return State.fail("Invalid OTP");
        }
        if (!o.getString("STATERESP").equals(req.get("STRESP"))) {
            return State.fail("Invalid State Response");
        }
        if (!"1".equals(req.get("TRNCON")) || !"1".equals(req.get("KYCCON"))) {
            return State.fail("Terms and eKYC consent are required");
        }
        if (!o.getString("ADNO").equals(req.get("ADRNO")) || !goodCapture(req.get("PIDDATA"))) {
            return State.fail("Biometric data is not valid");
        }
        String cm = req.get("CUSTOMERNO");
        pending.remove("AO:" + cm);
        JSONObject snd = senders.containsKey(cm) ? senders.get(cm) : newSender(cm, "");
        snd.put("CNM", (req.get("FNAME") + " " + req.get("LNAME")).trim()).put("ACTIVE", true).put("ACCOUNT", true);
        return State.ok("Account opened successfully for " + snd.getString("CNM"));
    }

    // ---- Aadhaar-pay onboarding and daily 2FA ----

    private JSONObject twoFa(JSONObject m) throws JSONException {
        JSONObject twoFa = m.optJSONObject("psf2fa");
        if (twoFa == null) {
            JSONObject init = seed.optJSONObject("twoFa");
            twoFa = new JSONObject().put("onboarded", init != null && init.optBoolean("onboarded")).put("day", "");
            m.put("psf2fa", twoFa);
        }
        return twoFa;
    }

    /** PSG2FAS: TFAS 3 = onboarding due, 1 = today's 2FA due, 0 = done today; AANO empty (the member keeps only a masked Aadhaar). */
    JSONObject twoFaStatus(StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        JSONObject f = twoFa(m);
        String tfas = !f.optBoolean("onboarded") ? "3" : State.now().substring(0, 10).equals(f.optString("day")) ? "0" : "1";
        return State.ok("0".equals(tfas) ? "2FA completed for today" : "3".equals(tfas) ? "Onboarding pending" : "Daily 2FA pending")
                .put("TFAS", tfas).put("AANO", "");
    }

    /** PSAMO: the onboarding parameters for the vendor screen (PID, JWTKEY, REFNO). */
    JSONObject onboardParameters(StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        if (twoFa(m).optBoolean("onboarded")) {
            return State.fail("Member is already onboarded");
        }
        String ref = "OB" + m.optString("memberId") + (nextState++);
        twoFa(m).put("ref", ref);
        return State.ok(new JSONObject().put("PID", seed.optString("partnerId", "PS0001")).put("JWTKEY", seed.optString("jwtKey", "key"))
                .put("REFNO", ref));
    }

    /** PSAMOU: STATUS, RC, MSG (and the REFNO) the vendor screen returned; a true status onboards the member. */
    JSONObject onboardUpdate(StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        if (!"true".equalsIgnoreCase(req.get("STATUS"))) {
            return State.fail("Onboarding failed: " + req.get("MSG"));
        }
        twoFa(m).put("onboarded", true);
        return State.ok("Onboarding completed successfully");
    }

    /** PSACO (MT 46): UID, RDCI (the fingerprint PID block), CUMOBILENO; an Aadhaar that ends as the member's (masked) one and a good capture pass today's 2FA. */
    JSONObject activeAgent(StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        if (!"46".equals(req.get("MT"))) {
            return State.fail("Invalid Method Type");
        }
        if (!twoFa(m).optBoolean("onboarded")) {
            return State.fail("Kindly complete the onboarding first");
        }
        String known = m.optString("aadhaarNo");
        if (!req.get("UID").matches("\\d{12}") || known.length() < 4 || !req.get("UID").endsWith(known.substring(known.length() - 4))) {
            return State.fail("Aadhaar Number does not match the registered Aadhaar Number");
        }
        String pid = req.get("RDCI").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
        if (!pid.contains("<PidData") || !pid.contains("errCode=\"0\"")) {
            return State.fail("Biometric data is not valid");
        }
        twoFa(m).put("day", State.now().substring(0, 10));
        return State.ok("Agent 2FA completed successfully");
    }
}
