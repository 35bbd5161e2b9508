package com.sydenor.rss.gateway;

/**
 * Status of a transaction as four strings: state, result, code_error and description. All are null
 * until set, and no relation between them is enforced here.
 */
public final class StateTransaction {

	private String state;
	
	private String result;
	
	private String code_error;
	
	private String description;

	/**
	 * @return the state
	 */
	public String getState() {
		return state;
	}

	/**
	 * @param _state the state to set
	 */
	public void setState(String _state) {
		this.state = _state;
	}

	/**
	 * @return the result
	 */
	public String getResult() {
		return result;
	}

	/**
	 * @param _result the result to set
	 */
	public void setResult(String _result) {
		this.result = _result;
	}

	/**
	 * @return the code_error
	 */
	public String getCode_error() {
		return code_error;
	}

	/**
	 * @param _code_error the code_error to set
	 */
	public void setCode_error(String _code_error) {
		this.code_error = _code_error;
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

	
}
