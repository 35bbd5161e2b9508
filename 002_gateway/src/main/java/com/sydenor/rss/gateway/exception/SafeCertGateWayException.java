/*
 * Gateway exception built from an error code plus an optional cause or message, forwarded
 * unchanged to the matching GeneralException constructor.
 */
package com.sydenor.rss.gateway.exception;

public class SafeCertGateWayException extends GeneralException{

	private static final long serialVersionUID = 1L;
		
	public SafeCertGateWayException(String code_) {
		super(code_);
	}


	public SafeCertGateWayException(String code_, Exception e) {
		super(code_, e);
	}


	public SafeCertGateWayException(String code_, String message) {
		super(code_, message);
	}

}
