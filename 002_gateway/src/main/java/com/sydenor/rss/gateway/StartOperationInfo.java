package com.sydenor.rss.gateway;

/**
 * Input for starting an operation: a name, language, description, and one redirect for success and
 * one for error. Nothing here validates them, and every field is null until set.
 */
public final class StartOperationInfo {

	private String operationName;
	
	private String language;
	
	private String description;
	
	/**
	 * redirectOK and redirectError are set separately, and setting one leaves the other unchanged.
	 */
	private String redirectOK;
	
	private String redirectError;

	/**
	 * @return the language
	 */
	public String getLanguage() {
		return language;
	}

	/**
	 * @param _language the language to set
	 */
	public void setLanguage(String _language) {
		this.language = _language;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param _description the description to set
	 */
	public void setDescription(String _description) {
		this.description = _description;
	}

	/**
	 * @return the redirectOK
	 */
	public String getRedirectOK() {
		return redirectOK;
	}

	/**
	 * @param _redirectOK the redirectOK to set
	 */
	public void setRedirectOK(String _redirectOK) {
		this.redirectOK = _redirectOK;
	}

	/**
	 * @return the redirectError
	 */
	public String getRedirectError() {
		return redirectError;
	}

	/**
	 * @param _redirectError the redirectError to set
	 */
	public void setRedirectError(String _redirectError) {
		this.redirectError = _redirectError;
	}

	/**
	 * @return the operationName
	 */
	public String getOperationName() {
		return operationName;
	}

	/**
	 * @param operationName the operationName to set
	 */
	public void setOperationName(String operationName) {
		this.operationName = operationName;
	}
	
	
	
}
