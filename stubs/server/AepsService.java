// Stand-in for the operator's web services: the request types of AEPS (InstantPay, FingPay, CMS), settlement and AEPS reports.
package stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The AEPS area. The seed key "aeps" holds the banks that serve AEPS (IIN and name), the bank
 * customers (Aadhaar number, bank IIN, mobile, name, balance, past movements), which members are
 * InstantPay outlets and on which FingPay services (STP 1 AEPS, 2 Aadhaar Pay, 3 CMS) each member
 * is onboarded, the members' own bank accounts for settlement (a member's "selfBanks" list, when kept on
 * the member, comes first), the settlement charge, the merchant (company) types and the CMS SDK's parameters.
 * A withdrawal or Aadhaar Pay takes money from the customer's account and adds it to the member's
 * AEPS balance; a cash deposit takes it from the member's main balance. Each member's daily
 * authentication holds for the day it was made.
 */
final class AepsService {

    private AepsService() {
    }

    private static final String DAY = "dd/MM/yyyy";

    static void register(State s) {
        JSONObject seed = s.areaSeed("aeps");
        JSONArray customers = seed.optJSONArray("customers") == null ? new JSONArray() : seed.optJSONArray("customers");

        // ---- InstantPay: login status (SOAP) and IPAEPS.ashx methods ----

        // IPCLS: ISMT (1 = money transfer); TFAS 1 = daily authentication due, 2 = done today, 3 = outlet not onboarded; AANO the member's Aadhaar.
        s.handlers.put("IPCLS", req -> {
            JSONObject m = s.caller(req);
            if (m == null) {
                return State.notAuthenticated();
            }
            if (!m.optBoolean("ipOutlet") && !contains(seed.optJSONArray("ipOutlets"), m.optString("memberId"))) {
                return State.ok("Outlet is not onboarded, please complete the outlet registration").put("TFAS", "3")
                        .put("AANO", m.optString("aadhaarNo"));
            }
            boolean done = today().equals(m.optString("ipAepsLoginDate"));
            return State.ok(done ? "Daily authentication is done" : "Please complete the daily authentication")
                    .put("TFAS", done ? "2" : "1").put("AANO", m.optString("aadhaarNo"));
        });

        // IPAOR: CM (outlet mobile), EMAIL, LAT, LOG; sends the outlet OTP: STMSG {MSG, OTPRID, HASH}.
        s.handlers.put("IPAOR", req -> {
            JSONObject m = s.caller(req);
            if (m == null) {
                return State.notAuthenticated();
            }
            if (!req.get("CM").matches("\\d{10}")) {
                return State.fail("Please enter a valid 10 digit mobile number");
            }
            if (!req.get("EMAIL").contains("@")) {
                return State.fail("Please enter a valid email");
            }
            String otp = m.optString("otp", "").isEmpty() ? String.format(Locale.ROOT, "%06d", new java.util.Random().nextInt(1000000)) : m.optString("otp");
            String otpRid = "OTPR" + System.nanoTime();
            m.put("ipOutletRequest", new JSONObject().put("OTPRID", otpRid).put("OTP", otp).put("CM", req.get("CM")).put("EMAIL", req.get("EMAIL")));
            return State.ok(new JSONObject().put("MSG", "OTP sent to " + mask(req.get("CM"))).put("OTPRID", otpRid)
                    .put("HASH", Integer.toHexString((otpRid + req.get("CM")).hashCode())));
        });

        // IPAOV: OTPRID, HASH, OTP, CM; onboards the outlet.
        s.handlers.put("IPAOV", req -> {
            JSONObject m = s.caller(req);
            if (m == null) {
                return State.notAuthenticated();
            }
            JSONObject pending = m.optJSONObject("ipOutletRequest");
            if (pending == null || !pending.optString("OTPRID").equals(req.get("OTPRID"))
                    || !Integer.toHexString((pending.optString("OTPRID") + pending.optString("CM")).hashCode()).equals(req.get("HASH"))) {
                return State.fail("Invalid OTP request, please register again");
            }
            if (!pending.optString("OTP").equals(req.get("OTP"))) {
                return State.fail("Invalid OTP");
            }
            m.remove("ipOutletRequest");
            m.put("ipOutlet", true).put("ipOutletMobile", pending.optString("CM"));
            return State.ok("Outlet registered successfully");
        });

        // IPACM: OMOBNO, NMOBNO; sends an OTP to each number for changing the outlet's mobile.
        s.handlers.put("IPACM", req -> {
            JSONObject m = s.caller(req);
            if (m == null) {
                return State.notAuthenticated();
            }
            if (!req.get("OMOBNO").equals(m.optString("ipOutletMobile", m.optString("userId")))) {
                return State.fail("Existing mobile number does not match the outlet's mobile number");
            }
            if (!req.get("NMOBNO").matches("\\d{10}")) {
                return State.fail("Please enter a valid 10 digit mobile number");
            }
            String otp = m.optString("otp", "").isEmpty() ? String.format(Locale.ROOT, "%06d", new java.util.Random().nextInt(1000000)) : m.optString("otp");
            m.put("ipOutletMobileChange", new JSONObject().put("NMOBNO", req.get("NMOBNO")).put("OTP", otp));
            return State.ok("OTP sent to both mobile numbers");
        });

        // IPACMV: OMOBNO, NMOBNO, EMOTP, NMOTP; changes the outlet's mobile.
        s.handlers.put("IPACMV", req -> {
            JSONObject m = s.caller(req);
            if (m == null) {
                return State.notAuthenticated();
            }
            JSONObject change = m.optJSONObject("ipOutletMobileChange");
            if (change == null || !change.optString("NMOBNO").equals(req.get("NMOBNO"))) {
                return State.fail("Please request the OTP again");
            }
            if (!change.optString("OTP").equals(req.get("EMOTP")) || !change.optString("OTP").equals(req.get("NMOTP"))) {
                return State.fail("Invalid OTP");
            }
            m.remove("ipOutletMobileChange");
            m.put("ipOutletMobile", req.get("NMOBNO"));
            return State.ok("Outlet mobile number changed successfully");
        });

        // 26: the member's daily authentication (UID, CNO, RDCI, CTYP).
        s.handlers.put("IPAEPS.26", req -> {
            JSONObject m = ashxMember(s, req);
            if (m == null) {
                return error("Invalid member");
            }
            if (!req.get("UID").equals(m.optString("aadhaarNo"))) {
                return error("Aadhaar number does not match the registered Aadhaar number");
            }
            String pid = pidError(req.get("RDCI"));
            if (pid != null) {
                return error(pid);
            }
            m.put("ipAepsLoginDate", today());
            return new JSONObject().put("Success", "Daily authentication completed successfully for " + req.get("CNO")).put("Error", JSONObject.NULL);
        });

        // 30: the AEPS banks, [{IIN, BankName}].
        s.handlers.put("IPAEPS.30", req -> {
            if (ashxMember(s, req) == null) {
                return error("Invalid member");
            }
            JSONArray list = new JSONArray();
            JSONArray banks = seed.optJSONArray("banks");
            for (int i = 0; banks != null && i < banks.length(); i++) {
                JSONObject b = banks.getJSONObject(i);
                list.put(new JSONObject().put("IIN", b.getString("iin")).put("BankName", b.getString("name")));
            }
            return new JSONObject().put("BODY", list);
        });

        // 27 cash withdrawal, 28 mini statement, 29 balance enquiry, 46 cash deposit: UID, MOBNO, BIN, BNM, AMT, RDCI, CTYP.
        for (String method : new String[]{"27", "28", "29", "46"}) {
            s.handlers.put("IPAEPS." + method, req -> {
                JSONObject m = ashxMember(s, req);
                if (m == null) {
                    return error("Invalid member");
                }
                if (!today().equals(m.optString("ipAepsLoginDate"))) {
                    return error("Daily authentication is pending, please authenticate first");
                }
                JSONObject r = transact(s, seed, customers, m, "IP", method, req.get("UID"), req.get("MOBNO"), req.get("BIN"),
                        req.get("AMT"), req.get("RDCI"));
                if (r.has("Error")) {
                    return r;
                }
                return r.put("Error", JSONObject.NULL);
            });
        }

        // IPATR: TID; one AEPS transaction of the caller's.
        s.handlers.put("IPATR", req -> {
            JSONObject m = s.caller(req);
            if (m == null) {
                return State.notAuthenticated();
            }
            for (JSONObject t : s.transactions) {
                if (t.optString("TRNID").equals(req.get("TID")) && t.optString("MEMBERID").equals(m.optString("memberId")) && t.has("AEPSTYPE")) {
                    return State.ok(reportRow(t));
                }
            }
            return State.fail("Transaction Not Found");
        });

        // ---- FingPay: member details, authentication and transactions, banks, CMS ----

        // FPAMD: STP 1 AEPS, 2 Aadhaar Pay, 3 CMS. STMSG {TFAS (1 ready, 2 daily authentication due, 3 not onboarded), AANO, details}.
        s.handlers.put("FPAMD", req -> {
            JSONObject m = s.caller(req);
            if (m == null) {
                return State.notAuthenticated();
            }
            String stp = req.get("STP");
            JSONObject d = merchantDetails(s, m);
            String tfas;
            if (!fingpayOnboarded(seed, m, stp)) {
                tfas = "3";
            } else if (stp.equals("3") || today().equals(m.optJSONObject("fpLoginDate") == null ? "" : m.optJSONObject("fpLoginDate").optString(stp))) {
                tfas = "1";
            } else {
                tfas = "2";
            }
            return State.ok(d.put("TFAS", tfas).put("AANO", m.optString("aadhaarNo")).put("STP", stp));
        });

        // FIPMA: REQ (Base64 JSON), MT (15 daily authentication, 27/28/29 AEPS, 19 Aadhaar Pay), STP. STMSG the JSON answer as text (Base64 for a mini statement).
        s.handlers.put("FIPMA", req -> {
            JSONObject m = s.caller(req);
            if (m == null) {
                return State.notAuthenticated();
            }
            JSONObject in;
            try {
                in = new JSONObject(new String(java.util.Base64.getMimeDecoder().decode(req.get("REQ")), java.nio.charset.StandardCharsets.UTF_8));
            } catch (RuntimeException | JSONException e) {
                return State.fail("Invalid request data");
            }
            String mt = req.get("MT");
            String stp = req.get("STP");
            if (mt.matches("1|6|7|8|11") || (mt.equals("27") && in.has("CPAN"))) {
                return State.ok(onboarding(s, seed, m, mt, stp, in).toString());
            }
            if (!fingpayOnboarded(seed, m, stp)) {
                return State.fail("Merchant is not onboarded for this service");
            }
            JSONObject answer;
            if (mt.equals("15")) {
                String pid = pidError(in.optString("RDCI"));
                if (!in.optString("UID").equals(m.optString("aadhaarNo"))) {
                    answer = error("Aadhaar number does not match the registered Aadhaar number");
                } else if (pid != null) {
                    answer = error(pid);
                } else {
                    JSONObject days = m.optJSONObject("fpLoginDate");
                    if (days == null) {
                        days = new JSONObject();
                        m.put("fpLoginDate", days);
                    }
                    days.put(stp, today());
                    answer = new JSONObject().put("Success", "Merchant authentication completed successfully").put("Error", JSONObject.NULL);
                }
                return State.ok(answer.toString());
            }
            JSONObject days = m.optJSONObject("fpLoginDate");
            if (days == null || !today().equals(days.optString(stp))) {
                return State.ok(error("Daily authentication is pending, please authenticate first").toString());
            }
            answer = transact(s, seed, customers, m, stp.equals("2") ? "AP" : "FIP", mt, in.optString("UID"), in.optString("MOBNO"),
                    in.optString("BIN"), in.optString("AMT"), in.optString("RDCI"));
            if (!answer.has("Error")) {
                answer.put("Error", JSONObject.NULL);
            }
            if (mt.equals("28") && answer.has("TrnID")) {
                return State.ok(java.util.Base64.getEncoder().encodeToString(answer.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8)));
            }
            return State.ok(answer.toString());
        });

