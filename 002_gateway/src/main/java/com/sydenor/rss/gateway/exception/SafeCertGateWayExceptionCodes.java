/*
 * Holds the gateway's error code strings, each formed by joining a private prefix that names one
 * API area with a five-digit suffix, so API_QC_NO_CERTS is "QCAPI" + "00005" = "QCAPI00005".
 * Because both parts are constant, every code is a compile-time constant that callers inline. In
 * the groups other than WSAPI, a suffix that is present keeps one meaning: 00001 general, 00002
 * encoding, 00003 missing parameter.
 */
package com.sydenor.rss.gateway.exception;

public final class SafeCertGateWayExceptionCodes {

	/**
	 * Prefix for service-level codes, whose suffixes 00001 to 00008 follow their own numbering
	 * rather than the scheme of the operation groups.
	 */
	private static final String GATEWAY_API_SERVICES          = "WSAPI";
	
	/**
	 * Each prefix is a distinct string, so codes from different operations cannot coincide even
	 * when their suffixes match, as with QCAPI00001 and QCFAPI00001.
	 */
	private static final String GATEWAY_API_END_TRANSACTION   = "ETAPI";
	private static final String GATEWAY_API_DATA_TRANSACTION  = "DTAPI";
	private static final String GATEWAY_API_START_TRANSACTION = "STAPI";
	private static final String GATEWAY_API_QUERY = "QCAPI";
	private static final String GATEWAY_API_QUERY_FILTERED = "QCFAPI";
	private static final String GATEWAY_API_LIST_OWNER_CERTS = "LOCCAPI";
	private static final String GATEWAY_API_START_OPERATION_TRANSACTION = "STOPAPI";
	
	/**
	 * Private constructor: the class only serves its constants and cannot be instantiated from
	 * outside.
	 */
	private SafeCertGateWayExceptionCodes(){
		super();
	}
	
	public static final String API_SERVICES_GENERAL = GATEWAY_API_SERVICES + "00001";
	public static final String API_SERVICES_KEY_STORE = GATEWAY_API_SERVICES + "00002";
	public static final String API_SERVICES_URL =  GATEWAY_API_SERVICES + "00003";
	public static final String API_SERVICES_ALGORITHM =  GATEWAY_API_SERVICES + "00004";
	public static final String API_SERVICES_CERTIFICATE =  GATEWAY_API_SERVICES + "00005";
	public static final String API_SERVICES_FILE =  GATEWAY_API_SERVICES + "00006";
	public static final String API_SERVICES_CONFIG =  GATEWAY_API_SERVICES + "00007";
	public static final String API_SERVICES_UNCIPHER =  GATEWAY_API_SERVICES + "00008";
	
	/**
	 * Start-transaction codes; 00004 and 00005 belong only to this group, for certificate and data
	 * encoding.
	 */
	public static final String API_ST_GENERAL         = GATEWAY_API_START_TRANSACTION + "00001";
	public static final String API_ST_ENCODING        = GATEWAY_API_START_TRANSACTION + "00002";
	public static final String API_ST_NO_PARAM		  = GATEWAY_API_START_TRANSACTION + "00003";
	public static final String API_ST_ENCODE_CERT	 = GATEWAY_API_START_TRANSACTION + "00004";
	public static final String API_ST_ENCODE_DATA	 = GATEWAY_API_START_TRANSACTION + "00005";
	
	public static final String API_QC_GENERAL   = GATEWAY_API_QUERY + "00001";
	public static final String API_QC_ENCODING  = GATEWAY_API_QUERY + "00002";
	public static final String API_QC_NO_PARAM  = GATEWAY_API_QUERY + "00003";
	public static final String API_QC_DECODE_CERT  = GATEWAY_API_QUERY + "00004";
	public static final String API_QC_NO_CERTS = GATEWAY_API_QUERY + "00005";

	public static final String API_QCF_GENERAL   = GATEWAY_API_QUERY_FILTERED + "00001";
	public static final String API_QCF_ENCODING  = GATEWAY_API_QUERY_FILTERED + "00002";
	public static final String API_QCF_NO_PARAM  = GATEWAY_API_QUERY_FILTERED + "00003";
	public static final String API_QCF_DECODE_CERT  = GATEWAY_API_QUERY_FILTERED + "00004";
	public static final String API_QCF_NO_CERTS = GATEWAY_API_QUERY_FILTERED + "00005";
	public static final String API_QCF_TYPE_OP_WRONG = GATEWAY_API_QUERY_FILTERED + "00006";
	
	/**
	 * The owner-certificates group defines only 00002 and 00003, so it has no general code of its
	 * own.
	 */
	public static final String API_LOC_ENCODING  = GATEWAY_API_LIST_OWNER_CERTS + "00002";
	public static final String API_LOC_NO_PARAM  = GATEWAY_API_LIST_OWNER_CERTS + "00003";
	
	public static final String API_ET_GENERAL  = GATEWAY_API_END_TRANSACTION + "00001";
	public static final String API_ET_ENCODING  = GATEWAY_API_END_TRANSACTION + "00002";
	public static final String API_ET_NO_PARAM  = GATEWAY_API_END_TRANSACTION + "00003";
	
	public static final String API_DT_GENERAL  = GATEWAY_API_DATA_TRANSACTION + "00001";
	public static final String API_DT_ENCODING  = GATEWAY_API_DATA_TRANSACTION + "00002";
	public static final String API_DT_NO_PARAM  = GATEWAY_API_DATA_TRANSACTION + "00003";
	public static final String API_DT_DECODE_DATA = GATEWAY_API_DATA_TRANSACTION + "00004";
	
	
	/**
	 * Uses STOPAPI rather than STAPI, keeping these apart from the plain start-transaction codes
	 * although the suffixes repeat.
	 */
	public static final String API_ST_OP_GENERAL  = GATEWAY_API_START_OPERATION_TRANSACTION + "00001";
	public static final String API_ST_OP_ENCODING  = GATEWAY_API_START_OPERATION_TRANSACTION + "00002";
	public static final String API_ST_OP_NO_PARAM  = GATEWAY_API_START_OPERATION_TRANSACTION + "00003";
		
}
