// Stand-in for the fingerprint and face RD-service apps (UIDAI registered-device intents fp.INFO, fp.CAPTURE, face.CAPTURE): a device the app talks to, answering the extras the callers read.
package stub.rdservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One scanner with its RD service. fp.INFO answers RD_SERVICE_INFO (status READY or NOTREADY) and
 * DEVICE_INFO (with an additional_info block the callers copy into CustOpts); fp.CAPTURE reads
 * PID_OPTIONS and answers PID_DATA; face.CAPTURE reads "request" and answers "response". The PID
 * block carries a Resp element (errCode 0 on a capture), the options it was captured with and a
 * data block computed from them and the capture time.
 */
public class RDServiceActivity extends Activity {

    public static final String INFO = "in.gov.uidai.rdservice.fp.INFO";
    public static final String CAPTURE = "in.gov.uidai.rdservice.fp.CAPTURE";
    public static final String FACE_CAPTURE = "in.gov.uidai.rdservice.face.CAPTURE";

    /** Whether the scanner is plugged in; an unplugged one reports NOTREADY and captures nothing. */
    public static boolean connected = true;

    private static final String DEVICE_SERIAL = "RD0012345";
    private static final Pattern ATTR = Pattern.compile("(\\w+)\\s*=\\s*\"([^\"]*)\"");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        String action = request.getAction() == null ? "" : request.getAction();
        Intent answer = new Intent();
        switch (action) {
            case INFO:
                answer.putExtra("RD_SERVICE_INFO", "<RDService status=\"" + (connected ? "READY" : "NOTREADY")
                        + "\" info=\"Registered device RD service\"><Interface id=\"CAPTURE\" path=\"" + CAPTURE + "\"/>"
                        + "<Interface id=\"DEVICEINFO\" path=\"" + INFO + "\"/></RDService>");
                answer.putExtra("DEVICE_INFO", deviceInfo());
                break;
            case CAPTURE:
                answer.putExtra("PID_DATA", capture(request.getStringExtra("PID_OPTIONS"), "fp"));
                break;
            case FACE_CAPTURE:
                answer.putExtra("response", capture(request.getStringExtra("request"), "face"));
                break;
            default:
                setResult(RESULT_CANCELED);
                finish();
                return;
        }
        setResult(RESULT_OK, answer);
        finish();
    }

    private static String deviceInfo() {
        return "<DeviceInfo dpId=\"STAND.IN\" rdsId=\"STAND.IN.001\" rdsVer=\"1.0.0\" mi=\"RD01\" mc=\"\" dc=\"" + DEVICE_SERIAL + "\">"
                + "<additional_info><Param name=\"srno\" value=\"" + DEVICE_SERIAL + "\"/><Param name=\"sysid\" value=\"STANDIN\"/></additional_info>"
                + "</DeviceInfo>";
    }

    /** The PidData block for one capture, or a Resp with the error the device met. */
    static String capture(String pidOptions, String kind) {
        if (!connected) {
            return "<PidData><Resp errCode=\"720\" errInfo=\"Device not ready\"/></PidData>";
        }
        if (pidOptions == null || !pidOptions.contains("<PidOptions")) {
            return "<PidData><Resp errCode=\"710\" errInfo=\"Invalid PID Options\"/></PidData>";
        }
        String opts = element(pidOptions, "Opts");
        String fCount = attr(opts, "fCount", "1");
        String fType = attr(opts, "fType", "2");
        String pidVer = attr(opts, "pidVer", "2.0");
        String env = attr(opts, "env", attr(element(pidOptions, "PidOptions"), "env", "P"));
        String wadh = attr(opts, "wadh", "");
        String ts = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).format(new Date());
        String data = digest(kind + "|" + pidOptions + "|" + ts);
        return "<PidData>"
                + "<Resp errCode=\"0\" errInfo=\"Capture Success\" fCount=\"" + (kind.equals("face") ? "0" : fCount) + "\" fType=\"" + fType
                + "\" iCount=\"0\" pCount=\"" + (kind.equals("face") ? "1" : "0") + "\" nmPoints=\"42\" qScore=\"78\"/>"
                + deviceInfo()
                + "<Skey ci=\"20291231\">" + digest("skey|" + data) + "</Skey>"
                + "<Hmac>" + digest("hmac|" + data + "|" + wadh) + "</Hmac>"
                + "<Data type=\"X\" pidVer=\"" + pidVer + "\" env=\"" + env + "\" ts=\"" + ts + "\">" + data + "</Data>"
                + "</PidData>";
    }

    private static String element(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + "\\b([^>]*)>", Pattern.DOTALL).matcher(xml);
        return m.find() ? m.group(1) : "";
    }

    private static String attr(String attrs, String name, String fallback) {
        Matcher m = ATTR.matcher(attrs);
        while (m.find()) {
            if (m.group(1).equals(name)) {
                return m.group(2).isEmpty() ? fallback : m.group(2);
            }
        }
        return fallback;
    }

    private static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
