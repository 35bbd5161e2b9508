/*
 * Holds what GateWayAPI.dataAuthByLevelTransaction returns for one transaction: the owner, the
 * transaction state, a certificate as raw bytes and an OwnerInfoTransaction with the owner's
 * details. Each field is filled through its setter, and nothing is computed or checked.
 */
package com.sydenor.rss.gateway;

/**
 * Clase con los datos de una transacción.
 * @ver DataTransactionResult
 */
public final class DataAuthByLevelTransactionResult {    

	private String owner; 	// Propietario del certificado
	private StateTransaction stateTransaction; // Estado de la transacción
	private byte[] certificate;
	private OwnerInfoTransaction ownerInfo;
	
	/**
	 * The array is stored and returned as the same reference. A caller that changes its contents
	 * also changes what this object holds.
	 */
	public byte[] getCertificate() {
		return certificate;
	}
	public void setCertificate(byte[] certificate) {
		this.certificate = certificate;
	}
	public String getOwner() {
		return owner;
	}
	public void setOwner(String owner) {
		this.owner = owner;
	}
	public StateTransaction getStateTransaction() {
		return stateTransaction;
	}
	public void setStateTransaction(StateTransaction stateTransaction) {
		this.stateTransaction = stateTransaction;
	}
	public OwnerInfoTransaction getOwnerInfo() {
		return ownerInfo;
	}
	public void setOwnerInfo(OwnerInfoTransaction ownerInfo) {
		this.ownerInfo = ownerInfo;
	}
}
