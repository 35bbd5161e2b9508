package com.sydenor.rss.gateway;

import java.util.List;

/**
 * Clase con la información a firmar por el propietario del certificado.
 * @ver DocumentsToSign
 */
public final class DataToSign {
	
	private String language; // Código lenguaje
	private String description; // Descripción
	private byte[] certificate; // Certificado cliente codificado en DER
	/**
	 * Both flags are false until a setter passes true, so the PIN and SFDA checks are forced only
	 * when asked for.
	 */
	private boolean forcePIN; // true: para forzar a escribir el PIN
	private boolean forceSFDA; // true: para forzar la verificación SFDA
	/**
	 * The algorithm name is passed through as text; nothing here checks it against any list of
	 * digests.
	 */
	private String digestAlgorithm; // Algoritmo de resumen
	/**
	 * The list given to setDocuments is the one getDocuments returns, so later edits by the caller
	 * show here. A null list stays null.
	 */
	private List<DocumentsToSign> documents; // Lista de los documentos a firmar
	private String redirectOK; // Url a la que redigir si la firma es correcta
	private String redirectError; // Url a la que redigir si la firma es incorrecta
	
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
	public boolean isForcePIN() {
		return forcePIN;
	}
	public void setForcePIN(boolean _forcePIN) {
		this.forcePIN = _forcePIN;
	}
	public boolean isForceSFDA() {
		return forceSFDA;
	}
	public void setForceSFDA(boolean _forceSFDA) {
		this.forceSFDA = _forceSFDA;
	}
	public String getDigestAlgorithm() {
		return digestAlgorithm;
	}
	public void setDigestAlgorithm(String _digestAlgorithm) {
		this.digestAlgorithm = _digestAlgorithm;
	}
	public List<DocumentsToSign> getDocuments() {
		return documents;
	}
	public void setDocuments(List<DocumentsToSign> _documents) {
		this.documents = _documents;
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
