package com.sydenor.rss.gateway;

/**
 * Clase para la información de un certificado.
 * @ver QueryCertificatesResult
 */
public final class CertificateInfo {
	
	private String dn_certificate; // Cadena que contiene el DN del certificado
	private byte[] certificate; // 	Certificado codificado en DER

	public String getDn_certificate() {
		return dn_certificate;
	}

	public void setDn_certificate(String _dn_certificate) {
		this.dn_certificate = _dn_certificate;
	}

	public byte[] getCertificate() {
		return certificate;
	}

	/**
	 * Stores the given array itself, not a copy, so later changes by the caller show through
	 * getCertificate.
	 */
	public void setCertificate(byte[] _certificate) {
		this.certificate = _certificate;
	}

}
