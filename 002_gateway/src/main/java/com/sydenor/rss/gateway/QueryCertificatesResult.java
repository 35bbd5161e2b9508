package com.sydenor.rss.gateway;

import java.util.List;

/**
 * Clase con los datos del listado de certificados.
 */
public final class QueryCertificatesResult {
	
	private String owner; // Propietario de los certificados.
	/**
	 * The list is stored and returned as given. It is null, not empty, when never set.
	 */
	private List<CertificateInfo> certificates; // Listado de certificados dando la información de los mismos.
	
	// Getters y Setters
	public String getOwner() {
		return owner;
	}
	public void setOwner(String _owner) {
		this.owner = _owner;
	}
	public List<CertificateInfo> getCertificates() {
		return certificates;
	}
	public void setCertificates(List<CertificateInfo> _certificates) {
		this.certificates = _certificates;
	}
	
}
