package com.sydenor.rss.services.common.security;

import java.io.Serializable;

/**
 * Credential carried by every gateway request; the client sends it empty.
 */
public class WSSCredential implements Serializable {

	private static final long serialVersionUID = -5270744735420722717L;

}
