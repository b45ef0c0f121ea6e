package com.aldevo.bdvsdk.repackage;

public enum DataSource {
    FROME_UNKONW,
    FROME_NET
}
