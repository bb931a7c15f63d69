/*
 * Builds the XML request bodies the app sends, with one static method per request kind. Each
 * returns a string that opens with <MRREQ>, carries a <REQTYPE> code and closes with </MRREQ>;
 * nothing here sends or parses anything. Most builders add <MOBILENO> and <SMSPWD> from
 * ResponseString's static getters at call time, so those session values must already be set. The
 * booking builder also reads Constants and BasePage. Values are joined by plain concatenation, and
 * getComplaint is the one builder that runs input through escapeXml.
 */
package com.norvalia;

import com.norvalia.BeansLib.ResponseString;

/**
 * Holds no fields and only static methods, so calls share no state here beyond what ResponseString
 * and Constants hold. Where an argument is trimmed, a null value throws NullPointerException;
 * where it is not trimmed, Java concatenation writes a null as the four letters null.
 */
public class sRequestClass {
	/**
	 * The caller chooses the request code, and it is written untrimmed, as is bankPp. Only tid is
	 * trimmed. The session mobile number and SMS password are re-read on every call, so a refund
	 * built after they change carries the new values.
	 */
	public static String getPSRefundRequest(String serviceCode,String tid,String bankPp) {
		String xmldata = "<MRREQ>" + "<REQTYPE>" + serviceCode + "</REQTYPE>" + "<MOBILENO>"
				+ ResponseString.getMobno().trim() + "</MOBILENO>" + "<SMSPWD>" + ResponseString.getSmspwd().trim()
				+ "</SMSPWD>" + "<TID>" + tid.trim() + "</TID>"
				+"<BNKPP>"+bankPp+"</BNKPP>"
				+ "</MRREQ>";
		return xmldata;
	}
	/**
	 * Unlike most builders, this one reads nothing from ResponseString, because the user id and
	 * password come in as arguments; REQTYPE is fixed to LOGIN. userid, pwd, model and os_ver are
	 * trimmed and must be non-null, while app_ver, longitude and lattitude are written as given.
	 * The int otp prints in decimal, so 0 gives <OTP>0</OTP> and 4521 gives <OTP>4521</OTP>.
	 */
	public static String getLoginRequest(String userid, String pwd, String model,
			String os_ver, String app_ver, int otp, String longitude,
			String lattitude) {
		String xmldata = "<MRREQ>" +"<REQTYPE>"
				+ "LOGIN" + "</REQTYPE>" + "<USERID>" + userid.trim()
				+ "</USERID>" + "<PWD>" + pwd.trim() + "</PWD>" + "<MODEL>"
				+ model.trim() + "</MODEL>" + "<OS>" + os_ver.trim() + "</OS>"
				+ "<VER>" + app_ver + "</VER>" + "<OTP>" + otp + "</OTP>"
				+ "<LONG>" + longitude + "</LONG>" + "<LAT>" + lattitude
				+ "</LAT>" + "</MRREQ>";
		return xmldata;
	}
	/**
	 * All three values come from ResponseString, including the login log id, and each is trimmed.
	 * The request can therefore only be built while those getters still return non-null strings,
	 * before any session clearing.
	 */
	public static String getLogout() {
		String xmldata = "<MRREQ>" +"<REQTYPE>"
				+ "LOGOUT" + "</REQTYPE>" + "<MOBILENO>" + ResponseString.getMobno().trim()
				+ "</MOBILENO>" + "<SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD>" 
				+"<LOGINLOGID>"+ ResponseString.getLoginlogId().trim()+"</LOGINLOGID>" +"</MRREQ>";
		return xmldata;
	}
	/**
	 * Both free-text fields are trimmed first and then escaped, so leading or trailing spaces
	 * never reach the escaped text. For example, a detail of "  A & B <x> " becomes "A &amp; B
	 * &lt;x>" inside <CDTL>. The fixed REQTYPE is CMP.
	 */
	public static String getComplaint(String compType, String compDetail) {
		String xmldata = "<MRREQ>"+"<REQTYPE>"+"CMP"+"</REQTYPE>"+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
				+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD><CTYPE>"+ escapeXml(compType.trim())+"</CTYPE><CDTL>"+ escapeXml(compDetail.trim())+"</CDTL>"
				+ "</MRREQ>";
		return xmldata;
	}	

