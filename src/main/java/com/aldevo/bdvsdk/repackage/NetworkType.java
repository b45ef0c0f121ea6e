package com.aldevo.bdvsdk.repackage;

public enum NetworkType {
    None,
    Wifi,
    TwoG,
    ThreeG,
    FourG
}
