/*
 * Carries one voucher's id, name, obtain time and money amount, with the time and amount kept as
 * Strings exactly as given, not parsed. The fields are public and also reachable through plain
 * getters and setters.
 */
package com.dradafen.qzpay.bean;

public class Vouchers {
	public int vouchers_id;
	public String vouchers_name;
	public String obtain_time;
	public String voucher_money;

	/**
	 * Leaves every field at its default, 0 or null, so values can be filled in afterwards through
	 * setters or direct field access.
	 */
	public Vouchers() {

	}

	public Vouchers(int vouchers_id, String vouchers_name, String obtain_time,
			String voucher_money) {
		super();
		this.vouchers_id = vouchers_id;
		this.vouchers_name = vouchers_name;
		this.obtain_time = obtain_time;
		this.voucher_money = voucher_money;
	}

	public int getVouchers_id() {
		return vouchers_id;
	}

	public void setVouchers_id(int vouchers_id) {
		this.vouchers_id = vouchers_id;
	}

	public String getVouchers_name() {
		return vouchers_name;
	}

	public void setVouchers_name(String vouchers_name) {
		this.vouchers_name = vouchers_name;
	}

	public String getObtain_time() {
		return obtain_time;
	}

	public void setObtain_time(String obtain_time) {
		this.obtain_time = obtain_time;
	}

	public String getVoucher_money() {
		return voucher_money;
	}

	public void setVoucher_money(String voucher_money) {
		this.voucher_money = voucher_money;
	}

}
