package com.sydenor.rss.gateway;

/**
 * Clase con los datos del listado de certificados.
 */
public class RSSListOwnerCertificatesResult {

	private String id_owner; // Identificador del propietario.
	/**
	 * An unset version reads as 0.
	 */
	private short version;
	private ListOwnerCertificateInfo[] certificates; // Listado de certificados dando la información de los mismos.

	public RSSListOwnerCertificatesResult() {
	}

	/**
	 * Mind the argument order: certificates comes before version. The array is stored as given,
	 * not copied.
	 */
	public RSSListOwnerCertificatesResult(String id_owner_,
			ListOwnerCertificateInfo[] certificates_, short version_) {
		this.id_owner = id_owner_;
		this.certificates = certificates_;
		this.version = version_;
	}

	// Getters y Setters
	public String getId_owner() {
		return id_owner;
	}

	public void setId_owner(String id_owner_) {
		this.id_owner = id_owner_;
	}

	public ListOwnerCertificateInfo[] getCertificates() {
		return certificates;
	}

	public void setCertificates(ListOwnerCertificateInfo[] certificates_) {
		this.certificates = certificates_;
	}

	public short getVersion() {
		return version;
	}

	public void setVersion(short version_) {
		this.version = version_;
	}

}
