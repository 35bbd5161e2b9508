package com.sydenor.rss.gateway;

import java.util.Properties;

/**
 * Same fields as the other start results, plus extraInfo. extraInfo stays null until set, so check
 * it before reading properties.
 */
public final class StartOpTransactionResult {

	private String idTransaction;
	private String redirect;
	/**
	 * Kept by reference, so later changes the caller makes to these Properties show through
	 * getExtraInfo.
	 */
	private Properties extraInfo;
	
	/**
	 * @return the idTransaction
	 */
	public String getIdTransaction() {
		return idTransaction;
	}
	/**
	 * @param _idTransaction the idTransaction to set
	 */
	public void setIdTransaction(String _idTransaction) {
		this.idTransaction = _idTransaction;
	}
	/**
	 * @return the redirect
	 */
	public String getRedirect() {
		return redirect;
	}
	/**
	 * @param _redirect the redirect to set
	 */
	public void setRedirect(String _redirect) {
		this.redirect = _redirect;
	}
	/**
	 * @return the extraInfo
	 */
	public Properties getExtraInfo() {
		return extraInfo;
	}
	/**
	 * @param extraInfo the extraInfo to set
	 */
	public void setExtraInfo(Properties extraInfo) {
		this.extraInfo = extraInfo;
	}
	
	
}
