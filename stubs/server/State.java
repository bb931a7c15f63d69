// Stand-in for the operator's web services (mRechargeWSA): the state the server keeps and one handler per request type.
package stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Members, open logins, issued OTPs and enquiries, seeded from the data file. Each handler reads
 * the request's MRREQ fields and answers the MRRESP object its caller parses. Members are kept as
 * the seed's JSON objects (keys as in seed.json).
 */
public final class State {

    public interface Handler {
        JSONObject handle(StubServer.Request req) throws JSONException;
    }

    /** REQTYPE (or, when the REQTYPE has none, method name) to handler. Later work adds more. */
    public final Map<String, Handler> handlers = new HashMap<>();

    public final JSONObject seed;
    public final List<JSONObject> members = new ArrayList<>();
    public final List<JSONObject> enquiries = new ArrayList<>();
    /** Mobile number to the OTP issued at its last login. */
    public final Map<String, String> issuedOtp = new HashMap<>();
    /** LOGINLOGID to the mobile number that logged in. */
    public final Map<String, String> openLogins = new HashMap<>();

    /**
     * Each recharge, payment, transfer or withdrawal the server accepted, oldest first: TRNID, MEMBERID, SERVICE,
     * OPERATOR, NUMBER, AMOUNT, CHARGE, STATUS, OPID, DATE ("dd/MM/yyyy HH:mm:ss"), TIME (ms); areas add their own keys.
     */
    public final List<JSONObject> transactions = new ArrayList<>();
    /** Wallet movements, oldest first: MEMBERID, WALLET ("balance" or "aepsBalance"), REMARK, CREDIT, DEBIT, BALANCE, TRNID, DATE, TIME. */
    public final List<JSONObject> ledger = new ArrayList<>();

    private final Random random = new Random();
    private int nextTrnId = 70001;
    private int nextLoginLogId = 5001;
    private int nextMemberId;

