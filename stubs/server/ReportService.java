// Stand-in for the operator's web services: the request types of reports, status, complaints, notifications, chat, settings and profile.
package stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Reports and look-ups answer from the server's shared state (transactions, ledger); complaints, chat
 * messages, notifications, own bank accounts and KYC documents are kept here. Settings change the
 * member's own keys (password, smsPin, userId, profile fields), so the next login sees them.
 */
final class ReportService {

    /** Complaints, oldest first: COMPLAINTID, MEMBERID, COMPLAINTDATE, COMPLAINTTYPE, DESCRIPTION, STATUS, REPLY. */
    private final List<JSONObject> complaints = new ArrayList<>();
    /** Messages the support side sends, oldest first: MEMBERID, MSGID, MSGTEXT, MSGDATE, DELIVERED. */
    private final List<JSONObject> chat = new ArrayList<>();
    /** Member's own bank accounts: MEMBERID, BNM, BRNM, ACNO, ACNM, IFSC, ACTY. */
    private final List<JSONObject> selfBanks = new ArrayList<>();
    /** Per-member notifications the server raised (MEMBERID, NOTIFICATION), oldest first. */
    private final List<JSONObject> notices = new ArrayList<>();
    private final State s;
    private final JSONObject seed;
    private int nextComplaintId = 3001;
    private int nextMsgId = 1;

    private ReportService(State s) {
        this.s = s;
        this.seed = s.areaSeed("report");
    }

    static void register(State s) {
        ReportService r = new ReportService(s);
        r.addMembers();
        s.handlers.put("TRNREP", r::transactionReport);      // GetTransactionReport
        s.handlers.put("OFFTRNREP", r::offlineReport);       // GetOfflineTransactionReport
        s.handlers.put("TRNST", r::transactionStatus);       // GetTransactionStatus
        s.handlers.put("GCMTYPE", r::complaintTypes);        // GetComplaintType (OtherService)
        s.handlers.put("CMP", r::complaintRegister);         // ComplaintRegister
        s.handlers.put("CMS", r::complaintStatus);           // GetComplaintStatus
        s.handlers.put("GNOTL", r::notifications);           // GetNotificationsList
        s.handlers.put("GWAM", r::chatMessages);             // GetWhatsAppMessages
        s.handlers.put("WAREQ", r::chatRequest);             // WhatsAppRequest
        s.handlers.put("CHPAS", r::changePassword);          // ChangePassword
        s.handlers.put("CHPIN", r::changePin);               // ChangeSMSPin
        s.handlers.put("CHMOB", r::changeMobile);            // ChangeMobileNo
        s.handlers.put("EMP", r::editProfile);               // EditMyProfile
        s.handlers.putIfAbsent("GBL", r::bankList);          // GetBankList (other screens read the same BANKID/BANKNAME)
        s.handlers.put("AMSB", r::addSelfBank);              // AddMemberSelfBank (OtherService)
        s.handlers.put("GSBL", r::selfBankList);             // GetMemberSelfBank (OtherService)
        s.handlers.put("MKU", r::kycUpload);                 // MemberKYCUpload
    }

