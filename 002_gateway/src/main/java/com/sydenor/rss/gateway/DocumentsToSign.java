package com.sydenor.rss.gateway;

/**
 * Clase con la información de un documento a firmar.
 * @ver DataToSign
 */
public final class DocumentsToSign {

	private String idData;  
	private String nameDocument; // Nombre del documento.	
	private String titleDocument; // Título del documento en la aplicación.
	/**
	 * This flag only records how data was encoded. The class never encodes or decodes the bytes,
	 * so whoever sets it must keep it in line with the content.
	 */
	private boolean encodeB64; // true si se ha codificado el contenido en base 64, false en otro caso.
	private byte[] data; // Contenido del documento.
	
	// Getters y Setters
	public String getIdData() {
		return idData;
	}
	public void setIdData(String _idData) {
		this.idData = _idData;
	}
	public String getNameDocument() {
		return nameDocument;
	}
	public void setNameDocument(String _nameDocument) {
		this.nameDocument = _nameDocument;
	}
	public String getTitleDocument() {
		return titleDocument;
	}
	public void setTitleDocument(String _titleDocument) {
		this.titleDocument = _titleDocument;
	}
	public boolean isEncodeB64() {
		return encodeB64;
	}
	public void setEncodeB64(boolean _encodeB64) {
		this.encodeB64 = _encodeB64;
	}
	public byte[] getData() {
		return data;
	}
	/**
	 * The array is stored as given, not copied.
	 */
	public void setData(byte[] _data) {
		this.data = _data;
	}			
	
}
