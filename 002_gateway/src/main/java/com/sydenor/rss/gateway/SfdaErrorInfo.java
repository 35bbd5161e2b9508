package com.sydenor.rss.gateway;

/**
 * Mutable holder pairing an error code with its message. The constructor stores both as given, and
 * either one can be replaced later through its setter.
 */
public class SfdaErrorInfo {
	
	private String sfdaErrorCode;
	private String sfdaErrorMessage;
	/**
	 * @param sfdaErrorCode
	 * @param sfdaErrorMessage
	 */
	public SfdaErrorInfo(String sfdaErrorCode, String sfdaErrorMessage) {
		super();
		this.sfdaErrorCode = sfdaErrorCode;
		this.sfdaErrorMessage = sfdaErrorMessage;
	}
	/**
	 * @return the sfdaErrorCode
	 */
	public String getSfdaErrorCode() {
		return sfdaErrorCode;
	}
	/**
	 * @param sfdaErrorCode the sfdaErrorCode to set
	 */
	public void setSfdaErrorCode(String sfdaErrorCode) {
		this.sfdaErrorCode = sfdaErrorCode;
	}
	/**
	 * @return the sfdaErrorMessage
	 */
	public String getSfdaErrorMessage() {
		return sfdaErrorMessage;
	}
	/**
	 * @param sfdaErrorMessage the sfdaErrorMessage to set
	 */
	public void setSfdaErrorMessage(String sfdaErrorMessage) {
		this.sfdaErrorMessage = sfdaErrorMessage;
	}
	
	
	
}
