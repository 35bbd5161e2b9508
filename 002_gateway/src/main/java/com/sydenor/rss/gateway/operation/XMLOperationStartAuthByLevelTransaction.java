package com.sydenor.rss.gateway.operation;

import com.sydenor.rss.gateway.DataToAuth;
import com.sydenor.rss.gateway.ParameterAux;
import com.sydenor.rss.gateway.StartAuthTransactionResult;
import com.sydenor.rss.gateway.exception.SafeCertGateWayException;
import com.sydenor.rss.gateway.util.Base64Coder;

import java.io.UnsupportedEncodingException;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;

/**
 * Clase para el tratamiento de los XML de los datos enviados y recibidos de la operación Start AuthByLevel Transaction
 * de la plataforma RSS
 */
class XMLOperationStartAuthByLevelTransaction extends XMLOperation
{
	private static Logger moLogger = Logger.getLogger(XMLOperationStartAuthByLevelTransaction.class);

	/**
	 * Obtiene un XML para enviar a la plataforma RSS para crear una nueva transaccion de autenticación por nivel
	 * @param idOwner id del propietario de los certificados
	 * @param authLevel nivel de autenticación
	 * @param datatoauth objeto DataToAuth con los datos de la autenticación
	 * @param parametersAux parametros auxiliares
	 * @return XML con los datos para enviar a la plataforma RSS
	 * @throws SafeCertGateWayException
	 * @throws UnsupportedEncodingException
	 */
	static String getRequestXML(String idOwner, int authLevel, DataToAuth datatoauth, ParameterAux[] parametersAux) throws SafeCertGateWayException, UnsupportedEncodingException
	{
		// datatoauth must not be null, because its getters are called unconditionally.
		// parametersAux may be null, in which case no parameters are sent.
		StringBuffer xml = new StringBuffer("<?xml version='1.0' encoding='UTF-8'?>");
		xml.append("<StartAuthByLevelTransactionRequest version=\"1\">");
		// Without an owner id the owner element is left out entirely rather than sent empty.
		if(idOwner != null){
			xml.append("<owner id_owner='" + StringEscapeUtils.escapeXml(idOwner) + "' />");
		}
		// Integer.toString never returns null or XML-special characters. For authLevel 2 the
		// element is <authLevel>2</authLevel>.
		xml.append("<authLevel>" +  StringEscapeUtils.escapeXml(checkNull(Integer.toString(authLevel))) +
				"</authLevel>");
		
		xml.append("<language>" +  StringEscapeUtils.escapeXml(checkNull(datatoauth.getLanguage())) +
						"</language>");
		xml.append("<description>" + StringEscapeUtils.escapeXml(checkNull(datatoauth.getDescription())) + 
						"</description>");
		try{
			// The certificate element is written only when a certificate is present, as its Base64
			// encoding. An encoding failure is reported as STAPI00004.
			if (datatoauth.getCertificate() != null)
				xml.append("<certificate>" +  
					StringEscapeUtils.escapeXml(new String(Base64Coder.encode(datatoauth.getCertificate()))) +
					"</certificate>");
		}
		catch (IllegalArgumentException e)
		{
			moLogger.error("Error al codificar el certificado");
			throw new SafeCertGateWayException("STAPI00004");
		}		
		xml.append("<redirectOk>" +  StringEscapeUtils.escapeXml(datatoauth.getRedirectOK()) + "</redirectOk>");		
		xml.append("<redirectError>"  + StringEscapeUtils.escapeXml(datatoauth.getRedirectError()) + "</redirectError>");		
		// Each ParameterAux becomes its own parameters element holding one key and one value.
		if(parametersAux!=null)
		for(ParameterAux param: parametersAux)
		{
			xml.append("<parameters>");
			xml.append("<key>" + StringEscapeUtils.escapeXml(param.getKey()) + "</key>");
			xml.append("<value>" + StringEscapeUtils.escapeXml(checkNull(param.getData())) + "</value>");
			xml.append("</parameters>");
		}
		
		xml.append("</StartAuthByLevelTransactionRequest>");
		moLogger.debug(xml.toString());
		return new String(xml.toString().getBytes("UTF-8"),"UTF-8");
	}


	/**
	 * Obtenemos los datos de una transacción del XML devuelto por la plataforma RSS después de invocar al startTransaction
	 * @param xmlResponse : bytes del XML devuelto por la plataforma
	 * @return transactionId Id de la transacción creada y a donde hay que reenviar al usuario para continuar con la autenticación
	 * @throws SafeCertGateWayException
	 */
	static StartAuthTransactionResult getResponseXML(byte[] xmlResponse) throws SafeCertGateWayException
	{
		StartAuthTransactionResult result = new StartAuthTransactionResult();
		String sXML ="";
		try
		{
			sXML = new String(xmlResponse,"UTF-8");
			moLogger.debug(sXML);
		}
		catch (UnsupportedEncodingException e)
		{
			moLogger.error("Error al codificar el XML StartAuthTransactionResponse en UTF-8");
			throw new SafeCertGateWayException("STAPI00002");
		}
		
		// Only transaction_id and redirect are read from the response.
		result.setIdTransaction(getValueOfElement(sXML, "transaction_id"));
		result.setRedirect(getValueOfElement(sXML, "redirect"));
		
		return result;
	}
}