        // FPSTL: the states, [{STID, STNM}].
        s.handlers.put("FPSTL", req -> {
            if (s.caller(req) == null) {
                return State.notAuthenticated();
            }
            JSONArray states = s.seed.getJSONArray("states");
            JSONArray list = new JSONArray();
            for (int i = 0; i < states.length(); i++) {
                list.put(new JSONObject().put("STID", String.valueOf(states.getJSONObject(i).getInt("id")))
                        .put("STNM", states.getJSONObject(i).getString("name")));
            }
            return State.ok(list);
        });

        // FPCOML: the merchant (company) types, [{CID, COMT}].
        s.handlers.put("FPCOML", req -> {
            if (s.caller(req) == null) {
                return State.notAuthenticated();
            }
            JSONArray types = seed.optJSONArray("companyTypes");
            JSONArray list = new JSONArray();
            for (int i = 0; types != null && i < types.length(); i++) {
                list.put(new JSONObject().put("CID", types.getJSONObject(i).getString("id")).put("COMT", types.getJSONObject(i).getString("name")));
            }
            return State.ok(list);
        });

        // FAGBL / FAPGBL: the AEPS / Aadhaar Pay banks, [{IIN, BKNM}].
        State.Handler fingpayBanks = req -> {
            if (s.caller(req) == null) {
                return State.notAuthenticated();
            }
            JSONArray list = new JSONArray();
            JSONArray banks = seed.optJSONArray("banks");
            for (int i = 0; banks != null && i < banks.length(); i++) {
                JSONObject b = banks.getJSONObject(i);
                list.put(new JSONObject().put("IIN", b.getString("iin")).put("BKNM", b.getString("name")));
            }
            return State.ok(list);
        };
        s.handlers.put("FAGBL", fingpayBanks);
        s.handlers.put("FAPGBL", fingpayBanks);

