// Stand-in for the operator's web services: the request types of the home screen: operator images, banner pictures, the crash report.
package stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Base64;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class HomeService {

    private HomeService() {
    }

    static void register(State s) {
        // Members of the home screen's own cases (the menu rights of the + button), from "home"."members".
        JSONArray members = s.areaSeed("home").optJSONArray("members");
        for (int i = 0; members != null && i < members.length(); i++) {
            s.members.add(members.optJSONObject(i));
        }
        s.handlers.put("GOI", req -> operatorImage(s, req)); // GetOperatorImage (SOAP)
        s.handlers.put("ERR", req -> errorReport(s, req)); // ErrorTransfer (SOAP): AsynctaskError, sent by ExceptionHandler
    }

    /**
     * GOI: MOBILENO, SMSPWD, SERID; STMSG {FI}: the operator's icon, Base64. The server keeps no
     * artwork, so the icon is one solid square whose colour follows from the operator's name, which
     * tells the operators apart.
     */
    static JSONObject operatorImage(State s, StubServer.Request req) throws JSONException {
        if (s.caller(req) == null) {
            return State.notAuthenticated();
        }
        JSONObject operator = RechargeService.operator(s, req.get("SERID"));
        if (operator == null) {
            return State.fail("Operator Image Not Found");
        }
        return State.ok(new JSONObject().put("FI", Base64.getEncoder().encodeToString(png(48, 48, colour(operator.optString("name"))))));
    }

    /** ERR: MOBILENO, SMSPWD, FNAME (the screen), REFNO, ERROR; kept in the member's "errors" with the time. */
    static JSONObject errorReport(State s, StubServer.Request req) throws JSONException {
        JSONObject m = s.caller(req);
        if (m == null) {
            return State.notAuthenticated();
        }
        if (req.get("ERROR").isEmpty()) {
            return State.fail("Error details are required");
        }
        JSONArray errors = m.optJSONArray("errors");
        if (errors == null) {
            m.put("errors", errors = new JSONArray());
        }
        errors.put(new JSONObject().put("FNAME", req.get("FNAME"))
                .put("REFNO", req.get("REFNO")).put("ERROR", req.get("ERROR")).put("DATE", State.now()));
        return State.ok("Error Report Received. Report No. " + errors.length());
    }

    /**
     * A picture of the company's site (/Web/Images/…, the home screen's banner): the server keeps no
     * artwork, so a 640 x 240 picture of one colour drawn from its path, which tells the pictures apart.
     */
    static byte[] picture(String path) {
        return png(640, 240, colour(path.toLowerCase(java.util.Locale.ROOT)));
    }

    /** Each channel from 48 to 175: mid tones that differ between names and keep white text readable. */
    static int colour(String name) {
        int hash = name.hashCode();
        return ((48 + (hash & 0x7f)) << 16) | ((48 + ((hash >> 7) & 0x7f)) << 8) | (48 + ((hash >> 14) & 0x7f));
    }

    /** A width x height PNG of one colour (8-bit RGB). */
    static byte[] png(int width, int height, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < height; y++) {
                    z.write(0); // no filter
                    for (int x = 0; x < width; x++) {
                        z.write(rgb >> 16);
                        z.write(rgb >> 8);
                        z.write(rgb);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 2).put((byte) 0)
                    .put((byte) 0).put((byte) 0).array());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws java.io.IOException {
        byte[] name = type.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(name);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
