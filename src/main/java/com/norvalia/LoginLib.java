/*
 * Builds home-screen menu lists from a login reply and the user's rights, and sends the login
 * request that supplies them. callData posts the request, parses the reply into the static
 * ResponseString holder and sets Constants.membertype and rtlevel. setHashMap turns parallel name,
 * code and drawable lists into menu maps keyed by code. setFunctions then filters those maps by
 * the stored rights into Constants.finalArray and, for RT members, into utility and coming-soon
 * lists. All state is static, so the constructor must run first to set context, and setHashMap
 * must run before setFunctions.
 */
package com.norvalia;

import android.content.Context;

import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.HomepageGeSe;
import com.norvalia.BeansLib.MenuDetail;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.HelperLib.SessionManage;
import com.norvalia.InterfaceLib.callback;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BasePage for its progress dialog, toast and error-message helpers, and for the inherited
 * name, code and drawable list methods called below.
 */
public class LoginLib extends BasePage{

   /**
    * Menu maps keyed by menu code. RTMenuDefault and the three theme maps share the RT names and
    * codes and differ only in their drawables.
    */
   static HashMap<String, MenuDetail> SDMenu,DTMenu,RTMenuDefault,RTMenuThemeRed,RTMenuThemeBlue,RTMenuThemeYellow,RTMenuUtility,RTMenuComingSoon;
   SessionManage session;
   /**
    * Scratch holders reused by setHashMap's loops; after it returns, each one points at the last
    * entry it built.
    */
   static MenuDetail sd_md,dt_md,rt_md,rt_md1,rt_md2,rt_md3,rt_md_utility1,rt_md_coming_soon1;
   /**
    * Outputs of setFunctions, filled front to back with matching entries; slots past the last
    * match stay null.
    */
   static String[] nameFetch,nameUtility,nameComingSoon;
   /**
    * Drawable ids paired by index with the name arrays above; unfilled slots stay 0.
    */
   static int[] drawableFetch,utilityDrawable,comingSoonDrawable;
   /**
    * Per-item objects recreated for every entry added to the Constants lists.
    */
   static HomepageGeSe hgese,utilityArray,nameComingSoonArray;
    /**
     * Static, so every instance shares it and the static methods use the context of the most
     * recently constructed LoginLib.
     */
    static Context context;

    //Constructor to initialize context…
    public LoginLib(Context context)
    {

        this.context=context;
    }

