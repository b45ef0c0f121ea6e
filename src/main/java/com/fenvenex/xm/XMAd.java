package com.fenvenex.xm;

/**
 * An ad of the own ad network.
 */
public interface XMAd {
}
