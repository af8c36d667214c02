/*
 * Extracts the numeric status code from a parsed reply envelope with optInt.
 */
package manager;

import org.json.JSONObject;

/**
 * Reads the status of a reply's envelope {"code": 200, "data": ...}: 200 ok, 405 token no longer
 * valid. A missing or non-numeric "code" gives 0.
 */
public final class ResponseUtils {
    public static int getCode(JSONObject object) {
        return object.optInt("code");
    }
}
