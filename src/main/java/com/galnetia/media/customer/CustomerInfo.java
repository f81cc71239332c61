/*
 * Mutable bean of a customer's id, account and nick name; the id is a boxed Long, so it stays null
 * until set.
 */
package com.galnetia.media.customer;

public class CustomerInfo {

	private Long id;
	private String account;
	private String nickName;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

}
