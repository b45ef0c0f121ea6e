package com.fenvenex.shadow.base;

/**
 * Account and app values the host adds to ad requests.
 */
public interface ICustomParams {
    String aaid();

    String oaid();

    String isTourist();

    String accId();

    String cleanAppQid();

    String appQid();

    String appTypeId();

    String appSmallVer();

    String appSmallVerInt();

    String muid();

    String userinfo();
}