    /**
     * Rebuilds all eight maps from scratch on each call. Each list is walked by index, pairing
     * name i with drawable i under code i. The code and drawable arrays must therefore be at least
     * as long as the names, or the loop throws ArrayIndexOutOfBoundsException. A repeated code
     * keeps only its last entry.
     */
    public static void setHashMap() {

        SDMenu = new HashMap<String, MenuDetail>();
        String[] nameSD = addedSDHomeList(context);
        for (int i = 0; i < nameSD.length; i++) {
            sd_md = new MenuDetail();
            sd_md.setMenuName(nameSD[i]);
            // SD and DT menus take their icons from the same drawable list.
            sd_md.setImageId(SDDTDrwableList()[i]);

            SDMenu.put(SDMenuCode()[i], sd_md);
        }

        DTMenu = new HashMap<String, MenuDetail>();
        String[] nameDT = addedDTHomeList(context);
        for (int i = 0; i < nameDT.length; i++) {
            dt_md = new MenuDetail();
            dt_md.setMenuName(nameDT[i]);
            dt_md.setImageId(SDDTDrwableList()[i]);

            DTMenu.put(DTMenuCode()[i], dt_md);
        }

        RTMenuDefault = new HashMap<String, MenuDetail>();
        String[] nameRT_Default = addedRTHomeList(context);
        for (int i = 0; i < nameRT_Default.length; i++) {
            rt_md = new MenuDetail();
            rt_md.setMenuName(nameRT_Default[i]);
            rt_md.setImageId(RTDrwableListThemeDefault()[i]);

            RTMenuDefault.put(RTMenuCode()[i], rt_md);
        }

        RTMenuUtility = new HashMap<String, MenuDetail>();
        String[] nameRT_Utility = addedRTHomeListUtilities(context);
        for (int i = 0; i < nameRT_Utility.length; i++) {
            rt_md_utility1 = new MenuDetail();
            rt_md_utility1.setMenuName(nameRT_Utility[i]);
            rt_md_utility1.setImageId(RTDrawableListThemeDefaultUtility()[i]);

            RTMenuUtility.put(RTMenuCodeUtility()[i], rt_md_utility1);
        }

        RTMenuComingSoon = new HashMap<String, MenuDetail>();
        String[] nameRT_ComingSoon = addedRTHomeListComingSoon(context);
        for (int i = 0; i < nameRT_ComingSoon.length; i++) {
            rt_md_coming_soon1 = new MenuDetail();
            rt_md_coming_soon1.setMenuName(nameRT_ComingSoon[i]);
            rt_md_coming_soon1.setImageId(RTDrawableListThemeDefaultComingSoon()[i]);

            RTMenuComingSoon.put(RTMenuCodeComingSoon()[i], rt_md_coming_soon1);
        }

        // The theme maps reuse the default RT names and codes and change only the icon source.
        // This lets setFunctions look up the same code in whichever map the current theme picks.
        RTMenuThemeRed = new HashMap<String, MenuDetail>();

        for (int i = 0; i < nameRT_Default.length; i++) {
            rt_md1 = new MenuDetail();
            rt_md1.setMenuName(nameRT_Default[i]);
            rt_md1.setImageId(RTDrwableListThemeRed()[i]);

            RTMenuThemeRed.put(RTMenuCode()[i], rt_md1);
        }

        RTMenuThemeBlue = new HashMap<String, MenuDetail>();

        for (int i = 0; i < nameRT_Default.length; i++) {
            rt_md2 = new MenuDetail();
            rt_md2.setMenuName(nameRT_Default[i]);
            rt_md2.setImageId(RTDrwableListThemeBlue()[i]);

            RTMenuThemeBlue.put(RTMenuCode()[i], rt_md2);
        }

        RTMenuThemeYellow = new HashMap<String, MenuDetail>();

        for (int i = 0; i < nameRT_Default.length; i++) {
            rt_md3 = new MenuDetail();
            rt_md3.setMenuName(nameRT_Default[i]);
            rt_md3.setImageId(RTDrwableListThemeYellow()[i]);

            RTMenuThemeYellow.put(RTMenuCode()[i], rt_md3);
        }
    }

