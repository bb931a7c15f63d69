// Stand-in for the operator's web services: the request types of UPI transfer, QR and online top-up, credit-card bill payment.
package stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * UPI customers with their saved payees, the UPI address directory, card BINs and charges come from the seed's "upi"
 * object and are kept there; payments are kept in State.transactions (SERVICE "UPI", "Online Topup", "QR Payment",
 * "Add Money", "Credit Card") and move the member's wallet.
 */
final class UpiService {

    private static final String UPI_REPORT = "DMRCMN_UPITransactionReport";
    private static final Random RANDOM = new Random();

    private UpiService() {
    }

    static void register(State s) {
        JSONObject area = s.areaSeed("upi");
        // Transfer OTPs issued with a charge, by member id + customer mobile.
        Map<String, String> transferOtp = new HashMap<>();

        s.handlers.put("DMRUPICL", req -> customerLogin(s, area, req));       // DMRCMN_UPICustomerLogin
        s.handlers.put("UPIVR", req -> verify(s, area, req));                 // DMRCMN_UPIVerify
        s.handlers.put("DMRGTC", req -> charge(s, area, req, transferOtp));   // DMRCMN_GetTransactionCharge
        s.handlers.put("UPITR", req -> transfer(s, area, req, transferOtp));  // DMRCMN_UPITransaction
        s.handlers.put("DMRUCD", req -> payeeDetails(s, area, req));          // DMRCMN_UPICustomerData
        s.handlers.put(UPI_REPORT, req -> upiReport(s, req));
        // The UPI report sends REQTYPE DMRTRP, as the money-transfer report does; it is told apart by its method.
        State.Handler other = s.handlers.get("DMRTRP");
        s.handlers.put("DMRTRP", req -> UPI_REPORT.equals(req.method) ? upiReport(s, req)
                : other != null ? other.handle(req)
                : State.fail("Request type '" + req.reqType + "' (" + req.method + ") is not served by the stand-in"));

        s.handlers.put("PPDYQR", req -> dynamicQr(s, area, req, "Online Topup", 0));  // GetPPDYQRCode
        s.handlers.put("PGCTR", req -> collect(s, area, req));                       // PGCMN_TransactionRequest
        s.handlers.put("PGCTC", req -> cancelCollect(s, req));                       // PGCMN_TransactionCancel
        s.handlers.put("PU", req -> addMoney(s, area, req));                         // PU_UPIRequest
        s.handlers.put("GQC", req -> memberQr(s, area, req));                        // GetQRCode

        s.handlers.put("IPCCBI", req -> binInfo(s, area, req));                      // IPCC_BinInfo
        s.handlers.put("IPCCGTC", req -> cardCharge(s, area, req));                  // IPCC_GetTransactionCharge
        s.handlers.put("IPCCTR", req -> cardPay(s, area, req));                      // IPCC_TransactionRequest
        s.handlers.put("IPBPTRP", req -> cardReport(s, req));                        // IPBP_TransactionReport
    }

    // ---- UPI transfer ----