    /** The area's extra members (for settings and KYC) join the server's members, filled out like the first seeded one. */
    private void addMembers() {
        JSONArray list = seed.optJSONArray("members");
        JSONObject model = s.members.isEmpty() ? new JSONObject() : s.members.get(0);
        for (int i = 0; list != null && i < list.length(); i++) {
            try {
                JSONObject m = new JSONObject(model.toString());
                m.remove("deviceId");
                m.put("otpRequired", false);
                m.remove("otp");
                for (Iterator<String> k = list.getJSONObject(i).keys(); k.hasNext(); ) {
                    String key = k.next();
                    m.put(key, list.getJSONObject(i).get(key));
                }
                s.members.add(m);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    // ---- reports and status ----

    /** TRNREP: FDT, TDT (d/M/yyyy), SERSMSCODE (an operator's code, "" for all), STATUS (-1 all, 1 success … 6 under queue). */
    JSONObject transactionReport(StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        List<JSONObject> found = inRange(m, req);
        if (found == null) {
            return State.fail("Please enter valid From and To Dates");
        }
        if (State.day(req.get("TDT")).before(State.day(req.get("FDT")))) {
            return State.fail("From Date must not be after To Date");
        }
        JSONArray rows = new JSONArray();
        for (JSONObject t : found) {
            rows.put(new JSONObject().put("TRNNO", t.optString("TRNID")).put("TRNDATE", t.optString("DATE"))
                    .put("CUSTOMERMOBILE", t.optString("NUMBER")).put("AMOUNT", t.optString("AMOUNT"))
                    .put("STATUSTEXT", t.optString("STATUS")).put("SERVICENAME", serviceName(t))
                    .put("SERVICEID", t.optString("SERID")).put("SERVICETYPE", t.optString("SERTYPE")).put("OPRID", t.optString("OPID"))
                    .put("STATUSMSG", t.optString("STATUSMSG", "Transaction " + t.optString("STATUS")))
                    .put("OPRIMG", t.optString("OPRID")).put("DISCRS", t.optString("DISCOUNT", t.optString("CHARGE")))
                    .put("DISCPER", t.optString("DISCPER", "0.00")).put("FIRMNAME", m.optString("firm"))
                    .put("MEMBERCODE", m.optString("memberCode")));
        }
        return rows.length() == 0 ? State.fail("No Transaction Found") : State.ok(rows);
    }

    /** OFFTRNREP: as TRNREP, SERSMSCODE being the offline service's id. */
    JSONObject offlineReport(StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        List<JSONObject> found = inRange(m, req);
        if (found == null) {
            return State.fail("Please enter valid From and To Dates");
        }
        if (State.day(req.get("TDT")).before(State.day(req.get("FDT")))) {
            return State.fail("From Date must not be after To Date");
        }
        JSONArray rows = new JSONArray();
        for (JSONObject t : found) {
            rows.put(new JSONObject().put("TRNID", t.optString("TRNID")).put("TRNDATE", t.optString("DATE"))
                    .put("CSTMOB", t.optString("NUMBER")).put("AMT", t.optString("AMOUNT"))
                    .put("STTEXT", t.optString("STATUS")).put("SERNAME", serviceName(t)));
        }
        return rows.length() == 0 ? State.fail("No Transaction Found") : State.ok(rows);
    }

    /** The member's transactions, newest first, between FDT and TDT, of service SERSMSCODE and status STATUS; null when a date is not one. */
    private List<JSONObject> inRange(JSONObject m, StubServer.Request req) throws JSONException {
        Date from = State.day(req.get("FDT")), to = State.day(req.get("TDT"));
        if (from == null || to == null) {
            return null;
        }
        String code = req.get("SERSMSCODE"), status = req.get("STATUS");
        List<JSONObject> found = new ArrayList<>();
        for (int i = s.transactions.size() - 1; i >= 0; i--) {
            JSONObject t = s.transactions.get(i);
            Date on = State.day(t.optString("DATE").split(" ")[0]);
            if (!t.optString("MEMBERID").equals(m.optString("memberId")) || on == null || on.before(from) || on.after(to)) {
                continue;
            }
            if (!code.isEmpty() && !code.equals("0") && !names(t, code)) {
                continue;
            }
            if (!status.isEmpty() && !status.equals("-1") && !status.equals(statusId(t.optString("STATUS")))) {
                continue;
            }
            found.add(t);
        }
        return found;
    }

    /** Whether the transaction is of the operator the code names: its SMS code (OPCODE), service id (SERID) or name. */
    private static boolean names(JSONObject t, String code) {
        for (String key : new String[]{"OPCODE", "SERID", "OPERATOR", "SERVICE"}) {
            if (code.equalsIgnoreCase(t.optString(key))) {
                return true;
            }
        }
        return false;
    }

    private static String serviceName(JSONObject t) {
        return t.optString("OPERATOR");
    }

    /** The report's status id (arrays statusOption/statusID) of a transaction's status text. */
    static String statusId(String status) {
        switch (status.trim().toLowerCase(Locale.ROOT)) {
            case "success":
                return "1";
            case "failed":
            case "fail":
            case "failure":
            case "provider fail":
                return "2";
            case "system fail":
                return "3";
            case "hold":
            case "pending":
                return "4";
            case "refund":
            case "refunded":
                return "5";
            case "under queue":
                return "6";
            default:
                return "";
        }
    }

    /** TRNST: UID (mobile), PWD (SMS PIN), TRNNO or CNO (the customer's number); the member's matching transactions, newest first. */
    JSONObject transactionStatus(StubServer.Request req) throws JSONException {
        JSONObject m = s.findMember(req.get("UID"));
        if (m == null || !m.optString("smsPin").equals(req.get("PWD"))) {
            return State.notAuthenticated();
        }
        String trnNo = req.get("TRNNO"), number = req.get("CNO");
        if (trnNo.isEmpty() && number.isEmpty()) {
            return State.fail("Please enter Transaction No or Customer Mobile No");
        }
        JSONArray rows = new JSONArray();
        for (int i = s.transactions.size() - 1; i >= 0; i--) {
            JSONObject t = s.transactions.get(i);
            boolean match = trnNo.isEmpty() ? number.equals(t.optString("NUMBER")) : trnNo.equals(t.optString("TRNID"));
            if (match && t.optString("MEMBERID").equals(m.optString("memberId"))) {
                rows.put(new JSONObject().put("TRNNO", t.optString("TRNID")).put("TRNDATE", t.optString("DATE"))
                        .put("CUSTOMERMOBILE", t.optString("NUMBER")).put("AMOUNT", t.optString("AMOUNT"))
                        .put("STATUSTEXT", t.optString("STATUS")).put("SERVICENAME", serviceName(t))
                        .put("SERVICEID", t.optString("SERID")).put("SERVICETYPE", t.optString("SERTYPE"))
                        .put("OPRID", t.optString("OPID")).put("OPRIMG", t.optString("OPRID")).put("DISCRS", t.optString("DISCOUNT", t.optString("CHARGE")))
                        .put("DISCPER", t.optString("DISCPER", "0.00")).put("FIRMNAME", m.optString("firm"))
                        .put("MEMBERCODE", m.optString("memberCode")));
            }
        }
        return rows.length() == 0 ? State.fail("No Transaction Found") : State.ok(rows);
    }

    // ---- complaints ----

    /** GCMTYPE: STMSG [{COMTID, COMTNAME}]. */
    JSONObject complaintTypes(StubServer.Request req) throws JSONException {
        if (s.caller(req) == null) {
            return State.notAuthenticated();
        }
        JSONArray types = seed.optJSONArray("complaintTypes");
        JSONArray list = new JSONArray();
        for (int i = 0; types != null && i < types.length(); i++) {
            JSONObject t = types.getJSONObject(i);
            list.put(new JSONObject().put("COMTID", t.getString("id")).put("COMTNAME", t.getString("name")));
        }
        return State.ok(list);
    }

    private String complaintTypeName(String id) throws JSONException {
        JSONArray types = seed.optJSONArray("complaintTypes");
        for (int i = 0; types != null && i < types.length(); i++) {
            if (types.getJSONObject(i).getString("id").equals(id)) {
                return types.getJSONObject(i).getString("name");
            }
        }
        return null;
    }

    /** CMP: CTYPE (a complaint type id), CDTL (the complaint); kept as pending with a new complaint id. */
    JSONObject complaintRegister(StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        String type = complaintTypeName(req.get("CTYPE"));
        if (type == null) {
            return State.fail("Please select a valid Complaint Type");
        }
        if (req.get("CDTL").isEmpty()) {
            return State.fail("Please enter Complaint Details");
        }
        String id = String.valueOf(nextComplaintId++);
        complaints.add(new JSONObject().put("COMPLAINTID", id).put("MEMBERID", m.optString("memberId"))
                .put("COMPLAINTDATE", State.now()).put("COMPLAINTTYPE", type).put("DESCRIPTION", req.get("CDTL"))
                .put("STATUS", "Pending").put("REPLY", ""));
        notify(m, "Complaint " + id + " (" + type + ") is registered; we will reply soon.");
        return State.ok("Your Complaint is Registered Successfully. Complaint ID: " + id);
    }

    /** CMS: CID, or CDATE (d/M/yyyy), or neither for all; the member's complaints, newest first. */
    JSONObject complaintStatus(StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        String id = req.get("CID");
        Date date = req.get("CDATE").isEmpty() ? null : State.day(req.get("CDATE"));
        if (id.isEmpty() && !req.get("CDATE").isEmpty() && date == null) {
            return State.fail("Invalid Complaint Date");
        }
        JSONArray rows = new JSONArray();
        for (int i = complaints.size() - 1; i >= 0; i--) {
            JSONObject c = complaints.get(i);
            if (!c.optString("MEMBERID").equals(m.optString("memberId"))) {
                continue;
            }
            if (!id.isEmpty() ? id.equals(c.optString("COMPLAINTID"))
                    : date == null || date.equals(State.day(c.optString("COMPLAINTDATE").split(" ")[0]))) {
                JSONObject row = new JSONObject(c.toString());
                row.remove("MEMBERID");
                rows.put(row);
            }
        }
        return rows.length() == 0 ? State.fail("No Complaint Found") : State.ok(rows);
    }

    // ---- notifications and chat ----

    private void notify(JSONObject m, String text) throws JSONException {
        notices.add(new JSONObject().put("MEMBERID", m.optString("memberId")).put("NOTIFICATION", text));
    }

    /** GNOTL: STMSG [{NOTIFICATION}], the member's own newest first, then the general ones. */
    JSONObject notifications(StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        JSONArray list = new JSONArray();
        for (int i = notices.size() - 1; i >= 0; i--) {
            if (notices.get(i).optString("MEMBERID").equals(m.optString("memberId"))) {
                list.put(new JSONObject().put("NOTIFICATION", notices.get(i).optString("NOTIFICATION")));
            }
        }
        JSONArray general = seed.optJSONArray("notifications");
        for (int i = 0; general != null && i < general.length(); i++) {
            list.put(new JSONObject().put("NOTIFICATION", general.getString(i)));
        }
        return list.length() == 0 ? State.fail("No Notification Found") : State.ok(list);
    }

    /** GWAM: the support side's messages not yet delivered to the member, [{MSGID, MSGTEXT, MSGDATE}]; a new member is greeted first. */
    JSONObject chatMessages(StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        if (!m.optBoolean("chatGreeted") && !seed.optString("chatWelcome").isEmpty()) {
            m.put("chatGreeted", true);
            say(m, seed.optString("chatWelcome"), false);
        }
        JSONArray list = new JSONArray();
        for (JSONObject c : chat) {
            if (c.optString("MEMBERID").equals(m.optString("memberId")) && !c.optBoolean("DELIVERED")) {
                c.put("DELIVERED", true);
                list.put(new JSONObject().put("MSGID", c.optString("MSGID")).put("MSGTEXT", c.optString("MSGTEXT"))
                        .put("MSGDATE", c.optString("MSGDATE")));
            }
        }
        return list.length() == 0 ? State.fail("No New Message") : State.ok(list);
    }

    private void say(JSONObject m, String text, boolean delivered) throws JSONException {
        chat.add(new JSONObject().put("MEMBERID", m.optString("memberId")).put("MSGID", String.valueOf(nextMsgId++))
                .put("MSGTEXT", text).put("MSGDATE", State.now()).put("DELIVERED", delivered));
    }

    /** WAREQ: MSG; answers a transaction number with its status, "BAL" with the balance, "formats" with the formats, else a ticket. */
    JSONObject chatRequest(StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        String msg = req.get("MSG");
        if (msg.isEmpty()) {
            return State.fail("Please type a message");
        }
        String answer = null;
        if (msg.equalsIgnoreCase("formats")) {
            answer = seed.optString("chatFormats");
        } else if (msg.equalsIgnoreCase("BAL")) {
            answer = "Your balance is Rs " + State.amount(m.optDouble("balance", 0));
        } else {
            for (JSONObject t : s.transactions) {
                if (t.optString("TRNID").equals(msg) && t.optString("MEMBERID").equals(m.optString("memberId"))) {
                    answer = "Transaction " + msg + " of Rs " + t.optString("AMOUNT") + " to " + t.optString("NUMBER")
                            + " (" + serviceName(t) + ") is " + t.optString("STATUS") + ", operator id " + t.optString("OPID") + ".";
                }
            }
        }
        if (answer == null) {
            String id = String.valueOf(nextComplaintId++);
            complaints.add(new JSONObject().put("COMPLAINTID", id).put("MEMBERID", m.optString("memberId"))
                    .put("COMPLAINTDATE", State.now()).put("COMPLAINTTYPE", "Chat").put("DESCRIPTION", msg)
                    .put("STATUS", "Pending").put("REPLY", ""));
            answer = "Thank you. Our support team will answer your message; ticket no. " + id + ".";
        }
        say(m, answer, true);
        return State.ok(answer);
    }

    // ---- settings ----

    /** CHPAS: OLDPWD (the current password), NEWPWD. */
    JSONObject changePassword(StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        if (!m.optString("password").equals(req.get("OLDPWD"))) {
            return State.fail("Invalid Old Password");
        }
        String pwd = req.get("NEWPWD");
        if (pwd.length() < 6) {
            return State.fail("Password must be at least 6 characters");
        }
        if (pwd.equals(req.get("OLDPWD"))) {
            return State.fail("New Password must not be same as Old Password");
        }
        m.put("password", pwd);
        notify(m, "Your password was changed.");
        return State.ok("Password Changed Successfully. Please login with your new Password");
    }

    /** CHPIN: SMSPWD (the current PIN), NEWPWD (the new 4-digit PIN). */
    JSONObject changePin(StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.fail("Invalid Old SMS PIN");
        }
        String pin = req.get("NEWPWD");
        if (!pin.matches("\\d{4}")) {
            return State.fail("SMS PIN must be 4 digits");
        }
        m.put("smsPin", pin);
        notify(m, "Your SMS PIN was changed.");
        return State.ok("SMS PIN Changed Successfully");
    }

    /** CHMOB: OLDMOB (the member's mobile number), NEWMOB; the new number becomes the user id. */
    JSONObject changeMobile(StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        String newMobile = req.get("NEWMOB");
        if (!m.optString("userId").equals(req.get("OLDMOB"))) {
            return State.fail("Old Mobile Number does not match");
        }
        if (!newMobile.matches("\\d{10}")) {
            return State.fail("Please enter a valid 10 digit Mobile Number");
        }
        if (s.findMember(newMobile) != null) {
            return State.fail("This Mobile Number is already registered");
        }
        // The member's open logins now belong to the new number (the app signs its next requests with it).
        for (java.util.Map.Entry<String, String> login : s.openLogins.entrySet()) {
            if (login.getValue().equals(m.optString("userId"))) {
                login.setValue(newMobile);
            }
        }
        m.put("userId", newMobile);
        notify(m, "Your mobile number was changed to " + newMobile + ".");
        return State.ok("Mobile Number Changed Successfully. Please use " + newMobile + " to login");
    }

    /** EMP: FIRM, FNAME, LNAME, ADD, PANNO, AADHARNO, STID, PC, CITY, EMAILID; kept on the member (the next login answers them). */
    JSONObject editProfile(StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        if (req.get("FNAME").isEmpty() || req.get("LNAME").isEmpty() || req.get("ADD").isEmpty() || req.get("CITY").isEmpty()) {
            return State.fail("Please enter Name, Address and City");
        }
        String email = req.get("EMAILID");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return State.fail("Please enter a valid Email ID");
        }
        String pan = req.get("PANNO");
        if (!pan.isEmpty() && !pan.matches("[A-Za-z]{5}\\d{4}[A-Za-z]")) {
            return State.fail("Please enter a valid PAN Number");
        }
        if (!req.get("FIRM").isEmpty()) {
            m.put("firm", req.get("FIRM"));
        }
        m.put("firstName", req.get("FNAME"));
        m.put("lastName", req.get("LNAME"));
        m.put("address", req.get("ADD"));
        m.put("panNo", pan.toUpperCase(Locale.ROOT));
        m.put("aadhaarNo", req.get("AADHARNO"));
        m.put("stateId", State.parseInt(req.get("STID")));
        m.put("pincode", req.get("PC"));
        m.put("city", req.get("CITY"));
        m.put("email", email);
        return State.ok("Profile Updated Successfully");
    }

    // ---- own bank accounts ----

    /** GBL: STMSG [{BANKID, BANKNAME}]. */
    JSONObject bankList(StubServer.Request req) throws JSONException {
        if (s.caller(req) == null) {
            return State.notAuthenticated();
        }
        JSONArray banks = seed.optJSONArray("banks");
        JSONArray list = new JSONArray();
        for (int i = 0; banks != null && i < banks.length(); i++) {
            list.put(new JSONObject().put("BANKID", banks.getJSONObject(i).getLong("id"))
                    .put("BANKNAME", banks.getJSONObject(i).getString("name")));
        }
        return State.ok(list);
    }

    /** AMSB: BKID, BRNM, ACNO, IFSC, ACTP, ACNM (the text fields HTML-escaped). */
    JSONObject addSelfBank(StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        // The bank is one of the bank list the server serves (GBL), whichever area serves it.
        String bank = null;
        Object banks = s.handlers.get("GBL").handle(req).opt("STMSG");
        for (int i = 0; banks instanceof JSONArray && i < ((JSONArray) banks).length(); i++) {
            JSONObject b = ((JSONArray) banks).getJSONObject(i);
            if (b.optString("BANKID").equals(req.get("BKID"))) {
                bank = b.optString("BANKNAME");
            }
        }
        if (bank == null) {
            return State.fail("Please select a valid Bank");
        }
        String account = unescape(req.get("ACNO")), ifsc = unescape(req.get("IFSC")).toUpperCase(Locale.ROOT);
        if (!account.matches("\\d{6,18}")) {
            return State.fail("Please enter a valid Account Number");
        }
        if (!ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}")) {
            return State.fail("Please enter a valid IFSC Code");
        }
        for (JSONObject b : selfBanks) {
            if (b.optString("MEMBERID").equals(m.optString("memberId")) && b.optString("ACNO").equals(account)) {
                return State.fail("This Account Number is already added");
            }
        }
        selfBanks.add(new JSONObject().put("MEMBERID", m.optString("memberId")).put("BNM", bank)
                .put("BRNM", unescape(req.get("BRNM"))).put("ACNO", account).put("ACNM", unescape(req.get("ACNM")))
                .put("IFSC", ifsc).put("ACTY", unescape(req.get("ACTP"))));
        return State.ok("Bank Account Added Successfully");
    }

