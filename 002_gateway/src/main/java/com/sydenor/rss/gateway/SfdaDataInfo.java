/*
 * Groups an SfdaIdentifier, a DataPrepareOperationInfo and an SfdaErrorInfo into one entry of
 * ListOwnerCertificateInfo's sfdaList.
 */
package com.sydenor.rss.gateway;

public class SfdaDataInfo {

	private SfdaIdentifier sfdaIdentifier;
	private DataPrepareOperationInfo dataPrepareOperation;
	private SfdaErrorInfo sfdaErrorInfo;

	/**
	 * There is no no-argument constructor, so every instance is built through this one. None of
	 * the three arguments is checked, so a null is kept as given and comes back from its getter.
	 */
	public SfdaDataInfo(SfdaIdentifier sfdaIdentifier_,
			DataPrepareOperationInfo dataPrepareOperation_, SfdaErrorInfo sfdaErrorInfo_) {
		this.sfdaIdentifier = sfdaIdentifier_;
		this.dataPrepareOperation = dataPrepareOperation_;
		this.sfdaErrorInfo = sfdaErrorInfo_;
	}

	public SfdaIdentifier getSfdaIdentifier() {
		return sfdaIdentifier;
	}

	public void setSfdaIdentifier(SfdaIdentifier sfdaIdentifier_) {
		this.sfdaIdentifier = sfdaIdentifier_;
	}

	public DataPrepareOperationInfo getDataPrepareOperation() {
		return dataPrepareOperation;
	}

	public void setDataPrepareOperation(DataPrepareOperationInfo dataPrepareOperation_) {
		this.dataPrepareOperation = dataPrepareOperation_;
	}

	public SfdaErrorInfo getSfdaErrorInfo() {
		return sfdaErrorInfo;
	}

	public void setSfdaErrorInfo(SfdaErrorInfo sfdaErrorInfo_) {
		this.sfdaErrorInfo = sfdaErrorInfo_;
	}

}
