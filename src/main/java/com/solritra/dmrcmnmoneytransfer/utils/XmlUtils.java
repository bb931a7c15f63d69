package com.solritra.dmrcmnmoneytransfer.utils;

import android.util.Xml;

import androidx.core.util.Pair;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * Reads the outcome of a fingerprint or face capture from the PidData XML an RD service returns.
 */
public class XmlUtils {

    /**
     * The errCode and errInfo attributes of the first Resp element, for example ("0", "Success")
     * for {@code <PidData><Resp errCode="0" errInfo="Success" .../>...</PidData>}. Code "0" means
     * the capture worked; any other code comes with its message. A Resp without errInfo gives ""
     * as the message. Returns null when the text is empty, is not XML, or has no Resp element with
     * an errCode.
     */
    public static Pair<String, String> getErrorDetails(String pidData) {
        if (pidData == null || pidData.trim().isEmpty()) {
            return null;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(pidData.trim()));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "Resp".equalsIgnoreCase(parser.getName())) {
                    String errCode = parser.getAttributeValue(null, "errCode");
                    if (errCode == null) {
                        return null;
                    }
                    String errInfo = parser.getAttributeValue(null, "errInfo");
                    return new Pair<>(errCode.trim(), errInfo == null ? "" : errInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
