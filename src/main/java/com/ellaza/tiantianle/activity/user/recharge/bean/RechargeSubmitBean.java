package com.ellaza.tiantianle.activity.user.recharge.bean;

/**
 * 线上充值: the reply to an online deposit; bxsPayObj carries the payment page to open.
 */
public class RechargeSubmitBean {

	private BxsPayObjBean bxsPayObj;

	public BxsPayObjBean getBxsPayObj() {
		return bxsPayObj;
	}

	/**
	 * 支付对象: payUrl is the payment page shown in RechargeWebActivity.
	 */
	public static class BxsPayObjBean {

		private String payUrl;

		public String getPayUrl() {
			return payUrl;
		}
	}
}
