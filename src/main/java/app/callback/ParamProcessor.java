package app.callback;

import java.util.Map;

/**
 * Builds, signs and encodes request parameters.
 */
public interface ParamProcessor {

    Map<String, String> buildParams(String key);

    Map<String, String> signParams(Map<String, String> params);

    String encodeValue(String value);

    String decodeValue(String value);
}
