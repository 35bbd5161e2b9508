/*
 * A serializable reply to a gateway call that carries a version, an operation, a result string and
 * two XML payloads as byte arrays. The fields are protected, so subclasses can read them directly.
 * The no-argument constructor leaves all five fields null so that setters can fill them.
 */
package com.sydenor.rss.gateway.hessian.remote.response;

import java.io.Serializable;

public class HessianGateWayResponse implements Serializable {
	
	private static final long serialVersionUID = -1987599780700607235L;
	
	protected String version;
	protected String operation;
	protected String result;
	protected byte[] XMLData;
	protected byte[] XMLInfo;
	
	
	public HessianGateWayResponse(){}
	

	/**
	 * Stores the arrays by reference without copying them, so later changes made to data or extra
	 * through the caller's reference appear in this response.
	 */
	public HessianGateWayResponse( String version, String operation, String result, byte[] data, byte[] extra)
	{
		this.version = version;
		this.operation = operation;
		this.result = result;
		this.XMLData = data;
		this.XMLInfo = extra;
		
	}


	public String getVersion() {
		return version;
	}


	public void setVersion(String version) {
		this.version = version;
	}


	public String getOperation() {
		return operation;
	}


	public void setOperation(String operation) {
		this.operation = operation;
	}


	public String getResult() {
		return result;
	}


	public void setResult(String result) {
		this.result = result;
	}


	public byte[] getXMLData() {
		return XMLData;
	}


	public void setXMLData(byte[] data) {
		this.XMLData = data;
	}


	public byte[] getXMLInfo() {
		return XMLInfo;
	}


	public void setXMLInfo(byte[] extra) {
		this.XMLInfo = extra;
	}
	
	

	
	
}
