package com.ellaza.tiantianle.activity.home.guangdong11.fragment;

/**
 * 广东11选5第5球: OurselfGamblingFragment5's panel, loaded with play type "5".
 */
public class OurselfGamblingFragment6 extends OurselfGamblingFragment5 {

	public OurselfGamblingFragment6() {
		playType = "5";
	}
}
