package com.sydenor.rss.gateway;

/**
 * Clase con la información para la autenticación del propietario del certificado.
 * @ver DataToSign
 */
public final class DataToAuth {
	
	private String language; // Código lenguaje
	private String description; // Descripción
	/**
	 * The DER bytes are stored by reference; the array is not copied on set or get.
	 */
	private byte[] certificate; // Certificado cliente codificado en DER
	/**
	 * Both redirect URLs are plain strings; nothing here checks that they are well-formed or
	 * non-null.
	 */
	private String redirectOK; // Url a la que redigir si la operación es correcta
	private String redirectError; // Url a la que redigir si la operación es incorrecta
	
	// Getters y Setters
	public String getLanguage() {
		return language;
	}
	public void setLanguage(String _language) {
		this.language = _language;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String _description) {
		this.description = _description;
	}
	public byte[] getCertificate() {
		return certificate;
	}
	public void setCertificate(byte[] _certificate) {
		this.certificate = _certificate;
	}
	public String getRedirectOK() {
		return redirectOK;
	}
	public void setRedirectOK(String _redirectOK) {
		this.redirectOK = _redirectOK;
	}
	public String getRedirectError() {
		return redirectError;
	}
	public void setRedirectError(String _redirectError) {
		this.redirectError = _redirectError;
	}	
			
}