    /**
     * Filters the maps built by setHashMap down to the codes present in ResponseString.getRights()
     * and publishes the result as HomepageGeSe lists in Constants. It reads membertype, rtlevel
     * and themeDetail as set after login, so callData's success path and setHashMap must have run
     * first.
     */
    public static void setFunctions() {

          // Levels are relative to rtlevel: at or above it gets the RT lists, rtlevel - 2 the SD
          // list and rtlevel - 1 the DT list. For any other level no branch runs, so nameFetch
          // stays empty and no menu entries are listed.
          nameFetch = new String[0];
          if (Constants.membertype >= Constants.rtlevel) {
            String[] nameRT_Default = addedRTHomeList(context);
            nameFetch = new String[nameRT_Default.length];
            drawableFetch = new int[RTDrwableListThemeDefault().length];

              // Switching on a String throws NullPointerException when themeDetail is null. Any
              // text other than the three theme names uses the default icons.
              switch (Constants.themeDetail)
              {
                  case "Theme Red": {
                      // j counts matches, so entries are packed to the front. With codes [A, B, C]
                      // and rights holding A and C, nameFetch becomes [A's name, C's name, null]
                      // and drawableFetch becomes [A's icon, C's icon, 0].
                      int j = 0;

                      for (int i = 0; i < nameRT_Default.length; i++) {
                          // checkArray compares whole strings with equals, so a right must match a
                          // code exactly, case included.
                          if (checkArray(ResponseString.getRights(), RTMenuCode()[i])) {
                              MenuDetail rt_def = RTMenuThemeRed.get(RTMenuCode()[i]);
                              nameFetch[j] = rt_def.getMenuName();
                              drawableFetch[j] = (rt_def.getImageId());
                              j++;
                          }
                      }

                      break;
                  }
                  case "Theme Blue": {
                      int j = 0;

                      for (int i = 0; i < nameRT_Default.length; i++) {
                          if (checkArray(ResponseString.getRights(), RTMenuCode()[i])) {
                              MenuDetail rt_def = RTMenuThemeBlue.get(RTMenuCode()[i]);
                              nameFetch[j] = rt_def.getMenuName();
                              drawableFetch[j] = (rt_def.getImageId());
                              j++;
                          }
                      }

                      break;
                  }
                  case "Theme Yellow": {
                      int j = 0;

                      for (int i = 0; i < nameRT_Default.length; i++) {
                          if (checkArray(ResponseString.getRights(), RTMenuCode()[i])) {
                              MenuDetail rt_def = RTMenuThemeYellow.get(RTMenuCode()[i]);
                              nameFetch[j] = rt_def.getMenuName();
                              drawableFetch[j] = (rt_def.getImageId());
                              j++;
                          }
                      }

                      break;
                  }
                  default:
                  {
                      int j = 0;

                      for (int i = 0; i < nameRT_Default.length; i++) {
                          if (checkArray(ResponseString.getRights(), RTMenuCode()[i])) {
                              MenuDetail rt_def = RTMenuDefault.get(RTMenuCode()[i]);
                              nameFetch[j] = rt_def.getMenuName();
                              drawableFetch[j] = (rt_def.getImageId());
                              j++;
                          }
                      }

                      break;
                  }
              }

              // Utility and coming-soon lists are rebuilt only in this branch. For SD and DT
              // members, Constants.utilityFinalArray and comingSoonFinalArray keep whatever they
              // held before.
              String[] nameRT_Utilities = addedRTHomeListUtilities(context);
              nameUtility = new String[nameRT_Utilities.length];
              utilityDrawable = new int[RTDrawableListThemeDefaultUtility().length];

              int j = 0;

              for (int i = 0; i < nameRT_Utilities.length; i++) {
                  if (checkArray(ResponseString.getRights(), RTMenuCodeUtility()[i])) {
                      MenuDetail rt_def = RTMenuUtility.get(RTMenuCodeUtility()[i]);
                      nameUtility[j] = rt_def.getMenuName();
                      utilityDrawable[j] = (rt_def.getImageId());
                      j++;
                  }
              }

              String[] utilArray = nameUtility;
              int uSize = utilArray.length;
              Constants.utilityFinalArray = new ArrayList<HomepageGeSe>();

              for (int i = 0; i < uSize; i++) {
                  // A null name or a zero drawable marks the unfilled tail left by the packing
                  // loop. Skipping them makes the list length equal the number of matched utility
                  // rights.
                  if ((nameUtility[i] != null && utilityDrawable[i] != 0)) {
                      utilityArray = new HomepageGeSe();
                      utilityArray.setName(nameUtility[i]);
                      utilityArray.setDrawableId(utilityDrawable[i]);
                      Constants.utilityFinalArray.add(utilityArray);
                  }
              }


              String[] nameRT_ComingSoon = addedRTHomeListComingSoon(context);
              nameComingSoon = new String[nameRT_ComingSoon.length];
              comingSoonDrawable = new int[RTDrawableListThemeDefaultComingSoon().length];

              j = 0;

              for (int i = 0; i < nameRT_ComingSoon.length; i++) {
                  if (checkArray(ResponseString.getRights(), RTMenuCodeComingSoon()[i])) {
                      MenuDetail rt_def = RTMenuComingSoon.get(RTMenuCodeComingSoon()[i]);
                      nameComingSoon[j] = rt_def.getMenuName();
                      comingSoonDrawable[j] = (rt_def.getImageId());
                      j++;
                  }
              }

              String[] commingSoonArray = nameComingSoon;
              int css = commingSoonArray.length;
              Constants.comingSoonFinalArray = new ArrayList<HomepageGeSe>();

              for (int i = 0; i < css; i++) {
                  // Same tail filter as for utilities, here applied to the coming-soon entries.
                  if ((nameComingSoon[i] != null && comingSoonDrawable[i] != 0)) {
                      nameComingSoonArray = new HomepageGeSe();
                      nameComingSoonArray.setName(nameComingSoon[i]);
                      nameComingSoonArray.setDrawableId(comingSoonDrawable[i]);
                      Constants.comingSoonFinalArray.add(nameComingSoonArray);
                  }
              }

          } else if (Constants.membertype == Constants.rtlevel - 2) {
              // Reached only when membertype is exactly two below rtlevel, for example membertype
              // 1 with rtlevel 3.
              String[] nameSD = addedSDHomeList(context);
              nameFetch = new String[nameSD.length];
              drawableFetch = new int[SDDTDrwableList().length];

              int j = 0;

              for (int i = 0; i < nameSD.length; i++) {
                  if (checkArray(ResponseString.getRights(), SDMenuCode()[i])) {
                      MenuDetail sd_def = SDMenu.get(SDMenuCode()[i]);
                      nameFetch[j] = sd_def.getMenuName();
                      drawableFetch[j] = (sd_def.getImageId());
                      j++;
                  }
              }

          } else if (Constants.membertype == Constants.rtlevel - 1) {
              // One below rtlevel, for example membertype 2 with rtlevel 3.
              String[] nameDT = addedDTHomeList(context);
              nameFetch = new String[nameDT.length];
              drawableFetch = new int[SDDTDrwableList().length];

              int j = 0;

              for (int i = 0; i < nameDT.length; i++) {
                  if (checkArray(ResponseString.getRights(), DTMenuCode()[i])) {
                      MenuDetail dt_def = DTMenu.get(DTMenuCode()[i]);
                      nameFetch[j] = dt_def.getMenuName();
                      drawableFetch[j] = (dt_def.getImageId());
                      j++;
                  }
              }
          }

          String[] array = nameFetch;
          int size = array.length;
          // Replaced on every call. Because nameFetch starts empty, a level that matches no branch
          // yields an empty list rather than the previous one.
          Constants.finalArray = new ArrayList<HomepageGeSe>();

          for (int i = 0; i < size; i++) {
              // In the example above, index 2 holds null and 0, so finalArray gets two items.
              if ((nameFetch[i] != null && drawableFetch[i] != 0)) {
                  hgese = new HomepageGeSe();
                  hgese.setName(nameFetch[i]);
                  hgese.setDrawableId(drawableFetch[i]);
                  Constants.finalArray.add(hgese);
              }
          }

    }


