/*
 * Keeps session and account values parsed from server replies in static fields, mostly read and
 * written through static getter and setter pairs; ImageDownload, for one, stores each receipt
 * reply's STCODE and any failure STMSG here. There is no instance state and no synchronization, so
 * the last write from any thread wins, and values last until overwritten or the process ends. Two
 * public LiveData fields instead push changes to observers on the main thread.
 */
package com.norvalia.BeansLib;

import androidx.lifecycle.MutableLiveData;

/**
 * Every member is static, so an instance made with the implicit constructor carries no state of
 * its own and all callers see the same values.
 */
public class ResponseString {

    /**
     * Strings given an empty string here read back as empty, not null, until their setter runs;
     * setters store whatever they receive, null included.
     */
    private static String stmsg = "", smspwd = "", cuemail = "", cumobile = "", firm = "";
    private static String bal = "", smsto = "", member_id = "", path = "";
    /**
     * Unset booleans read false and unset ints read 0, so a getter cannot tell an unset value from
     * a stored false or 0.
     */
    private static boolean requiredSmspin;
    private static String cusite = "", cuadd1 = "", cuadd2 = "", cuadd3 = "";
    private static String cucity = "", custate = "", loginlogid = "", stcode = "", mobno = "";
    private static String member_type = "", loginId = "", password = "", firmemail = "";
    private static String firmaddress = "", firmcity = "", commision = "", fname = "";
    private static String lname = "", bdate = "", membercode = "", pattern = "";
    private static String parentId = "", parentFirm = "", rtlevel = "", mde = "";
    private static String ver = "", themeRequired = "", mver = "";
    private static String pgs = "", pgtrnid = "", os = "",lattitude="",longitude="",accurncy="",Cuccn="";
    /**
     * An int flag rather than a boolean; setDMR stores any int, not only 0 or 1.
     */
    private static int isDMR = 0;
    /**
     * Null until setRights runs; getRights returns the same array object that was passed in, so
     * later changes the caller makes to that array show through.
     */
    private static String mrights[];
    /**
     * Both start as empty strings; dvid holds the notification key set through setNotifyKey.
     */
    private static String notify_bal = "", dvid = "";
    /**
     * Both start at 0 and are stored without range checks.
     */
    private static int OTPStatus = 0,isLocation=0;
    private static int quickTopupStatus = 0;
    private static int channelId = 0;
    private static boolean ATS = false;
    private static String offlinedeletetrno = "";
    private static boolean ctcstatus;
    /**
     * pinCode, kycStatus and kycMessage have no initializer, so their getters return null rather
     * than an empty string until set.
     */
    private static String panCardNo = "", pinCode, aadharNo = "", kycStatus, kycMessage, chatTitle = "", chatTimeInterval = "";
    /**
     * Reads 0 until setStateID runs, so 0 also stands for unset.
     */
    private static int stateID;
    /**
     * Has no value until setIsExpired posts one, so an observer registered earlier gets no
     * callback before then.
     */
    public static MutableLiveData<Boolean> isExpired = new MutableLiveData<>();
    /**
     * Likewise empty until setMessageBody posts a first value.
     */
    public static MutableLiveData<String> messageBody = new MutableLiveData<>();



    public static String getCuccn() {
        return Cuccn;
    }
    public static void setCuccn(String cuccn) {
        Cuccn = cuccn;
    }

    /**
     * postValue can be called from any thread; the value reaches observers later on the main
     * thread, and several posts before that happens deliver only the last one.
     */
    public static void setMessageBody(String messageBody1) {
        messageBody.postValue(messageBody1);
    }

    /**
     * Same posting rules as setMessageBody; a null Boolean is posted as is, and observers receive
     * it.
     */
    public static void setIsExpired(Boolean isExpired1) {
        isExpired.postValue(isExpired1);
    }

    /**
     * Returns null until setKycStatus runs, since the field has no initializer.
     */
    public static String getKycStatus() {
        return kycStatus;
    }

    public static void setKycStatus(String kycStatus) {
        ResponseString.kycStatus = kycStatus;
    }

    /**
     * Also null until set, like kycStatus.
     */
    public static String getKycMessage() {
        return kycMessage;
    }

    public static void setKycMessage(String kycMessage) {
        ResponseString.kycMessage = kycMessage;
    }

    public static void setMobno(String mobno) {
        ResponseString.mobno = mobno;
    }

    /**
     * ImageDownload writes this only for a non-zero STCODE, so after a successful receipt getStmsg
     * still returns the message of an earlier failure.
     */
    public static void setStmsg(String stmsg) {
        ResponseString.stmsg = stmsg;
    }


    public static void setMemberId(String member_id) {
        ResponseString.member_id = member_id;
    }

    public static void setFirm(String firm) {
        ResponseString.firm = firm;
    }

    public static void setSmspwd(String smspwd) {
        ResponseString.smspwd = smspwd;
    }
    public static void setBal(String bal) {
        ResponseString.bal = bal;
    }

    /**
     * ImageDownload writes this for every parsed receipt reply before branching and treats 0 as
     * success.
     */
    public static void setStcode(String stcode) {
        ResponseString.stcode = stcode;
    }

