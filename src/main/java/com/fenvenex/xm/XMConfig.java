package com.fenvenex.xm;

/**
 * Settings of the own ad network; the defaults serve.
 */
public class XMConfig {
    public static class Builder {
        public XMConfig build() {
            return new XMConfig();
        }
    }
}
