/*
 * Parses one JSON step description and keeps the whole JSON object, while copying five string
 * fields into final fields; optString leaves a field empty when its key is absent.
 */
package nfc.apdu;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApduCommand extends JSONObject {
    public final String command;
    public final String index;
    public final String failJumpIndex;
    public final String orderIndex;
    public final String successJumpIndex;
    public ApduCommand(String json) throws JSONException {
        super(json);
        command = optString("apduCommand");
        index = optString("apduIndex");
        failJumpIndex = optString("failJumpIndex");
        orderIndex = optString("orderIndex");
        successJumpIndex = optString("successJumpIndex");
    }
}
