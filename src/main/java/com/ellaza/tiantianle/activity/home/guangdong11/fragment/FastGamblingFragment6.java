package com.ellaza.tiantianle.activity.home.guangdong11.fragment;

/**
 * 广东11选5第5球fragment: FastGamblingFragment5's panel, loaded with play type "5".
 */
public class FastGamblingFragment6 extends FastGamblingFragment5 {

    public FastGamblingFragment6() {
        playType = "5";
    }
}
