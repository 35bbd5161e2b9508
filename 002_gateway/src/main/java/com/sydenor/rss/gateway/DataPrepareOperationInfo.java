/*
 * Describes how an operation is prepared: whether the auth value is single-use, the Calendar
 * window it is valid for, a certificate-info string and a DataExchangeInfo. SfdaDataInfo carries
 * one of these, and all values are passed in through the constructor or setters.
 */
package com.sydenor.rss.gateway;

import java.util.Calendar;

public class DataPrepareOperationInfo {
	
	private boolean isAuthValueSingleUse;
	/**
	 * The start and end dates are independent references. Nothing checks that start comes before
	 * end, and because Calendar is mutable, later changes by the caller show through the getters.
	 */
	private Calendar dateStartAuthValue;
	private Calendar dateEndAuthValue;
	private String certificateInfo;
	
	private DataExchangeInfo dataExchange;
	
	public DataPrepareOperationInfo(boolean isAuthValueSingleUse_, Calendar dateStartAuthValue_, Calendar dateEndAuthValue_,
			String certificateInfo_, DataExchangeInfo dataExchange_) {
		this.isAuthValueSingleUse = isAuthValueSingleUse_;
		this.dateStartAuthValue = dateStartAuthValue_;
		this.dateEndAuthValue = dateEndAuthValue_;
		this.dataExchange = dataExchange_;
		this.certificateInfo = certificateInfo_;
	}

	/**
	 * Under JavaBeans naming, this getter/setter pair exposes the property as authValueSingleUse,
	 * not isAuthValueSingleUse.
	 */
	public boolean isAuthValueSingleUse() {
		return isAuthValueSingleUse;
	}

	public void setAuthValueSingleUse(boolean isAuthValueSingleUse) {
		this.isAuthValueSingleUse = isAuthValueSingleUse;
	}

	public Calendar getDateStartAuthValue() {
		return dateStartAuthValue;
	}

	public void setDateStartAuthValue(Calendar dateStartAuthValue) {
		this.dateStartAuthValue = dateStartAuthValue;
	}

	public Calendar getDateEndAuthValue() {
		return dateEndAuthValue;
	}

	public void setDateEndAuthValue(Calendar dateEndAuthValue) {
		this.dateEndAuthValue = dateEndAuthValue;
	}

	public DataExchangeInfo getDataExchange() {
		return dataExchange;
	}

	public void setDataExchange(DataExchangeInfo dataExchange) {
		this.dataExchange = dataExchange;
	}

	public String getCertificateInfo() {
		return certificateInfo;
	}

	public void setCertificateInfo(String certificateInfo) {
		this.certificateInfo = certificateInfo;
	}
}
