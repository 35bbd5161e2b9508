package com.sydenor.rss.gateway;

/**
 * Final, mutable bean for one signed item: an id, a document name and title, the data bytes and
 * two signature byte arrays.
 */
public final class SignsInfo {

	private String idData;
	
	private String nameDocument;
	private String titleDocument;
	
	/**
	 * Arrays are stored and returned as the same reference. A caller that changes the array after
	 * setData or getData changes this object too.
	 */
	private byte [] data;
	
	/**
	 * signB64 and sign are independent fields, and setting one never fills in the other.
	 */
	private byte [] signB64;
	private byte [] sign;
	
	/**
	 * @return the idData
	 */
	public String getIdData() {
		return idData;
	}
	/**
	 * @param _idData the idData to set
	 */
	public void setIdData(String _idData) {
		this.idData = _idData;
	}
	/**
	 * @return the nameDocument
	 */
	public String getNameDocument() {
		return nameDocument;
	}
	/**
	 * @param _nameDocument the nameDocument to set
	 */
	public void setNameDocument(String _nameDocument) {
		this.nameDocument = _nameDocument;
	}
	/**
	 * @return the titleDocument
	 */
	public String getTitleDocument() {
		return titleDocument;
	}
	/**
	 * @param _titleDocument the titleDocument to set
	 */
	public void setTitleDocument(String _titleDocument) {
		this.titleDocument = _titleDocument;
	}
	/**
	 * @return the data
	 */
	public byte[] getData() {
		return data;
	}
	/**
	 * @param _data the data to set
	 */
	public void setData(byte[] _data) {
		this.data = _data;
	}
	/**
	 * @return the signB64
	 */
	public byte[] getSignB64() {
		return signB64;
	}
	/**
	 * @param _signB64 the signB64 to set
	 */
	public void setSignB64(byte[] _signB64) {
		this.signB64 = _signB64;
	}
	/**
	 * @return the sign
	 */
	public byte[] getSign() {
		return sign;
	}
	/**
	 * @param _sign the sign to set
	 */
	public void setSign(byte[] _sign) {
		this.sign = _sign;
	}
	
	
	
}
