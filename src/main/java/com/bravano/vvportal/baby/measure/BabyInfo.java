package com.bravano.vvportal.baby.measure;

public class BabyInfo {

    // 出生日期 (ms)
    public long ageBase;

    // 月龄修正天数, 0为不修正
    public int ageOffset;
}
