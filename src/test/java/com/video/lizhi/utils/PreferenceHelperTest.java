package com.video.lizhi.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PreferenceHelperTest {

    @Test
    public void valuesSurviveANewInstance() {
        ReflectionHelpers.setStaticField(PreferenceHelper.class, "instance", null);
        PreferenceHelper.ins().storeShareStringData("yyyyMMdd", "20240102");
        PreferenceHelper.ins().storeBooleanShareData("permission", true);
        PreferenceHelper.ins().storeIntShareData("applock", 0);
        PreferenceHelper.ins().commit();

        ReflectionHelpers.setStaticField(PreferenceHelper.class, "instance", null);
        assertEquals("20240102", PreferenceHelper.ins().getStringShareData("yyyyMMdd", ""));
        assertTrue(PreferenceHelper.ins().getBooleanShareData("permission", false));
        assertEquals(0, PreferenceHelper.ins().getIntShareData("applock", 1));
        assertEquals(1, PreferenceHelper.ins().getIntShareData("test_city_index", 1));
    }
}
