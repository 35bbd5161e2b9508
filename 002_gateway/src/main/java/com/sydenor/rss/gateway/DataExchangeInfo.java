/*
 * Bundles a flag with two Properties sets, one for the application and one for the user.
 * DataPrepareOperationInfo carries this as its data-exchange part.
 */
package com.sydenor.rss.gateway;

import java.util.Properties;

public class DataExchangeInfo {
	
	private boolean callPrepareOperation;
	private Properties parametersApp;
	private Properties parametersUser;	
	
	/**
	 * Each argument is stored as given. Null Properties are not rejected, and the getters hand
	 * back the same objects, so changes made to them show through here.
	 */
	public DataExchangeInfo(boolean callPrepareOperation_, Properties parametersApp_, Properties parametersUser_) {
		this.callPrepareOperation = callPrepareOperation_;
		this.parametersApp = parametersApp_;
		this.parametersUser = parametersUser_;
	}
	public boolean isCallPrepareOperation() {
		return callPrepareOperation;
	}
	public void setCallPrepareOperation(boolean callPrepareOperation) {
		this.callPrepareOperation = callPrepareOperation;
	}
	public Properties getParametersApp() {
		return parametersApp;
	}
	public void setParametersApp(Properties parametersApp) {
		this.parametersApp = parametersApp;
	}
	public Properties getParametersUser() {
		return parametersUser;
	}
	public void setParametersUser(Properties parametersUser) {
		this.parametersUser = parametersUser;
	}

}
