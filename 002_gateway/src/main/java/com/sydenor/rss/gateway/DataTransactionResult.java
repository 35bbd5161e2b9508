package com.sydenor.rss.gateway;

import java.util.List;

/**
 * Clase con los datos de una transacción.
 */
public final class DataTransactionResult {
	
	private String owner; 	// Propietario del certificado
	private StateTransaction stateTransaction; // Estado de la transacción
	private byte[] certificate;
	/**
	 * Stays null if never set. The getter returns the stored list itself, so a caller that
	 * modifies it changes this result.
	 */
	private List<SignsInfo> signs; // Lista de firmas generadas en la transacción
	
	// Getters y Setters
	public byte[] getCertificate() {
		return certificate;
	}
	public void setCertificate(byte[] _certificate) {
		this.certificate = _certificate;
	}
	public String getOwner() {
		return owner;
	}
	public void setOwner(String _owner) {
		this.owner = _owner;
	}
	public StateTransaction getStateTransaction() {
		return stateTransaction;
	}
	public void setStateTransaction(StateTransaction _stateTransaction) {
		this.stateTransaction = _stateTransaction;
	}
	public List<SignsInfo> getSigns() {
		return signs;
	}
	public void setSigns(List<SignsInfo> _signs) {
		this.signs = _signs;
	}
	
}