    public static void setSmsto(String smsto) {
        ResponseString.smsto = smsto;
    }

    public static void setCUemail(String em) {
        ResponseString.cuemail = em;
    }

    public static void setCUmobile(String mb) {
        ResponseString.cumobile = mb;
    }

    public static void setCUsite(String site) {
        ResponseString.cusite = site;
    }


    public static void setCUadd1(String add1) {
        ResponseString.cuadd1 = add1;
    }

    public static void setCUadd2(String add2) {
        ResponseString.cuadd2 = add2;
    }

    public static void setCUadd3(String add3) {
        ResponseString.cuadd3 = add3;
    }

    public static void setCUcity(String city) {
        ResponseString.cucity = city;
    }

    public static void setCUstate(String State) {
        ResponseString.custate = State;
    }

    public static void setLoginLogId(String loglogid) {
        ResponseString.loginlogid = loglogid;
    }

    public static void setMembertype(String member_type) {
        ResponseString.member_type = member_type;
    }

    public static void setRequiredSmsPin(boolean requiresmspin) {

        ResponseString.requiredSmspin = requiresmspin;
    }

    public static void setLoginId(String loginid) {
        ResponseString.loginId = loginid;
    }

    /**
     * The password sits in a static field for the life of the process and getLoginPassword returns
     * it as stored.
     */
    public static void setLoginPassword(String pass) {
        ResponseString.password = pass;
    }

    public static void setFirmEmail(String Email) {
        ResponseString.firmemail = Email;
    }

    public static void setFirmAddress(String FirmAddress) {
        ResponseString.firmaddress = FirmAddress;
    }

    public static void setFirmCity(String City) {
        ResponseString.firmcity = City;
    }

    /**
     * The NetRate argument becomes the commission value that getCommision returns.
     */
    public static void setCommision(String NetRate) {
        ResponseString.commision = NetRate;
    }

    public static void setFirstName(String FirstName) {
        ResponseString.fname = FirstName;
    }

    public static void setLastName(String LastName) {
        ResponseString.lname = LastName;
    }

    public static void setBirthDate(String BirthDate) {
        ResponseString.bdate = BirthDate;
    }

    public static void setMemberCode(String MemberCode) {
        ResponseString.membercode = MemberCode;
    }

    public static void setPattern(String Pattern) {
        ResponseString.pattern = Pattern;
    }

    public static void setParentId(String ParentId) {
        ResponseString.parentId = ParentId;
    }

    public static void setParentFirm(String ParentFirm) {
        ResponseString.parentFirm = ParentFirm;
    }

    public static void setRTLevel(String RTLevel) {
        ResponseString.rtlevel = RTLevel;
    }

    /**
     * Kept as text, not a boolean; no parsing or validation happens here.
     */
    public static void setMDebitEnabled(String mde) {
        ResponseString.mde = mde;
    }
    public static void setChatTitle(String chatTitle) {
        ResponseString.chatTitle = chatTitle;
    }
    public static void setThemeRequired(String themeRequired) {
        ResponseString.themeRequired = themeRequired;
    }
    public static void setchatTimeInterval(String chatTimeInterval) {
        ResponseString.chatTimeInterval = chatTimeInterval;
    }
    public static String getMobno() {
        return mobno;
    }

    public static String getStmsg() {
        return stmsg;
    }

    public static String getFirm() {
        return firm;
    }

    public static String getSmspwd() {
        return smspwd;
    }

    public static String getBal() {
        return bal;
    }

    public static String getStcode() {
        return stcode;
    }

    public static String getSmsto() {
        return smsto;
    }

    public static String getCUemail() {
        return cuemail;
    }

    public static String getCUmobile() {
        return cumobile;
    }

    public static String getCUsite() {
        return cusite;
    }


    public static String getMemberType() {
        return member_type;
    }

    public static String getMemberId() {
        return member_id;
    }

    public static String getLoginlogId() {
        return loginlogid;
    }

    public static boolean getRequiredSmsPin() {
        return requiredSmspin;
    }

    public static String getCUadd1() {
        return cuadd1;
    }

    public static String getCUadd2() {
        return cuadd2;
    }

    public static String getCUadd3() {
        return cuadd3;
    }

    public static String getCUcity() {
        return cucity;
    }

    public static String getCUstate() {
        return custate;
    }

    public static String getFirmEmail() {
        return firmemail;
    }

    public static String getFirmAddress() {
        return firmaddress;
    }

    public static String getFirmCity() {
        return firmcity;
    }

    public static String getCommision() {
        return commision;
    }

    public static String getFirstName() {
        return fname;
    }

    public static String getLastName() {
        return lname;
    }

    public static String getBirthDate() {
        return bdate;
    }

    public static String getMemberCode() {
        return membercode;
    }

    public static String getPattern() {
        return pattern;
    }

    public static String getParentId() {
        return parentId;
    }

    public static String getParentFirm() {
        return parentFirm;
    }

    public static String getLoginId() {
        return loginId;
    }

    public static String getLoginPassword() {
        return password;
    }

    public static String getRTLevel() {
        return rtlevel;
    }