    /** The UPI customer; for SPTP 20 a sender enrolled by DMRCE/DMRSCO (money transfer 2's senders) joins the list on first use. */
    static JSONObject customer(State s, JSONObject area, String sptp, String mobile) throws JSONException {
        JSONArray list = area.optJSONArray("customers");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject c = list.optJSONObject(i);
            if (c.optString("sptp").equals(sptp) && c.optString("mobile").equals(mobile)) {
                return c;
            }
        }
        JSONObject snd = DmrFinoService.of(s) == null ? null : DmrFinoService.of(s).senders.get(mobile);
        if (!"20".equals(sptp) || snd == null || !snd.optBoolean("ACTIVE")) {
            return null;
        }
        JSONObject c = new JSONObject().put("sptp", sptp).put("mobile", mobile).put("name", snd.optString("CNM"));
        area.put("customers", (list == null ? new JSONArray() : list).put(c));
        return c;
    }

    static JSONObject payee(JSONObject area, String vpa) {
        JSONArray list = area.optJSONArray("directory");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject p = list.optJSONObject(i);
            if (p.optString("vpa").equalsIgnoreCase(vpa)) {
                return p;
            }
        }
        return null;
    }

    /** DMRUPICL: CM, SPTP; STMSG {CMNO, CNM, RECP [{RNO, RID, RNM, RMNO, RBNM, RIFSC, RACNO, ASTATUS}]}. */
    static JSONObject customerLogin(State s, JSONObject area, StubServer.Request req) throws JSONException {
        if (s.caller(req) == null) {
            return State.notAuthenticated();
        }
        JSONObject c = customer(s, area, req.get("SPTP"), req.get("CM"));
        if (c == null) {
            return State.fail("Customer " + req.get("CM") + " is not registered");
        }
        JSONObject msg = new JSONObject().put("CMNO", c.optString("mobile")).put("CNM", c.optString("name"));
        JSONArray saved = c.optJSONArray("beneficiaries");
        if (saved != null && saved.length() > 0) {
            JSONArray recp = new JSONArray();
            for (int i = 0; i < saved.length(); i++) {
                JSONObject b = saved.getJSONObject(i);
                recp.put(new JSONObject().put("RNO", String.valueOf(i + 1)).put("RID", String.valueOf(i + 1))
                        .put("RNM", b.optString("name")).put("RMNO", b.optString("mobile")).put("RBNM", b.optString("bank"))
                        .put("RIFSC", "").put("RACNO", b.optString("vpa")).put("ASTATUS", 1));
            }
            msg.put("RECP", recp);
        }
        return State.ok(msg);
    }

    /** UPIVR: CUMOB, CUNM, UPIID; the payee's name as RNM. */
    static JSONObject verify(State s, JSONObject area, StubServer.Request req) throws JSONException {
        if (s.caller(req) == null) {
            return State.notAuthenticated();
        }
        JSONObject p = payee(area, req.get("UPIID"));
        if (p == null) {
            return State.fail("UPI ID " + req.get("UPIID") + " does not exist");
        }
        return State.ok("UPI ID " + p.optString("vpa") + " belongs to " + p.optString("name")).put("RNM", p.optString("name"));
    }

    static double charge(JSONObject rule, double amount) {
        double c = Math.max(rule.optDouble("min", 0), amount * rule.optDouble("percent", 0) / 100);
        return Math.round(c * 100) / 100.0;
    }

    /** DMRGTC: CM, AMT, MODE, SPTP; the charge as STMSG, OTPREF (SPTP 20 sends an OTP); STCODE 2 for a customer to enrol. */
    static JSONObject charge(State s, JSONObject area, StubServer.Request req, Map<String, String> otps) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        if (customer(s, area, req.get("SPTP"), req.get("CM")) == null) {
            return new JSONObject().put("STCODE", "2").put("STMSG", "Customer " + req.get("CM") + " is not registered. Please enrol");
        }
        JSONObject rule = area.optJSONObject("transferCharge");
        double amount = State.parseAmount(req.get("AMT"));
        if (amount <= 0) {
            return State.fail("Invalid Amount");
        }
        if (amount > rule.optDouble("max", Double.MAX_VALUE)) {
            return State.fail("Amount exceeds the limit of Rs. " + State.amount(rule.optDouble("max")) + " per transaction");
        }
        String otpRef = "";
        if ("20".equals(req.get("SPTP"))) {
            otpRef = "OTP" + (100000 + RANDOM.nextInt(900000));
            otps.put(m.optString("memberId") + "|" + req.get("CM"), area.optString("otp"));
        }
        return State.ok(State.amount(charge(rule, amount))).put("OTPREF", otpRef);
    }

    /** UPITR: CUMOB, CUNM, UPIID, BNM, AMT, SPTP, OTP (SPTP 20), BAV and payee KYC (SPTP 15); debits amount and charge. */
    static JSONObject transfer(State s, JSONObject area, StubServer.Request req, Map<String, String> otps) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        String sptp = req.get("SPTP");
        JSONObject c = customer(s, area, sptp, req.get("CUMOB"));
        if (c == null) {
            return State.fail("Customer " + req.get("CUMOB") + " is not registered. Please enrol");
        }
        JSONObject p = payee(area, req.get("UPIID"));
        if (p == null) {
            return State.fail("UPI ID " + req.get("UPIID") + " does not exist");
        }
        double amount = State.parseAmount(req.get("AMT"));
        if (amount <= 0) {
            return State.fail("Invalid Amount");
        }
        String otpKey = m.optString("memberId") + "|" + c.optString("mobile");
        if ("20".equals(sptp)) {
            String issued = otps.get(otpKey);
            if (issued == null) {
                return State.fail("Please request the transaction charge and OTP first");
            }
            if (!issued.equals(req.get("OTP"))) {
                return State.fail("Invalid OTP");
            }
        }
        double fee = charge(area.optJSONObject("transferCharge"), amount);
        String name = req.get("BNM").isEmpty() ? p.optString("name") : req.get("BNM");
        JSONObject t = s.record(m, "UPI", "UPI Transfer", p.optString("vpa"), amount, fee, "Success");
        t.put("SPTP", sptp).put("CUMOB", c.optString("mobile")).put("CUNM", c.optString("name")).put("BNM", name)
                .put("RMOB", p.optString("mobile")).put("BANK", p.optString("bank")).put("UTR", "")
                .put("REMARK", "Paid to " + p.optString("name"));
        if (!s.debit(m, "balance", amount + fee, "UPI Transfer to " + p.optString("vpa"), t.getString("TRNID"))) {
            t.put("STATUS", "Failed").put("REMARK", "Insufficient Balance");
            return State.fail("Insufficient Balance");
        }
        otps.remove(otpKey);
        String utr = String.valueOf(400000000000L + (long) (RANDOM.nextDouble() * 99999999999L));
        t.put("UTR", utr);
        if ("15".equals(sptp)) {
            p.put("kyc", new JSONObject().put("BAN", req.get("BADNO")).put("BPN", req.get("BPNNO")).put("BAD", req.get("BADD"))
                    .put("BCT", req.get("BCT")).put("BPC", req.get("BPCD")).put("BEM", req.get("BEML")).put("BST", stateId(s, req.get("BSTT"))));
        }
        saveBeneficiary(c, p, name);
        return State.ok("UPI Transfer of Rs. " + State.amount(amount) + " to " + p.optString("vpa") + " is successful. UTR No. " + utr
                + ", Charge Rs. " + State.amount(fee)).put("TRNID", t.getString("TRNID")).put("BALANCE", State.balances(m));
    }

    static void saveBeneficiary(JSONObject customer, JSONObject payee, String name) throws JSONException {
        JSONArray saved = customer.optJSONArray("beneficiaries");
        if (saved == null) {
            saved = new JSONArray();
            customer.put("beneficiaries", saved);
        }
        for (int i = 0; i < saved.length(); i++) {
            if (saved.getJSONObject(i).optString("vpa").equalsIgnoreCase(payee.optString("vpa"))) {
                return;
            }
        }
        saved.put(new JSONObject().put("vpa", payee.optString("vpa")).put("name", name)
                .put("mobile", payee.optString("mobile")).put("bank", payee.optString("bank")));
    }

    static int stateId(State s, String name) throws JSONException {
        JSONArray states = s.seed.getJSONArray("states");
        for (int i = 0; i < states.length(); i++) {
            if (states.getJSONObject(i).getString("name").equalsIgnoreCase(name)) {
                return states.getJSONObject(i).getInt("id");
            }
        }
        return 0;
    }

    /** DMRUCD: UPIID; the payee KYC kept at its last SPTP 15 transfer {BAN, BPN, BAD, BCT, BPC, BEM, BST}, else STCODE 2. */
    static JSONObject payeeDetails(State s, JSONObject area, StubServer.Request req) throws JSONException {
        if (s.caller(req) == null) {
            return State.notAuthenticated();
        }
        JSONObject p = payee(area, req.get("UPIID"));
        if (p == null || p.optJSONObject("kyc") == null) {
            return new JSONObject().put("STCODE", "2").put("STMSG", "Beneficiary details not found. Please fill them in");
        }
        return State.ok(p.getJSONObject("kyc"));
    }

    // ---- reports ----

    /** The day of "d/M/yyyy" (trailing blanks allowed) as ms at 00:00, or -1. */
    static long day(String text) {
        java.util.Date d = State.day(text);
        return d == null ? -1 : d.getTime();
    }

    /** Whether t falls on the days from FDT to TDT, both included. */
    static boolean inRange(JSONObject t, StubServer.Request req) {
        long from = day(req.get("FDT")), to = day(req.get("TDT"));
        if (from < 0 || to < 0) {
            return false;
        }
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(to);
        end.add(Calendar.DATE, 1);
        long time = t.optLong("TIME");
        return time >= from && time < end.getTimeInMillis();
    }

    /** DMRTRP (DMRCMN_UPITransactionReport): FDT, TDT, ST (-1 all, 1 success, 4 pending, 2 failed), TRNID, ACNO, SPTP. */
    static JSONObject upiReport(State s, StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        if (day(req.get("FDT")) < 0 || day(req.get("TDT")) < 0) {
            return State.fail("Invalid Date");
        }
        String st = req.get("ST");
        String wanted = "1".equals(st) ? "Success" : "4".equals(st) ? "Pending" : "2".equals(st) ? "Failed" : "";
        JSONArray list = new JSONArray();
        for (JSONObject t : s.transactions) {
            if (!"UPI".equals(t.optString("SERVICE")) || !m.optString("memberId").equals(t.optString("MEMBERID"))
                    || !req.get("SPTP").equals(t.optString("SPTP")) || !inRange(t, req)
                    || (!wanted.isEmpty() && !wanted.equals(t.optString("STATUS")))
                    || (!req.get("TRNID").isEmpty() && !req.get("TRNID").equals(t.optString("TRNID")))
                    || (!req.get("ACNO").isEmpty() && !req.get("ACNO").equalsIgnoreCase(t.optString("NUMBER")))) {
                continue;
            }
            String status = t.optString("STATUS");
            list.put(new JSONObject().put("TID", t.optString("TRNID")).put("TD", t.optString("DATE"))
                    .put("CN", t.optString("CUNM")).put("CM", t.optString("CUMOB")).put("RN", t.optString("BNM"))
                    .put("RM", t.optString("RMOB")).put("BN", t.optString("BANK")).put("AC", t.optString("NUMBER"))
                    .put("AMT", t.optString("AMOUNT")).put("UTR", t.optString("UTR")).put("FEE", t.optString("CHARGE"))
                    .put("CH", "UPI").put("ST", status)
                    .put("STC", "Success".equals(status) ? "1" : "Pending".equals(status) ? "4" : "2")
                    .put("REM", t.optString("REMARK")).put("RNO", Long.parseLong(t.optString("TRNID"))));
        }
        if (list.length() == 0) {
            return State.fail("No Record Found");
        }
        return State.ok(list);
    }

    // ---- QR and UPI collect ----

    /** A UPI payment link in the form the app reads: "&" sent as "$$". */
    static String upiLink(String address, String name, String amount, String ref, String note) {
        return "upi://pay?pa=" + address + "$$pn=" + name.replace(" ", "%20") + "$$am=" + amount
                + (ref.isEmpty() ? "" : "$$tr=" + ref) + "$$cu=INR" + (note.isEmpty() ? "" : "$$tn=" + note.replace(" ", "%20"));
    }

    /**
     * A picture for the link, base64 PNG: the three corner squares of a QR code and cells drawn from a digest of the
     * text (it stands in for a real QR code and does not scan).
     */
    static String picture(String text) {
        try {
            byte[] bits = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            int n = 25, cell = 8;
            BufferedImage img = new BufferedImage((n + 2) * cell, (n + 2) * cell, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, img.getWidth(), img.getHeight());
            g.setColor(Color.BLACK);
            for (int y = 0; y < n; y++) {
                for (int x = 0; x < n; x++) {
                    boolean corner = (x < 7 && y < 7) || (x >= n - 7 && y < 7) || (x < 7 && y >= n - 7);
                    boolean dark;
                    if (corner) {
                        int cx = x < 7 ? x : x - (n - 7), cy = y < 7 ? y : y - (n - 7);
                        dark = cx == 0 || cx == 6 || cy == 0 || cy == 6 || (cx >= 2 && cx <= 4 && cy >= 2 && cy <= 4);
                    } else {
                        int i = (y * n + x) % (bits.length * 8);
                        dark = ((bits[i / 8] >> (i % 8)) & 1) == 1;
                    }
                    if (dark) {
                        g.fillRect((x + 1) * cell, (y + 1) * cell, cell, cell);
                    }
                }
            }
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The common part of PPDYQR and PGCTR: AMT, WT; a pending payment and STMSG {QRC, UPI, EXP}. */
    static JSONObject dynamicQr(State s, JSONObject area, StubServer.Request req, String service, double chargePercent) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        double amount = State.parseAmount(req.get("AMT"));
        if (amount <= 0) {
            return State.fail("Please enter a valid amount");
        }
        String wallet = "2".equals(req.get("WT")) ? "aepsBalance" : "balance";
        double fee = Math.round(amount * chargePercent) / 100.0;
        String number = req.get("CM").isEmpty() ? m.optString("userId") : req.get("CM");
        JSONObject t = s.record(m, service, "UPI QR", number, amount, fee, "Pending");
        t.put("WALLET", wallet).put("REMARK", req.get("RM"));
        String link = upiLink(area.optString("collectAddress"), area.optString("collectName"), State.amount(amount),
                t.getString("TRNID"), service + " " + m.optString("memberCode"));
        return State.ok(new JSONObject().put("QRC", picture(link)).put("UPI", link).put("EXP", String.valueOf(area.optInt("qrMinutes", 5)))
                .put("TID", t.getString("TRNID")));
    }

    /** PGCTR: CM (10 digits), AMT, WT, SPTP, RM; a QR for the customer to pay, with the QR charge. */
    static JSONObject collect(State s, JSONObject area, StubServer.Request req) throws JSONException {
        if (s.caller(req) != null && !req.get("CM").matches("\\d{10}")) {
            return State.fail("Please provide a valid 10 digit Mobile Number");
        }
        return dynamicQr(s, area, req, "QR Payment", area.optJSONObject("qrCharge").optDouble("percent", 0));
    }

    /** PGCTC: TID; fails the member's latest pending QR payment (the app sends TID 1, so the latest one is meant). */
    static JSONObject cancelCollect(State s, StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        for (int i = s.transactions.size() - 1; i >= 0; i--) {
            JSONObject t = s.transactions.get(i);
            if ("QR Payment".equals(t.optString("SERVICE")) && "Pending".equals(t.optString("STATUS"))
                    && m.optString("memberId").equals(t.optString("MEMBERID"))) {
                t.put("STATUS", "Failed").put("REMARK", "Cancelled by the retailer");
                return State.ok("Transaction " + t.getString("TRNID") + " Cancelled");
            }
        }
        return State.fail("No pending transaction to cancel");
    }

    /** PU: AMT, WT; STMSG {DLU}, a UPI link to pay the amount into the wallet. */
    static JSONObject addMoney(State s, JSONObject area, StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        double amount = State.parseAmount(req.get("AMT"));
        if (amount <= 0) {
            return State.fail("Please enter a valid amount");
        }
        JSONObject t = s.record(m, "Add Money", "UPI", m.optString("userId"), amount, 0, "Pending");
        t.put("WALLET", "2".equals(req.get("WT")) ? "aepsBalance" : "balance");
        return State.ok(new JSONObject().put("DLU", upiLink(area.optString("collectAddress"), area.optString("collectName"),
                State.amount(amount), t.getString("TRNID"), "Add Money " + m.optString("memberCode"))));
    }

    /** GQC: STMSG {UPI, QRC}, the member's own UPI address with an empty amount for the payer to fill. */
    static JSONObject memberQr(State s, JSONObject area, StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        String address = m.optString("memberCode").toLowerCase(Locale.ROOT) + "."
                + area.optString("collectAddress").replaceAll("^[^.@]*[.]?", "");
        String link = "upi://pay?pa=" + address + "$$pn=" + m.optString("firm").replace(" ", "%20") + "$$cu=INR$$am=";
        return State.ok(new JSONObject().put("UPI", link).put("QRC", picture(link)));
    }

    // ---- credit card ----

    static JSONObject bin(JSONObject area, String card) {
        String digits = card.replaceAll("\\D", "");
        JSONArray bins = area.optJSONArray("bins");
        for (int i = 0; bins != null && digits.length() >= 6 && i < bins.length(); i++) {
            if (digits.startsWith(bins.optJSONObject(i).optString("bin"))) {
                return bins.optJSONObject(i);
            }
        }
        return null;
    }

    /** IPCCBI: BN, the card number typed so far; STMSG {CNETWORK, CTYPE, CLEVEL, ISBANK}. */
    static JSONObject binInfo(State s, JSONObject area, StubServer.Request req) throws JSONException {
        if (s.caller(req) == null) {
            return State.notAuthenticated();
        }
        JSONObject b = bin(area, req.get("BN"));
        if (b == null) {
            return State.fail("Card details not found");
        }
        return State.ok(new JSONObject().put("CNETWORK", b.optString("network")).put("CTYPE", b.optString("type"))
                .put("CLEVEL", b.optString("level")).put("ISBANK", b.optString("bank")));
    }

    /** IPCCGTC: AMT (SMSPWD is the T PIN typed); the charge as STMSG. */
    static JSONObject cardCharge(State s, JSONObject area, StubServer.Request req) throws JSONException {
        if (s.caller(req) == null) {
            return State.notAuthenticated();
        }
        double amount = State.parseAmount(req.get("AMT"));
        if (amount <= 0) {
            return State.fail("Invalid Amount");
        }
        return State.ok(State.amount(charge(area.optJSONObject("cardCharge"), amount)));
    }

    /** IPCCTR: CNO, CHNM, CMOBNO, AMT, REMARKS; pays the bill from the wallet; TRNID. */
    static JSONObject cardPay(State s, JSONObject area, StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        String card = req.get("CNO").replaceAll("\\s", "");
        JSONObject b = bin(area, card);
        if (!card.matches("\\d{12,19}") || b == null) {
            return State.fail("Invalid Card Number");
        }
        double amount = State.parseAmount(req.get("AMT"));
        if (amount <= 0) {
            return State.fail("Invalid Amount");
        }
        double fee = charge(area.optJSONObject("cardCharge"), amount);
        JSONObject t = s.record(m, "Credit Card", b.optString("network"), card, amount, fee, "Success");
        t.put("CHNM", req.get("CHNM")).put("CMOBNO", req.get("CMOBNO")).put("BANK", b.optString("bank")).put("REMARK", req.get("REMARKS"));
        if (!s.debit(m, "balance", amount + fee, "Credit Card Bill " + card.substring(card.length() - 4), t.getString("TRNID"))) {
            t.put("STATUS", "Failed").put("REMARK", "Insufficient Balance");
            return State.fail("Insufficient Balance");
        }
        t.put("UTR", String.valueOf(300000000000L + (long) (RANDOM.nextDouble() * 99999999999L)));
        return State.ok("Credit Card Bill of Rs. " + State.amount(amount) + " paid to " + b.optString("bank") + " card XXXX"
                + card.substring(card.length() - 4) + ". Charge Rs. " + State.amount(fee)).put("TRNID", t.getString("TRNID"));
    }

    /** IPBPTRP: FDT, TDT, ST (-1 all, 1 success, 2/3 failed), TYPE 4 (credit card), TRNID, SMN; one record as an object. */
    static JSONObject cardReport(State s, StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        if (!"4".equals(req.get("TYPE"))) {
            return State.fail("No Record Found");
        }
        if (day(req.get("FDT")) < 0 || day(req.get("TDT")) < 0) {
            return State.fail("Invalid Date");
        }
        String st = req.get("ST");
        JSONArray list = new JSONArray();
        for (JSONObject t : s.transactions) {
            String status = t.optString("STATUS");
            boolean statusMatches = "-1".equals(st) || st.isEmpty() || ("1".equals(st) && "Success".equals(status))
                    || (("2".equals(st) || "3".equals(st)) && "Failed".equals(status));
            if (!"Credit Card".equals(t.optString("SERVICE")) || !m.optString("memberId").equals(t.optString("MEMBERID"))
                    || !inRange(t, req) || !statusMatches
                    || (!req.get("TRNID").isEmpty() && !req.get("TRNID").equals(t.optString("TRNID")))
                    || (!req.get("SMN").isEmpty() && !req.get("SMN").equals(t.optString("CMOBNO")))) {
                continue;
            }
            String card = t.optString("NUMBER");
            list.put(new JSONObject().put("TID", t.optString("TRNID")).put("TD", t.optString("DATE"))
                    .put("CN", t.optString("CHNM")).put("CM", t.optString("CMOBNO")).put("RN", t.optString("CHNM"))
                    .put("RM", t.optString("CMOBNO")).put("BN", t.optString("BANK"))
                    .put("AC", "XXXXXXXX" + card.substring(Math.max(0, card.length() - 4))).put("AMT", t.optString("AMOUNT"))
                    .put("UTR", t.optString("UTR")).put("FEE", t.optString("CHARGE")).put("CH", t.optString("OPERATOR"))
                    .put("ST", status).put("REM", t.optString("REMARK")));
        }
        if (list.length() == 0) {
            return State.fail("No Record Found");
        }
        return State.ok(list.length() == 1 ? list.get(0) : list);
    }
}
