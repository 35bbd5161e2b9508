package com.sydenor.rss.gateway.operation;

import com.sydenor.rss.gateway.EndTransactionResult;
import com.sydenor.rss.gateway.exception.SafeCertGateWayException;

import java.io.UnsupportedEncodingException;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;

/**
 * Clase para el tratamiento de los XML de los datos enviados y recibidos de la operación End Transaction
 * de la plataforma RSS
 */
class XMLOperationEndTransaction extends XMLOperation
{
	private static Logger moLogger = Logger.getLogger(XMLOperationEndTransaction.class);
	
	/**
	 * Root element name, used for both the opening and the closing tag so the two always match.
	 */
	private static final String REQUEST_ELEMENT = "EndTransactionRequest";	
		
	/**
	 * Obtiene un XML para enviar a la plataforma RSS para que esta cierre una transacción
	 * @param idTransaction id de la transacción
	 * @return XML con los datos para enviar a la plataforma RSS
	 * @throws UnsupportedEncodingException
	 */	
	static String getRequestXML(String idTransaction) throws UnsupportedEncodingException
	{		
		// Only the escaped transaction id is sent. Escaping keeps characters such as < or & from
		// breaking the element.
		StringBuffer xml = new StringBuffer("<?xml version='1.0' encoding='UTF-8'?>");
		xml.append("<" + REQUEST_ELEMENT + " version=\"1\">");
		xml.append("<id_transaction>");
		xml.append(StringEscapeUtils.escapeXml(idTransaction));
		xml.append("</id_transaction>");
		xml.append("</" + REQUEST_ELEMENT + ">");		
		moLogger.debug(xml.toString());
		// The UTF-8 round trip leaves well-formed text unchanged. UTF-8 is always supported, so
		// the declared exception is not expected.
		return new String(xml.toString().getBytes("UTF-8"),"UTF-8"); //SE USA UTF-8
	}
		
	
	/**
	 * Obtenemos los datos de una transacción del XML devuelto por la plataforma RSS 
	 * @param xmlResponse : bytes del XML devuelto por la plataforma
	 * @return result, descripción del resultado
	 * @throws SafeCertGateWayException
	 */
	static EndTransactionResult getResponseXML(byte[] xmlResponse) throws SafeCertGateWayException
	{
		EndTransactionResult result = new EndTransactionResult();
		String sXML ="";
		try
		{
			sXML = new String(xmlResponse,"UTF-8");
			moLogger.debug(sXML);
		}
		catch (UnsupportedEncodingException e)
		{
			moLogger.error("Error al codificar el XML EndTransactionResponse en UTF-8");
			throw new SafeCertGateWayException("ETAPI00002");
		}
		
		// Only result and description are read; nothing else in the response is used.
		result.setResult(getValueOfElement(sXML, "result"));
		result.setDescription(getValueOfElement(sXML, "description"));
		
		return result;
	}
}
