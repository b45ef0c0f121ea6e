/*
 * Implements ParamProcessor by forwarding each of its four calls unchanged to the matching static
 * method of CokeUtils, adding no logic, state or error handling of its own.
 */
package com.fenvenex.shadow.impl;

import app.callback.ParamProcessor;

import com.coke.CokeUtils;

import java.util.Map;

public class CokeAdapter implements ParamProcessor{
    @Override
    public Map<String, String> buildParams(String key) {
        return CokeUtils.buildParams(key);
    }

    @Override
    public Map<String, String> signParams(Map<String, String> params) {
        return CokeUtils.signParams(params);
    }

    @Override
    public String encodeValue(String value) {
        return CokeUtils.encodeValue(value);
    }

    @Override
    public String decodeValue(String value) {
        return CokeUtils.decodeValue(value);
    }
}