        // FPGP: the CMS SDK's merchant parameters {MID, SKEY, SMID, IMEI}, for a member onboarded on CMS.
        s.handlers.put("FPGP", req -> {
            JSONObject m = s.caller(req);
            if (m == null) {
                return State.notAuthenticated();
            }
            if (!fingpayOnboarded(seed, m, "3")) {
                return State.fail("Merchant is not onboarded for CMS");
            }
            JSONObject cms = seed.optJSONObject("cms") == null ? new JSONObject() : seed.optJSONObject("cms");
            return State.ok(new JSONObject().put("MID", "FP" + m.optString("memberCode")).put("SKEY", cms.optString("secretKey"))
                    .put("SMID", cms.optString("superMerchantId")).put("IMEI", cms.optString("imei")));
        });

        // ---- Reports ----

        // CTR: SERTYP (25 AEPS, 53 cash deposit), SPID (IP / FIP, empty for all), FDT, TDT (d/M/yyyy), STATUS (-1 all, 1 success, 9 failed, 4 pending).
        s.handlers.put("CTR", req -> {
            JSONObject m = s.caller(req);
            if (m == null) {
                return State.notAuthenticated();
            }
            Date from = parseDay(req.get("FDT")), to = parseDay(req.get("TDT"));
            JSONArray rows = new JSONArray();
            for (int i = s.transactions.size() - 1; i >= 0; i--) {
                JSONObject t = s.transactions.get(i);
                if (!t.has("AEPSTYPE") || !t.optString("MEMBERID").equals(m.optString("memberId"))) {
                    continue;
                }
                boolean deposit = t.optString("AEPSTYPE").equals("CD");
                if (req.get("SERTYP").equals("53") != deposit) {
                    continue;
                }
                String spid = req.get("SPID");
                if (!spid.isEmpty() && !(spid.equals("FIP") ? !t.optString("PROVIDER").equals("IP") : t.optString("PROVIDER").equals("IP"))) {
                    continue;
                }
                String status = req.get("STATUS");
                if (!status.isEmpty() && !status.equals("-1") && !status.equals(statusCode(t.optString("STATUS")))) {
                    continue;
                }
                if (!inRange(t, from, to)) {
                    continue;
                }
                rows.put(reportRow(t));
            }
            return rows.length() == 0 ? State.fail("Transaction Not Found") : State.ok(rows);
        });

