package com.sydenor.rss.gateway.operation;

import com.sydenor.rss.gateway.DataTransactionResult;
import com.sydenor.rss.gateway.SignsInfo;
import com.sydenor.rss.gateway.StateTransaction;
import com.sydenor.rss.gateway.exception.SafeCertGateWayException;
import com.sydenor.rss.gateway.util.Base64Coder;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;

/**
 * Clase para el tratamiento de los XML de los datos enviados y recibidos de la operación Data Transaction
 * de la plataforma RSS
 */
public class XMLOperationDataTransaction extends XMLOperation
{
	private static Logger moLogger = Logger.getLogger(XMLOperationDataTransaction.class);
		
	/**
	 * Obtiene un XML para enviar a la plataforma RSS para recuperar los datos de firma de una transacción
	 * @param idTransaction id de la transacción
	 * @return XML con los datos para enviar a la plataforma RSS
	 * @throws UnsupportedEncodingException
	 */	
	static String getRequestXML(String idTransaction) throws UnsupportedEncodingException
	{		
		// The request carries only the transaction id. It is escaped so that characters such as &
		// or < cannot break the element; for example a&b is sent as a&amp;b.
		StringBuffer xml = new StringBuffer("<?xml version='1.0' encoding='UTF-8'?>");
		xml.append("<DataTransactionRequest version=\"1\">");
		xml.append("<id_transaction>");
		xml.append(StringEscapeUtils.escapeXml(idTransaction));
		xml.append("</id_transaction>");
		xml.append("</DataTransactionRequest>");		
		moLogger.debug(xml.toString());
		// Encoding to UTF-8 and decoding again gives back the same text for well-formed strings.
		// UTF-8 is always available in Java, so the declared exception is not expected here.
		return new String(xml.toString().getBytes("UTF-8"),"UTF-8"); //SE USA UTF-8
	}
		
	
	/**
	 * Obtenemos los datos de una transacción del XML devuelto por la plataforma RSS 
	 * @param xmlResponse : bytes del XML devuelto por la plataforma
	 * @return cliente, certificado, array de firmas y estado de la transacción
	 * @throws SafeCertGateWayException
	 */
	static DataTransactionResult getResponseXML(byte[] xmlResponse) throws SafeCertGateWayException
	{
		DataTransactionResult result = new DataTransactionResult();
		String sXML ="";
		try
		{
			sXML = new String(xmlResponse,"UTF-8");
			moLogger.debug(sXML);
		}
		catch (UnsupportedEncodingException e)
		{
			moLogger.error("Error al codificar el XML DataTransactionResult en UTF-8");
			// A failure to read the whole response is reported as DTAPI00002. Bad signature data
			// below is reported as DTAPI00004.
			throw new SafeCertGateWayException("DTAPI00002");
		}
		
		result.setOwner(getValueOfAttribute(sXML,"owner","id_owner"));
		// This decode runs outside the try below, so whatever it throws is not mapped to
		// DTAPI00004.
		result.setCertificate(Base64Coder.decodeLines(getValueOfElement(sXML, "certificate")));
		
		// One SignsInfo is built per sign_data entry inside signs. A failure in any one entry
		// aborts the whole response with DTAPI00004.
		List<SignsInfo> signs = new ArrayList<SignsInfo>();
		List<String> listaValores = getElementsOfList(sXML,"signs","sign_data");
		try
		{
			for(String firma:listaValores)
			{
				SignsInfo sInfo = new SignsInfo();
				sInfo.setTitleDocument(getValueOfElement(firma, "titleDocument"));				
				sInfo.setIdData(getValueOfElement(firma, "idData"));				
				sInfo.setNameDocument(getValueOfElement(firma, "nameDocument"));				
				
				String sign = getValueOfElement(firma, "sign");
				// Both the Base64 text, as UTF-8 bytes, and its decoded form are kept. Without a
				// sign element both are set empty, as getValueOfElement then gives "".
				if (sign != null)
				{
					sInfo.setSignB64(sign.getBytes("UTF-8"));
					sInfo.setSign(Base64Coder.decodeLines(sign));
				}
				sInfo.setData(getValueOfElement(firma, "data").getBytes("UTF-8"));
				signs.add(sInfo);
			}
		}
		catch (IllegalArgumentException e)
		{
			moLogger.error("Error al decodificar los datos de firma");
			throw new SafeCertGateWayException("DTAPI00004");
		}
		catch (UnsupportedEncodingException e)
		{
			moLogger.error("Error al decodificar los datos de firma");
			throw new SafeCertGateWayException("DTAPI00004");
		}	
		
		result.setSigns(signs);
		
		// The state fields are read from the full response, not from a sign_data entry.
		StateTransaction state = new StateTransaction();
		state.setCode_error(getValueOfElement(sXML, "codeError"));				
		state.setDescription(getValueOfElement(sXML, "description"));	
		state.setResult(getValueOfElement(sXML, "result"));	
		state.setState(getValueOfElement(sXML, "state"));		
		
		result.setStateTransaction(state);
		
		return result;
	}
}