    /**
     * Posts req as the single form field Constants.REQUESTATTR to the service method named by url,
     * and reports the reply's STCODE through callback. loginId and loginPwd are not sent; they are
     * only stored on success. TAG is used only to build the network error message.
     */
    public void callData(final String TAG ,String url,final String loginId,final String loginPwd,final String req,String ac,String tkn,final callback callback){

        // On a non-empty reply that parses, nothing here closes this dialog before callback runs.
        // On an empty body, the dialog is closed and the error toast is shown; callback is not run.
        showProgressDialog(context);

        try {
            // The full address is the configured base URL, then service.asmx/, then the method
            // name.
            String url1=CommonSettingGeSe.getURL() + "service.asmx/" + url;

            StringRequest stringReq = new StringRequest(Request.Method.POST, url1,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            // Cancels every request still queued under the Send_Login tag, which
                            // is the tag this request is added with. Other pending login requests
                            // under that tag are dropped.
                            AppController.getInstance().getRequestQueue().cancelAll("Send_Login");

                            if (!response.isEmpty())
                            {
                                try {
                                    // Slices from the first { to the last }, so JSON wrapped in
                                    // other text still parses. With no { at all, start is -1 and
                                    // substring throws; the generic catch then shows the error
                                    // toast.
                                    int start = response.indexOf("{");
                                    int end = response.lastIndexOf("}") + 1;

                                    JSONObject mJSONObject = new JSONObject(response.substring(start, end));
                                    // All fields sit under the MRRESP object; a missing key makes
                                    // getJSONObject throw JSONException.
                                    mJSONObject=mJSONObject.getJSONObject("MRRESP");

                                    ResponseString.setStmsg(mJSONObject.getString("STMSG"));
                                    ResponseString.setStcode(mJSONObject.getString("STCODE"));

                                    // Only code "0" fills the session fields. Any other code
                                    // updates just STMSG and STCODE before the callback receives
                                    // it.
                                    if (ResponseString.getStcode().equals("0"))
                                    {
                                        session = new SessionManage(context);
                                        ResponseString.setLoginId(loginId);
                                        ResponseString.setLoginPassword(loginPwd);

                                        // Rights arrive as one comma-separated string, so "A,B"
                                        // becomes {"A","B"}. They are stored only further down,
                                        // after every required key has been read.
                                        String[] rts=mJSONObject.getString("MRIGHTS").split(",");
                                        // getString, getInt and getBoolean throw JSONException on
                                        // a missing key, so every key read here without a has()
                                        // check is required. A failure midway leaves the fields
                                        // set so far updated and skips the callback.
                                        ResponseString.setBal(mJSONObject.getString("BAL"));
                                        ResponseString.setMemberCode(mJSONObject.getString("MEMBERCODE"));
                                        ResponseString.setFirstName(mJSONObject.getString("FNAME"));
                                        ResponseString.setLastName(mJSONObject.getString("LNAME"));
                                        ResponseString.setBirthDate(mJSONObject.getString("BDATE"));
                                        ResponseString.setCommision(mJSONObject.getString("COMM"));
                                        ResponseString.setFirmCity(mJSONObject.getString("CITY"));
                                        ResponseString.setFirmEmail(mJSONObject.getString("EMAIL" ));
                                        ResponseString.setPattern(mJSONObject.getString("PATTERN"));
                                        ResponseString.setFirm(mJSONObject.getString("FIRM"));
                                        ResponseString.setFirmAddress(mJSONObject.getString("ADD"));
                                        ResponseString.setMobno(mJSONObject.getString("MOBNO"));
                                        ResponseString.setSmspwd(mJSONObject.getString("SMSPWD"));
                                        ResponseString.setSmsto(mJSONObject.getString("SMSTO"));
                                        ResponseString.setMembertype(mJSONObject.getString("MEMBERTYPE"));
                                        ResponseString.setMemberId(mJSONObject.getString("MEMBERID"));
                                        ResponseString.setLoginLogId(mJSONObject.getString("LOGINLOGID"));
                                        ResponseString.setRequiredSmsPin(mJSONObject.getBoolean("SMSPINREQ"));
                                        ResponseString.setCUmobile(mJSONObject.getString("CUNO"));
                                        ResponseString.setCUemail(mJSONObject.getString("CUEMAIL"));
                                        ResponseString.setCUsite(mJSONObject.getString("CUSITE"));
                                        ResponseString.setCUadd1(mJSONObject.getString("CUADD1"));
                                        ResponseString.setCUadd2(mJSONObject.getString("CUADD2"));
                                        ResponseString.setCUadd3(mJSONObject.getString("CUADD3"));
                                        ResponseString.setCUcity(mJSONObject.getString("CUCITY"));
                                        ResponseString.setCUstate(mJSONObject.getString("CUSTATE"));
                                        ResponseString.setParentId(mJSONObject.getString("PARENTID"));
                                        ResponseString.setParentFirm(mJSONObject.getString("PARENTFIRM"));
                                        ResponseString.setRTLevel(mJSONObject.getString("RTLEVEL"));
                                        ResponseString.setChatTitle(mJSONObject.getString("CWT"));
                                        // Set to "0" here rather than read from the reply.
                                        ResponseString.setThemeRequired("0");
                                        ResponseString.setchatTimeInterval(mJSONObject.getString("CTI"));
                                        ResponseString.setVersion(mJSONObject.getString("VER"));
                                        ResponseString.setMVersion(mJSONObject.getString("MVER"));
                                        ResponseString.setPath(mJSONObject.getString("PATH"));
                                        ResponseString.setPGAvailable(mJSONObject.getString("PGS"));
                                        ResponseString.setOutstanding(mJSONObject.getString("OS"));
                                        ResponseString.setAadharNo(mJSONObject.getString("AN"));
                                        ResponseString.setPanCardNo(mJSONObject.getString("PCN"));
                                        ResponseString.setKycStatus(mJSONObject.getString("KYCS"));
                                        ResponseString.setKycMessage(mJSONObject.getString("KYCM"));
                                        ResponseString.setStateID(mJSONObject.getInt("STID"));
                                        ResponseString.setPincode(mJSONObject.getString("PC"));
                                        ResponseString.setDMR(mJSONObject.getInt("WT"));
                                        ResponseString.setChannelID(mJSONObject.getInt("CHN"));
                                        // Stored inverted: ATS equal to 1 gives false, and any
                                        // other value gives true. CTCS below is true only for 1.
                                        ResponseString.setATSStatus((mJSONObject.getInt("ATS")!=1));
                                        ResponseString.setCTCStatus((mJSONObject.getInt("CTCS")==1));

                                        // OTP and DEVID are the only optional keys; they default
                                        // to 0 and to an empty string.
                                        if(mJSONObject.has("OTP"))
                                        {
                                            ResponseString.setOTPStatus(mJSONObject.getInt("OTP"));
                                        }
                                        else
                                            ResponseString.setOTPStatus(0);

                                        ResponseString.setRights(rts);
                                        // The home screen builds its menus again from these rights (it builds them when there are none).
                                        Constants.finalArray = null;

                                        if(mJSONObject.has("DEVID"))
                                        {
                                            ResponseString.setNotifyKey(mJSONObject.getString("DEVID"));
                                        }
                                        else
                                            ResponseString.setNotifyKey("");

                                        // Parsed last. A non-numeric MEMBERTYPE or RTLEVEL throws
                                        // NumberFormatException, which the generic catch handles
                                        // after ResponseString has already been updated. These two
                                        // values choose the branch in setFunctions.
                                        Constants.membertype = Integer.parseInt(ResponseString.getMemberType());
                                        Constants.rtlevel = Integer.parseInt(ResponseString.getRTLevel());
                                    }
                                    // Runs for every parsed STCODE, success or not, so the caller
                                    // must check the code itself.
                                    callback.run(ResponseString.getStcode());
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                    Crashlytics.logException(e);
                                    closeProgressDialog();
                                    toastValidationMessage(context,context.getResources().getString(R.string.inconvinience), R.drawable.ic_error);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Crashlytics.logException(e);
                                    closeProgressDialog();
                                    toastValidationMessage(context,context.getResources().getString(R.string.inconvinience), R.drawable.ic_error);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Crashlytics.logException(e);
                                    closeProgressDialog();
                                    toastValidationMessage(context,context.getResources().getString(R.string.inconvinience), R.drawable.ic_error);
                                }
                            }
                            else
                            {
                                closeProgressDialog();
                                toastValidationMessage(context,context.getResources().getString(R.string.inconvinience), R.drawable.ic_error);
                            }
                        }
                    }, new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    // Covers network and HTTP failures. The message shown is built by
                    // ErrorChecking from TAG and the error.
                    Crashlytics.logException(error);
                    closeProgressDialog();
                    toastValidationMessage(context,ErrorChecking(context,TAG, error), R.drawable.ic_error);
                }
            })
            {
                @Override
                protected Map<String, String> getParams() {
                    // Volley sends this map as the form-encoded POST body.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(Constants.REQUESTATTR, req);
                    return params;
                }

            };
            // Uses Constants.connectTimeout with one retry. On retry Volley adds the timeout times
            // the 1.0 multiplier, so the second attempt waits twice as long.
            stringReq.setRetryPolicy(new DefaultRetryPolicy(Constants.connectTimeout, 1, 1.0f));
            // Queued under the Send_Login tag that onResponse cancels.
            AppController.getInstance().addToRequestQueue(stringReq,"Send_Login");
        }catch (Exception e) {
            // Only failures while building or queueing the request reach this catch; they are
            // printed and nothing else happens.
            e.printStackTrace();
        }
    }
    /**
     * Returns true when str equals any element. myarray must not be null, since Arrays.asList on a
     * null array throws NullPointerException; a null str is allowed and matches a null element.
     */
    public static boolean checkArray(String[] myarray, String str) {
        boolean bln = Arrays.asList(myarray).contains(str);
        return bln;
    }
}
