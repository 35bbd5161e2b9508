/*
 * Holds three strings, slot, idKey and labelKey, that ListOwnerCertificateInfo references. All of
 * them start null and change only through the setters.
 */
package com.sydenor.rss.gateway;

public class PKCS11Info {

	private String slot;
	private String idKey;
	private String labelKey;

	public String getSlot() {
		return slot;
	}

	public void setSlot(String slot_) {
		this.slot = slot_;
	}

	public String getIdKey() {
		return idKey;
	}

	public void setIdKey(String idKey_) {
		this.idKey = idKey_;
	}

	public String getLabelKey() {
		return labelKey;
	}

	public void setLabelKey(String labelKey_) {
		this.labelKey = labelKey_;
	}

}
