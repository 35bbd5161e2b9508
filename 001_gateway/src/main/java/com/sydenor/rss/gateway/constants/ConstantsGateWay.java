/*
 * Shared constants for the gateway: a JNDI name, a charset, status strings, integer codes for
 * results, authentication methods and operation kinds, and nested groups for operation names, JAXB
 * package paths, transaction states and web-connector separators. Everything is static and final,
 * except the contents of SFDA_SEP_MAP, which a static block fills once when GateWayWebConectorCtes
 * loads. The integer groups reuse the same small numbers, so a value has meaning only inside its
 * own group: 1 is REDIRECT_ERROR, AUTH_PIN and OPERATION_ALL alike.
 */
package com.sydenor.rss.gateway.constants;

import java.util.HashMap;
import java.util.Map;

public class ConstantsGateWay
{
	public final static String GATEWAY_JNDI = "java:comp/env/jdbc/gateway";
	
	public final static String UTF8 = "UTF-8";
	
	
	public final static String S_OK = "OK";
	public final static String S_ERROR = "ERROR";
	public final static String S_WAIT = "WAIT";

	
	public final static int OK = 0;
	public final static int REDIRECT_ERROR = 1;
	public final static int AUTHENTICATION = 2;
		
	
	
	/**
	 * AUTH_PIN_OTP is 3, which is the sum of AUTH_PIN (1) and AUTH_OTP (2).
	 */
	public final static int AUTH_PIN = 1;	
	public final static int AUTH_OTP = 2;	
	public final static int AUTH_PIN_OTP = 3;
	
	
	public final static int OPERATION_ALL = 1; //( SIGN + IDENTITY)
	public final static int OPERATION_AUTHENTICATION = 2;  
	public final static int OPERATION_SIGN = 3; 
		

	
	public static class GateWayOperationCtes
	{	
		/**
		 * This holds a Java package name, not a class name, and the other JAXB_CONTEXT constants
		 * below take the same form.
		 */
		public final static String JAXB_CONTEXT_GATEWAYDATA_SERVICES = "com.sydenor.rss.gateway.services.operation.model";
		
				
		public final static String OPERATION_QUERY_CERTIFICATES = "QueryCertificates";
		public final static String OPERATION_QUERY_CERTIFICATES_FILTERED = "QueryCertificatesFiltered";
		public final static String OPERATION_LIST_OWNER_CERTIFICATES = "ListOwnerCertificates";
		
		public final static String OPERATION_START_TRANSACTION = "StartTransaction";
		
		public final static String OPERATION_START_AUTH_TRANSACTION = "StartAuthTransaction";
		
		public final static String OPERATION_DATA_TRANSACTION = "DataTransaction";
		
		public final static String OPERATION_DATA_AUTH_BYLEVEL_TRANSACTION = "DataAuthByLevelTransaction";
		
		public final static String OPERATION_END_TRANSACTION 		= "EndTransaction";	
		
		public final static String OPERATION_START_AUTH_BY_LEVEL_TRANSACTION 		= "StartAuthByLevelTransaction";	
		public final static String OPERATION_START_OPERATION_TRANSACTION			= "StartOpTransaction";	
		/**
		 * Request format version 1, written in hexadecimal.
		 */
		public final static int VERSION_RSS_REQUEST = 0x01;	
		/**
		 * 256*1024 evaluates to 262144; the unit depends on the code that checks it.
		 */
		public final static int MAX_LENGTH_REQUEST = 256*1024;
		
		/**
		 * Requests and responses use the same content type, which declares UTF-8 to match the UTF8
		 * constant.
		 */
		public final static String CONTENT_TYPE_REQUEST = "text/xml; charset=utf-8"; 
		public final static String CONTENT_TYPE_RESPONSE = "text/xml; charset=utf-8";
		
		
		/**
		 * OPERATION_OK and OPERATION_ERROR carry the same text as S_OK and S_ERROR above.
		 */
		public final static String OPERATION_OK = "OK";
		public final static String OPERATION_ERROR = "ERROR";
		
		public final static String OPERATION_SUCCESSFUL = "Successful Operation";	
		
		
		
		public static class StartOpTransactionCtes
		{
			public final static String ISSUE_CERTIFICATE = "ISSUE_CERTIFICATE";
			
			
			public final static String CERTIFICATE_TYPE = "CERTIFICATE_TYPE";
			
			
			public final static String CERTIFICATE_TYPE_SIGN = "SIGN";
			
						
			public final static String CERTIFICATE_TYPE_AUTHENTICATION = "AUTHENTICATION";

		}
		
		
		
		
	}
	
	
	public static class PKCS7OperationCtes
	{	
		public final static String JAXB_CONTEXT_GATEWAYPKCS7_PROTOCOL = "com.sydenor.rss.gateway.pkcs7.model";
	}
	
	
	
	
	
	public static class AuthXMLParserCtes
	{
		public final static String JAXB_CONTEXT_GATEWAYAUTH_PROTOCOL = "com.sydenor.rss.gateway.servlet.model";
	}
	
	
	public static class DecisionXMLParserCtes
	{
		public final static String JAXB_CONTEXT_GATEWAYDECISION_PROTOCOL = "com.sydenor.rss.gateway.servlet.decision.model";
	}
	
	
	
	public static class GateWayTransactionCtes
	{
		/**
		 * Transaction states are numeric strings from "0" to "11", each one distinct. Compare them
		 * with equals rather than by order, because "10" sorts before "2" as text.
		 */
		public final static String  STATE_TRANSACTION_INIT  		= "0";
		public final static String  STATE_TRANSACTION_FINAL  			= "1";
		public final static String  STATE_TRANSACTION_CLOSE  		= "2";
	
		public final static String  STATE_TRANSACTION_WITHOUT_AUTH   = "3";
		public final static String  STATE_TRANSACTION_WAIT_FOR_AUTH  = "4";
		public final static String  STATE_TRANSACTION_WAIT_FOR_OTP   = "5";
		public final static String  STATE_TRANSACTION_WITHOUT_CERT   = "6";
		
		
		public final static String  STATE_TRANSACTION_WAIT_FOR_PASS  = "7";
		public final static String  STATE_TRANSACTION_WAIT_FOR_CERT  = "8";
		
		public final static String  STATE_TRANSACTION_FINAL_WAIT_FOR_PASS  = "9";
		public final static String  STATE_TRANSACTION_FINAL_WAIT_FOR_CERT  = "10";
		
		public final static String  STATE_TRANSACTION_WITHOUT_AUTH_WAIT_OTP_PASS   = "11";
		
		
			
		public final static String  STATE_DESCRIPTION_CLOSED		= "Completed Transaction";

	}
	
	public static class GateWayWebConectorCtes
	{
		public final static String SFDA_COORDENADAS = "GRID";
		public final static String SFDA_OTPS = "OTP";
		
		public final static String SFDA_VALUES_COORD_SEP = " ";  
		public final static String GENERIC_SEP = "";
		
		/**
		 * The static block below fills this map once, and GRID is the only key it maps (to a
		 * single space), so get(SFDA_OTPS) or any other key returns null.
		 */
		public final static Map<String, String> SFDA_SEP_MAP = new HashMap<String, String>();		
		
		static {			
			// This runs when the nested class is first initialized, before any code can read the
			// map.
			SFDA_SEP_MAP.put( SFDA_COORDENADAS, SFDA_VALUES_COORD_SEP );			
		}				
		
	
	}
	
}
