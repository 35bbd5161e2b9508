/*
 * A checked exception that carries a string error code alongside its message. Two constructors
 * build the message by looking up the code as a key in the GateWayExceptions resource bundle for
 * the es_ES locale, and the other two use the message they are given. Every constructor then
 * stores the code after encoding it to UTF-8 and decoding it back. The code constants come in two
 * families, SERVH and OPSTR, each a prefix followed by a five-digit number.
 */
package com.sydenor.rss.gateway.exception;

import com.sydenor.rss.gateway.constants.ConstantsGateWay;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class GeneralException extends Exception
{
	
	/**
	 * A fixed value keeps serialized instances compatible when the class is recompiled.
	 */
	private static final long serialVersionUID = -1208463865065373986L;
	
	private static final String FILE_EXCEPTIONS_PROPERTIES = "GateWayExceptions";
	
	public static final String AUTHENTICATION_ERROR = "SERVH00001";
	public static final String ERROR_GENERAL = "SERVH00002";
	public static final String ERROR_XML_GET_REQUEST = "SERVH00003";
	public static final String ERROR_XML_SET_RESPONSE = "SERVH00004";
	public static final String ERROR_CERTIFICATE_FILTER = "SERVH00005";
	public static final String ERROR_INFO_CERTIFICATE = "SERVH00006";
	
	
	public static final String OPERATION_ERROR = "OPSTR00001";
	public static final String PARAMETER_DIGEST_ALGORITHM_ERROR = "OPSTR00002";
	public static final String PARAMETER_OWNER_ERROR = "OPSTR00003";
	public static final String PARAMETER_REDIRECT_ERROR = "OPSTR00004";
	public static final String PARAMETER_REDIRECTOK_ERROR = "OPSTR00005";
	public static final String FORCE_PIN_NOT_ALLOWED = "OPSTR00006";
	public static final String FORCE_SFDA_NOT_ALLOWED ="OPSTR00007" ;
	public static final String USER_WITHOUT_CERTIFICATES = "OPSTR00008";
	public static final String SELECT_CERTIFICATES = "OPSTR00009";
	public static final String URL_REDIRECT_ERROR = "OPSTR00010";
	public static final String OWNER_NOT_EXIST = "OPSTR00011";
	public static final String CERTIFICATE_NOT_FOUND = "OPSTR00012";
	public static final String OWNER_REQUIRED = "OPSTR00013";
	public static final String AUTH_CERT_NOT_SFDA = "OPSTR00014";
	public static final String AUTH_LEVEL_WRONG = "OPSTR00015";
	public static final String AUTH_CERT_USELOCKED ="OPSTR00016";
	public static final String AUTH_CERT_LOCKED_WRONG_PIN ="OPSTR00017";
	public static final String AUTH_INACTIVE_CERTIFICATE ="OPSTR00018";
	public static final String OPERATION_TRANSACTION_NAME_ERROR ="OPSTR00019";
	public static final String ERROR_CERTIFICATE_USE ="OPSTR00020";
	public static final String OWNER_HAS_VALID_CERTIFICATE ="OPSTR00021";
	public static final String SIGN_CERTIFICATE_LAPSED ="OPSTR00022";


	
	
	
	/**
	 * Every constructor sets this and setCode can replace it; getCode returns it independently of
	 * the message.
	 */
	private String code;
	
	
	public String getCode()
	{
		return this.code;
	}
	
	public void setCode( String sCode )
	{
		this.code = sCode;
	}
	
	
	
	/**
	 * The message comes from the bundle: for OWNER_NOT_EXIST it is the text under key OPSTR00011,
	 * or null if the bundle or the key is missing. A null sCode gives a null message and then a
	 * NullPointerException from getBytes.
	 */
	public GeneralException(String sCode)
	{
		super(getProperty(null, sCode));
		try 
		{
			this.code = new String(sCode.getBytes( ConstantsGateWay.UTF8 ), ConstantsGateWay.UTF8 );
		} 
		catch (UnsupportedEncodingException e) 
		{
		}
	}

	
	
	public GeneralException(String sCode, Exception e)
	{
		super(getProperty(null, sCode),e);
		try 
		{
			this.code = new String(sCode.getBytes( ConstantsGateWay.UTF8 ), ConstantsGateWay.UTF8 );
		} 
		catch (UnsupportedEncodingException e1) 
		{
		}
	}
	
	
	
	/**
	 * Uses the caller's message as it is and skips the bundle lookup.
	 */
	public GeneralException(String sCode, String message )
	{
		super( message);
		try 
		{
			this.code = new String(sCode.getBytes( ConstantsGateWay.UTF8 ), ConstantsGateWay.UTF8 );
		} 
		catch (UnsupportedEncodingException e1) 
		{
		}
	}

	
	
	public GeneralException(String sCode, String message, Throwable t)
	{
		super( message, t);
		try 
		{
			this.code = new String(sCode.getBytes( ConstantsGateWay.UTF8 ), ConstantsGateWay.UTF8 );
		} 
		catch (UnsupportedEncodingException e1) 
		{
		}
	}
	
	


	
	
	
	/**
	 * Returns the text for nameProperty, or null on any failure, including a missing bundle or
	 * key, a null key, or any other Throwable. A null locale selects es_ES, and ResourceBundle
	 * then falls back through its usual parent chain to the base GateWayExceptions bundle.
	 */
	private static String getProperty( Locale locale, String nameProperty )
	{
		String value = null;
		
		ResourceBundle recursos = null ;
		try
		{
			if ( null == locale )
			{
				recursos = ResourceBundle.getBundle( FILE_EXCEPTIONS_PROPERTIES , new Locale("es", "ES") );
			}
			else
			{
				recursos = ResourceBundle.getBundle( FILE_EXCEPTIONS_PROPERTIES , locale );
			}				
			
			if ( recursos != null )
			{
				value =  recursos.getString(nameProperty);	
			}

		}
		catch( MissingResourceException  e)
		{
			value = null;
		}
		catch (Exception e)
		{
			value = null;
		}
		catch (Throwable e)
		{
			value = null;
		}
		
		
		return value;
	}
	
	


}
