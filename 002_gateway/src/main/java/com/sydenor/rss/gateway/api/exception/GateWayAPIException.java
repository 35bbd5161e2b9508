/*
 * Exception for the gateway API layer, built from one of the API-prefixed codes below plus an
 * optional message or cause, each forwarded unchanged to the matching GeneralException
 * constructor.
 */
package com.sydenor.rss.gateway.api.exception;

import com.sydenor.rss.gateway.exception.GeneralException;

public class GateWayAPIException extends GeneralException {

	private static final long serialVersionUID = -1352629897182464403L;

	/**
	 * Codes differ only in their numeric suffix.
	 */
	public static final String CRYPT_ERROR = "API00001";
	public static final String DECRYPT_ERROR = "API00002";
	public static final String ENCRYPT_ALG_NOT_SUPPORTED_ERROR = "API00003";
	
	public GateWayAPIException(String code) {
		super(code);
	}

	public GateWayAPIException(String code, Exception e) {
		super(code, e);
	}

	public GateWayAPIException(String code, String message) {
		super(code, message);
	}

	public GateWayAPIException(String code, String message, Throwable t) {
		super(code, message, t);
	}

}
