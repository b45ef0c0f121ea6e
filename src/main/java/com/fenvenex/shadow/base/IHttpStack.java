package com.fenvenex.shadow.base;

import java.io.IOException;
import java.util.Map;

/**
 * The host's HTTP client, given through MediationConfig; reports and slot configs go through it.
 */
public interface IHttpStack {
    String get(String url) throws IOException;

    String post(String url, Map<String, String> params) throws IOException;
}