    public static String getMDebitEnabled() {
        return mde;
    }
    public static String getChatTitle() {
        return chatTitle;
    }
    public static String getThemeRequired() {
        return themeRequired;
    }
    public static String getchatTimeInterval() {
        return chatTimeInterval;
    }

    /**
     * setVersion fills ver and setMVersion fills mver; they are separate values read back by
     * getVersion and getMVersion.
     */
    public static void setVersion(String version) {
        ResponseString.ver = version;
    }
    public static void setMVersion(String Version) {
        ResponseString.mver = Version;
    }
    public static void setPath(String Path) {
        ResponseString.path = Path;
    }

    /**
     * Kept as text in pgs; getPGAvailable returns it unparsed.
     */
    public static void setPGAvailable(String PGAvailable) {
        ResponseString.pgs = PGAvailable;
    }

    public static void setPGTrnId(String PGTrnId) {
        ResponseString.pgtrnid = PGTrnId;
    }

    /**
     * The outstanding value lives in the field os and is returned by getOutstanding.
     */
    public static void setOutstanding(String Outstanding) {
        ResponseString.os = Outstanding;
    }
    public static String getVersion() {
        return ver;
    }
    public static String getMVersion() {
        return mver;
    }
    public static String getPath() {
        return path;
    }
    public static String getPGAvailable() {
        return pgs;
    }

    public static String getPGTrnId() {
        return pgtrnid;
    }

    public static String getOutstanding() {
        return os;
    }
    public static void setDMR(int isdmr){
        ResponseString.isDMR = isdmr;
    }
    public static int getDMR(){
        return isDMR;
    }

    /**
     * Stores the reference without copying; passing null makes getRights return null again.
     */
    public static void setRights(String[] rights){
        ResponseString.mrights = rights;
    }
    public static String[] getRights(){
        return mrights;
    }

    public static void setNotifyKey(String dvid) {
        ResponseString.dvid = dvid;
    }

    public static String getNotifyKey() {
        return dvid;
    }

    /**
     * Kept as text, separate from the value that setBal stores.
     */
    public static void setNotifyBal (String notify_bal){
        ResponseString.notify_bal = notify_bal;
    }

    public static String getNotifyBal(){
        return notify_bal;
    }

    /**
     * Like the other int statuses here, it defaults to 0 and takes any int.
     */
    public static void setOTPStatus (int OTPStatus){
        ResponseString.OTPStatus = OTPStatus;
    }

    public static int getOTPStatus(){
        return OTPStatus;
    }

    public static void setQuickTopupStatus (int quickTopupStatus){
        ResponseString.quickTopupStatus = quickTopupStatus;
    }

    public static int getQuickTopupStatus(){
        return quickTopupStatus;
    }

    public static void setChannelID(int channelID){
        ResponseString.channelId = channelID;
    }

    public static int getChannelID(){
        return channelId;
    }

    /**
     * Reads false until this runs.
     */
    public static void setATSStatus(boolean ATSStatus){
        ResponseString.ATS = ATSStatus;
    }

    public static boolean getATSStatus(){
        return ATS;
    }
    /**
     * ctcstatus has no initializer, so it reads false until set.
     */
    public static void setCTCStatus(boolean CTCStatus){
        ResponseString.ctcstatus = CTCStatus;
    }

    public static boolean getCTCStatus(){
        return ctcstatus;
    }
    public static String getOfflinedeletetrno() {
        return offlinedeletetrno;
    }
    public static void setOfflinedeletetrno(String offlinedeletetrno1) {
        offlinedeletetrno = offlinedeletetrno1;
    }

    public static String getLattitude() {
        return lattitude;
    }

    /**
     * Latitude, longitude and accuracy are kept as strings, with no parsing or range checks here.
     */
    public static void setLattitude(String lattitude) {
        ResponseString.lattitude = lattitude;
    }

    public static String getLongitude() {
        return longitude;
    }

    public static void setLongitude(String longitude) {
        ResponseString.longitude = longitude;
    }

    public static String getAccurncy() {
        return accurncy;
    }

    public static void setAccurncy(String accurncy) {
        ResponseString.accurncy = accurncy;
    }


    /**
     * Stored exactly as given, with no format check.
     */
    public static void setAadharNo(String AadharNo){
        ResponseString.aadharNo = AadharNo;
    }

    public static String getAadharNo(){
        return aadharNo;
    }

    public static void setPanCardNo(String PANCardNo){
        ResponseString.panCardNo = PANCardNo;
    }

    public static String getPanCardNo(){
        return panCardNo;
    }

    /**
     * Starts null, unlike most strings here, so getPincode can return null.
     */
    public static void setPincode(String Pincode){
        ResponseString.pinCode = Pincode;
    }

    public static String getPincode(){
        return pinCode;
    }

    public static void setStateID(int StateID){
        ResponseString.stateID = StateID;
    }

    public static int getStateID(){
        return stateID;
    }
    /**
     * isLocation follows the same int-flag pattern: 0 until set, any int accepted.
     */
    public static void setLocation(int location){
        ResponseString.isLocation = location;
    }

    public static int getLocation(){
        return isLocation;
    }

}