        // ---- Settlement of the AEPS balance ----

        // ASR: STYPE (1 to wallet, 2 to bank), SAMOUNT, BID, ACNO; the quote {STYPE, CHG, TAMT}.
        s.handlers.put("ASR", req -> {
            JSONObject m = s.caller(req);
            if (m == null) {
                return State.notAuthenticated();
            }
            String refusal = settlementRefusal(seed, m, req);
            if (refusal != null) {
                return State.fail(refusal);
            }
            double amount = Double.parseDouble(req.get("SAMOUNT"));
            double charge = settlementCharge(seed, req.get("STYPE"));
            return State.ok(new JSONObject().put("STYPE", req.get("STYPE").equals("1") ? "Wallet" : "Bank")
                    .put("CHG", State.amount(charge)).put("TAMT", State.amount(amount - charge)));
        });

        // ASCR: as ASR plus REMARKS, PAYMODE; moves the AEPS balance and answers the new one as BAL.
        s.handlers.put("ASCR", req -> {
            JSONObject m = s.caller(req);
            if (m == null) {
                return State.notAuthenticated();
            }
            String refusal = settlementRefusal(seed, m, req);
            if (refusal != null) {
                return State.fail(refusal);
            }
            boolean toWallet = req.get("STYPE").equals("1");
            if (!toWallet && !req.get("PAYMODE").matches("4|5|13")) {
                return State.fail("Please select a payment mode");
            }
            double amount = Double.parseDouble(req.get("SAMOUNT"));
            double charge = settlementCharge(seed, req.get("STYPE"));
            JSONObject bank = toWallet ? null : selfBank(seed, m, req.get("BID"));
            JSONObject t = s.record(m, "AEPS Settlement", toWallet ? "Wallet" : bank.optString("bankName"),
                    toWallet ? m.optString("userId") : req.get("ACNO"), amount, charge, "Success");
            if (!s.debit(m, "aepsBalance", amount, "AEPS Settlement " + (toWallet ? "to Wallet" : "to Bank"), t.getString("TRNID"))) {
                s.transactions.remove(t);
                return State.fail("Insufficient AEPS balance");
            }
            if (toWallet) {
                s.credit(m, "balance", amount - charge, "AEPS Settlement from AEPS Wallet", t.getString("TRNID"));
            }
            t.put("SETTLEMENT", toWallet ? "Wallet" : "Bank").put("REMARKS", req.get("REMARKS"))
                    .put("UTR", toWallet ? "" : "UTR" + t.getString("TRNID")).put("PAYMODE", req.get("PAYMODE"));
            return State.ok("Settlement of Rs. " + State.amount(amount) + " done successfully, Trn ID " + t.getString("TRNID"))
                    .put("BAL", State.amount(m.optDouble("aepsBalance")));
        });