    static State load(String dataFile) throws Exception {
        return new State(new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)));
    }

    State(JSONObject seed) throws JSONException {
        this.seed = seed;
        JSONArray list = seed.getJSONArray("members");
        for (int i = 0; i < list.length(); i++) {
            JSONObject m = list.getJSONObject(i);
            members.add(m);
            nextMemberId = Math.max(nextMemberId, m.optInt("memberId") + 1);
        }

        handlers.put("LOGIN", this::login);           // DoLogin (form)
        handlers.put("VOTP", this::validateOtp);      // ValidateOTP (form)
        handlers.put("LOGOUT", this::logout);         // DoLogout (form)
        handlers.put("FORPAS", this::forgotPassword); // ForgotPassword (form)
        handlers.put("MENQ", this::enquiry);          // MembershipEnquiry (form)
        handlers.put("MSUP", this::signup);           // MemberSignup (form)
        handlers.put("MDI", this::mapDevice);         // MapDeviceID (SOAP)
        handlers.put("GB", this::balance);            // GetBalance (SOAP)
        handlers.put("GNL", this::news);              // GetNewsList (SOAP)
        handlers.put("GetStateList", this::stateList); // GetStateList (SOAP), whatever its REQTYPE

        // Each area of the app registers the request types its screens send.
        RechargeService.register(this);
        WalletService.register(this);
        ReportService.register(this);
        AepsService.register(this);
        TransferService.register(this);
        DmrFinoService.register(this);
        UpiService.register(this);
        HomeService.register(this);
    }

    synchronized JSONObject dispatch(StubServer.Request req) throws JSONException {
        Handler h = handlers.get(req.reqType);
        if (h == null) {
            h = handlers.get(req.method);
        }
        if (h == null) {
            return fail("Request type '" + req.reqType + "' (" + req.method + ") is not served by the stand-in");
        }
        return h.handle(req);
    }

    // ---- helpers ----

    static JSONObject ok(Object stmsg) throws JSONException {
        return new JSONObject().put("STCODE", "0").put("STMSG", stmsg);
    }

    static JSONObject fail(String stmsg) throws JSONException {
        return new JSONObject().put("STCODE", "1").put("STMSG", stmsg);
    }

    static String amount(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    static String now() {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    /** A day the screens send as "d/M/yyyy" (blanks around it allowed), at 00:00; null when it is not one. */
    static Date day(String text) {
        SimpleDateFormat f = new SimpleDateFormat("d/M/yyyy", Locale.ENGLISH);
        f.setLenient(false);
        try {
            return f.parse(text.trim());
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    /** An amount typed on a screen; 0 when it is not a number. */
    static double parseAmount(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** An area's own seed data: the JSON object under that key of the data file, or an empty one. */
    public JSONObject areaSeed(String key) {
        JSONObject o = seed.optJSONObject(key);
        return o == null ? new JSONObject() : o;
    }

    /** Keeps a transaction of member's and returns it (TRNID given); the caller moves the money. */
    public JSONObject record(JSONObject member, String service, String operator, String number, double amount, double charge,
                             String status) throws JSONException {
        JSONObject t = new JSONObject();
        t.put("TRNID", String.valueOf(nextTrnId++));
        t.put("MEMBERID", member.optString("memberId"));
        t.put("SERVICE", service);
        t.put("OPERATOR", operator);
        t.put("NUMBER", number);
        t.put("AMOUNT", amount(amount));
        t.put("CHARGE", amount(charge));
        t.put("STATUS", status);
        t.put("OPID", "OP" + t.getString("TRNID"));
        t.put("DATE", now());
        t.put("TIME", System.currentTimeMillis());
        transactions.add(t);
        return t;
    }

    /** Takes value from member's wallet ("balance" or "aepsBalance") with a ledger line; false, and nothing moved, when it falls short. */
    public boolean debit(JSONObject member, String wallet, double value, String remark, String trnId) throws JSONException {
        double before = member.optDouble(wallet, 0);
        if (value <= 0 || value > before + 1e-9) {
            return false;
        }
        move(member, wallet, -value, remark, trnId);
        return true;
    }

    /** Adds value to member's wallet with a ledger line. */
    public void credit(JSONObject member, String wallet, double value, String remark, String trnId) throws JSONException {
        move(member, wallet, value, remark, trnId);
    }

    private void move(JSONObject member, String wallet, double delta, String remark, String trnId) throws JSONException {
        double after = Math.round((member.optDouble(wallet, 0) + delta) * 100) / 100.0;
        member.put(wallet, after);
        ledger.add(new JSONObject().put("MEMBERID", member.optString("memberId")).put("WALLET", wallet).put("REMARK", remark)
                .put("CREDIT", amount(Math.max(delta, 0))).put("DEBIT", amount(Math.max(-delta, 0))).put("BALANCE", amount(after))
                .put("TRNID", trnId == null ? "" : trnId).put("DATE", now()).put("TIME", System.currentTimeMillis()));
    }

    public JSONObject findMemberById(String memberId) {
        for (JSONObject m : members) {
            if (m.optString("memberId").equals(memberId)) {
                return m;
            }
        }
        return null;
    }

    public JSONObject findMember(String mobile) {
        for (JSONObject m : members) {
            if (m.optString("userId").equals(mobile)) {
                return m;
            }
        }
        return null;
    }

    /** The member a logged-in request names by MOBILENO and SMSPWD, or null. */
    JSONObject caller(StubServer.Request req) {
        JSONObject m = findMember(req.get("MOBILENO"));
        return m != null && m.optString("smsPin").equals(req.get("SMSPWD")) ? m : null;
    }

    static JSONObject notAuthenticated() throws JSONException {
        return fail("Invalid Mobile Number or SMS Password");
    }

    /** "main|aeps", the form the app splits on "|". */
    static String balances(JSONObject m) {
        return amount(m.optDouble("balance", 0)) + "|" + amount(m.optDouble("aepsBalance", 0));
    }

    // ---- handlers ----

    /** LOGIN: USERID, PWD, MODEL, OS, VER, OTP (1 = this device has not passed an OTP yet), LONG, LAT. */
    JSONObject login(StubServer.Request req) throws JSONException {
        JSONObject m = findMember(req.get("USERID"));
        if (m == null || !m.optString("password").equals(req.get("PWD"))) {
            return fail("Invalid User ID or Password");
        }
        JSONObject app = seed.getJSONObject("app");
        JSONObject cu = seed.getJSONObject("company");
        String loginLogId = String.valueOf(nextLoginLogId++);
        openLogins.put(loginLogId, m.optString("userId"));

        JSONObject r = ok("Login Successfully");
        r.put("MRIGHTS", m.optString("rights"));
        r.put("BAL", balances(m));
        r.put("MEMBERCODE", m.optString("memberCode"));
        r.put("FNAME", m.optString("firstName"));
        r.put("LNAME", m.optString("lastName"));
        r.put("BDATE", m.optString("birthDate"));
        r.put("COMM", amount(m.optDouble("discount", 0)));
        r.put("CITY", m.optString("city"));
        r.put("EMAIL", m.optString("email"));
        r.put("PATTERN", m.optString("pattern"));
        r.put("FIRM", m.optString("firm"));
        r.put("ADD", m.optString("address"));
        r.put("MOBNO", m.optString("userId"));
        r.put("SMSPWD", m.optString("smsPin"));
        r.put("SMSTO", app.optString("smsTo"));
        r.put("MEMBERTYPE", m.optString("memberType"));
        r.put("MEMBERID", m.optString("memberId"));
        r.put("LOGINLOGID", loginLogId);
        r.put("SMSPINREQ", m.optBoolean("smsPinRequired", true));
        r.put("CUNO", cu.optString("mobile"));
        r.put("CUEMAIL", cu.optString("email"));
        r.put("CUSITE", cu.optString("site"));
        r.put("CUADD1", cu.optString("add1"));
        r.put("CUADD2", cu.optString("add2"));
        r.put("CUADD3", cu.optString("add3"));
        r.put("CUCITY", cu.optString("city"));
        r.put("CUSTATE", cu.optString("state"));
        r.put("PARENTID", m.optString("parentId"));
        r.put("PARENTFIRM", m.optString("parentFirm"));
        r.put("RTLEVEL", seed.optString("rtLevel", "3"));
        r.put("CWT", cu.optString("chatNumber"));
        r.put("CTI", cu.optString("chatInterval", "30000"));
        r.put("VER", app.optString("version"));
        r.put("MVER", app.optString("mandatoryVersion"));
        r.put("PATH", app.optString("path"));
        r.put("PGS", m.optString("paymentGateway", "0"));
        r.put("OS", amount(m.optDouble("outstanding", 0)));
        r.put("AN", m.optString("aadhaarNo"));
        r.put("PCN", m.optString("panNo"));
        r.put("KYCS", m.optString("kycStatus"));
        r.put("KYCM", m.optString("kycMessage"));
        r.put("STID", m.optInt("stateId"));
        r.put("PC", m.optString("pincode"));
        r.put("WT", m.optInt("dmr"));
        r.put("CHN", m.optInt("channel"));
        r.put("ATS", m.optInt("ats"));
        r.put("CTCS", m.optInt("ctcs"));
        if (m.optBoolean("otpRequired") && "1".equals(req.get("OTP"))) {
            // There is no SMS here: the seed may fix the OTP, else a fresh one is kept for VOTP.
            String otp = m.optString("otp", "");
            if (otp.isEmpty()) {
                otp = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
            }
            issuedOtp.put(m.optString("userId"), otp);
            r.put("OTP", 1);
        }
        if (!m.optString("deviceId").isEmpty()) {
            r.put("DEVID", m.optString("deviceId"));
        }
        return r;
    }

    /** VOTP: MOBILENO, SMSPWD, OTP; checks the OTP issued at login. */
    JSONObject validateOtp(StubServer.Request req) throws JSONException {
        JSONObject m = caller(req);
        if (m == null) {
            return notAuthenticated();
        }
        String issued = issuedOtp.get(m.optString("userId"));
        if (issued == null) {
            return fail("No OTP has been sent to this number. Please login again");
        }
        if (!issued.equals(req.get("OTP"))) {
            return fail("Invalid OTP");
        }
        issuedOtp.remove(m.optString("userId"));
        return ok("OTP Verified Successfully");
    }

    /** LOGOUT: MOBILENO, SMSPWD, LOGINLOGID; closes that login. */
    JSONObject logout(StubServer.Request req) throws JSONException {
        JSONObject m = caller(req);
        if (m == null) {
            return notAuthenticated();
        }
        String id = req.get("LOGINLOGID");
        if (!m.optString("userId").equals(openLogins.get(id))) {
            return fail("Invalid Login Session");
        }
        openLogins.remove(id);
        return ok("Logout Successfully");
    }

    /** FORPAS: MOBILENO, SMSPWD (the SMS PIN), EMAIL (optional). */
    JSONObject forgotPassword(StubServer.Request req) throws JSONException {
        JSONObject m = findMember(req.get("MOBILENO"));
        if (m == null) {
            return fail("Mobile Number is not registered");
        }
        if (!m.optString("smsPin").equals(req.get("SMSPWD"))) {
            return fail("Invalid SMS PIN");
        }
        String email = req.get("EMAIL");
        if (!email.isEmpty() && !email.equalsIgnoreCase(m.optString("email"))) {
            return fail("Email ID does not match the registered Email ID");
        }
        String mobile = m.optString("userId");
        return ok("Your password has been sent to your registered mobile number XXXXXX" + mobile.substring(mobile.length() - 4)
                + (email.isEmpty() ? "" : " and Email ID " + email));
    }

    /** MENQ: MTYPE, FIRM, FNAME, MNAME, LNAME, CITY, MOBILE, EMAIL, REFMOBILE; kept in enquiries. */
    JSONObject enquiry(StubServer.Request req) throws JSONException {
        String mobile = req.get("MOBILE");
        if (!mobile.matches("\\d{10}")) {
            return fail("Please enter a valid 10 digit Mobile Number");
        }
        if (req.get("FNAME").isEmpty() || req.get("FIRM").isEmpty()) {
            return fail("Please enter Name and Firm Name");
        }
        if (findMember(mobile) != null) {
            return fail("This Mobile Number is already registered");
        }
        JSONObject e = new JSONObject(req.fields);
        e.remove("REQTYPE");
        e.put("DATE", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).format(new Date()));
        enquiries.add(e);
        return ok("Thank you for your enquiry. Enquiry No. " + enquiries.size());
    }

    /** MSUP: MTYPE, FIRM, FNAME, MNAME, LNAME, CITY, MOBILE, EMAIL, REFMOBILE, STID, PC, PWD; adds a member. */
    JSONObject signup(StubServer.Request req) throws JSONException {
        String mobile = req.get("MOBILE");
        if (!mobile.matches("\\d{10}")) {
            return fail("Please enter a valid 10 digit Mobile Number");
        }
        if (req.get("FNAME").isEmpty() || req.get("FIRM").isEmpty()) {
            return fail("Please enter Name and Firm Name");
        }
        if (req.get("PWD").length() < 6) {
            return fail("Password must be at least 6 characters");
        }
        if (findMember(mobile) != null) {
            return fail("This Mobile Number is already registered");
        }
        JSONObject defaults = seed.optJSONObject("signup");
        if (defaults == null) {
            defaults = new JSONObject();
        }
        String type = req.get("MTYPE").isEmpty() ? "3" : req.get("MTYPE");
        String prefix = "1".equals(type) ? "SD" : "2".equals(type) ? "DT" : "4".equals(type) ? "EU" : "RT";
        String memberId = String.valueOf(nextMemberId++);
        String smsPin = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        // A referrer who is a member becomes the parent; otherwise the company is.
        JSONObject parent = findMember(req.get("REFMOBILE"));

        JSONObject m = new JSONObject();
        m.put("userId", mobile);
        m.put("password", req.get("PWD"));
        m.put("smsPin", smsPin);
        m.put("otpRequired", false);
        m.put("firstName", req.get("FNAME"));
        m.put("lastName", req.get("LNAME"));
        m.put("birthDate", "");
        m.put("firm", req.get("FIRM"));
        m.put("address", "");
        m.put("city", req.get("CITY"));
        m.put("stateId", parseInt(req.get("STID")));
        m.put("pincode", req.get("PC"));
        m.put("email", req.get("EMAIL"));
        m.put("memberId", memberId);
        m.put("memberCode", prefix + memberId);
        m.put("memberType", type);
        m.put("pattern", defaults.optString("pattern"));
        m.put("parentId", parent == null ? "0" : parent.optString("memberId"));
        m.put("parentFirm", parent == null ? seed.getJSONObject("company").optString("site") : parent.optString("firm"));
        m.put("rights", defaults.optString("rights"));
        m.put("kycStatus", defaults.optString("kycStatus", "2"));
        m.put("kycMessage", defaults.optString("kycMessage"));
        m.put("aadhaarNo", "");
        m.put("panNo", "");
        m.put("balance", 0.0);
        m.put("aepsBalance", 0.0);
        m.put("discount", 0.0);
        m.put("outstanding", 0.0);
        m.put("smsPinRequired", true);
        m.put("paymentGateway", "0");
        m.put("dmr", 1);
        m.put("channel", 1);
        m.put("ats", 1);
        m.put("ctcs", 0);
        members.add(m);
        return ok("Registration Successful. Your Member Code is " + prefix + memberId + " and your SMS PIN is " + smsPin
                + ". Please login with your Mobile Number and Password");
    }

    /** MDI: MOBILENO, SMSPWD, DEVID (the push token); kept and returned as DEVID at the next login. */
    JSONObject mapDevice(StubServer.Request req) throws JSONException {
        JSONObject m = caller(req);
        if (m == null) {
            return notAuthenticated();
        }
        if (req.get("DEVID").isEmpty()) {
            return fail("Device ID is required");
        }
        m.put("deviceId", req.get("DEVID"));
        return ok("Device ID Mapped Successfully");
    }

    /** GB: MOBILENO, SMSPWD; BALANCE ("main|aeps"), DISCOUNT, OS. */
    JSONObject balance(StubServer.Request req) throws JSONException {
        JSONObject m = caller(req);
        if (m == null) {
            return notAuthenticated();
        }
        return ok("Your Current Balance is " + amount(m.optDouble("balance", 0)))
                .put("BALANCE", balances(m))
                .put("DISCOUNT", amount(m.optDouble("discount", 0)))
                .put("OS", amount(m.optDouble("outstanding", 0)));
    }

    /** GNL: MOBILENO, SMSPWD; STMSG [{NEWSID, NEWS}]. */
    JSONObject news(StubServer.Request req) throws JSONException {
        if (caller(req) == null) {
            return notAuthenticated();
        }
        JSONArray news = seed.optJSONArray("news");
        if (news == null || news.length() == 0) {
            return fail("No News Found");
        }
        JSONArray list = new JSONArray();
        for (int i = 0; i < news.length(); i++) {
            list.put(new JSONObject().put("NEWSID", String.valueOf(i + 1)).put("NEWS", news.getString(i)));
        }
        return ok(list);
    }

    /** GetStateList: STMSG [{STID, STNM}] (the key names the FingPay state list also uses). */
    JSONObject stateList(StubServer.Request req) throws JSONException {
        JSONArray states = seed.getJSONArray("states");
        JSONArray list = new JSONArray();
        for (int i = 0; i < states.length(); i++) {
            JSONObject s = states.getJSONObject(i);
            list.put(new JSONObject().put("STID", s.getInt("id")).put("STNM", s.getString("name")));
        }
        return ok(list);
    }

    static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
