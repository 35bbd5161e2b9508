package com.sydenor.rss.gateway.operation;

import com.sydenor.rss.gateway.ParameterAux;
import com.sydenor.rss.gateway.StartOpTransactionResult;
import com.sydenor.rss.gateway.StartOperationInfo;
import com.sydenor.rss.gateway.exception.SafeCertGateWayException;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Properties;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;

/**
 * Operaciones de inicio de transacción.
 * 
 * 
 */
class XMLOperationStartOpTransaction extends XMLOperation {

	/** Log de Log4J. */
	private static Logger moLogger = Logger.getLogger(XMLOperationStartOpTransaction.class);

	/**
	 * Genera los datos XMl que serán consumidos por el servicio de inicio de transacción.
	 * 
	 * @param idOwner Identificador del propietario.
	 * @param operationInfo Información sobre la operación asociada a la transacción.
	 * @param parametersAux Parámetros auxiliares.
	 * @return Datos XML de llamada al servicio web.
	 * @throws SafeCertGateWayException SafeCertGateWayException
	 * @throws UnsupportedEncodingException UnsupportedEncodingException
	 */
	static String getRequestXML(String idOwner, StartOperationInfo operationInfo,
			ParameterAux[] parametersAux) throws SafeCertGateWayException,
			UnsupportedEncodingException {

		// Construimos el XML a partir de los datos proporcionados
		StringBuffer xml = new StringBuffer("<?xml version='1.0' encoding='UTF-8'?>");

		xml.append("<StartOpTransactionRequest version=\"1\">");

		// The owner element is left out when idOwner is null, empty or only whitespace. Trimming
		// is used only for this check, and the value is written untrimmed.
		if (null != idOwner && idOwner.trim().length() > 0) {
			xml.append("<owner id_owner='" + StringEscapeUtils.escapeXml(idOwner) + "' />");
		}

		xml.append("<operationName>"
		        + StringEscapeUtils.escapeXml(checkNull(operationInfo.getOperationName())) + "</operationName>");

		xml.append("<language>"
		        + StringEscapeUtils.escapeXml(checkNull(operationInfo.getLanguage())) + "</language>");

		xml.append("<description>"
		        + StringEscapeUtils.escapeXml(checkNull(operationInfo.getDescription())) + "</description>");

		xml.append("<redirectOk>"
		        + StringEscapeUtils.escapeXml(operationInfo.getRedirectOK()) + "</redirectOk>");

		xml.append("<redirectError>"
		        + StringEscapeUtils.escapeXml(operationInfo.getRedirectError()) + "</redirectError>");

		// Añadimos el XML con los parámetros de operación si los hubiere
		if (parametersAux != null) {
			// Unlike the other start requests, parameters are grouped under a single
			// operationParams element with param children. A non-null empty array still produces
			// an empty operationParams element.
			xml.append("<operationParams>");
			for (ParameterAux param : parametersAux) {
				xml.append("<param>");

				xml.append("<key>" + StringEscapeUtils.escapeXml(param.getKey()) + "</key>");

				xml.append("<value>"
				        + StringEscapeUtils.escapeXml(checkNull(param.getData())) + "</value>");

				xml.append("</param>");
			}
			xml.append("</operationParams>");
		}

		xml.append("</StartOpTransactionRequest>");

		moLogger.debug(xml.toString());

		return new String(xml.toString().getBytes("UTF-8"),
		        "UTF-8");
	}

	/**
	 * Recibe el resultado en formato XML.
	 * 
	 * @param xmlResponse Datos decodificados de respuesta del servicio web.
	 * @return Objeto StartOpTransactionResult.
	 * @throws SafeCertGateWayException SafeCertGateWayException
	 */
	static StartOpTransactionResult getResponseXML(byte[] xmlResponse)
			throws SafeCertGateWayException {
		StartOpTransactionResult result = new StartOpTransactionResult();

		String sXML = "";

		// A null response throws NullPointerException from the String constructor rather than
		// SafeCertGateWayException.
		try {
			sXML = new String(xmlResponse, "UTF-8");
			moLogger.debug(sXML);
		} catch (UnsupportedEncodingException e) {
			moLogger.error("Error al codificar el XML StartOpTransactionResponse en UTF-8");
			// This response uses its own code, STOPAPI00002, not the STAPI codes of the auth and
			// signing responses.
			throw new SafeCertGateWayException("STOPAPI00002");
		}

		result.setIdTransaction(getValueOfElement(sXML, "transaction_id"));
		result.setRedirect(getValueOfElement(sXML, "redirect"));

		// Each param fragment is searched separately for its key and value, so a key is only
		// paired with the value in the same param element.
		List<String> listaPropiedades = getMultiElements(sXML, "param");

		Properties extraInfo = new Properties();
		for (int i = 0; i < listaPropiedades.size(); i++) {
			String param = listaPropiedades.get(i);
			String key = getValueOfElement(param, "key");
			String value = getValueOfElement(param, "value");
			// Entries with a null or empty key are dropped. When a key repeats, the later value
			// replaces the earlier one.
			if (key != null && !key.equals("")) {
				extraInfo.put(key, value);
			}
		}

		// extraInfo is set even when no entries were added, and is then an empty Properties.
		result.setExtraInfo(extraInfo);

		return result;
	}

}
