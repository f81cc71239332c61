/*
 * Plain data holder for a device's cloud service plan, filled either by fastjson from a payment
 * server reply or built locally as a free trial by PaymentServerClust.
 */
package com.galnetia.payment;

import java.util.Date;

public class DeviceSchemeService {

	private Integer days;

	private Integer schemeType;

	private String name;

	/**
	 * The date the plan runs until; the local trial sets it to the current time plus the
	 * configured day count.
	 */
	private Date untilDate;

	/**
	 * The price is kept as text, for example "0.00" for the locally built trial.
	 */
	private String price;

	private boolean freeTrail;

	private boolean autoPay;

	public Integer getDays() {
		return days;
	}

	public void setDays(Integer days) {
		this.days = days;
	}

	public Integer getSchemeType() {
		return schemeType;
	}

	public void setSchemeType(Integer schemeType) {
		this.schemeType = schemeType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Date getUntilDate() {
		return untilDate;
	}

	public void setUntilDate(Date untilDate) {
		this.untilDate = untilDate;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public boolean isFreeTrail() {
		return freeTrail;
	}

	public void setFreeTrail(boolean freeTrail) {
		this.freeTrail = freeTrail;
	}

	public void setAutoPay(boolean autoPay) {
		this.autoPay = autoPay;
	}

	public boolean isAutoPay() {
		return autoPay;
	}

}