    /** GSBL: STMSG [{BNM, BRNM, ACNO, ACNM, IFSC, ACTY}] of the member's own accounts. */
    JSONObject selfBankList(StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        JSONArray list = new JSONArray();
        for (JSONObject b : selfBanks) {
            if (b.optString("MEMBERID").equals(m.optString("memberId"))) {
                JSONObject row = new JSONObject(b.toString());
                row.remove("MEMBERID");
                list.put(row);
            }
        }
        return list.length() == 0 ? State.fail("No Bank Account Found") : State.ok(list);
    }

    private static String unescape(String html) {
        return html.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
    }

    // ---- KYC ----

    /** MKU: MCODE, PAN with PANI (Base64 image) and PANE, and one of ACN, DLN, ECN, GST with their images; the KYC goes under review. */
    JSONObject kycUpload(StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        JSONObject member = req.get("MCODE").isEmpty() || req.get("MCODE").equals(m.optString("memberCode")) ? m : null;
        for (JSONObject o : s.members) {
            if (member == null && o.optString("memberCode").equals(req.get("MCODE")) && o.optString("parentId").equals(m.optString("memberId"))) {
                member = o;
            }
        }
        if (member == null) {
            return State.fail("Invalid Member Code");
        }
        if (!req.get("PAN").matches("[A-Za-z]{5}\\d{4}[A-Za-z]")) {
            return State.fail("Please enter a valid PAN Number");
        }
        if (!image(req.get("PANI"))) {
            return State.fail("Please upload the PAN Card image");
        }
        if (req.get("ACN").isEmpty() && req.get("DLN").isEmpty() && req.get("ECN").isEmpty() && req.get("GST").isEmpty()) {
            return State.fail("Please enter an Aadhaar, Driving Licence, Election Card or GST Number");
        }
        member.put("panNo", req.get("PAN").toUpperCase(Locale.ROOT));
        if (!req.get("ACN").isEmpty()) {
            member.put("aadhaarNo", req.get("ACN"));
        }
        JSONObject docs = new JSONObject();
        for (String key : new String[]{"PANI", "ACI", "ACBI", "DLI", "ECI", "GSTI"}) {
            if (image(req.get(key))) {
                docs.put(key, req.get(key).length());
            }
        }
        member.put("kycDocuments", docs);
        member.put("kycStatus", "0");
        member.put("kycMessage", "Your KYC documents (" + docs.length() + ") are received and under verification");
        notify(member, member.optString("kycMessage") + ".");
        return State.ok("KYC Documents Uploaded Successfully. Your KYC is under verification");
    }

    /** Whether text is a Base64 picture (a non-empty decodable Base64 text). */
    private static boolean image(String base64) {
        if (base64.isEmpty()) {
            return false;
        }
        try {
            return java.util.Base64.getMimeDecoder().decode(base64).length > 0;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
