package com.sydenor.rss.gateway;

/**
 * Holds idTransaction and redirect for a started transaction. Both stay null until their setters
 * are called.
 */
public final class StartAuthTransactionResult {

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
