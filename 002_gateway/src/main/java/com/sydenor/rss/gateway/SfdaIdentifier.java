package com.sydenor.rss.gateway;

/**
 * Mutable pair of idSfda and nombreSfda. The constructor stores both values as given, with no
 * check for null or empty strings.
 */
public class SfdaIdentifier {
	
	private String idSfda;
	private String nombreSfda;
	/**
	 * @param idSfda
	 * @param nombreSfda
	 */
	public SfdaIdentifier(String idSfda, String nombreSfda) {
		super();
		this.idSfda = idSfda;
		this.nombreSfda = nombreSfda;
	}
	/**
	 * @return the idSfda
	 */
	public String getIdSfda() {
		return idSfda;
	}
	/**
	 * @param idSfda the idSfda to set
	 */
	public void setIdSfda(String idSfda) {
		this.idSfda = idSfda;
	}
	/**
	 * @return the nombreSfda
	 */
	public String getNombreSfda() {
		return nombreSfda;
	}
	/**
	 * @param nombreSfda the nombreSfda to set
	 */
	public void setNombreSfda(String nombreSfda) {
		this.nombreSfda = nombreSfda;
	}
	
	
	

}
