package com.norvalia;

import android.os.Looper;

import com.calmelix.AppTest;
import com.calmelix.dashboard.LoginActivity;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The envelope every request travels in, and what the app does with answers it cannot use. */
public class ServerAnswerTest extends AppTest {

    private HttpServer plain;

    @After
    public void stopPlain() {
        if (plain != null) {
            plain.stop(0);
        }
    }

    /** The request goes URL-encoded inside a SOAP 1.2 body named after the method, with the login in the header. */
    @Test
    public void soapEnvelopeCarriesTheEncodedRequest() throws Exception {
        ResponseString.setLoginId("9876543210");
        ResponseString.setLoginPassword("Retail@123");
        String mrreq = "<MRREQ><REQTYPE>GB</REQTYPE><MOBILENO>9876543210</MOBILENO><NAR>a & b</NAR></MRREQ>";
        String envelope = BasePage.soapRequestdata(mrreq, "GetBalance");
        assertTrue(envelope.contains("<UserID>9876543210</UserID><Password>Retail@123</Password>"));
        String body = envelope.substring(envelope.indexOf("<GetBalance xmlns=\"http://tempuri.org/\"><sRequest>"));
        String encoded = body.substring(body.indexOf("<sRequest>") + 10, body.indexOf("</sRequest>"));
        assertTrue(!encoded.contains("<") && !encoded.contains("&"));
        assertEquals(mrreq, URLDecoder.decode(encoded, "utf-8"));
    }

    /** An answer with no JSON in it is reported as a fault, and nobody is logged in. */
    @Test
    public void loginAnswerThatIsNotJsonIsAFault() throws Exception {
        plain = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        plain.createContext("/", exchange -> {
            byte[] page = "<html>Service under maintenance</html>".getBytes();
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        plain.start();
        LoginActivity login = open(LoginActivity.class);
        CommonSettingGeSe.setURL("http://localhost:" + plain.getAddress().getPort() + "/mRechargeWSA/");
        ResponseString.setStcode("");
        ShadowToast.reset();
        type(login, com.calmelix.R.id.username, "9876543210");
        type(login, com.calmelix.R.id.password, "Retail@123");
        tap(login, com.calmelix.R.id.btn);
        assertEquals(login.getString(R.string.inconvinience), waitForToast());
        assertEquals("", ResponseString.getStcode());
    }

    /** A server that cannot be reached gives the connection message, tagged with the caller. */
    @Test
    public void unreachableServerAsksToCheckTheConnection() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        CommonSettingGeSe.setURL("http://localhost:9/mRechargeWSA/");
        ShadowToast.reset();
        type(login, com.calmelix.R.id.username, "9876543210");
        type(login, com.calmelix.R.id.password, "Retail@123");
        tap(login, com.calmelix.R.id.btn);
        String message = waitForToast();
        assertTrue(message, message.startsWith("121  " + login.getString(R.string.checkinternet)));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
