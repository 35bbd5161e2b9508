package com.sydenor.rss.gateway;

/**
 * Same two fields as StartAuthTransactionResult, but a distinct type, so one cannot be passed
 * where the other is expected.
 */
public final class StartTransactionResult {

	private String idTransaction;
	private String redirect;
	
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
	
	
}
