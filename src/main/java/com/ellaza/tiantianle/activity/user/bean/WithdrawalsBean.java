/*
 * Holds one page of withdrawal records, a total plus the records, which WithdrawalsAdapter reads
 * through getters only.
 */
package com.ellaza.tiantianle.activity.user.bean;

import java.util.List;

/**
 * 提现记录,分页返回
 */
public class WithdrawalsBean {
	private int total;
	private List<WithdrawalsRecordBean> items;

	public int getTotal() {
		return total;
	}

	public List<WithdrawalsRecordBean> getItems() {
		return items;
	}

	/**
	 * 一条提现记录。status:"0"审核中,"1"已到账,其他为未通过
	 */
	public class WithdrawalsRecordBean {
		private String cashMoney;// 提现金额
		private String bankName;// 银行名称
		/**
		 * May be null or of any length; WithdrawalsAdapter shows only its last four characters
		 * when it is longer than four.
		 */
		private String accountNo;// 账号
		private String cashTime;// 申请时间
		private String status;

		public String getCashMoney() {
			return cashMoney;
		}

		public String getBankName() {
			return bankName;
		}

		public String getAccountNo() {
			return accountNo;
		}

		public String getCashTime() {
			return cashTime;
		}

		public String getStatus() {
			return status;
		}
	}
}
