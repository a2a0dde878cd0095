/*
 * Holds one page of deposit records, a total plus the records, which RechargeRecordAdapter reads
 * through getters only.
 */
package com.ellaza.tiantianle.activity.user.bean;

import java.util.List;

/**
 * 充值明细,分页返回
 */
public class RechargeRecordBean {
	private int total;
	private List<WithdrawRecordBean> items;

	public int getTotal() {
		return total;
	}

	public List<WithdrawRecordBean> getItems() {
		return items;
	}

	/**
	 * 一条充值记录。status:"0"处理中,"1"成功,其他为失败
	 */
	public class WithdrawRecordBean {
		private String money;// 充值金额
		private String payType;// 充值方式
		private String rechargeTime;// 充值时间
		/**
		 * Kept as text; null counts as failed as well.
		 */
		private String status;

		public String getMoney() {
			return money;
		}

		public String getPayType() {
			return payType;
		}

		public String getRechargeTime() {
			return rechargeTime;
		}

		public String getStatus() {
			return status;
		}
	}
}
