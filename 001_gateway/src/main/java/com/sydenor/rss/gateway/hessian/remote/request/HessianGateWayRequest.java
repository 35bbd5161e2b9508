/*
 * A serializable data holder for one gateway call: operation name, version, credential and two XML
 * payloads, kept as plain fields with getters and setters. Nothing is validated, and every field
 * is null until it is set.
 */
package com.sydenor.rss.gateway.hessian.remote.request;

import com.sydenor.rss.services.common.security.WSSCredential;

import java.io.Serializable;

public final class HessianGateWayRequest implements Serializable {

	public HessianGateWayRequest() {
		super();
	}

	/**
	 * A fixed UID keeps the serialized form stable across recompiles.
	 */
	private static final long serialVersionUID = 8102030095522228017L;
	
	
	private String operation;
	private String version;
	private WSSCredential credential;
	/**
	 * Both XML payloads travel as strings here, while the response carries them as byte arrays.
	 */
	private String XMLData;
	private String XMLExtra;
	
	
	public WSSCredential getCredential() {
		return credential;
	}




	public void setCredential(WSSCredential credential) {
		this.credential = credential;
	}





	public String getOperation() {
		return operation;
	}




	public void setOperation(String operation) {
		this.operation = operation;
	}




	public String getVersion() {
		return version;
	}




	public void setVersion(String version) {
		this.version = version;
	}




	public String getXMLData() {
		return XMLData;
	}




	public void setXMLData(String data) {
		this.XMLData = data;
	}




	public String getXMLExtra() {
		return XMLExtra;
	}




	public void setXMLExtra(String extra) {
		this.XMLExtra = extra;
	}	
	
}
