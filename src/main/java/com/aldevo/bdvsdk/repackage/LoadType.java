package com.aldevo.bdvsdk.repackage;

public enum LoadType {
    LOAD,
    REFRESH
}
