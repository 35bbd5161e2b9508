package com.sydenor.rss.gateway.hessian.remote.exception;

import com.sydenor.rss.gateway.exception.GeneralException;

/**
 * Refusal of the gateway, thrown by executeOperation with a code of GeneralException and its
 * message.
 */
public class GateWayServerException extends GeneralException
{

	private static final long serialVersionUID = 4093118297140431406L;

	/**
	 * The message comes from the GateWayExceptions bundle. Hessian rebuilds the exception through
	 * this constructor with a null code, then sets the code and message it received.
	 */
	public GateWayServerException(String sCode)
	{
		super(sCode == null ? "" : sCode);
	}

	public GateWayServerException(String sCode, String message)
	{
		super(sCode, message);
	}

}
