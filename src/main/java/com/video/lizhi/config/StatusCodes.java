/*
 * Declares the app's integer status codes as public constants, with no methods or mutable state.
 * Every field's name repeats its own decimal value. The two names ending in Alt are second names
 * for values declared earlier, so any check by value treats each pair as one code. Source order is
 * not numeric order, and values range from four to six digits. Search by value, not by position,
 * when looking up a code or adding one.
 */
package com.video.lizhi.config;

/**
 * 状态码常量
 */
public class StatusCodes {

    /**
     * 20484 is declared ahead of 20482 and 20483, so the grouping follows neither numeric order
     * nor any spacing rule.
     */
    public final static int code20484 = 20484;
    public final static int code20482 = 20482;
    public final static int code20483 = 20483;
    /**
     * Equals code20484. The two cannot both be case labels in one switch, and either name matches
     * the same value.
     */
    public final static int code20484Alt = 20484;

    public final static int code20485 = 20485;
    public final static int code20486 = 20486;
    /**
     * Equals code20485, so the same switch restriction as code20484Alt applies.
     */
    public final static int code20485Alt = 20485;
    public final static int code20487 = 20487;

    public final static int code20488 = 20488;
    public final static int code20489 = 20489;
    public final static int code20496 = 20496;
    /**
     * Jumps from the 2048x run up to 36864. This class gives no meaning to the gaps between
     * groups.
     */
    public final static int code36864 = 36864;

    public final static int code36865 = 36865;
    public final static int code36866 = 36866;
    public final static int code36867 = 36867;
    public final static int code36869 = 36869;

    /**
     * 37017 sits between 36869 and 36870, out of numeric order.
     */
    public final static int code37017 = 37017;
    public final static int code36870 = 36870;
    public final static int code36873 = 36873;
    public final static int code36882 = 36882;


    public final static int code36883 = 36883;
    public final static int code36887 = 36887;
    public final static int code36888 = 36888;
    public final static int code36889 = 36889;


    public final static int code36899 = 36899;
    /**
     * 32774 and 32777 fall below the 36xxx values declared just before them.
     */
    public final static int code32774 = 32774;
    public final static int code32777 = 32777;
    /**
     * 65537 and the 655xx values after it are the largest five-digit codes here, and all fit in an
     * int.
     */
    public final static int code65537 = 65537;

    public final static int code65539 = 65539;
    public final static int code65540 = 65540;
    public final static int code65543 = 65543;
    public final static int code65553 = 65553;

    public final static int code65554 = 65554;
    public final static int code65555 = 65555;
    public final static int code65556 = 65556;
    public final static int code65558 = 65558;

    public final static int code65559 = 65559;
    /**
     * Four-digit codes begin here, interleaved: 4370, then 6180, then 4371.
     */
    public final static int code4370 = 4370;
    public final static int code6180 = 6180;
    public final static int code4371 = 4371;

    public final static int code4385 = 4385;
    public final static int code4386 = 4386;
    public final static int code4387 = 4387;
    public final static int code6145 = 6145;

    public final static int code6146 = 6146;
    public final static int code21793 = 21793;
    public final static int code21794 = 21794;
    public final static int code21795 = 21795;

    public final static int code21796 = 21796;
    public final static int code21797 = 21797;
    public final static int code21798 = 21798;
    public final static int code21799 = 21799;

    public final static int code21800 = 21800;
    public final static int code21801 = 21801;
    public final static int code21808 = 21808;
    public final static int code21760 = 21760;

    public final static int code21761 = 21761;
    public final static int code21762 = 21762;
    public final static int code21763 = 21763;
    public final static int code21764 = 21764;

    public final static int code21765 = 21765;
    public final static int code21766 = 21766;
    public final static int code21767 = 21767;
    /**
     * The only six-digit value, placed among the five-digit 2176x codes.
     */
    public final static int code348262 = 348262;

    public final static int code67585 = 67585;
    public final static int code67586 = 67586;
    public final static int code67587 = 67587;
    public final static int code21768 = 21768;

    public final static int code21769 = 21769;
    public final static int code21776 = 21776;
    public final static int code21873 = 21873;
    public final static int code21888 = 21888;

    public final static int code21874 = 21874;
    public final static int code21876 = 21876;
    /**
     * This run goes 2354 to 2360, then resumes at 2368, skipping 2361 to 2367.
     */
    public final static int code2354 = 2354;
    public final static int code2355 = 2355;

    public final static int code2356 = 2356;
    public final static int code2357 = 2357;
    public final static int code2358 = 2358;
    public final static int code2359 = 2359;

    public final static int code2360 = 2360;
    public final static int code2368 = 2368;
    public final static int code2369 = 2369;
    public final static int code2370 = 2370;

    public final static int code2371 = 2371;
    public final static int code2372 = 2372;
    public final static int code20516 = 20516;
    public final static int code20517 = 20517;

    public final static int code10349 = 10349;
    public final static int code10350 = 10350;
    public final static int code10351 = 10351;
    /**
     * 21880 sits apart from the 2187x and 21888 codes declared earlier.
     */
    public final static int code21880 = 21880;

    public final static int code6153 = 6153;
    public final static int code6229 = 6229;
    public final static int code6230 = 6230;
    public final static int code6231 = 6231;

    public final static int code6232 = 6232;
    /**
     * The 4097 to 4115 run skips 4100 and 4105 to 4111.
     */
    public final static int code4097 = 4097;
    public final static int code4098 = 4098;
    public final static int code4099 = 4099;

    public final static int code4101 = 4101;
    public final static int code4102 = 4102;
    public final static int code4103 = 4103;
    public final static int code4104 = 4104;

    public final static int code4112 = 4112;
    public final static int code4113 = 4113;
    public final static int code4114 = 4114;
    public final static int code4115 = 4115;

    public final static int code12290 = 12290;
    public final static int code12294 = 12294;
    public final static int code12304 = 12304;
    public final static int code12308 = 12308;

    public final static int code12310 = 12310;
    public final static int code12311 = 12311;
    public final static int code12328 = 12328;
    public final static int code12336 = 12336;

    public final static int code12337 = 12337;
    /**
     * 12321 is declared after 12337, breaking the ascending order of this run.
     */
    public final static int code12321 = 12321;
    public final static int code12338 = 12338;
    public final static int code12340 = 12340;

    public final static int code16385 = 16385;
    public final static int code16386 = 16386;
    /**
     * Declared last, yet 20481 is smaller than the first field, code20484.
     */
    public final static int code20481 = 20481;
}
