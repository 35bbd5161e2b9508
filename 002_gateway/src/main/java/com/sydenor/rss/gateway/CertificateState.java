/*
 * Mutable holder for one certificate's state in an owner's certificate listing: a numeric state
 * code, its description and a flag for locked use. The setters store values as given, with no
 * checks.
 */
package com.sydenor.rss.gateway;

/**
 * Estado de un certificado del listado de un propietario.
 * @ver ListOwnerCertificateInfo
 */
public class CertificateState {

	private int stateCode;
	private String stateDescription;
	private boolean useLocked;

	public int getStateCode() {
		return stateCode;
	}

	public void setStateCode(int stateCode_) {
		this.stateCode = stateCode_;
	}

	public String getStateDescription() {
		return stateDescription;
	}

	public void setStateDescription(String stateDescription_) {
		this.stateDescription = stateDescription_;
	}

	public boolean isUseLocked() {
		return useLocked;
	}

	public void setUseLocked(boolean useLocked_) {
		this.useLocked = useLocked_;
	}
}
