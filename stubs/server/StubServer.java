// Stand-in for the operator's web services (mRechargeWSA): a small HTTPS server that keeps a little state and answers each request type the app sends.
// Start: StubServer.start() in-process, or `java -cp <classes>:<android-all.jar> -Dserver.keystore=<key.p12> -Dserver.data=stubs/server/seed.json stub.server.StubServer`.
// It listens on 127.0.0.1:443 (or -Dserver.ip) (PKCS12 keystore, password "changeit", alias "server"); point the app's host names there with -Djdk.net.hosts.file=stubs/hosts.
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    private static final char[] KEY_PASSWORD = "changeit".toCharArray();
    // .../service.asmx, .../OtherService.asmx, ... optionally followed by /{Method}
    private static final Pattern SERVICE_PATH = Pattern.compile("(?i).*/(service|OtherService|AppService|DMRService)\\.asmx(?:/(\\w+))?/?");
    // .../Web/Handlers/IPAEPS.ashx?Method=N, a form post of CData (Base64 JSON); the reply is that JSON itself
    private static final Pattern HANDLER_PATH = Pattern.compile("(?i).*/Web/Handlers/(\\w+)\\.ashx/?");
    private static final Pattern SOAP_METHOD = Pattern.compile("<(?:\\w+:)?Body[^>]*>\\s*<(?:\\w+:)?(\\w+)", Pattern.DOTALL);
    private static final Pattern MRREQ = Pattern.compile("<MRREQ>(.*)</MRREQ>", Pattern.DOTALL);
    private static final Pattern FIELD = Pattern.compile("<(\\w+)>(.*?)</\\1>", Pattern.DOTALL);

    private static StubServer instance;

    private final HttpsServer server;
    private final ExecutorService pool;
    public final State state;

    /** Starts the server once per JVM; later calls return the running one. */
    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                instance = new StubServer();
            } catch (Exception e) {
                throw new IllegalStateException("stub server did not start: " + e, e);
            }
        }
        return instance;
    }

    /** Stops the running server, if any; the next start() reloads the seed. */
    public static synchronized void stop() {
        if (instance != null) {
            instance.server.stop(0);
            instance.pool.shutdownNow();
            instance = null;
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("[stub-server] listening on https://127.0.0.1:443");
        new CountDownLatch(1).await();
    }

    private StubServer() throws Exception {
        String dataFile = System.getProperty("server.data", "stubs/server/seed.json");
        state = State.load(dataFile);

        String keystore = System.getProperty("server.keystore");
        if (keystore == null) {
            throw new IllegalStateException("-Dserver.keystore=<PKCS12 file> is not set");
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, KEY_PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, KEY_PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress(System.getProperty("server.ip", "127.0.0.1"), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    /** One parsed request: the method (SOAP body element or form path), REQTYPE and MRREQ fields. */
    public static final class Request {
        public String method = "";
        public String reqType = "";
        public final Map<String, String> fields = new LinkedHashMap<>();
        /** From the SOAP header (NRSoapHeader); empty for form posts. */
        public String userId = "", password = "";

        /** A field's text, trimmed; "" when absent. */
        public String get(String key) {
            String v = fields.get(key);
            return v == null ? "" : v.trim();
        }
    }

    private void handle(HttpExchange ex) {
        try {
            if (ex.getRequestURI().getPath().matches("(?i)/Web/Images/.+\\.(jpg|png)")) { // pictures of the company's site: the home screen's banner
                byte[] picture = HomeService.picture(ex.getRequestURI().getPath());
                ex.getResponseHeaders().set("Content-Type", "image/png");
                ex.sendResponseHeaders(200, picture.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(picture);
                }
                return;
            }
            String path = ex.getRequestURI().getPath();
            Matcher pm = SERVICE_PATH.matcher(path);
            Matcher hm = HANDLER_PATH.matcher(path);
            if (hm.matches()) {
                handleAshx(ex, hm.group(1));
                return;
            }
            if (!pm.matches()) {
                reply(ex, 404, "text/plain", "not found: " + path);
                return;
            }
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
            boolean soap = contentType.contains("soap+xml") || body.trim().startsWith("<");

            Request req = new Request();
            String sRequest;
            if (soap) {
                Matcher mm = SOAP_METHOD.matcher(body);
                if (!mm.find()) {
                    reply(ex, 400, "text/plain", "no SOAP body element");
                    return;
                }
                req.method = mm.group(1);
                req.userId = between(body, "UserID");
                req.password = between(body, "Password");
                sRequest = URLDecoder.decode(between(body, "sRequest"), "UTF-8");
            } else {
                Map<String, String> params = formParams(ex.getRequestURI().getRawQuery());
                params.putAll(formParams(body));
                req.method = pm.group(2) == null ? "" : pm.group(2);
                sRequest = params.containsKey("sRequest") ? params.get("sRequest") : "";
            }
            Matcher rm = MRREQ.matcher(sRequest);
            if (rm.find()) {
                Matcher fm = FIELD.matcher(rm.group(1));
                while (fm.find()) {
                    req.fields.put(fm.group(1), fm.group(2));
                }
            }
            req.reqType = req.get("REQTYPE");

            JSONObject resp = state.dispatch(req);
            String json = new JSONObject().put("MRRESP", resp).toString();
            System.out.println("[stub-server] " + req.method + " " + req.reqType + " -> " + resp.optString("STCODE"));

            if (soap) {
                reply(ex, 200, "application/soap+xml; charset=utf-8",
                        "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                                + "<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\""
                                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
                                + "<soap:Body><" + req.method + "Response xmlns=\"http://tempuri.org/\">"
                                + "<" + req.method + "Result>" + json + "</" + req.method + "Result>"
                                + "</" + req.method + "Response></soap:Body></soap:Envelope>");
            } else {
                reply(ex, 200, "text/xml; charset=utf-8",
                        "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<string xmlns=\"http://tempuri.org/\">" + json + "</string>");
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                reply(ex, 500, "text/plain", "stub server error: " + e);
            } catch (Exception ignored) {
                ex.close();
            }
        }
    }

    /**
     * A handler post: method "{Handler}.{Method}" (e.g. "IPAEPS.27"), fields the CData JSON's members as text. The
     * handler's answer goes back as plain JSON; an answer holding only "BODY" sends that value (e.g. a JSON array).
     */
    private void handleAshx(HttpExchange ex, String handler) throws Exception {
        Map<String, String> params = formParams(ex.getRequestURI().getRawQuery());
        params.putAll(formParams(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
        Request req = new Request();
        req.method = handler + "." + params.getOrDefault("Method", "");
        String cdata = params.getOrDefault("CData", "").replaceAll("\\s", "");
        if (!cdata.isEmpty()) {
            JSONObject json = new JSONObject(new String(java.util.Base64.getDecoder().decode(cdata), StandardCharsets.UTF_8));
            for (java.util.Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                req.fields.put(key, json.optString(key));
            }
        }
        JSONObject resp = state.dispatch(req);
        System.out.println("[stub-server] " + req.method + " -> " + resp.optString("STCODE", resp.has("Error") && !resp.isNull("Error") ? "1" : "0"));
        Object body = resp.length() == 1 && resp.has("BODY") ? resp.get("BODY") : resp;
        reply(ex, 200, "text/plain; charset=utf-8", body.toString());
    }

    private static void reply(HttpExchange ex, int status, String contentType, String text) throws Exception {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** The text of the first <tag>…</tag> in xml, or "". */
    private static String between(String xml, String tag) {
        Matcher m = Pattern.compile("<" + tag + "(?:\\s[^>]*)?>(.*?)</" + tag + ">", Pattern.DOTALL).matcher(xml);
        return m.find() ? m.group(1) : "";
    }

    private static Map<String, String> formParams(String raw) throws Exception {
        Map<String, String> params = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }
}