        // ASRR: FDT, TDT (d/M/yyyy), ST (-1 all, 0 pending, 1 success, 2 reversed, 3 failed, 4 hold).
        s.handlers.put("ASRR", req -> {
            JSONObject m = s.caller(req);
            if (m == null) {
                return State.notAuthenticated();
            }
            Date from = parseDay(req.get("FDT")), to = parseDay(req.get("TDT"));
            JSONArray rows = new JSONArray();
            for (int i = s.transactions.size() - 1; i >= 0; i--) {
                JSONObject t = s.transactions.get(i);
                if (!t.has("SETTLEMENT") || !t.optString("MEMBERID").equals(m.optString("memberId")) || !inRange(t, from, to)) {
                    continue;
                }
                String st = t.optString("STATUS").equals("Success") ? "1" : "0";
                if (!req.get("ST").isEmpty() && !req.get("ST").equals("-1") && !req.get("ST").equals(st)) {
                    continue;
                }
                rows.put(new JSONObject().put("TID", t.getString("TRNID")).put("TD", t.getString("DATE"))
                        .put("TT", t.getString("SETTLEMENT")).put("BN", t.getString("OPERATOR"))
                        .put("ACNO", t.getString("NUMBER")).put("REM", t.optString("REMARKS")).put("ACD", t.getString("DATE"))
                        .put("ACR", "Settled").put("DPER", "0.00").put("DRS", t.getString("CHARGE")).put("TAMT", t.getString("AMOUNT"))
                        .put("STT", t.getString("STATUS")).put("STC", st).put("UTR", t.optString("UTR")));
            }
            return rows.length() == 0 ? State.fail("Transaction Not Found") : State.ok(rows);
        });

