// Stands in for Baidu analytics' send strategy.
package com.baidu.mobstat;

public enum SendStrategyEnum {
    APP_START
}
