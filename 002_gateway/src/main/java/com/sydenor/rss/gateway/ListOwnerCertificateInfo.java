/*
 * Describes one certificate held for an owner, and RSSListOwnerCertificatesResult returns an array
 * of these from GateWayAPI.listOwnerCertificates. It covers the certificate and CSR bytes, its
 * state, its repository, lock data, what each use requires, its validity dates, a generation code
 * with description, PKCS11Info and a list of SfdaDataInfo entries. The type is a plain holder,
 * filled either by the full constructor or by the no-arg constructor followed by setters.
 */
package com.sydenor.rss.gateway;

import java.util.Calendar;
import java.util.List;

public class ListOwnerCertificateInfo {

	/**
	 * Each entry pairs an SfdaIdentifier with its DataPrepareOperationInfo and SfdaErrorInfo. The
	 * list is kept as the caller's own instance, not copied.
	 */
	private List<SfdaDataInfo> sfdaList;
	private String identifier;
	private byte[] content;
	private CertificateState state;
	private byte[] csr;
	private String repository;
	private long attemptsToLock;
	private Calendar lockTime;
	private boolean sfdaRequired;
	private boolean pinRequired;
	private Calendar startDate;
	private Calendar endDate;
	private int generationCode;
	private String generationDescription;
	private PKCS11Info pKCS11Info;

	/**
	 * Leaves references null, attemptsToLock and generationCode at zero and both required flags
	 * false until the setters are called.
	 */
	public ListOwnerCertificateInfo() {
	}

	
	/**
	 * Arguments map to fields in declaration order. Several share a type: content and csr are both
	 * byte[], and lockTime, startDate and endDate are all Calendar. sfdaRequired and pinRequired
	 * are both boolean. Swapping two of the same type still compiles and silently stores values in
	 * the wrong fields.
	 */
	public ListOwnerCertificateInfo(List<SfdaDataInfo> sfdaList_, String identifier_, byte[] content_, CertificateState state_, byte[] csr_,
			String repository_, long attemptsToLock_, Calendar lockTime_, boolean sfdaRequired_, boolean pinRequired_,
			Calendar startDate_, Calendar endDate_, int generationCode_, String generationDescription_, PKCS11Info pKCS11Info_) {
		this.sfdaList = sfdaList_;
		this.identifier = identifier_;
		this.content = content_;
		this.state = state_;
		this.csr = csr_;
		this.repository = repository_;
		this.attemptsToLock = attemptsToLock_;
		this.lockTime = lockTime_;
		this.sfdaRequired = sfdaRequired_;
		this.pinRequired = pinRequired_;
		this.startDate = startDate_;
		this.endDate = endDate_;
		this.generationCode = generationCode_;
		this.generationDescription = generationDescription_;
		this.pKCS11Info = pKCS11Info_;
	}

	
	public List<SfdaDataInfo> getSfdaList() {
		return sfdaList;
	}

	public void setSfdaList(List<SfdaDataInfo> sfdaList_) {
		this.sfdaList = sfdaList_;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	/**
	 * Both byte arrays, content here and csr below, are returned and stored by reference with no
	 * copy.
	 */
	public byte[] getContent() {
		return content;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}

	public CertificateState getState() {
		return state;
	}

	public void setState(CertificateState state) {
		this.state = state;
	}

	public byte[] getCsr() {
		return csr;
	}

	public void setCsr(byte[] csr) {
		this.csr = csr;
	}
		
	public String getRepository() {
		return repository;
	}

	public void setRepository(String repository) {
		this.repository = repository;
	}

	public long getAttemptsToLock() {
		return attemptsToLock;
	}

	public void setAttemptsToLock(long attemptsToLock) {
		this.attemptsToLock = attemptsToLock;
	}

	/**
	 * Calendar values are shared with the caller, so changing one after setting it changes this
	 * object too.
	 */
	public Calendar getLockTime() {
		return lockTime;
	}

	public void setLockTime(Calendar lockTime) {
		this.lockTime = lockTime;
	}

	public boolean isSfdaRequired() {
		return sfdaRequired;
	}

	public void setSfdaRequired(boolean sfdaRequired) {
		this.sfdaRequired = sfdaRequired;
	}

	public boolean isPinRequired() {
		return pinRequired;
	}

	public void setPinRequired(boolean pinRequired) {
		this.pinRequired = pinRequired;
	}

	public Calendar getStartDate() {
		return startDate;
	}

	public void setStartDate(Calendar startDate) {
		this.startDate = startDate;
	}

	public Calendar getEndDate() {
		return endDate;
	}

	public void setEndDate(Calendar endDate) {
		this.endDate = endDate;
	}

	public int getGenerationCode() {
		return generationCode;
	}

	public void setGenerationCode(int generationCode) {
		this.generationCode = generationCode;
	}

	public String getGenerationDescription() {
		return generationDescription;
	}

	public void setGenerationDescription(String generationDescription) {
		this.generationDescription = generationDescription;
	}

	/**
	 * The accessor names keep the field's lowercase first letter, giving getpKCS11Info and
	 * setpKCS11Info. Renaming them changes the property name that reflection-based bean access
	 * sees.
	 */
	public PKCS11Info getpKCS11Info() {
		return pKCS11Info;
	}

	public void setpKCS11Info(PKCS11Info pKCS11Info) {
		this.pKCS11Info = pKCS11Info;
	}

}