	/**
	 * The ampersand must be replaced before the less-than sign. If the order were reversed, "<"
	 * would first become "&lt;" and the ampersand pass would then turn it into "&amp;lt;". With
	 * this order, "a<b&c" becomes "a&lt;b&amp;c". Only these two characters are replaced.
	 */
	private static String escapeXml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;");
	}
	
	/**
	 * The request code is caller-supplied and trimmed, so one builder serves several report kinds.
	 * The FDT and TDT dates are only trimmed, so the caller decides their format.
	 */
	public static String getBookticketReport(String reqType, String fdt,String tdt) {
		String xmldata = "<MRREQ>"+"<REQTYPE>"+reqType.trim()+"</REQTYPE>"+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
				+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD><FDT>"+ fdt.trim()+"</FDT><TDT>"+ tdt.trim()+"</TDT>"
				+ "</MRREQ>";
		return xmldata;
	}	
	
	
	/**
	 * Produces the smallest request shape, holding just the code and the two session credentials.
	 * getcitylist, getBalance and getPaymentModelist emit the same layout for the same code.
	 */
	public static String getProof(String reqType) {
		String xmldata = "<MRREQ>"+"<REQTYPE>"+reqType.trim()+"</REQTYPE>"+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
				+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>"
				+ "</MRREQ>";
		return xmldata;
	}	
	
	/**
	 * Adds one trimmed booking id as <BKID> after the credentials; the caller chooses the request
	 * code.
	 */
	public static String getticketDetail(String reqType,String bkId) {
		String xmldata = "<MRREQ>"+"<REQTYPE>"+reqType.trim()+"</REQTYPE>"+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
				+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD><BKID>"+bkId.trim()+"</BKID>"
				+ "</MRREQ>";
		return xmldata;
	}	
	
	
	/**
	 * The arguments arrive as bkId, sno, pno, but the elements are written as BKID, PNO, SNO.
	 * Because sno and pno are both Strings, swapping them at a call site compiles and silently
	 * exchanges the two values. REQTYPE is fixed to HGTCD.
	 */
	public static String getticketCancelDetail(String bkId,String sno,String pno) {
		String xmldata = "<MRREQ>"+"<REQTYPE>HGTCD</REQTYPE>"+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
				+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>"
				+ "<BKID>"+bkId.trim()+"</BKID>"
					+"<PNO>"+pno.trim()+"</PNO>"
					+"<SNO>"+sno.trim()+"</SNO>"
					+ "</MRREQ>";
		return xmldata;
	}	
	
	/**
	 * No argument is trimmed, including ReqType, so image payloads and extensions go in exactly as
	 * passed. The element layout matches getKYCUpload, but the parameter order differs: here
	 * accExt comes before bankImage and bankExt. A call moved between the two methods with the
	 * same argument list would therefore put values in the wrong elements.
	 */
	public static String getnewKYCUpload(String ReqType, String mcode,String panno,String panImage,String panExt,String acno,String accImage,String accExt,String bankImage,String bankExt,String dlno,String dlImage,String dlExt,String ecno,String ecImage,String ecExt,String gstno,String gstImage,String gstext) {
		String xmldata = "<MRREQ>" +"<REQTYPE>"+ ReqType +"</REQTYPE>"
				+ "<MOBILENO>" +  ResponseString.getMobno().trim() + "</MOBILENO>"
				+ "<SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD>"
				+ "<MCODE>" + mcode + "</MCODE>"
				+ "<PAN>" + panno + "</PAN>"
				+ "<PANI>" + panImage + "</PANI>"
				+ "<PANE>" + panExt + "</PANE>"
				+ "<ACN>" + acno + "</ACN>"
				+ "<ACI>" + accImage + "</ACI>"
				+ "<ACE>" + accExt + "</ACE>"
				+ "<ACBI>" + bankImage + "</ACBI>"
				+ "<ACBE>" + bankExt + "</ACBE>"
				+ "<DLN>" + dlno + "</DLN>"
				+ "<DLI>" + dlImage + "</DLI>"
				+ "<DLE>" + dlExt + "</DLE>"
				+ "<ECN>" + ecno + "</ECN>"
				+ "<ECI>" + ecImage + "</ECI>"
				+ "<ECE>" + ecExt + "</ECE>"
				+ "<GST>" + gstno + "</GST>"
				+ "<GSTI>" + gstImage + "</GSTI>"
				+ "<GSTE>" + gstext + "</GSTE>"
				+ "</MRREQ>";
		return xmldata;
	}




	/**
	 * Takes the booking id from the detail request and a cancellation id, and sends them as BKID
	 * and CID under the fixed code HTCL; both are trimmed.
	 */
	public static String getConfirmCancel(String bkId,String cid) {
		String xmldata = "<MRREQ>"+"<REQTYPE>HTCL</REQTYPE>"+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
				+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>"
				+"<BKID>"+bkId.trim()+"</BKID>"
				+"<CID>"+cid.trim()+"</CID>"
				+ "</MRREQ>";
		return xmldata;
	}
	
	/**
	 * The recipient argument named cpName is written into <RNO>, not into a name element. bankPp
	 * is appended untrimmed at the end.
	 */
	public static String getPSBenDelete(String serviceCode,String cmName,String cpName,String bankPp) {
		String xmldata = "<MRREQ>" + "<REQTYPE>" + serviceCode + "</REQTYPE>" + "<MOBILENO>"
				+ ResponseString.getMobno().trim() + "</MOBILENO>" + "<SMSPWD>" + ResponseString.getSmspwd().trim()
				+ "</SMSPWD>" + "<CM>" + cmName.trim() + "</CM><RNO>" + cpName.trim() + "</RNO>"
				+"<BNKPP>"+bankPp+"</BNKPP>"
				+ "</MRREQ>";
		return xmldata;
	}
	/**
	 * The int bank id is placed between RNM and RMNO even though it comes later in the parameter
	 * list. isVerify prints as a plain integer, such as <VERIFIED>1</VERIFIED>. SmsCode and bankPp
	 * are untrimmed, while the other strings are trimmed.
	 */
	public static String getPSBeneficiaryDetail(String SmsCode,String cmName,String cpName,String cmobno,String acno,String ifsc,int bkId, int isVerify,String bankPp) {
		String xmldata = "<MRREQ>" + "<REQTYPE>" + SmsCode + "</REQTYPE>" + "<MOBILENO>"
				+ ResponseString.getMobno().trim() + "</MOBILENO>" + "<SMSPWD>" + ResponseString.getSmspwd().trim()
				+ "</SMSPWD>" + "<CM>" + cmName.trim() + "</CM>" + "<RNM>" + cpName.trim() + "</RNM>"+"<BID>"+bkId+"</BID>" + "<RMNO>" + cmobno.trim()
				+ "</RMNO>" + "<ACCNO>" + acno.trim() + "</ACCNO>" + "<IFSC>" + ifsc.trim() + "</IFSC>"+"<VERIFIED>"+isVerify+"</VERIFIED>"
						+"<BNKPP>"+bankPp+"</BNKPP>"
						+ "</MRREQ>";
		return xmldata;
	}

	/**
	 * Trimming is uneven here: cpName, acno and bankpp are written as given, while cmName, ifsc
	 * and bankMob are trimmed and so must be non-null. The int bid goes into <PSBID>, which
	 * differs from the BID and BKID names used by other builders.
	 */
	public static String getPSVerifyDetail(String serviceCode, String cmName, String cpName, int bid, String acno, String ifsc,String bankMob, String bankpp) {
		String xmldata = "<MRREQ>" + "<REQTYPE>" + serviceCode + "</REQTYPE>" + "<MOBILENO>" + ResponseString.getMobno().trim()
				+ "</MOBILENO>" + "<SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD>" + "<CM>" + cmName.trim()
				+ "</CM>" + "<RNM>" + cpName + "</RNM>" + "<PSBID>" + bid + "</PSBID>" + "<ACCNO>" + acno + "</ACCNO>"
				+ "<IFSC>" + ifsc.trim() + "</IFSC>"  + "<BMN>" + bankMob.trim() + "</BMN>"+ "<BNKPP>" + bankpp + "</BNKPP>" + "</MRREQ>";
		return xmldata;
	}

	/**
	 * Location comes from ResponseString rather than from arguments, and it is written untrimmed
	 * with LG before LT, followed by GAC. mode and kycType are ints printed in decimal. None of
	 * the string arguments is trimmed, so nulls appear as the text null.
	 */
	public static String getNPPTrnRequest(String serviceCode, String amt, int mode, String cmName, String cpName,
			String pan, String otpref, String otp, int kycType) {
		String xmldata = "<MRREQ>" + "<REQTYPE>" + serviceCode + "</REQTYPE>" + "<MOBILENO>"
				+ ResponseString.getMobno().trim() + "</MOBILENO>" + "<SMSPWD>" + ResponseString.getSmspwd().trim()
				+ "</SMSPWD>" + "<CM>" + cmName + "</CM>" + "<RNO>" + cpName + "</RNO>" + "<AMT>" + amt + "</AMT>"
				+ "<MODE>" + mode + "</MODE>" + "<LG>" + ResponseString.getLongitude() + "</LG>" + "<LT>"
				+ ResponseString.getLattitude() + "</LT>" + "<GAC>" + ResponseString.getAccurncy() + "</GAC>"
				+ "<PID>" + pan + "</PID>" + "<OTPREF>" + otpref + "</OTPREF>" + "<OTP>" + otp + "</OTP>"
		+ "<KYCTYPE>" + kycType + "</KYCTYPE>"+"</MRREQ>";
		return xmldata;
	}


	/**
	 * Most trip data comes from Constants: route id, cities, bus type and six passenger slots. The
	 * journey date is formatted by BasePage.convertDatetoString, so Constants must be filled
	 * before this runs. Each point joins its id, name and time with "|". For example, id 12, name
	 * Stand and time 10:30 give <PPD>12|Stand|10:30</PPD>. PSG1 to PSG6 are always written as
	 * name|age|gender, whatever each slot holds.
	 */
	public static String gettempBookDetails(String ppid,String ppn,String pptime,String dpid,String dpn,String dptime,String cmobno,String cemail,String cidtype,String cidno,String sno) {
		String xmldata = "<MRREQ>" + "<REQTYPE>" + "HTBK" + "</REQTYPE>" + "<MOBILENO>"
				+ ResponseString.getMobno().trim() + "</MOBILENO>" + "<SMSPWD>"
				+ ResponseString.getSmspwd().trim() + "</SMSPWD>" + "<RID>" + Constants.routeId.trim() + "</RID>" + "<FC>"
				+ Constants.fromCityId + "</FC>" + "<TC>" + Constants.toCityId + "</TC>" + "<JD>"
				+ BasePage.convertDatetoString(Constants.finalDate) + "</JD>" + "<BTID>"
				+ Constants.busTypeid + "</BTID>" + "<BTNM>" + Constants.busType + "</BTNM>" + "<PPD>"
				+ ppid + "|" + ppn + "|" + pptime +"</PPD>"+"<DPD>"
				+ dpid + "|" + dpn + "|" + dptime +"</DPD>"+"<CMOB>"
				+ cmobno.trim() + "</CMOB>"	+"<CEMAIL>"
				+ cemail.trim() + "</CEMAIL>"+ "<IDC>"
				+ cidtype.trim() + "</IDC>"+"<IDCNO>"
				+ cidno.trim() + "</IDCNO>"+ "<SNO>"
				+ sno.trim() + "</SNO>"+  "<PSG1>"
				+ Constants.txtper1_name +"|" + Constants.txtper1_age +"|" + Constants.per1_gender + "</PSG1>"+  "<PSG2>"
				+ Constants.txtper2_name +"|" + Constants.txtper2_age +"|" + Constants.per2_gender +"</PSG2>"+  "<PSG3>"
				+ Constants.txtper3_name +"|" + Constants.txtper3_age +"|" + Constants.per3_gender +"</PSG3>"+  "<PSG4>"
				+ Constants.txtper4_name +"|" + Constants.txtper4_age +"|" + Constants.per4_gender +"</PSG4>"+  "<PSG5>"
				+ Constants.txtper5_name +"|" + Constants.txtper5_age +"|" + Constants.per5_gender +"</PSG5>"+  "<PSG6>"
				+ Constants.txtper6_name +"|" + Constants.txtper6_age +"|" + Constants.per6_gender +"</PSG6>"
				+ "</MRREQ>";
		return xmldata;
	}	
	
	
	
	

	/**
	 * Same minimal shape as getProof: a caller-chosen trimmed code plus the session credentials.
	 */
	public static String getcitylist(String reqType) {
		String xmldata = "<MRREQ>"+"<REQTYPE>"+reqType.trim()+"</REQTYPE>"+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
				+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>"
				+ "</MRREQ>";
		return xmldata;
	}	


	/**
	 * Adds the trimmed panId argument as <PID> after the credentials.
	 */
	public static String getSynccity(String reqType,String panId) {
		String xmldata = "<MRREQ>"+"<REQTYPE>"+reqType.trim()+"</REQTYPE>"+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
				+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>"
				+"<PID>"+ panId.trim()+"</PID>"
				+ "</MRREQ>";
		return xmldata;
	}	

	/**
	 * The first of three bus queries that share the FC, TC and JD elements; this one uses the
	 * fixed code HGAR and only those three fields. All three inputs are trimmed, so none may be
	 * null.
	 */
	public static String getSTBusRoute( String fCityId,String tCityId,String jDate) {
		String xmldata = "<MRREQ>" + "<REQTYPE>" + "HGAR" + "</REQTYPE>" + "<MOBILENO>" + ResponseString.getMobno().trim()
				+ "</MOBILENO>" + "<SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD>" + "<FC>" + fCityId.trim()
				+ "</FC>" + "<TC>" + tCityId.trim() + "</TC>" + "<JD>" + jDate.trim() + "</JD>" + "</MRREQ>";

		return xmldata;
		

	}
	
	/**
	 * Same as getSTBusRoute, except that the code is HGBL and a trimmed <RID> route id is placed
	 * right after SMSPWD.
	 */
	public static String getSTBusSeatLayout(String RouteId,String fCityId,String tCityId,String jDate) {
		String xmldata = "<MRREQ>" + "<REQTYPE>" + "HGBL" + "</REQTYPE>" + "<MOBILENO>" + ResponseString.getMobno().trim()
		+ "</MOBILENO>" + "<SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD><RID>" + RouteId.trim() +"</RID>" + "<FC>" + fCityId.trim()
		+ "</FC>" + "<TC>" + tCityId.trim() + "</TC>" + "<JD>" + jDate.trim() + "</JD>" + "</MRREQ>";
		
		return xmldata;
		
		
	}
	
	
	/**
	 * Extends the layout-request fields with trimmed DT and AT values after JD, under the code
	 * HPDP. The six arguments must be non-null.
	 */
	public static String getSTBusPickDropPoint(String RouteId,String fCityId,String tCityId,String jDate,String Dt,String AT) {
		String xmldata = "<MRREQ>" + "<REQTYPE>" + "HPDP" + "</REQTYPE>" + "<MOBILENO>" + ResponseString.getMobno().trim()
		+ "</MOBILENO>" + "<SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD><RID>" + RouteId.trim() +  "</RID>" + "<FC>" + fCityId.trim()
		+ "</FC>" + "<TC>" + tCityId.trim() + "</TC>" + "<JD>" + jDate.trim() + "</JD>"+ "<DT>" + Dt.trim() + "</DT>"+ "<AT>" + AT.trim() + "</AT>"+ "</MRREQ>";
		
		return xmldata;
		
		
	}
	
	/**
	 * Reports a payment-side transaction number and its status message under the code PGTF; both
	 * strings are trimmed.
	 */
	public static String getTrnCancel(String pgTrnNo,String statusMsg) {
		String xmldata = "<MRREQ>"+"<REQTYPE>"+ "PGTF"+"</REQTYPE>"+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
				+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>"
				+ "<PGTRNID>"+pgTrnNo.trim()+"</PGTRNID>"+"<STATUSMSG>"+statusMsg.trim()+"</STATUSMSG></MRREQ>";
		return xmldata;
	}	
	
	/**
	 * Sends a booking id and a type string under the code HSBTO. The element is written in upper
	 * case as <TYPE>, regardless of how the argument is named.
	 */
	public static String getTrnCancel2(String bkId,String Type) {
		String xmldata = "<MRREQ>"+"<REQTYPE>"+ "HSBTO"+"</REQTYPE>"+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
				+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>"
				+ "<BKID>"+bkId.trim()+"</BKID>"+"<TYPE>"+Type.trim()+"</TYPE></MRREQ>";
		return xmldata;
	}	
	
	
	
	
	
	/**
	 * type 0 produces the plain list request with no TYPE element. Any other value, including
	 * negatives, appends it, so type 2 gives <TYPE>2</TYPE> and -1 gives <TYPE>-1</TYPE>.
	 */
	public static String getbanklist(String reqType,int type) {
		if(type == 0){
			String xmldata = "<MRREQ>"+"<REQTYPE>"+reqType.trim()+"</REQTYPE>"+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD></MRREQ>";
			return xmldata;

		}else{
			String xmldata = "<MRREQ>"+"<REQTYPE>"+reqType.trim()+"</REQTYPE>"+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>"
					+"<TYPE>"+type+"</TYPE></MRREQ>";
			return xmldata;
		}


	}	


	/**
	 * Minimal request shape: a caller-chosen code plus the session credentials.
	 */
	public static String getPaymentModelist(String reqType) {
		String xmldata = "<MRREQ>"+"<REQTYPE>"+reqType.trim()+"</REQTYPE>"+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
				+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD></MRREQ>";
		return xmldata;
	}	

	/**
	 * amt is a double and is printed with Double.toString, so 150 becomes <AMT>150.0</AMT> and ten
	 * million becomes <AMT>1.0E7</AMT>. The same formatting applies to every other builder here
	 * that takes a double amount.
	 */
	public static String getRedeemDiscount(double amt) {
		String xmldata = "<MRREQ>"+"<REQTYPE>"+ "RED"+"</REQTYPE>"+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
				+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>"
				+"<AMT>"+ amt +"</AMT></MRREQ>";
		return xmldata;
	}

	/**
	 * remark is the one argument checked for null. A null remark writes an empty <REM></REM>, and
	 * any other value is trimmed. orderId, amt, action and walletType are always trimmed, so they
	 * must be non-null.
	 */
	public static String getTopupRequestAction(String orderId, String amt, String action, String walletType,
			String remark) {
		String xmldata;
		// Both branches build the same element sequence and differ only in the REM content.
		if(remark==null){
			xmldata = "<MRREQ>" + "<REQTYPE>" + "TRA" + "</REQTYPE>" + "<MOBILENO>"
					+ ResponseString.getMobno().trim() + "</MOBILENO>" + "<SMSPWD>" + ResponseString.getSmspwd().trim()
					+ "</SMSPWD>" + "<ORDERID>" + orderId.trim() + "</ORDERID>" + "<AMOUNT>" + amt.trim() + "</AMOUNT>"
					+ "<ACTION>" + action.trim() + "</ACTION>" + "<REM>" + "" + "</REM><WT>" + walletType.trim()
					+ "</WT></MRREQ>";
		}else{
			xmldata = "<MRREQ>" + "<REQTYPE>" + "TRA" + "</REQTYPE>" + "<MOBILENO>"
					+ ResponseString.getMobno().trim() + "</MOBILENO>" + "<SMSPWD>" + ResponseString.getSmspwd().trim()
					+ "</SMSPWD>" + "<ORDERID>" + orderId.trim() + "</ORDERID>" + "<AMOUNT>" + amt.trim() + "</AMOUNT>"
					+ "<ACTION>" + action.trim() + "</ACTION>" + "<REM>" + remark.trim() + "</REM><WT>" + walletType.trim()
					+ "</WT></MRREQ>";
		}
		return xmldata;
	}
	/**
	 * Fixed code GTRL with no parameters, so the request depends only on the current session
	 * credentials.
	 */
	public static String gettopupRequestlist() {
		String xmldata = "<MRREQ>"+"<REQTYPE>"+ "GTRL"+"</REQTYPE>"+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
				+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD></MRREQ>";
		return xmldata;
	}

	/**
	 * The element names do not follow the parameter names: comment goes to PAYMODE, bankId to BID,
	 * bkname to OT, slipno to ACNO and slipdate to FN. tt goes to FI and bdt to FT, which is the
	 * reverse of their order in the signature. upBy goes untrimmed into REFNO. Every other string
	 * is trimmed.
	 */
	public static String getTopupRequest(String comment, String amount, String bankId, String remark, String walletType,
			String bkname, String slipno, String slipdate, String bdt, String tt, String upBy) {


		String xmldata =
				"<MRREQ>" + "<REQTYPE>" + "TPR" + "</REQTYPE>" + "<MOBILENO>"
						+ ResponseString.getMobno().trim() + "</MOBILENO>" + "<SMSPWD>" + ResponseString.getSmspwd().trim()
						+ "</SMSPWD>" + "<PAYMODE>" + comment.trim() + "</PAYMODE>" + "<AMOUNT>" + amount.trim() + "</AMOUNT>"
						+ "<BID>" + bankId.trim() + "</BID>" + "<REM>" + remark.trim() + "</REM><WT>"
						+ walletType.trim() + "</WT>" + "<OT>" + bkname.trim() + "</OT>" + "<ACNO>" + slipno.trim()
						+ "</ACNO>" + "<FN>" + slipdate.trim() + "</FN>" + "<FI>" + tt.trim() + "</FI>" + "<FT>"
						+ bdt.trim() + "</FT>" + "<REFNO>" + upBy + "</REFNO>" + "</MRREQ>";

		return xmldata;
	}
	
	
	

	/**
	 * Confirms a booking by sending the trimmed booking id under the fixed code HCBK.
	 */
	public static String getTrnConfirm(String bookId) {
		String xmldata = "<MRREQ>"+"<REQTYPE>"+ "HCBK"+"</REQTYPE>"+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
				+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD><BKID>"+ bookId.trim()+"</BKID></MRREQ>";
		return xmldata;
	}	

	
	/**
	 * The parameter named smsPwd is written into <OPCODE>, while SMSPWD still comes from
	 * ResponseString. STV is always empty here, and custMobile is written untrimmed.
	 */
	public static String getOnlineBusRequest(String custMobile,double amount,String bookingId,String smsPwd) {
		String xmldata = "<MRREQ>"+"<REQTYPE>"+"PGP"+"</REQTYPE>"+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
				+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>"
				+"<OPCODE>"+smsPwd.trim()+"</OPCODE>"
				+"<CMOBNO>"+custMobile+"</CMOBNO>"
				+"<AMT>"+amount+"</AMT>"
				+"<STV></STV>"
				+"<BOOKID>"+bookingId.trim()+"</BOOKID>"
				+"</MRREQ>";
		return xmldata;
	}
	/**
	 * Same element set as getOnlineBusRequest, except that STV carries the trimmed offAmt and
	 * there is no BOOKID. amount is a double and prints like 99.0.
	 */
	public static String getOnlineRequest(String custMobile,double amount,String offAmt,String smsPwd) {
		String xmldata = "<MRREQ>"+"<REQTYPE>"+"PGP"+"</REQTYPE>"+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
				+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>"
				+"<OPCODE>"+smsPwd.trim()+"</OPCODE>"
				+"<CMOBNO>"+custMobile+"</CMOBNO>"
				+"<AMT>"+amount+"</AMT>"
				+"<STV>"+offAmt.trim()+"</STV>"
				+"</MRREQ>";
		return xmldata;
	}
	
	/**
	 * Fixed code GNL with only the session credentials.
	 */
	public static String getNews() {
		String xmldata = "<MRREQ>"+"<REQTYPE>"+"GNL"+"</REQTYPE>"+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
				+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>"
				+"</MRREQ>";
		return xmldata;
	}
	
	/**
	 * Fixed code GWAM with only the session credentials.
	 */
	public static String getOldChatRequest() {

		String xmldata = "<MRREQ>" + "<REQTYPE>" + "GWAM" + "</REQTYPE>" + "<MOBILENO>"
				+ ResponseString.getMobno().trim() + "</MOBILENO>" + "<SMSPWD>" + ResponseString.getSmspwd().trim()
				+ "</SMSPWD>" + "</MRREQ>";
		return xmldata;
	}
	
	/**
	 * Wraps a single trimmed message in <MSG> under the code WAREQ. The text is not escaped, so it
	 * goes in as typed.
	 */
	public static String sentWhatsappdRequest(String mssg) {
		String xmldata = "<MRREQ>" + "<REQTYPE>" + "WAREQ" + "</REQTYPE>" + "<MOBILENO>"
				+ ResponseString.getMobno().trim() + "</MOBILENO>" + "<SMSPWD>" + ResponseString.getSmspwd().trim()
				+ "</SMSPWD>" + "<MSG>" + mssg.trim() + "</MSG>" + "</MRREQ>";
		return xmldata;
	}
	
	
	/**
	 * memberCode is written untrimmed, so a null gives <MEMBERCODE>null</MEMBERCODE>. The dates
	 * are trimmed, and the int walletType prints in decimal.
	 */
	public static String getVoucherReport(String fromDate,String toDate,String memberCode, int walletType) {
		String xmldata = "<MRREQ>"+"<REQTYPE>"+"VREP"+"</REQTYPE>"+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
				+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>"
				+"<MEMBERCODE>"+ memberCode +"</MEMBERCODE><FDT>"+ fromDate.trim()+"</FDT>"
				+"<TDT>"+toDate.trim()+"</TDT><WT>"+walletType+"</WT></MRREQ>";
		return xmldata;
	}

	/**
	 * The same session mobile number and password are written here under UID and PWD instead of
	 * MOBILENO and SMSPWD. The rturl argument goes into <CNO>, and param goes into <TRNNO>.
	 */
	public static String getTransactionStatus(String param, String rturl) {
		String xmldata = "<MRREQ>" +"<REQTYPE>"
				+ "TRNST" + "</REQTYPE>" + "<UID>" + ResponseString.getMobno().trim()
				+ "</UID>" + "<PWD>" + ResponseString.getSmspwd().trim() + "</PWD>" + "<TRNNO>"
				+ param.trim() + "</TRNNO>" +"<CNO>"
				+ rturl.trim() + "</CNO>" + "</MRREQ>";
		return xmldata;
	}


	/**
	 * serviceCode selects what SERSMSCODE contains, and status, frmDate and toDate are trimmed in
	 * every branch.
	 */
	public static String getTransactionReport(String serviceName,String frmDate,String toDate,String serviceCode,String status) {
		String xmldata ;
		// The null check must come before the equals test in the next branch; without it, equals
		// would be called on null and throw.
		if(serviceCode==null){
			xmldata = "<MRREQ>"+"<REQTYPE>"+serviceName.trim()+"</REQTYPE>"+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>"
					+"<SERSMSCODE>"+ "" +"</SERSMSCODE><FDT>"+frmDate.trim()+"</FDT><TDT>"+toDate.trim()+"</TDT>"
					+"<STATUS>"+status.trim()+"</STATUS></MRREQ>";
		}else if(serviceCode.equals("0")){
			xmldata = "<MRREQ>"+"<REQTYPE>"+serviceName.trim()+"</REQTYPE>"+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>"
					+"<SERSMSCODE>"+ "" +"</SERSMSCODE><FDT>"+frmDate.trim()+"</FDT><TDT>"+toDate.trim()+"</TDT>"
					+"<STATUS>"+status.trim()+"</STATUS></MRREQ>";
		}else{
			xmldata = "<MRREQ>"+"<REQTYPE>"+serviceName.trim()+"</REQTYPE>"+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>"
					+"<SERSMSCODE>"+ serviceCode.trim()+"</SERSMSCODE><FDT>"+frmDate.trim()+"</FDT><TDT>"+toDate.trim()+"</TDT>"
					+"<STATUS>"+status.trim()+"</STATUS></MRREQ>";
		}

		return xmldata;
	}	
	
	/**
	 * Sends no session credentials, so it does not depend on ResponseString. MNAME is always
	 * empty. Every other argument is trimmed, so all eight must be non-null.
	 */
	public static String getEnquiry(String Fname,String firm,String Lname,String mobno,String email,String refmob,String city,String mtype) {
		String xmldata = "<MRREQ>" +"<REQTYPE>"+"MENQ"+"</REQTYPE>"
				+"<MTYPE>"+mtype.trim()+"</MTYPE>"
				+"<FIRM>"+firm.trim()+"</FIRM>"
				+"<FNAME>"+Fname.trim()+"</FNAME>"
				+"<MNAME>"+""+"</MNAME>"
				+"<LNAME>"+Lname.trim()+"</LNAME>"
				+"<CITY>"+city.trim()+"</CITY>"
				+"<MOBILE>"+mobno.trim()+"</MOBILE>"
				+"<EMAIL>"+email.trim()+"</EMAIL>"
				+"<REFMOBILE>"+refmob.trim() +"</REFMOBILE>"
				+"</MRREQ>"; 
		return xmldata;

	}

	/**
	 * Builds the same fields as getEnquiry under a caller-chosen untrimmed code, then adds STID,
	 * PC and PWD. stid is an int, while pc and pwd are written untrimmed.
	 */
	public static String getsignup(String reqType,String Fname,String firm,String Lname,String mobno,String email,String refmob,String city,String mtype,int stid,String pc,String pwd) {
		String xmldata = "<MRREQ>" +"<REQTYPE>"+ reqType+"</REQTYPE>" 
				+"<MTYPE>"+mtype.trim()+"</MTYPE>"
				+"<FIRM>"+firm.trim()+"</FIRM>"
				+"<FNAME>"+Fname.trim()+"</FNAME>"
				+"<MNAME>"+""+"</MNAME>"
				+"<LNAME>"+Lname.trim()+"</LNAME>"
				+"<CITY>"+city.trim()+"</CITY>"
				+"<MOBILE>"+mobno.trim()+"</MOBILE>"
				+"<EMAIL>"+email.trim()+"</EMAIL>"
				+"<REFMOBILE>"+refmob.trim() +"</REFMOBILE>"
				+"<STID>"+stid+"</STID>"
				+"<PC>"+pc+"</PC>"+ "<PWD>"+pwd+"</PWD>"
				+"</MRREQ>"; 
		return xmldata;
	}

	/**
	 * MEMBERCODE is always empty here. The int status prints as the <ST> value, for example
	 * <ST>0</ST>.
	 */
	public static String gettreceiveList(String frmDate, String toDate, int status) {
		String xmldata;
		xmldata = "<MRREQ>" + "<REQTYPE>" + "TRL" + "</REQTYPE>" + "<MOBILENO>"
				+ ResponseString.getMobno().trim() + "</MOBILENO>" + "<SMSPWD>" + ResponseString.getSmspwd().trim()
				+ "</SMSPWD>" + "<MEMBERCODE>" + "" + "</MEMBERCODE>" + "<FDT>" + frmDate.trim() + "</FDT>"
				+ "<TDT>" + toDate.trim() + "</TDT><ST>" + status + "</ST>" + "</MRREQ>";
		return xmldata;
	}

	/**
	 * Lists top-ups for one member between two dates under the fixed code GTL. All three arguments
	 * are trimmed.
	 */
	public static String gettopupList(String memberCode, String frmDate,String toDate) {
		String xmldata;
		xmldata = "<MRREQ>"+"<REQTYPE>"+"GTL"+"</REQTYPE>"+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
				+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>"
				+"<MEMBERCODE>"+memberCode.trim()+"</MEMBERCODE>"+"<FDT>"+frmDate.trim()+"</FDT>"
				+"<TDT>"+toDate.trim()+"</TDT>"
				+ "</MRREQ>";
		return xmldata;
	}


	/**
	 * Passes one caller-built trimmed string through as <DATA> under the code GMR; its internal
	 * format is up to the caller.
	 */
	public static String getMemberRequest(String data) {
		String xmldata = "<MRREQ>"+"<REQTYPE>"+ "GMR"+"</REQTYPE>"+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
				+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>"
				+"<DATA>"+data.trim()+"</DATA>"
				+ "</MRREQ>";
		return xmldata;
	}

	/**
	 * Writes the int patType into <SDDP> under the code GPL.
	 */
	public static String getPattern(int patType) {
		String xmldata = "<MRREQ>"+"<REQTYPE>"+ "GPL"+"</REQTYPE>"+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
				+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>"
				+"<SDDP>"+patType + "</SDDP>"
				+"</MRREQ>";
		return xmldata;
	}

	/**
	 * Fixed code GSL with only the session credentials.
	 */
	public static String getServiceList() {
		String xmldata = "<MRREQ>"+"<REQTYPE>"+"GSL"+"</REQTYPE>"+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
				+"<SMSPWD>"+ ResponseString.getSmspwd().trim() + "</SMSPWD></MRREQ>";
		return xmldata;
	}

	/**
	 * Fixed code LASTRECH with only the session credentials.
	 */
	public static String getLastRecharge() {
		String xmldata = "<MRREQ>" + "<REQTYPE>" + "LASTRECH" + "</REQTYPE>" + "<MOBILENO>"
				+ ResponseString.getMobno().trim() + "</MOBILENO>" + "<SMSPWD>"
				+ ResponseString.getSmspwd().trim() + "</SMSPWD></MRREQ>";
		return xmldata;
	}
	/**
	 * The PIN argument is written into SMSPWD in place of the session value, and CpPin goes into
	 * NEWPWD. Only the mobile number is read from ResponseString.
	 */
	public static String ChangesimRequest(String PIN,String CpPin) {
		String xmldata = "<MRREQ>" + "<REQTYPE>" + "CHPIN" + "</REQTYPE>" + "<MOBILENO>"
				+ ResponseString.getMobno().trim() + "</MOBILENO>" + "<SMSPWD>" + PIN.trim()
				+ "</SMSPWD>" + "<NEWPWD>" + CpPin.trim() + "</NEWPWD>" + "</MRREQ>";
		return xmldata;
	}
	/**
	 * This overload takes two arguments. It keeps the session SMSPWD and adds the trimmed old and
	 * new passwords as OLDPWD and NEWPWD.
	 */
	public static String getPasswordRequest(String currentPwd,String Password) {
		String xmldata = "<MRREQ>" + "<REQTYPE>" + "CHPAS" + "</REQTYPE>" + "<MOBILENO>"
				+ ResponseString.getMobno().trim() + "</MOBILENO>" + "<SMSPWD>" + ResponseString.getSmspwd().trim()
				+ "</SMSPWD>" + "<OLDPWD>" + currentPwd.trim() + "</OLDPWD>" + "<NEWPWD>"
				+ Password.trim() + "</NEWPWD>" + "</MRREQ>";
		return xmldata;
	}
	/**
	 * This three-argument overload reads nothing from ResponseString: the mobile number and SMS
	 * password come from the caller, so it does not need session values to be set. All three
	 * values are trimmed.
	 */
	public static String getPasswordRequest(String MobileNo,String smsPwd,String Email) {
		String xmldata = "<MRREQ>" + "<REQTYPE>" + "FORPAS" + "</REQTYPE>" + "<MOBILENO>"
				+ MobileNo.trim() + "</MOBILENO>" + "<SMSPWD>" + smsPwd.trim()
				+ "</SMSPWD>" + "<EMAIL>" + Email.trim() + "</EMAIL>" + "</MRREQ>";
		return xmldata;
	}

	/**
	 * The registering member is identified by ResponseString.getMemberId in <REGBY> instead of by
	 * the mobile and password pair. MNAME, REFMOBILE and MTYPE are always empty, and scmId is the
	 * one string not trimmed.
	 */
	public static String getRegisterRequest(String fname,String firmname,String lname,String mobno,String email,String groupId,String pattId,String scmId,String panNo,String aadharNo,String stidno,String pc){
		String xmldata = "<MRREQ>"+"<REQTYPE>"+ "MREG"+"</REQTYPE>"+"<REGBY>"+ ResponseString.getMemberId().trim() +"</REGBY>"
				+"<FIRM>"+firmname.trim()+"</FIRM>"+"<FNAME>"+fname.trim()+"</FNAME>"
				+"<MNAME>"+""+"</MNAME>"+"<LNAME>"+lname.trim()+"</LNAME>"+"<MOBILE>"+mobno.trim()+"</MOBILE>"
				+"<EMAIL>"+email.trim()+"</EMAIL>"+"<REFMOBILE>"+""+"</REFMOBILE>"+"<MTYPE>"+""+"</MTYPE>"
				+"<GROUPID>"+groupId.trim()+"</GROUPID>"
				+"<PATTERNID>"+pattId.trim()+"</PATTERNID>"
				+"<SCMID>"+scmId+"</SCMID>"
				+"<PANNO>"+panNo.trim()+"</PANNO>"
				+"<AADHARNO>"+aadharNo.trim()+"</AADHARNO>"
				+"<STID>"+stidno.trim()+"</STID>"
				+"<PC>"+pc.trim()+"</PC>"
				+ "</MRREQ>";
		return xmldata;

	}

	/**
	 * Maps the bill fields to OPCODE, CUSTNO, BILLNO, NAME, MOBILE, EMAIL and AMOUNT, in that
	 * order. Each value is trimmed, so none may be null.
	 */
	public static String offlinebillpay(String opcode,String cno,String binno,String cname,String cmob,String email,String amt) {
		String xmldata = "<MRREQ>"+"<REQTYPE>"+"OBP"+"</REQTYPE>"+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
				+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>"
				+"<OPCODE>"+opcode.trim()+"</OPCODE>"+"<CUSTNO>"+cno.trim()+"</CUSTNO>"+"<BILLNO>"+binno.trim()+"</BILLNO>"+"<NAME>"+cname.trim()+"</NAME>"+"<MOBILE>"+cmob.trim()+"</MOBILE>"
				+"<EMAIL>"+email.trim()+"</EMAIL>"+"<AMOUNT>"+amt.trim()+"</AMOUNT>"
				+ "</MRREQ>";
		return xmldata;
	}

	/**
	 * Sends both the old and the new number as trimmed values alongside the session credentials,
	 * under the code CHMOB.
	 */
	public static String getChangeMob(String oldmobno,String nmob) {
		String xmldata = "<MRREQ>" + "<REQTYPE>" + "CHMOB" + "</REQTYPE>" + "<MOBILENO>"
				+ ResponseString.getMobno().trim() + "</MOBILENO>" + "<SMSPWD>" + ResponseString.getSmspwd().trim()
				+ "</SMSPWD>" + "<OLDMOB>" + oldmobno.trim() + "</OLDMOB>" + "<NEWMOB>"
				+ nmob.trim() + "</NEWMOB>" + "</MRREQ>";
		return xmldata;
	}
	
	/**
	 * aadharno comes before panno in the signature, but PANNO is written before AADHARNO. ssid
	 * goes into STID, and pincode into PC. Only firmname, fname, lname and address are trimmed;
	 * the remaining fields are written as given.
	 */
	public static String getEditProfile(String firmname, String fname, String lname, String address, String aadharno, String panno,
			String pincode, String ssid, String cityname, String emailid) {

		String xmldata = "<MRREQ>" + "<REQTYPE>" + "EMP" + "</REQTYPE>" + "<MOBILENO>"
				+ ResponseString.getMobno().trim() + "</MOBILENO>" + "<SMSPWD>" + ResponseString.getSmspwd().trim()
				+ "</SMSPWD><FIRM>" + firmname.trim() + "</FIRM>" + "<FNAME>" + fname.trim() + "</FNAME>" + "<LNAME>"
				+ lname.trim() + "</LNAME>" + "<ADD>" + address.trim() + "</ADD>" + "<PANNO>" + panno
				+ "</PANNO>" + "<AADHARNO>" + aadharno + "</AADHARNO>" + "<STID>" + ssid + "</STID>" + "<PC>"
				+ pincode + "</PC>" + "<CITY>" + cityname + "</CITY>" + "<EMAILID>"
				+ emailid + "</EMAILID>" + "</MRREQ>";
		return xmldata;
	}
	/**
	 * Every argument is a String and is trimmed, including the amount and the wallet type, so the
	 * caller formats numbers before calling.
	 */
	public static String getVoucherEntry(String memberCode, String refNo, String amt, String voucherDate,String remarks, String walletType) {
		String xmldata =
				"<MRREQ>" + "<REQTYPE>" + "MVE" + "</REQTYPE>" + "<MOBILENO>"
						+ ResponseString.getMobno().trim() + "</MOBILENO>" + "<SMSPWD>" + ResponseString.getSmspwd().trim()
						+ "</SMSPWD>" + "<MEMBERCODE>" + memberCode.trim() + "</MEMBERCODE>" + "<REFNO>"
						+ refNo.trim() + "</REFNO>" + "<AMOUNT>" + amt.trim() + "</AMOUNT>" + "<VDATE>"
						+ voucherDate.trim() + "</VDATE>" + "<REMARKS>" + remarks.trim() + "</REMARKS>"
						+"<WT>"+walletType.trim()+"</WT>"
						+ "</MRREQ>";
		return xmldata;
	}
	/**
	 * Identifies the voucher to delete by its trimmed number in <VNO>, under the code DVE.
	 */
	public static String deleteVoucherEntry(String vno) {
		String xmldata =
				"<MRREQ>" + "<REQTYPE>" + "DVE" + "</REQTYPE>" + "<MOBILENO>"
						+ ResponseString.getMobno().trim() + "</MOBILENO>" + "<SMSPWD>" + ResponseString.getSmspwd().trim()
						+ "</SMSPWD>" + "<VNO>" + vno.trim() + "</VNO>" + "</MRREQ>";
		return xmldata;
	}

	// an empty complaint id queries by date, otherwise by id
	public static String getCStatus(String cid,String cdate) {
		String xmldata;
		// cid is compared before trimming, so a cid of " " takes the second branch and yields an
		// empty CID and an empty CDATE. In that branch cdate is never touched, so it may be null
		// there.
		if(cid.equals("")){
			xmldata = "<MRREQ>" + "<REQTYPE>" + "CMS" + "</REQTYPE>" + "<MOBILENO>"
					+ ResponseString.getMobno().trim() + "</MOBILENO>" +"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>"
					+"<CID></CID><CDATE>"+cdate.trim()+"</CDATE>" + "</MRREQ>";
		}else{
			xmldata = "<MRREQ>" + "<REQTYPE>" + "CMS" + "</REQTYPE>" + "<MOBILENO>"
					+ ResponseString.getMobno().trim() + "</MOBILENO>" +"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>"
					+"<CID>"+cid.trim()+"</CID><CDATE></CDATE>" + "</MRREQ>";
		}
		return xmldata;
	}
	/**
	 * Minimal request shape with a caller-chosen trimmed code.
	 */
	public static String getBalance(String reqType) {
		String xmldata = "<MRREQ>"+ "<REQTYPE>"+reqType.trim()+"</REQTYPE>" +"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>" +
				"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>"+
				"</MRREQ>";
		return xmldata;
	} 
	/**
	 * Adds the int patternId as <PATID>, for example <PATID>5</PATID>.
	 */
	public static String getDiscMatrix(String reqType, int patternId) {
		String xmldata = "<MRREQ>"+ "<REQTYPE>" + reqType.trim() + "</REQTYPE>" + "<MOBILENO>" + ResponseString.getMobno().trim()
				+ "</MOBILENO>" + "<SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD>" + "<PATID>" + patternId
				+ "</PATID>" + "</MRREQ>";
		return xmldata;
	}

	/**
	 * The initial empty string is always replaced before return. nar goes trimmed into <GV>.
	 * Amount prints through Double.toString, so 500 gives 500.0.
	 */
	public static String getTopupTransfer(String memberCode, double Amount, int walletType, String nar) {
		String xmldata = "";
		xmldata = "<MRREQ>"+ "<REQTYPE>TOPUP</REQTYPE>"
				+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
				+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>"
				+"<MEMBERCODE>"+ memberCode.trim()+"</MEMBERCODE>"
				+"<AMOUNT>"+ Amount +"</AMOUNT>"
				+"<WT>"+ walletType +"</WT>"
				+"<GV>"+nar.trim()+"</GV>"
				+"</MRREQ>";
		return xmldata;

	}

	/**
	 * cno goes into <CID>, param into <STV> and smsCode into <OPCODE>; all three are trimmed. The
	 * fixed code is DRCH.
	 */
	public static String getDTH(String cno ,double amt ,String param,String smsCode) {
		String xmldata = "<MRREQ>" + "<REQTYPE>" + "DRCH" + "</REQTYPE>"
				+ "<MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO>"
				+ "<SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD>"
				+ "<OPCODE>" + smsCode.trim() + "</OPCODE>"
				+ "<CID>" + cno.trim() + "</CID>"
				+ "<AMT>" + amt + "</AMT>"
				+ "<STV>" + param.trim() + "</STV></MRREQ>";
		return xmldata;
	 
	}
	/**
	 * STV is always the literal 0, not a parameter. cno is written as <CMOBNO>.
	 */
	public static String getPostpaid(String cno,double amt, String smsCode) {
		String xmldata = "<MRREQ>"+ "<REQTYPE>"+"PPB"+"</REQTYPE>"
				+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
				+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>"
				+"<OPCODE>"+ smsCode.trim()+"</OPCODE>"
				+"<CMOBNO>"+ cno.trim()+"</CMOBNO>"
				+"<AMT>"+ amt +"</AMT>"
				+"<STV>"+0+"</STV>"
				+"</MRREQ>";
		return xmldata;

	}
	/**
	 * Same layout as getPostpaid, but with the code MRCH and a caller-supplied trimmed STV.
	 */
	public static String getPrepaid(String cno,double amt ,String param,String smsCode) {
		String xmldata = "<MRREQ>"+ "<REQTYPE>"+"MRCH"+"</REQTYPE>"
				+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
				+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>"
				+"<OPCODE>"+ smsCode.trim()+"</OPCODE>"
				+"<CMOBNO>"+ cno.trim()+"</CMOBNO>"
				+"<AMT>"+ amt +"</AMT>"
				+"<STV>"+ param.trim() +"</STV>"
				+"</MRREQ>";
		return xmldata;
	}

	/**
	 * remark is written into <REASON>. The amount prints as a double, and walletType as an int.
	 */
	public static String getmemberDebit(String memberCode, double amt, String remark, int walletType) {
		String xmldata  = "<MRREQ>"+ "<REQTYPE>"+"DEB"+"</REQTYPE>"
				+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
				+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>"
				+"<MEMBERCODE>"+ memberCode.trim()+"</MEMBERCODE>"
				+"<AMOUNT>"+ amt +"</AMOUNT>"
				+"<REASON>"+ remark.trim()+"</REASON>"
				+"<WT>"+walletType+"</WT>"
				+"</MRREQ>";
		return xmldata;
	}

	/**
	 * Fixed code GGL with only the session credentials.
	 */
	public static String getGroup() {
		String xmldata = "<MRREQ>"
				+ "<REQTYPE>" + "GGL" + "</REQTYPE>"
				+ "<MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO>"
				+ "<SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD>"
				+ "</MRREQ>";
		return xmldata;
	}

	/**
	 * SCMFOR is a fixed value in the code, not an argument, so every call requests the same kind.
	 */
	public static String getScheme() {
		String xmldata = "<MRREQ>"
				+ "<REQTYPE>" + "GMSL" + "</REQTYPE>"
				+ "<MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO>"
				+ "<SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD>"
				+ "<SCMFOR>"+ 3 +"</SCMFOR>"+"</MRREQ>";
		return xmldata;
	}

	/**
	 * memberCode is untrimmed and may be null or empty; only the dates are trimmed.
	 */
	public static String getmledger(String fromDate, String toDate, String memberCode, int walletType) {
		String xmldata = "<MRREQ>"+"<REQTYPE>"+"LEDGER"+"</REQTYPE>"
				+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
				+"<SMSPWD>"+ ResponseString.getSmspwd().trim() + "</SMSPWD>"
				+"<MEMBERCODE>"+ memberCode + "</MEMBERCODE>"
				+"<FDT>"+ fromDate.trim()+"</FDT>"
				+"<TDT>"+toDate.trim()+"</TDT>"
				+"<WT>"+walletType +"</WT>"
				+"</MRREQ>";
		return xmldata;
	}

	/**
	 * Fixed code GML with only the session credentials.
	 */
	public static String getMemberList() {
		String xmldata = "<MRREQ>"
				+ "<REQTYPE>" + "GML" + "</REQTYPE>"
				+ "<MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO>"
				+ "<SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD>"
				+ "</MRREQ>";
		return xmldata;
	}
	/**
	 * A null memberCode leaves out both MCODE and WT, so wt is ignored in that case. Any non-null
	 * code, including an empty one, adds both elements.
	 */
	public static String getOutstanding(String memberCode,int wt) {
		String xmldata;
		if(memberCode==null){
			xmldata = "<MRREQ>" +"<REQTYPE>"
					+ "MO" + "</REQTYPE>" + "<MOBILENO>" + ResponseString.getMobno().trim()
					+ "</MOBILENO>" +"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>"
					+"</MRREQ>";
		}else{
			xmldata = "<MRREQ>" +"<REQTYPE>"
					+ "MO" + "</REQTYPE>" + "<MOBILENO>" + ResponseString.getMobno().trim()
					+ "</MOBILENO>" +"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>"
					+"<MCODE>" + memberCode + "</MCODE>"+"<WT>"+wt+"</WT>"
					+"</MRREQ>";
		}

		return xmldata;
	}
	/**
	 * Sends the untrimmed SID under the code DAGBCL.
	 */
	public static String getActivationDetail(String SID) {
		String xmldata = "<MRREQ>" + "<REQTYPE>" + "DAGBCL" + "</REQTYPE>" + "<MOBILENO>"
				+ ResponseString.getMobno().trim() + "</MOBILENO>" + "<SMSPWD>" + ResponseString.getSmspwd().trim()
				+ "</SMSPWD>" + "<SID>" + SID + "</SID>" + "</MRREQ>";
		return xmldata;
	}
	/**
	 * SID is written as given, while btid and ctid are trimmed.
	 */
	public static String getDTHOffer(String SID,String btid,String ctid) {
		String xmldata = "<MRREQ>" + "<REQTYPE>" + "DAGOL" + "</REQTYPE>" + "<MOBILENO>"
				+ ResponseString.getMobno().trim() + "</MOBILENO>" + "<SMSPWD>" + ResponseString.getSmspwd().trim()
				+ "</SMSPWD>" + "<SID>" + SID + "</SID>" + "<BTID>" + btid.trim() + "</BTID>" + "<CTID>"
				+ ctid.trim() + "</CTID>" + "</MRREQ>";
		return xmldata;
	}
	/**
	 * status is written into <TC>, offerid into OID and licenseno into LID. cusmob goes into <CM>,
	 * the element that other builders fill with a customer code. Every argument except SID is
	 * trimmed, so those must be non-null.
	 */
	public static String getDTHActivation(String SID,String btid,String ctid,String offerid,String licenseno,String status,String fname,String lname,String address,String pincode,String citynm,String ssid,String cusmob,String cusemail ) {
		String xmldata = "<MRREQ>" + "<REQTYPE>" + "DATR" + "</REQTYPE>" + "<MOBILENO>"
				+ ResponseString.getMobno().trim() + "</MOBILENO>" + "<SMSPWD>" + ResponseString.getSmspwd().trim()
				+ "</SMSPWD>" + "<SID>" + SID + "</SID>" + "<BTID>" + btid.trim() + "</BTID>" + "<CTID>"
				+ ctid.trim() + "</CTID>"+ "<OID>"
				+ offerid.trim() + "</OID>"+ "<LID>"
				+ licenseno.trim() + "</LID>"+ "<TC>"
				+ status.trim() + "</TC>" + "<FN>"
				+ fname.trim() + "</FN>"
				+ "<LN>" + lname.trim() + "</LN>"
				+ "<ADR>" + address.trim() + "</ADR>" + "<PC>" + pincode.trim() + "</PC>"
				+ "<CITY>" + citynm.trim() + "</CITY>" + "<STID>" + ssid.trim() + "</STID>" + "<CM>"
				+ cusmob.trim() + "</CM>" + "<CE>" + cusemail.trim() + "</CE>"
				+ "</MRREQ>";
		return xmldata;
	}
	
	/**
	 * Registers a device id through <DEVID> under the code MDI; did is not trimmed.
	 */
	public static String sendToken(String did){
		String xmldata = "<MRREQ>" 
				+"<REQTYPE>"+"MDI"+"</REQTYPE>"
				+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
				+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>"
				+"<DEVID>"+did+"</DEVID>"
				+"</MRREQ>";
		return xmldata;
	}
	
	/**
	 * kyc is a char and is appended as a single character, for example <KYC>Y</KYC>. path1, path2
	 * and profilepath are untrimmed, and the rest are trimmed. The output order differs from the
	 * signature: UCN comes before PFN1 and PFN2, and pmob is written last as CPN.
	 */
	public static String getSenderEnroll(String cmcode,String cname,char kyc,String proofid,String proofval,String pincode,String path1,String pfn1,String path2,String pfn2,String profilepath,String pmob,String ucname){
		String xmldata = "<MRREQ>" 
				+"<REQTYPE>"+"ECENR"+"</REQTYPE>"
				+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
				+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
				+"<CM>"+cmcode.trim()+"</CM>"	
				+"<CN>"+cname.trim()+"</CN>"
				+"<KYC>"+kyc+"</KYC>"
				+"<IPID>"+proofid.trim()+"</IPID>"
				+"<IPVAL>"+proofval.trim()+"</IPVAL>"
				+"<PC>"+pincode.trim()+"</PC>"
				+"<PF1>"+path1+"</PF1>"
				+"<PF2>"+path2+"</PF2>"
				+"<CPF>"+profilepath+"</CPF>"
				+"<UCN>"+ucname.trim()+"</UCN>"
				+"<PFN1>"+pfn1.trim()+"</PFN1>"
				+"<PFN2>"+pfn2.trim()+"</PFN2>"
				+"<CPN>"+pmob.trim()+"</CPN>"
				+"</MRREQ>";
		return xmldata;
	}
	
	/**
	 * otp is the first parameter but is written after CM and CN. ref is untrimmed.
	 */
	public static String getOTPRequest(String otp,String cmcode,String cname,String ref){
		String xmldata = "<MRREQ>" 
				+"<REQTYPE>"+"ESCOTP"+"</REQTYPE>"
				+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
				+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
				+"<CM>"+cmcode.trim()+"</CM>"	
				+"<CN>"+cname.trim()+"</CN>"
				+"<OTP>"+otp.trim()+"</OTP>"
				+"<REF>"+ref+"</REF>"
				+"</MRREQ>";
		return xmldata;
	}
	/**
	 * Sends only a trimmed customer code under a trimmed, caller-chosen request code.
	 */
	public static String getResendOTPReq(String SmsCode,String cmcode){
		String xmldata = "<MRREQ>" 
				+"<REQTYPE>"+SmsCode.trim()+"</REQTYPE>"
				+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
				+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
				+"<CM>"+cmcode.trim()+"</CM>"			
				+"</MRREQ>";
		return xmldata;
	} 
	/**
	 * Adds trimmed BKID, ACNO and IFSC values after the customer code.
	 */
	public static String getverifyAc(String SmsCode,String cmcode,String bkid,String acno,String ifsc){
		String xmldata = "<MRREQ>" 
				+"<REQTYPE>"+SmsCode.trim()+"</REQTYPE>"
				+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
				+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
				+"<CM>"+cmcode.trim()+"</CM>"	
				+"<BKID>"+bkid.trim()+"</BKID>"
				+"<ACNO>"+acno.trim()+"</ACNO>"
				+"<IFSC>"+ifsc.trim()+"</IFSC>"
				+"</MRREQ>";
		return xmldata;
	}
	/**
	 * Extends getverifyAc with the name in RNM, the mobile in RMNO and the int hvt, for example
	 * <HVT>1</HVT>.
	 */
	public static String getAddRec(String SmsCode,String cmcode,String bkid,String acno,String ifsc,String bname,String bmob,int hvt){
		String xmldata = "<MRREQ>" 
				+"<REQTYPE>"+SmsCode.trim()+"</REQTYPE>"
				+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
				+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
				+"<CM>"+cmcode.trim()+"</CM>"	
				+"<BKID>"+bkid.trim()+"</BKID>"
				+"<ACNO>"+acno.trim()+"</ACNO>"
				+"<IFSC>"+ifsc.trim()+"</IFSC>"
				+"<RNM>"+bname.trim()+"</RNM>"
				+"<RMNO>"+bmob.trim()+"</RMNO>"
				+"<HVT>"+hvt+"</HVT>"
				+"</MRREQ>";
		return xmldata;
	}
	/**
	 * Identifies the recipient by the trimmed cpno in <RNO>.
	 */
	public static String getDeleteRec(String SmsCode,String cmcode,String cpno){
		String xmldata = "<MRREQ>" 
				+"<REQTYPE>"+SmsCode.trim()+"</REQTYPE>"
				+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
				+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
				+"<CM>"+cmcode.trim()+"</CM>"	
				+"<RNO>"+cpno.trim()+"</RNO>"
				+"</MRREQ>";
		return xmldata;
	}
	/**
	 * The argument lt is written into <LO> and lg into <LA>, with accuracy in <GA>; none of the
	 * three is trimmed. agId goes into LOGID, and isans prints as an int in IIS.
	 */
	public static String getMTSend(String SmsCode,String cmcode,String cpno,String amt,String chn,String agId,String lt,String lg,String accuracy,int isans) {
		String xmldata = "<MRREQ>" 
				+ "<REQTYPE>" + SmsCode.trim() + "</REQTYPE>" 
				+ "<MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO>"
				+ "<SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD>" + "<CM>"
				+ cmcode.trim() + "</CM>"
				+ "<RNO>" + cpno.trim() + "</RNO>" 
				+ "<AMT>" +amt.trim()+ "</AMT>" 
				+ "<CHN>" +chn.trim()+ "</CHN>" 
				+ "<LOGID>" + agId.trim() + "</LOGID>" 
				+ "<LO>" + lt + "</LO>" 
				+ "<LA>" + lg + "</LA>" 
				+ "<GA>" + accuracy + "</GA>" 
				+ "<IIS>" + isans + "</IIS>"
				+ "</MRREQ>";
		return xmldata;
	}
	/**
	 * Uses the fixed code EKYC. pan_file goes into PF1, proof_file into PF2 and photo_file into
	 * CPF, all untrimmed. photo_short_name goes into UCN, p_file_name into PFN1, ad_fileName into
	 * PFN2 and photo_name into CPN.
	 */
	public static String getKYCUpdate(String cmcode,String proofName,String proofNo,String pincode,String pan_file,String p_file_name,String proof_file,String ad_fileName,String photo_file,String photo_name,String photo_short_name) {
		String xmldata = "<MRREQ>"
				+ "<REQTYPE>" + "EKYC" + "</REQTYPE>"
				+ "<MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO>"
				+ "<SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD>" + "<CM>"
				+ cmcode.trim() + "</CM>"
				+ "<IPID>" + proofName.trim() + "</IPID>"
				+ "<IPVAL>" + proofNo.trim() + "</IPVAL>"
				+ "<PC>" + pincode.trim() + "</PC>"
				+ "<PF1>" + pan_file + "</PF1>"
				+ "<PF2>" + proof_file + "</PF2>"
				+ "<CPF>" + photo_file + "</CPF>"
				+ "<UCN>" + photo_short_name.trim() + "</UCN>"
				+ "<PFN1>" + p_file_name.trim() + "</PFN1>"
				+ "<PFN2>" + ad_fileName.trim() + "</PFN2>"
				+ "<CPN>" + photo_name.trim() + "</CPN>"
				+ "</MRREQ>";
		return xmldata;
	}
	/**
	 * chn is written into <RMN> and cmn into <SMN>. SMN comes first in the output even though chn
	 * comes first in the signature.
	 */
	public static String getMTReport(String SmsCode,String frmDt,String toDt,int status,String chn,String cmn,String tid) {
		String xmldata = "<MRREQ>"
				+ "<REQTYPE>" + SmsCode.trim() + "</REQTYPE>"
				+ "<MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO>"
				+ "<SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD>" + "<FDT>"
				+ frmDt.trim() + "</FDT>"
				+ "<TDT>" + toDt.trim() + "</TDT>"
				+ "<ST>" + status + "</ST>"
				+ "<SMN>" + cmn.trim() + "</SMN>"
				+ "<RMN>" + chn.trim() + "</RMN>"
				+ "<TRNID>" + tid.trim() + "</TRNID>"
				+ "</MRREQ>";
		return xmldata;
	}
	/**
	 * Sends one trimmed transaction id as <TID>.
	 */
	public static String getRefundOTPReq(String SmsCode,String tid){
		String xmldata = "<MRREQ>" 
				+"<REQTYPE>"+SmsCode.trim()+"</REQTYPE>"
				+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
				+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
				+"<TID>"+tid.trim()+"</TID>"				
				+"</MRREQ>";
		return xmldata;
	}
	/**
	 * Same as getRefundOTPReq, plus a trimmed <OTP>.
	 */
	public static String getRefund(String SmsCode,String tid,String otp){
		String xmldata = "<MRREQ>" 
				+"<REQTYPE>"+SmsCode.trim()+"</REQTYPE>"
				+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
				+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
				+"<TID>"+tid.trim()+"</TID>"				
				+"<OTP>"+otp.trim()+"</OTP>"
				+"</MRREQ>";
		return xmldata;
	}
	/**
	 * Produces the same output as getRefundOTPReq for the same arguments.
	 */
	public static String getInquiry(String SmsCode,String tid){
		String xmldata = "<MRREQ>" 
				+"<REQTYPE>"+SmsCode.trim()+"</REQTYPE>"
				+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
				+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
				+"<TID>"+tid.trim()+"</TID>"				
				+"</MRREQ>";
		return xmldata;
	}	
	/**
	 * Sends a customer code and a recipient number, both trimmed.
	 */
	public static String getRecipientHVTEnroll(String SmsCode,String cmcode,String cpno){
		String xmldata = "<MRREQ>" 
				+"<REQTYPE>"+SmsCode.trim()+"</REQTYPE>"
				+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
				+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
				+"<CM>"+cmcode.trim()+"</CM>"	
				+"<RNO>"+cpno.trim()+"</RNO>"			
				+"</MRREQ>";
		return xmldata;
	}
	/**
	 * Adds a trimmed OTP after the CM and RNO values.
	 */
	public static String getAROTP(String SmsCode,String cmcode,String cpno,String otp){
		String xmldata = "<MRREQ>" 
				+"<REQTYPE>"+SmsCode.trim()+"</REQTYPE>"
				+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
				+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
				+"<CM>"+cmcode.trim()+"</CM>"
				+"<RNO>"+cpno.trim()+"</RNO>"
				+"<OTP>"+otp.trim()+"</OTP>"				
				+"</MRREQ>";
		return xmldata;
	}
	
	public static String getReceipt(String SmsCode,String trnid){
		String xmldata="";
		// The match is exact and happens before trimming. "OFFTRNREC" sends the id as <TRNID>,
		// while any other code, including " OFFTRNREC", sends it as <ORDID>.
		if(SmsCode.equals("OFFTRNREC")){
			xmldata = "<MRREQ>" 
					+"<REQTYPE>"+SmsCode.trim()+"</REQTYPE>"
					+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
					+"<TRNID>"+trnid.trim()+"</TRNID>"				
					+"</MRREQ>";
		}else{
			xmldata = "<MRREQ>" 
					+"<REQTYPE>"+SmsCode.trim()+"</REQTYPE>"
					+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
					+"<ORDID>"+trnid.trim()+"</ORDID>"				
					+"</MRREQ>";
		}
		return xmldata;
	}
	
	/**
	 * Writes the int category id into <CATID>.
	 */
	public static String getProduct(String SmsCode,int catId){
		String xmldata;
		
			xmldata = "<MRREQ>" 
					+"<REQTYPE>"+SmsCode.trim()+"</REQTYPE>"
					+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
					+"<CATID>"+catId+"</CATID>"				
					+"</MRREQ>";
		
		return xmldata;
	}
	
	/**
	 * Writes two int values, PROID and ITYPE, after the credentials.
	 */
	public static String getImage(String SmsCode,int proId,int itype){
		String xmldata;
		
			xmldata = "<MRREQ>" 
					+"<REQTYPE>"+SmsCode.trim()+"</REQTYPE>"
					+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
					+"<PROID>"+proId+"</PROID>"
					+"<ITYPE>"+itype+"</ITYPE>"					
					+"</MRREQ>";
		
		return xmldata;
	}
	/**
	 * Every field except qty is trimmed; qty is written as given. The fixed code is ECPBUY.
	 */
	public static String getProductDetail(String proId, String ofor, String cmname, String cmobno,
			String cemailId, String cadd1, String cadd2, String qty) {
		String xmldata = "<MRREQ>" 
				+"<REQTYPE>"+"ECPBUY"+"</REQTYPE>"
				+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
				+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
				+"<PROID>"+proId.trim()+"</PROID>"
				+"<OFOR>"+ofor.trim()+"</OFOR>"				
				+"<CNAME>"+cmname.trim()+"</CNAME>"
				+"<CMOB>"+cmobno.trim()+"</CMOB>"
				+"<CEMAIL>"+cemailId.trim()+"</CEMAIL>"
				+"<CADD>"+cadd1.trim()+"</CADD>"
				+"<CSADD>"+cadd2.trim()+"</CSADD>"
				+"<QTY>"+qty+"</QTY>"					
				+"</MRREQ>";
		return xmldata;
	}
	/**
	 * orderId and dt are written untrimmed, so null values appear as the text null.
	 */
	public static String getOrderReport(String orderId, String dt) {
		String xmldata = "<MRREQ>" 
				+"<REQTYPE>"+"ECOS"+"</REQTYPE>"
				+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
				+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
				+"<ORDID>"+orderId+"</ORDID>"
				+"<ORDDATE>"+dt+"</ORDDATE>"					
				+"</MRREQ>";
		return xmldata;
	}
	/**
	 * Package-private, so only classes in com.norvalia can call it. opCode goes untrimmed into
	 * <SID>.
	 */
	static String getServiceField(String smsCode,String opCode){
		String xmldata = "<MRREQ>" 
				+"<REQTYPE>"+smsCode.trim()+"</REQTYPE>"
				+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
				+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
				+"<SID>"+opCode +"</SID>"
				+"</MRREQ>";
		return xmldata;
	 
	}
	public static String getUtilityBillPay(String smsCode,String opCode,String strdata,String lt,String lg,String acc){
		String xmldata;
		// Only lt is tested; a null lt throws here. An empty lt drops LO, LA and GA. lt is not
		// trimmed before the test, so " " still adds all three location elements.
		if(lt.equals("")){
			xmldata = "<MRREQ>" 
					+"<REQTYPE>"+smsCode.trim()+"</REQTYPE>"
					+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
					+"<SID>"+opCode+"</SID>"
					+"<DATA>"+strdata.trim()+"</DATA>"
					+"</MRREQ>";
		}else{
			xmldata = "<MRREQ>" 
					+"<REQTYPE>"+smsCode.trim()+"</REQTYPE>"
					+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
					+"<SID>"+opCode+"</SID>"
					+"<DATA>"+strdata.trim()+"</DATA>"
					+"<LO>"+lt+"</LO>"
					+"<LA>"+lg+"</LA>"
					+"<GA>"+acc+"</GA>"
					+"</MRREQ>";
		}
		return xmldata;
	}

	/**
	 * The argument is written into <FID>, while REQTYPE stays fixed at UBGML.
	 */
	static String UB_GetMasterList(String smscode) {
		String xmldata = "<MRREQ>" + "<REQTYPE>" + "UBGML" + "</REQTYPE>" + "<MOBILENO>"
				+ ResponseString.getMobno().trim() + "</MOBILENO>" + "<SMSPWD>" + ResponseString.getSmspwd().trim()
				+ "</SMSPWD>" + "<FID>" + smscode.trim() + "</FID>" + "</MRREQ>";

		return xmldata;
	}
		/**
		 * MEMBERCODE is always empty. The two dates are trimmed.
		 */
		public static String getmdiscledger(String fdt, String tdt) {
			String xmldata = "<MRREQ>"+"<REQTYPE>"+"DLEDGER"+"</REQTYPE>"
					+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim() + "</SMSPWD>"
					+"<MEMBERCODE>" + "" + "</MEMBERCODE>"
					+"<FDT>"+ fdt.trim()+"</FDT>"
					+"<TDT>"+tdt.trim()+"</TDT>"
					+ "</MRREQ>";
			return xmldata;
		}
		
		/**
		 * Sends a trimmed OTP under the fixed code VOTP.
		 */
		public static String getValidateOTP(String otp) {
			String xmldata = "<MRREQ>" + "<REQTYPE>" + "VOTP" + "</REQTYPE>" + "<MOBILENO>"
					+ ResponseString.getMobno().trim() + "</MOBILENO>" + "<SMSPWD>" + ResponseString.getSmspwd().trim()
					+ "</SMSPWD>" + "<OTP>" + otp.trim() + "</OTP>" + "</MRREQ>";

			return xmldata;
		}
		
		/**
		 * The request code is written untrimmed, while the customer code is trimmed.
		 */
		public static String getASDRegDetail(String SmsCode,String cmcode){
			String xmldata = "<MRREQ>"  
					+"<REQTYPE>"+SmsCode+"</REQTYPE>"
					+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
					+"<CM>"+cmcode.trim()+"</CM>"
					+"</MRREQ>";
			return xmldata;
		}
		/**
		 * ekycnum goes into <CN>. otp is untrimmed, so a null prints as the text null.
		 */
		public static String getASDRegDetailFinal(String SmsCode,String cmcode,String ekycnum,String otp){
			String xmldata = "<MRREQ>"  
					+"<REQTYPE>"+SmsCode+"</REQTYPE>"
					+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
					+"<CM>"+cmcode.trim()+"</CM>"
					+"<CN>"+ekycnum.trim()+"</CN>"
					+"<OTP>"+otp +"</OTP>"
					+"</MRREQ>";
			return xmldata;
		}
		
		/**
		 * Produces exactly the same output as getASDRegDetail for the same arguments; only the
		 * chosen request code distinguishes the two calls.
		 */
		public static String getASDResendOTPDetail(String SmsCode,String cmcode){
			String xmldata = "<MRREQ>"  
					+"<REQTYPE>"+SmsCode+"</REQTYPE>"
					+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
					+"<CM>"+cmcode.trim()+"</CM>"
					+"</MRREQ>";
			return xmldata;
		}
		/**
		 * cpName is written into <RNO>.
		 */
		public static String getASDBenDelete(String requestTypeCode,String cmCode,String cpName){
			String xmldata = "<MRREQ>" 
					+"<REQTYPE>"+requestTypeCode+"</REQTYPE>"
					+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
					+"<CM>"+cmCode.trim()+"</CM>"
					+"<RNO>"+cpName.trim()+"</RNO>"
					+"</MRREQ>";
			return xmldata;
		}
		/**
		 * This six-argument overload has no bank id or verify flag. The overload at the later
		 * getBeneficiaryDetail takes two extra ints and adds BKID and ISVERIFY.
		 */
		public static String getBeneficiaryDetail(String requestTypeCode,String cmName,String cpName,String cmobno,String acno,String ifsc){
			String xmldata = "<MRREQ>" 
					+"<REQTYPE>"+requestTypeCode+"</REQTYPE>"
					+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
					+"<CM>"+cmName.trim()+"</CM>"
					+"<RNM>"+cpName.trim()+"</RNM>"
					+"<RMNO>"+cmobno.trim()+"</RMNO>"
					+"<ACNO>"+acno.trim()+"</ACNO>"
					+"<IFSC>"+ifsc.trim()+"</IFSC>"
					+"</MRREQ>";
			return xmldata;
		}
		/**
		 * The argument named cpName is written into <BKID>. The other overload takes an int bkid
		 * and also sends <BN>; the two are told apart by argument count.
		 */
		public static String getVerifyDetail(String requestTypeCode,String cmName,String cpName,String acno,String ifsc){
			String xmldata = "<MRREQ>" 
					+"<REQTYPE>"+requestTypeCode+"</REQTYPE>"
					+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
					+"<CM>"+cmName.trim()+"</CM>"
					+"<BKID>"+cpName.trim()+"</BKID>"
					+"<ACNO>"+acno.trim()+"</ACNO>"
					+"<IFSC>"+ifsc.trim()+"</IFSC>"
					+"</MRREQ>";
			return xmldata;
		}
		/**
		 * Writes the amount as a trimmed string and mode as an int, for example <MODE>1</MODE>.
		 */
		public static String getASDTrnCharge(String SmsCode,String amt,int mode,String cmcode,String cpno){
			String xmldata = "<MRREQ>"  
					+"<REQTYPE>"+SmsCode+"</REQTYPE>"
					+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
					+"<CM>"+cmcode.trim()+"</CM>"
					+"<RNO>"+cpno.trim()+"</RNO>"
					+"<AMT>"+amt.trim()+"</AMT>"
					+"<MODE>"+mode+"</MODE>"
					+"</MRREQ>";
			return xmldata;
		}
		/**
		 * Sends one trimmed TID under an untrimmed caller code.
		 */
		public static String getASDInquiry(String SmsCode,String tid){
			String xmldata = "<MRREQ>" 
					+"<REQTYPE>"+SmsCode+"</REQTYPE>"
					+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
					+"<TID>"+tid.trim()+"</TID>"				
					+"</MRREQ>";
			return xmldata;
		}
		/**
		 * Adds a trimmed OTP to the getASDInquiry layout.
		 */
		public static String getASDRefund(String SmsCode,String tid,String otp){
			String xmldata = "<MRREQ>" 
					+"<REQTYPE>"+SmsCode+"</REQTYPE>"
					+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
					+"<TID>"+tid.trim()+"</TID>"				
					+"<OTP>"+otp.trim()+"</OTP>"
					+"</MRREQ>";
			return xmldata;
		}
		/**
		 * cmcode and cpno are untrimmed here, while otp is trimmed.
		 */
		public static String getTSDDetail(String SmsCode,String cmcode,String cpno,String otp){
			String xmldata = "<MRREQ>"
					+"<REQTYPE>"+SmsCode+"</REQTYPE>"
					+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
					+"<CM>"+cmcode+"</CM>"
					+"<RNO>"+cpno+"</RNO>"
					+"<OTP>"+otp.trim()+"</OTP>"
					+"</MRREQ>";
			return xmldata;
		}
		/**
		 * CDOB and CPC are always written empty. The first and last names are untrimmed.
		 */
		public static String getTSDRegDetail(String SmsCode,String cmcode,String cpFName,String cpLName){
			String xmldata = "<MRREQ>"
					+"<REQTYPE>"+SmsCode+"</REQTYPE>"
					+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
					+"<CM>"+cmcode.trim()+"</CM>"
					+"<CFN>"+cpFName+"</CFN>"
					+"<CLN>"+cpLName+"</CLN>"
					+"<CDOB></CDOB>"
					+"<CPC></CPC>"
					+"</MRREQ>";
			return xmldata;
		}
		/**
		 * accountExtension comes after bankStatementExtension in the signature, but it is written
		 * as ACE before ACBI and ACBE. Nothing is trimmed except the session values.
		 */
		public static String getKYCUpload(String SmsCode,String memberCode,String panCardNumber,String panCardImage,String panCardExtension,
				String accountNumber,String accountImage,String bankStatementImage,String bankStatementExtension,String accountExtension,
				String drivingLicenseNumber,String drivingLicenseImage,String drivingLicenseExtension,String electionCardNumber,String electionCardImage,String electionCardExtension,
				String gstNumber,String gstImage,String gstExtension){
			String xmldata = "<MRREQ>"
					
					+"<REQTYPE>"+SmsCode+"</REQTYPE>"
					+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>"
					
					+"<MCODE>"+memberCode+"</MCODE>"
					+"<PAN>"+panCardNumber+"</PAN>"+"<PANI>"+panCardImage+"</PANI>"+"<PANE>"+panCardExtension+"</PANE>"
					
					+"<ACN>"+accountNumber+"</ACN>"+"<ACI>"+accountImage+"</ACI>"+"<ACE>"+accountExtension+"</ACE>"
					+"<ACBI>"+bankStatementImage+"</ACBI>"+"<ACBE>"+bankStatementExtension+"</ACBE>"
					
					+"<DLN>"+drivingLicenseNumber+"</DLN>"+"<DLI>"+drivingLicenseImage+"</DLI>"+"<DLE>"+drivingLicenseExtension+"</DLE>"
					+"<ECN>"+electionCardNumber+"</ECN>"+"<ECI>"+electionCardImage+"</ECI>"+"<ECE>"+electionCardExtension+"</ECE>"
					+"<GST>"+gstNumber+"</GST>"+"<GSTI>"+gstImage+"</GSTI>"+"<GSTE>"+gstExtension+"</GSTE>"
					+"</MRREQ>";
			return xmldata;
		}
		/**
		 * Location is read from ResponseString and written as LT, LG, GAC, without trimming.
		 */
		public static String getNTDCustLogin(String SmsCode,String cmcode){
			String xmldata = "<MRREQ>" 
					+"<REQTYPE>"+SmsCode+"</REQTYPE>"
					+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
					+"<CM>"+cmcode.trim()+"</CM>"
					+"<LT>"+ResponseString.getLattitude()+"</LT>"
					+"<LG>"+ResponseString.getLongitude()+"</LG>"
					+"<GAC>"+ResponseString.getAccurncy()+"</GAC>"				
					+"</MRREQ>";
			return xmldata;
		}
		
		/**
		 * Same as the two-argument overload, plus an untrimmed <BNKPP> at the end.
		 */
		public static String getNTDCustLogin(String SmsCode,String cmcode,String bankPp){
			String xmldata = "<MRREQ>" 
					+"<REQTYPE>"+SmsCode+"</REQTYPE>"
					+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
					+"<CM>"+cmcode.trim()+"</CM>"
					+"<LT>"+ResponseString.getLattitude()+"</LT>"
					+"<LG>"+ResponseString.getLongitude()+"</LG>"
					+"<GAC>"+ResponseString.getAccurncy()+"</GAC>"				
					+"<BNKPP>"+bankPp+"</BNKPP>"
					+"</MRREQ>";
			return xmldata;
		}
		
		/**
		 * Location comes from ResponseString. otpRef goes into <REFID>, and aadhaarNumber into
		 * <ADRNO>. Only firstName and surName are trimmed.
		 */
		public static String getNTDRegDetail(String SmsCode,String mobileNumber,String firstName,String surName,String address,String cityName,String stateName,String pincode,String dob,String gender,String aadhaarNumber,String otpRef){
			String xmldata = "<MRREQ>" 
					+"<REQTYPE>"+SmsCode+"</REQTYPE>"
					+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
					+"<CMOB>"+mobileNumber+"</CMOB>"
					+"<FNAME>"+firstName.trim()+"</FNAME>"
					+"<SNAME>"+surName.trim()+"</SNAME>"
					+"<PC>"+pincode+"</PC>"
					+"<LT>"+ResponseString.getLattitude()+"</LT>"
					+"<LG>"+ResponseString.getLongitude()+"</LG>"
					+"<GAC>"+ResponseString.getAccurncy()+"</GAC>"
					+"<ADRNO>"+aadhaarNumber+"</ADRNO>"
					+"<REFID>"+otpRef+"</REFID>"
					+"</MRREQ>";
			return xmldata;
		}
		
		/**
		 * Same as getASDBenDelete, plus an untrimmed BNKPP.
		 */
		public static String getNTDBenDelete(String requestTypeCode,String cmCode,String cpName,String bankPp){
			String xmldata = "<MRREQ>" 
					+"<REQTYPE>"+requestTypeCode+"</REQTYPE>"
					+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
					+"<CM>"+cmCode.trim()+"</CM>"
					+"<RNO>"+cpName.trim()+"</RNO>"
					+"<BNKPP>"+bankPp+"</BNKPP>"
					+"</MRREQ>";
			return xmldata;
		}
		
		/**
		 * This nine-argument overload ends with REFID. The eleven-argument one replaces it with
		 * STATERESP, OTP and BNKPP; the count decides which is called.
		 */
		public static String getNTDTrnCharge(String SmsCode,String amt,int mode,String cmcode,String cpno,String lg,String lt,String accuracy,String refno){
			String xmldata = "<MRREQ>"  
					+"<REQTYPE>"+SmsCode+"</REQTYPE>"
					+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
					+"<CM>"+cmcode.trim()+"</CM>"
					+"<RNO>"+cpno.trim()+"</RNO>"
					+"<AMT>"+amt.trim()+"</AMT>"
					+"<MODE>"+mode+"</MODE>"
					+"<LG>"+lg+"</LG>"
					+"<LT>"+lt+"</LT>"
					+"<GAC>"+accuracy+"</GAC>"
					+"<REFID>"+refno+"</REFID>"
					+"</MRREQ>";
			return xmldata;
		}
		/**
		 * otpRef goes into <OTP> and state_resp into <STATERESP>, both untrimmed. Location comes
		 * from the arguments, not from ResponseString.
		 */
		public static String getNTDTrnCharge(String SmsCode,String amt,int mode,String cmcode,String cpno,String lg,String lt,String accuracy,String state_resp, String otpRef, String bankPp){
			String xmldata = "<MRREQ>"  
					+"<REQTYPE>"+SmsCode+"</REQTYPE>"
					+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
					+"<CM>"+cmcode.trim()+"</CM>"
					+"<RNO>"+cpno.trim()+"</RNO>"
					+"<AMT>"+amt.trim()+"</AMT>"
					+"<MODE>"+mode+"</MODE>"
					+"<LG>"+lg+"</LG>"
					+"<LT>"+lt+"</LT>"
					+"<GAC>"+accuracy+"</GAC>"
					+"<STATERESP>"+state_resp+"</STATERESP>"
					+"<OTP>"+otpRef+"</OTP>"
					+"<BNKPP>"+bankPp+"</BNKPP>"
					+"</MRREQ>";
			return xmldata;
		}
		/**
		 * cmcode and cpno are untrimmed, while otpRef is trimmed.
		 */
		public static String getNTDDetail(String SmsCode,String cmcode,String cpno,String otpRef,String bankPp){
			String xmldata = "<MRREQ>"
					+"<REQTYPE>"+SmsCode+"</REQTYPE>"
					+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
					+"<CM>"+cmcode+"</CM>"
					+"<RNO>"+cpno+"</RNO>"
					+"<OTP>"+otpRef.trim()+"</OTP>"
					+"<BNKPP>"+bankPp+"</BNKPP>"
					+"</MRREQ>";
			return xmldata;
		}
		/**
		 * Same as getNTDDetail without the OTP and BNKPP elements.
		 */
		public static String getNTDDetailResendOTP(String SmsCode,String cmcode,String cpno){
			String xmldata = "<MRREQ>"
					+"<REQTYPE>"+SmsCode+"</REQTYPE>"
					+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
					+"<CM>"+cmcode+"</CM>"
					+"<RNO>"+cpno+"</RNO>"
					+"</MRREQ>";
			return xmldata;
		}
		/**
		 * bk_name goes untrimmed into <BN>, and the int bkid into BKID.
		 */
		public static String getVerifyDetail(String requestTypeCode,String cmcode,String bk_name,int bkid,String acno,String ifsc){
			String xmldata = "<MRREQ>" 
					+"<REQTYPE>"+requestTypeCode+"</REQTYPE>"
					+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
					+"<CM>"+cmcode.trim()+"</CM>"
					+"<BN>"+bk_name+"</BN>"
					+"<BKID>"+bkid+"</BKID>"
					+"<ACNO>"+acno.trim()+"</ACNO>"
					+"<IFSC>"+ifsc.trim()+"</IFSC>"				
					+"</MRREQ>";
			return xmldata;
		}
		/**
		 * Adds BKID after RNM and ISVERIFY at the end, both as ints.
		 */
		public static String getBeneficiaryDetail(String requestTypeCode,String cmName,String cpName,String cmobno,String acno,String ifsc,int bkId,int isverify){
			String xmldata = "<MRREQ>" 
					+"<REQTYPE>"+requestTypeCode+"</REQTYPE>"
					+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
					+"<CM>"+cmName.trim()+"</CM>"
					+"<RNM>"+cpName.trim()+"</RNM>"
					+"<BKID>"+bkId+"</BKID>"
					+"<RMNO>"+cmobno.trim()+"</RMNO>"
					+"<ACNO>"+acno.trim()+"</ACNO>"
					+"<IFSC>"+ifsc.trim()+"</IFSC>"
					+"<ISVERIFY>"+isverify+"</ISVERIFY>"
					+"</MRREQ>";
			return xmldata;
		}
		/**
		 * The argument named cpName is written as the transaction id in <TID>.
		 */
		public static String getNTDRefundRequest(String requestTypeCode,String cpName,String bankPp){
			String xmldata = "<MRREQ>" 
					+"<REQTYPE>"+requestTypeCode+"</REQTYPE>"
					+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
					+"<TID>"+cpName.trim()+"</TID>"
					+"<BNKPP>"+bankPp+"</BNKPP>"
					+"</MRREQ>";
			return xmldata;
		}
		/**
		 * Same as getNTDRefundRequest, plus a trimmed <OTP>.
		 */
		public static String getNTDRefund(String requestTypeCode,String cpName,String otpRef,String bankPp){
			String xmldata = "<MRREQ>" 
					+"<REQTYPE>"+requestTypeCode+"</REQTYPE>"
					+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
					+"<TID>"+cpName.trim()+"</TID>"
					+"<OTP>"+otpRef.trim()+"</OTP>"	
					+"<BNKPP>"+bankPp+"</BNKPP>"
					+"</MRREQ>";
			return xmldata;
		}
		/**
		 * otp is written into <OP> and cpin into <NP>; both are trimmed.
		 */
		public static String getPin(String SmsCode,String cmcode,String otp, String cpin){
			String xmldata = "<MRREQ>"  
					+"<REQTYPE>"+SmsCode+"</REQTYPE>"
					+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
					+"<CM>"+cmcode.trim()+"</CM>"
					+"<OP>"+otp.trim()+"</OP>"
					+"<NP>"+cpin.trim()+"</NP>"
					+"</MRREQ>";
			return xmldata;
		}

		/**
		 * This four-argument overload sends session location and an untrimmed REFID.
		 */
		public static String getCRegOTP(String SmsCode,String cmcode,String otpRef,String refId){
			String xmldata = "<MRREQ>" 
					+"<REQTYPE>"+SmsCode+"</REQTYPE>"
					+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
					+"<CM>"+cmcode.trim()+"</CM>"
					+"<OTP>"+otpRef.trim()+"</OTP>"
					+"<LT>"+ResponseString.getLattitude()+"</LT>"
					+"<LG>"+ResponseString.getLongitude()+"</LG>"
					+"<GAC>"+ResponseString.getAccurncy()+"</GAC>"				
					+"<REFID>"+refId+"</REFID>"
					+"</MRREQ>";
			return xmldata;
		}

		/**
		 * This five-argument overload writes CM, OTP and BNKPP only, with no location elements.
		 */
		public static String getCRegOTP(String SmsCode,String cmcode,String otpRef,String refId,String bankPp){
			String xmldata = "<MRREQ>" 
					+"<REQTYPE>"+SmsCode+"</REQTYPE>"
					+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
					+"<CM>"+cmcode.trim()+"</CM>"
					+"<OTP>"+otpRef.trim()+"</OTP>"
					+"<BNKPP>"+bankPp+"</BNKPP>"
					+"</MRREQ>";
			return xmldata;
		}
		
		/**
		 * cmcode, bk_name, ekycNo, otpRef and otp are untrimmed. Location from ResponseString is
		 * appended after KYCTYPE.
		 */
		public static String getNPPVerifyDetail(String SmsCode, String cmcode, String bk_name, int bkid, String acno,
				String ifsc, String ekycNo, String otpRef,String otp,int kycType) {
			String xmldata = "<MRREQ>"
					+ "<REQTYPE>" + SmsCode + "</REQTYPE>"
					+ "<MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO>"
					+ "<SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD>" + "<CM>"
					+ cmcode + "</CM>" + "<BN>" + bk_name + "</BN>"
					+ "<BKID>" + bkid + "</BKID>" + "<ACNO>" + acno.trim() + "</ACNO>" + "<IFSC>" + ifsc.trim() + "</IFSC>"
					+ "<PID>" + ekycNo + "</PID>" + "<OTPREF>" + otpRef + "</OTPREF>" + "<OTP>" + otp + "</OTP>"
					+ "<KYCTYPE>" + kycType + "</KYCTYPE>"
					+"<LT>"+ResponseString.getLattitude()+"</LT>"
					+"<LG>"+ResponseString.getLongitude()+"</LG>"
					+"<GAC>"+ResponseString.getAccurncy()+"</GAC>"
					+ "</MRREQ>";
			return xmldata;
		}
		
		/**
		 * Sends one trimmed TID.
		 */
		public static String getrpaRefundRequest(String SmsCode,String tNo){
			String xmldata = "<MRREQ>" 
					+"<REQTYPE>"+SmsCode+"</REQTYPE>"
					+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
					+"<TID>"+tNo.trim()+"</TID>"
					+"</MRREQ>";
			return xmldata;
		}
		/**
		 * Same layout as getrpaDetail.
		 */
		public static String getpay2uDetail(String SmsCode,String cmcode,String cpno,String otpRef){
			String xmldata = "<MRREQ>"
					+"<REQTYPE>"+SmsCode+"</REQTYPE>"
					+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
					+"<CM>"+cmcode+"</CM>"
					+"<RNO>"+cpno+"</RNO>"
					+"<OTP>"+otpRef.trim()+"</OTP>"
					+"</MRREQ>";
			return xmldata;
		}
		/**
		 * Same layout as getASDBenDelete.
		 */
		public static String getPayuBenDelete(String requestTypeCode,String cmCode,String cpName){
			String xmldata = "<MRREQ>" 
					+"<REQTYPE>"+requestTypeCode+"</REQTYPE>"
					+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
					+"<CM>"+cmCode.trim()+"</CM>"
					+"<RNO>"+cpName.trim()+"</RNO>"
					+"</MRREQ>";
			return xmldata;
		}
		/**
		 * Same as the six-argument getBeneficiaryDetail, plus an int BKID after RNM.
		 */
		public static String getpay2uBeneficiaryDetail(String requestTypeCode, String cmName, String cpName, String cmobno,
				String acno, String ifsc, int bkId) {
			String xmldata = "<MRREQ>" 
					+"<REQTYPE>"+requestTypeCode+"</REQTYPE>"
					+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
					+"<CM>"+cmName.trim()+"</CM>"
					+"<RNM>"+cpName.trim()+"</RNM>"
					+"<BKID>"+bkId+"</BKID>"
					+"<RMNO>"+cmobno.trim()+"</RMNO>"
					+"<ACNO>"+acno.trim()+"</ACNO>"
					+"<IFSC>"+ifsc.trim()+"</IFSC>"
					+"</MRREQ>";
			return xmldata;
		}
		/**
		 * Same layout as getrpaRefund.
		 */
		public static String getpayuRefund(String reqTypecode,String tNo,String otpRef) {
			String xmldata = "<MRREQ>" 
					+"<REQTYPE>"+reqTypecode+"</REQTYPE>"
					+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
					+"<TID>"+tNo.trim()+"</TID>"
					+"<OTP>"+otpRef.trim()+"</OTP>"	
					+"</MRREQ>";
			return xmldata;
		}
		
		
		/**
		 * Sends just the trimmed customer code, with no location.
		 */
		public static String getrpaCustLogin(String SmsCode,String cmcode){
			String xmldata = "<MRREQ>" 
					+"<REQTYPE>"+SmsCode+"</REQTYPE>"
					+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
					+"<CM>"+cmcode.trim()+"</CM>"
					+"</MRREQ>";
			return xmldata;
		}
		/**
		 * Produces output identical to getrpaRegDetail for the same arguments. Only the names are
		 * trimmed.
		 */
		public static String getpay2uRegDetail(String SmsCode,String cMobile,String fName,String sName,String adrs1,String adrs2,String adrs3,String pincode,String city,String state){
			String xmldata = "<MRREQ>" 
					+"<REQTYPE>"+SmsCode+"</REQTYPE>"
					+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
					+"<CUSTOMERNO>"+cMobile+"</CUSTOMERNO>"
					+"<FNAME>"+fName.trim()+"</FNAME>"
					+"<LNAME>"+sName.trim()+"</LNAME>"
					+"<AD1>"+adrs1+"</AD1>"
					+"<AD2>"+adrs2+"</AD2>"
					+"<AD3>"+adrs3+"</AD3>"
					+"<PC>"+pincode+"</PC>"
					+"<CITY>"+city+"</CITY>"
					+"<STATE>"+state+"</STATE>"		
					+"</MRREQ>";
			return xmldata;
		}
		/**
		 * Produces output identical to getrpaTrnCharge for the same arguments.
		 */
		public static String getpay2uTrnCharge(String SmsCode,String amt,int mode,String cmcode,String cpno,String lg,String lt,String accuracy){
			String xmldata = "<MRREQ>"  
					+"<REQTYPE>"+SmsCode+"</REQTYPE>"
					+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
					+"<CM>"+cmcode.trim()+"</CM>"
					+"<RNO>"+cpno.trim()+"</RNO>"
					+"<AMT>"+amt.trim()+"</AMT>"
					+"<MODE>"+mode+"</MODE>"
					+"<LG>"+lg+"</LG>"
					+"<LT>"+lt+"</LT>"
					+"<GAC>"+accuracy+"</GAC>"
					+"</MRREQ>";
			return xmldata;
		}
		/**
		 * cmcode and cpno are untrimmed, while otpRef is trimmed.
		 */
		public static String getrpaDetail(String SmsCode,String cmcode,String cpno,String otpRef){
			String xmldata = "<MRREQ>"
					+"<REQTYPE>"+SmsCode+"</REQTYPE>"
					+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
					+"<CM>"+cmcode+"</CM>"
					+"<RNO>"+cpno+"</RNO>"
					+"<OTP>"+otpRef.trim()+"</OTP>"
					+"</MRREQ>";
			return xmldata;
		}
		/**
		 * cmName is trimmed into <CM>, and cpName into <RNO>.
		 */
		public static String getrpaBenDelete(String requestTypeCode,String cmName,String cpName){
			String xmldata = "<MRREQ>" 
					+"<REQTYPE>"+requestTypeCode+"</REQTYPE>"
					+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
					+"<CM>"+cmName.trim()+"</CM>"
					+"<RNO>"+cpName.trim()+"</RNO>"
					+"</MRREQ>";
			return xmldata;
		}
		
		/**
		 * Sends a trimmed TID and OTP.
		 */
		public static String getrpaRefund(String reqTypecode,String tNo,String otpRef) {
			String xmldata = "<MRREQ>" 
					+"<REQTYPE>"+reqTypecode+"</REQTYPE>"
					+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
					+"<TID>"+tNo.trim()+"</TID>"
					+"<OTP>"+otpRef.trim()+"</OTP>"					
					+"</MRREQ>";
			return xmldata;
		}
		/**
		 * The address lines, pincode, city and state are written untrimmed.
		 */
		public static String getrpaRegDetail(String SmsCode,String cMobile,String fName,String sName,String adrs1,String adrs2,String adrs3,String pincode,String city,String state){
			String xmldata = "<MRREQ>" 
					+"<REQTYPE>"+SmsCode+"</REQTYPE>"
					+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
					+"<CUSTOMERNO>"+cMobile+"</CUSTOMERNO>"
					+"<FNAME>"+fName.trim()+"</FNAME>"
					+"<LNAME>"+sName.trim()+"</LNAME>"
					+"<AD1>"+adrs1+"</AD1>"
					+"<AD2>"+adrs2+"</AD2>"
					+"<AD3>"+adrs3+"</AD3>"
					+"<PC>"+pincode+"</PC>"
					+"<CITY>"+city+"</CITY>"
					+"<STATE>"+state+"</STATE>"			
					+"</MRREQ>";
			return xmldata;
		}
		/**
		 * lg, lt and accuracy are taken from the arguments and written untrimmed.
		 */
		public static String getrpaTrnCharge(String SmsCode,String amt,int mode,String cmcode,String cpno,String lg,String lt,String accuracy){
			String xmldata = "<MRREQ>"  
					+"<REQTYPE>"+SmsCode+"</REQTYPE>"
					+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
					+"<CM>"+cmcode.trim()+"</CM>"
					+"<RNO>"+cpno.trim()+"</RNO>"
					+"<AMT>"+amt.trim()+"</AMT>"
					+"<MODE>"+mode+"</MODE>"
					+"<LG>"+lg+"</LG>"
					+"<LT>"+lt+"</LT>"
					+"<GAC>"+accuracy+"</GAC>"
					+"</MRREQ>";
			return xmldata;
		}
		/**
		 * Only firstName and lastName are trimmed. state goes into <GSTATE>, s_resp into STATERESP
		 * and otp_ref into OTP. Session location from ResponseString is added before BNKPP and
		 * PID.
		 */
		public static String getPSRegDetail(String SmsCode,String cmcode,String firstName,String lastName,String address,String address2,String address3,String pincode,String city,String state,String dob,String s_resp,String otp_ref,String kycId,String bankPp,String pid){
			String xmldata = "<MRREQ>"  
					+"<REQTYPE>"+SmsCode+"</REQTYPE>"
					+"<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO>"
					+"<SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" 
					+"<CM>"+cmcode+"</CM>"
					+"<FNAME>"+firstName.trim()+"</FNAME>"
					+"<LNAME>"+lastName.trim()+"</LNAME>"
					+"<ADDR>"+address+"</ADDR>"
					+"<AD2>"+address2+"</AD2>"
					+"<AD3>"+address3+"</AD3>"
					+"<PINCODE>"+pincode+"</PINCODE>"
					+"<CITY>"+city+"</CITY>"
					+"<GSTATE>"+state+"</GSTATE>"	
					+"<DOB>"+dob+"</DOB>"	
					+"<STATERESP>"+s_resp+"</STATERESP>"
					+"<OTP>"+otp_ref+"</OTP>"	
					+"<KYCID>"+kycId+"</KYCID>"								
					+"<LT>"+ResponseString.getLattitude()+"</LT>"
					+"<LG>"+ResponseString.getLongitude()+"</LG>"
					+"<GAC>"+ResponseString.getAccurncy()+"</GAC>"
					+"<BNKPP>"+bankPp+"</BNKPP>"	
					+"<PID>"+pid+"</PID>"
					+"</MRREQ>";
			
			return xmldata;
		}
}
