package com.calmelix.utils;

import androidx.core.util.Pair;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the result of a biometric capture from the RD service's PidData XML.
 */
public class XmlUtils {

    /**
     * The errCode and errInfo attributes of the first Resp element, e.g. ("0", "Success") for
     * {@code <PidData><Resp errCode="0" errInfo="Success"/>...</PidData>}. A missing errInfo gives
     * "". Returns null when the text is not XML or has no Resp element with an errCode.
     */
    public static Pair<String, String> getErrorDetails(String pidData) {
        if (pidData == null || pidData.trim().isEmpty()) {
            return null;
        }
        try {
            NodeList resp = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(pidData.trim())))
                    .getElementsByTagName("Resp");
            if (resp.getLength() == 0) {
                return null;
            }
            Element element = (Element) resp.item(0);
            // getAttribute gives "" for an attribute that is not there.
            String errCode = element.getAttribute("errCode").trim();
            if (errCode.isEmpty()) {
                return null;
            }
            return new Pair<>(errCode, element.getAttribute("errInfo"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