        // GBL with TYPE 11: the member's own bank accounts for settlement, [{BANKID, BANKNAME, ACNO}] after a "Select Bank" row.
        State.Handler otherBankList = s.handlers.get("GBL");
        s.handlers.put("GBL", req -> {
            if (!req.get("TYPE").equals("11")) {
                return otherBankList != null ? otherBankList.handle(req) : State.fail("Bank List Not Found");
            }
            JSONObject m = s.caller(req);
            if (m == null) {
                return State.notAuthenticated();
            }
            JSONArray list = new JSONArray().put(new JSONObject().put("BANKID", "0").put("BANKNAME", "Select Bank").put("ACNO", "").put("IFSC", ""));
            JSONArray own = selfBanks(seed, m);
            for (int i = 0; i < own.length(); i++) {
                JSONObject b = own.getJSONObject(i);
                list.put(new JSONObject().put("BANKID", b.optString("bankId")).put("BANKNAME", b.optString("bankName")).put("ACNO", b.optString("acNo"))
                        .put("IFSC", b.optString("ifsc")));
            }
            return State.ok(list);
        });
    }

    // ---- FingPay merchant onboarding ----

    /**
     * The onboarding steps of FIPMA: MT 1 submits (27 updates) the merchant's details, 6 sends the OTP, 7 sends it again,
     * 8 checks it, 11 takes the merchant's fingerprint (eKYC) and completes the onboarding for STP. Answers {Success} or
     * {Success: null, Error}.
     */
    private static JSONObject onboarding(State s, JSONObject seed, JSONObject m, String mt, String stp, JSONObject in) throws JSONException {
        JSONObject flow = m.optJSONObject("fingpayOnboarding");
        if (flow == null) {
            flow = new JSONObject();
            m.put("fingpayOnboarding", flow);
        }
        switch (mt) {
            case "1":
            case "27": {
                String[][] required = {{"PIN", "merchant login PIN"}, {"MOBNO", "mobile number"}, {"EMAIL", "email"}, {"ADDRESS", "address"},
                        {"CITY", "city"}, {"DIST", "district"}, {"PC", "pin code"}, {"CPAN", "company PAN"}, {"ACC", "account number"},
                        {"IFSC", "IFSC code"}, {"DSRNO", "device serial number"}};
                for (String[] field : required) {
                    if (in.optString(field[0]).trim().isEmpty()) {
                        return error("Please enter the " + field[1]);
                    }
                }
                if (!in.optString("MOBNO").matches("\\d{10}")) {
                    return error("Please enter a valid 10 digit mobile number");
                }
                if (!in.optString("CPAN").toUpperCase(Locale.ROOT).matches("[A-Z]{5}\\d{4}[A-Z]")) {
                    return error("Please enter a valid PAN number");
                }
                if (in.optString("STATEID").isEmpty() || in.optString("MCCCODE").isEmpty()) {
                    return error("Please select the state and the company type");
                }
                JSONObject merchant = merchantDetails(s, m).put("MLOGPIN", in.optString("PIN")).put("MPHNO", in.optString("MOBNO"))
                        .put("EMAIL", in.optString("EMAIL")).put("MADD", in.optString("ADDRESS")).put("MCTNAME", in.optString("CITY"))
                        .put("MDNAME", in.optString("DIST")).put("MPCODE", in.optString("PC")).put("SPAN", in.optString("CPAN"))
                        .put("DSERNO", in.optString("DSRNO")).put("CT", in.optString("MCCCODE")).put("IFSC", in.optString("IFSC"))
                        .put("ACC", in.optString("ACC")).put("STATEID", in.optString("STATEID"))
                        .put("MSTATE", stateName(s, in.optString("STATEID")));
                m.put("fingpayMerchant", merchant);
                if (mt.equals("27")) {
                    return new JSONObject().put("Success", "Merchant details updated successfully");
                }
                flow.put(stp, "submitted");
                return new JSONObject().put("Success", "Merchant details submitted successfully");
            }
            case "6":
            case "7": {
                if (flow.optString(stp).isEmpty()) {
                    return error("Please submit the merchant details first");
                }
                String otp = m.optString("otp", "");
                if (otp.isEmpty()) {
                    otp = String.format(Locale.ROOT, "%06d", new java.util.Random().nextInt(1000000));
                }
                flow.put(stp + "otp", otp);
                flow.put(stp, "otp sent");
                return new JSONObject().put("Success", "OTP sent to " + mask(m.optString("userId")));
            }
            case "8":
                if (!flow.has(stp + "otp")) {
                    return error("Please request the OTP first");
                }
                if (!flow.getString(stp + "otp").equals(in.optString("OTP"))) {
                    return error("Invalid OTP");
                }
                flow.remove(stp + "otp");
                flow.put(stp, "otp verified");
                return new JSONObject().put("Success", "OTP verified successfully");
            default: {
                if (!flow.optString(stp).equals("otp verified")) {
                    return error("Please verify the OTP first");
                }
                String pid = pidError(in.optString("RDCI"));
                if (pid != null) {
                    return error(pid);
                }
                flow.put(stp, "done");
                JSONArray done = m.optJSONArray("fingpayOnboarded");
                if (done == null) {
                    JSONObject all = seed.optJSONObject("fingpayOnboarded");
                    JSONArray seeded = all == null ? null : all.optJSONArray(m.optString("memberId"));
                    done = new JSONArray(seeded == null ? "[]" : seeded.toString());
                    m.put("fingpayOnboarded", done);
                }
                done.put(stp);
                return new JSONObject().put("Success", "Merchant eKYC completed successfully");
            }
        }
    }

    // ---- the transactions ----

    /**
     * One AEPS transaction: method 27 cash withdrawal, 28 mini statement, 29 balance enquiry, 19 Aadhaar Pay,
     * 46 cash deposit. Answers {Success, TrnID[, MiniStatement, CCNO]} or {Success: null, Error}.
     */
    private static JSONObject transact(State s, JSONObject seed, JSONArray customers, JSONObject m, String provider, String method,
                                       String uid, String mobile, String iin, String amt, String rdci) throws JSONException {
        if (!uid.matches("\\d{12}")) {
            return error("Please enter a valid 12 digit Aadhaar number");
        }
        if (!mobile.matches("\\d{10}")) {
            return error("Please enter a valid 10 digit mobile number");
        }
        JSONObject bank = bank(seed, iin);
        if (bank == null) {
            return error("Please select a bank");
        }
        String pid = pidError(rdci);
        if (pid != null) {
            return error(pid);
        }
        JSONObject customer = null;
        for (int i = 0; i < customers.length(); i++) {
            JSONObject c = customers.getJSONObject(i);
            if (c.optString("aadhaar").equals(uid) && c.optString("iin").equals(iin)) {
                customer = c;
            }
        }
        if (customer == null) {
            return error("Aadhaar number is not linked to an account in " + bank.optString("name"));
        }
        double amount = 0;
        if (method.equals("27") || method.equals("19") || method.equals("46")) {
            try {
                amount = Double.parseDouble(amt);
            } catch (NumberFormatException e) {
                amount = 0;
            }
            if (amount <= 0) {
                return error("Please enter a valid amount");
            }
        }
        String type = method.equals("27") ? "CW" : method.equals("28") ? "MS" : method.equals("29") ? "BE" : method.equals("19") ? "AP" : "CD";
        double accountBalance = customer.optDouble("balance");
        if ((type.equals("CW") || type.equals("AP")) && amount > accountBalance + 1e-9) {
            return error("Insufficient balance in the customer's account");
        }
        String service = type.equals("CD") ? "Cash Deposit" : type.equals("AP") ? "Aadhaar Pay" : "AEPS";
        JSONObject t = s.record(m, service, bank.optString("name"), uid, amount, 0, "Success");
        String trnId = t.getString("TRNID");
        if (type.equals("CD") && !s.debit(m, "balance", amount, "Cash Deposit to " + mask(uid), trnId)) {
            s.transactions.remove(t);
            return error("Insufficient wallet balance for the cash deposit");
        }
        if (type.equals("CW") || type.equals("AP")) {
            s.credit(m, "aepsBalance", amount, (type.equals("CW") ? "AEPS Cash Withdrawal " : "Aadhaar Pay ") + mask(uid), trnId);
            accountBalance -= amount;
            movement(customer, "DR", amount, type.equals("CW") ? "AEPS CASH WDL" : "AADHAAR PAY");
        } else if (type.equals("CD")) {
            accountBalance += amount;
            movement(customer, "CR", amount, "CASH DEPOSIT");
        }
        customer.put("balance", Math.round(accountBalance * 100) / 100.0);
        t.put("AEPSTYPE", type).put("PROVIDER", provider).put("MOBILE", mobile).put("RRN", "RRN" + trnId)
                .put("ACBAL", State.amount(accountBalance)).put("MODE", type).put("CUSTOMER", customer.optString("name"));

        JSONObject r = new JSONObject().put("TrnID", Long.parseLong(trnId));
        String ccno = s.seed.getJSONObject("company").optString("mobile");
        switch (type) {
            case "CW":
                r.put("Success", "Cash withdrawal of Rs. " + State.amount(amount) + " successful<br/>Account Balance : Rs. " + State.amount(accountBalance));
                break;
            case "AP":
                r.put("Success", "Aadhaar Pay of Rs. " + State.amount(amount) + " successful<br/>Account Balance : Rs. " + State.amount(accountBalance));
                break;
            case "CD":
                r.put("Success", "Cash deposit of Rs. " + State.amount(amount) + " successful<br/>Account Balance : Rs. " + State.amount(accountBalance));
                break;
            case "BE":
                r.put("Success", "Balance Inquiry successful<br/>Account Balance : Rs. " + State.amount(accountBalance));
                break;
            default:
                r.put("Success", "Mini Statement successful<br/>Account Balance : Rs. " + State.amount(accountBalance));
                r.put("MiniStatement", miniStatement(customer, accountBalance)).put("CCNO", ccno);
        }
        return r;
    }

    /** The customer's last ten movements as the HTML table the receipt shows. */
    private static String miniStatement(JSONObject customer, double balance) throws JSONException {
        StringBuilder html = new StringBuilder("<table><tr><th>Date</th><th>Narration</th><th>Type</th><th>Amount</th></tr>");
        JSONArray history = customer.optJSONArray("history");
        for (int i = history == null ? -1 : history.length() - 1, n = 0; i >= 0 && n < 10; i--, n++) {
            JSONObject h = history.getJSONObject(i);
            html.append("<tr><td>").append(h.optString("date")).append("</td><td>").append(h.optString("narration"))
                    .append("</td><td>").append(h.optString("type")).append("</td><td>").append(State.amount(h.optDouble("amount")))
                    .append("</td></tr>");
        }
        return html.append("<tr><td colspan=\"3\">Balance</td><td>").append(State.amount(balance)).append("</td></tr></table>").toString();
    }

    private static void movement(JSONObject customer, String type, double amount, String narration) throws JSONException {
        JSONArray history = customer.optJSONArray("history");
        if (history == null) {
            history = new JSONArray();
            customer.put("history", history);
        }
        history.put(new JSONObject().put("date", today()).put("narration", narration).put("type", type).put("amount", amount));
    }

    /** A transaction as a row of CTR / IPATR. */
    private static JSONObject reportRow(JSONObject t) throws JSONException {
        String status = t.optString("STATUS");
        return new JSONObject().put("TRNNO", t.getString("TRNID")).put("TRNDATE", t.getString("DATE")).put("CMN", t.optString("MOBILE"))
                .put("RRN", t.optString("RRN")).put("BKNM", t.optString("OPERATOR")).put("UDF1", t.optString("CUSTOMER"))
                .put("UDF2", mask(t.optString("NUMBER"))).put("UDF3", t.optString("PROVIDER")).put("AMT", t.optString("AMOUNT"))
                .put("MODE", t.optString("MODE")).put("UDF4", t.optString("ACBAL")).put("DP", "0.00").put("DR", t.optString("CHARGE"))
                .put("STATUSTEXT", status);
    }

    // ---- helpers ----

    /** The ashx posts name the member by MID (and MCODE); no SMS PIN travels with them. */
    private static JSONObject ashxMember(State s, StubServer.Request req) {
        JSONObject m = s.findMemberById(req.get("MID"));
        return m != null && (req.get("MCODE").isEmpty() || req.get("MCODE").equals(m.optString("memberCode"))) ? m : null;
    }

    /**
     * Why a biometric block cannot be used, or null: RDCI is the RD service's PidData XML as the app sends it
     * (HTML-escaped); it must hold a Resp with errCode 0 and a Data block.
     */
    static String pidError(String rdci) {
        if (!rdci.contains("<") && !rdci.contains("&lt;") && !rdci.isEmpty()) {
            try {
                rdci = new String(java.util.Base64.getMimeDecoder().decode(rdci), java.nio.charset.StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return "Invalid biometric data";
            }
        }
        String xml = rdci.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
        if (!xml.contains("<PidData")) {
            return "Biometric data not found, please capture again";
        }
        java.util.regex.Matcher code = java.util.regex.Pattern.compile("errCode=\"(\\d+)\"").matcher(xml);
        if (!code.find()) {
            return "Invalid biometric data";
        }
        if (!code.group(1).equals("0")) {
            java.util.regex.Matcher info = java.util.regex.Pattern.compile("errInfo=\"([^\"]*)\"").matcher(xml);
            return "Biometric capture failed: " + (info.find() ? info.group(1) : code.group(1));
        }
        return xml.contains("<Data") ? null : "Invalid biometric data";
    }

    private static JSONObject error(String message) throws JSONException {
        return new JSONObject().put("Success", JSONObject.NULL).put("Error", message);
    }

    private static JSONObject bank(JSONObject seed, String iin) throws JSONException {
        JSONArray banks = seed.optJSONArray("banks");
        for (int i = 0; banks != null && i < banks.length(); i++) {
            if (banks.getJSONObject(i).optString("iin").equals(iin)) {
                return banks.getJSONObject(i);
            }
        }
        return null;
    }

    private static boolean fingpayOnboarded(JSONObject seed, JSONObject m, String stp) {
        JSONArray done = m.optJSONArray("fingpayOnboarded");
        if (done == null) {
            JSONObject all = seed.optJSONObject("fingpayOnboarded");
            done = all == null ? null : all.optJSONArray(m.optString("memberId"));
        }
        return contains(done, stp);
    }

    /** What FPAMD hands on to the onboarding form: the merchant details kept from onboarding, else the member's own. */
    private static JSONObject merchantDetails(State s, JSONObject m) throws JSONException {
        JSONObject kept = m.optJSONObject("fingpayMerchant");
        if (kept != null) {
            return new JSONObject(kept.toString());
        }
        return new JSONObject().put("MNAME", (m.optString("firstName") + " " + m.optString("lastName")).trim())
                .put("MLOGID", m.optString("memberCode")).put("MPHNO", m.optString("userId")).put("EMAIL", m.optString("email"))
                .put("MADD", m.optString("address")).put("MCTNAME", m.optString("city")).put("MDNAME", m.optString("city"))
                .put("MPCODE", m.optString("pincode")).put("UPAN", m.optString("panNo")).put("UADHARNO", m.optString("aadhaarNo"))
                .put("MSTATE", stateName(s, String.valueOf(m.optInt("stateId"))));
    }

    private static String stateName(State s, String id) throws JSONException {
        JSONArray states = s.seed.getJSONArray("states");
        for (int i = 0; i < states.length(); i++) {
            if (String.valueOf(states.getJSONObject(i).getInt("id")).equals(id)) {
                return states.getJSONObject(i).getString("name");
            }
        }
        return "";
    }

    private static JSONArray selfBanks(JSONObject seed, JSONObject m) {
        JSONArray own = m.optJSONArray("selfBanks");
        if (own == null) {
            JSONObject all = seed.optJSONObject("selfBanks");
            own = all == null ? null : all.optJSONArray(m.optString("memberId"));
        }
        return own == null ? new JSONArray() : own;
    }

    private static JSONObject selfBank(JSONObject seed, JSONObject m, String bankId) throws JSONException {
        JSONArray own = selfBanks(seed, m);
        for (int i = 0; i < own.length(); i++) {
            if (own.getJSONObject(i).optString("bankId").equals(bankId)) {
                return own.getJSONObject(i);
            }
        }
        return null;
    }

    private static double settlementCharge(JSONObject seed, String stype) {
        JSONObject charge = seed.optJSONObject("settlementCharge");
        return charge == null ? 0 : charge.optDouble(stype.equals("1") ? "wallet" : "bank", 0);
    }

    private static String settlementRefusal(JSONObject seed, JSONObject m, StubServer.Request req) throws JSONException {
        double amount;
        try {
            amount = Double.parseDouble(req.get("SAMOUNT"));
        } catch (NumberFormatException e) {
            return "Please enter a valid settlement amount";
        }
        if (amount < 1) {
            return "Please enter a valid settlement amount";
        }
        if (amount > m.optDouble("aepsBalance") + 1e-9) {
            return "Insufficient AEPS balance";
        }
        if (amount <= settlementCharge(seed, req.get("STYPE"))) {
            return "Settlement amount must be more than the charge";
        }
        if (req.get("STYPE").equals("2")) {
            JSONObject bank = selfBank(seed, m, req.get("BID"));
            if (bank == null) {
                return "Please select a bank";
            }
            if (!bank.optString("acNo").equals(req.get("ACNO"))) {
                return "Account number does not match the selected bank";
            }
        } else if (!req.get("STYPE").equals("1")) {
            return "Invalid settlement type";
        }
        return null;
    }

    private static String statusCode(String status) {
        return status.equals("Success") ? "1" : status.equals("Pending") ? "4" : "9";
    }

    private static boolean inRange(JSONObject t, Date from, Date to) {
        Date day = parseDay(t.optString("DATE").split(" ")[0]);
        return day == null || ((from == null || !day.before(from)) && (to == null || !day.after(to)));
    }

    private static Date parseDay(String text) {
        for (String pattern : new String[]{"d/M/yyyy", "d-M-yyyy", "yyyy-M-d"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ENGLISH);
                f.setLenient(false);
                return f.parse(text.trim());
            } catch (ParseException e) {
                // try the next form
            }
        }
        return null;
    }

    private static String today() {
        return new SimpleDateFormat(DAY, Locale.ENGLISH).format(new Date());
    }

    private static String mask(String aadhaar) {
        return aadhaar.length() > 4 ? "XXXXXXXX" + aadhaar.substring(aadhaar.length() - 4) : aadhaar;
    }

    private static boolean contains(JSONArray list, String value) {
        for (int i = 0; list != null && i < list.length(); i++) {
            if (list.optString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }
}
