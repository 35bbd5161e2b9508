package com.sydenor.rss.gateway.operation;

import com.sydenor.rss.gateway.DataToSign;
import com.sydenor.rss.gateway.ParameterAux;
import com.sydenor.rss.gateway.StartAuthTransactionResult;
import com.sydenor.rss.gateway.exception.SafeCertGateWayException;
import com.sydenor.rss.gateway.util.Base64Coder;

import java.io.UnsupportedEncodingException;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;

/**
 * Construye la petición XML de inicio de transacción de autenticación y procesa
 * su respuesta.
 * 
 * 
 */
class XMLOperationStartAuthTransaction extends XMLOperation {

	/** Log de Log4J. */
	private static Logger moLogger = Logger.getLogger(XMLOperationStartAuthTransaction.class);

	/**
	 * Genera el XML de la petición de inicio de transacción de autenticación.
	 * 
	 * @param idOwner Identificador del propietario.
	 * @param datatosign Datos de la transacción.
	 * @param parametersAux Parámetros auxiliares.
	 * @return Datos XML para ser enviados al servicio web.
	 * @throws SafeCertGateWayException SafeCertGateWayException
	 * @throws UnsupportedEncodingException UnsupportedEncodingException
	 */
	static String getRequestXML(String idOwner, DataToSign datatosign, ParameterAux[] parametersAux)
			throws SafeCertGateWayException, UnsupportedEncodingException {

		// Construimos el XML a partir de los datos proporcionados
		StringBuffer xml = new StringBuffer("<?xml version='1.0' encoding='UTF-8'?>");

		// The root element and its version attribute are fixed. Children are appended in the order
		// of the calls below, so moving a call changes the element order of the request.
		xml.append("<StartAuthTransactionRequest version=\"1\">");

		// Unlike the operation and signing requests, this always writes the owner element, even
		// when idOwner is null or blank. escapeXml also escapes the apostrophe, which keeps the
		// single-quoted attribute well formed.
		xml.append("<owner id_owner='" + StringEscapeUtils.escapeXml(idOwner) + "' />");


		xml.append("<language>"
		        + StringEscapeUtils.escapeXml(checkNull(datatosign.getLanguage())) + "</language>");

		xml.append("<description>"
		        + StringEscapeUtils.escapeXml(checkNull(datatosign.getDescription())) + "</description>");

		// The certificate element is optional and is left out when no certificate is set. An
		// IllegalArgumentException raised while encoding it is reported as error STAPI00004.
		try {
			if (datatosign.getCertificate() != null) {
				xml.append("<certificate>"
				        + StringEscapeUtils.escapeXml(new String(Base64Coder.encode(datatosign
				                .getCertificate()))) + "</certificate>");
			}
		} catch (IllegalArgumentException e1) {
			moLogger.error("Error al codificar el certificado");
			throw new SafeCertGateWayException("STAPI00004");
		}


		// Boolean.toString yields only "true" or "false", so escaping leaves these flags
		// unchanged.
		xml.append("<forcePIN>"
		        + StringEscapeUtils.escapeXml(Boolean.toString(datatosign.isForcePIN())) + "</forcePIN>");

		xml.append("<forceSFDA>"
		        + StringEscapeUtils.escapeXml(Boolean.toString(datatosign.isForceSFDA()))
		        + "</forceSFDA>");


		xml.append("<redirectOk>"
		        + StringEscapeUtils.escapeXml(datatosign.getRedirectOK()) + "</redirectOk>");

		xml.append("<redirectError>"
		        + StringEscapeUtils.escapeXml(datatosign.getRedirectError()) + "</redirectError>");


		// Each auxiliary parameter gets its own parameters element with no enclosing list. A null
		// or empty array adds nothing.
		if (parametersAux != null) {
			for (ParameterAux param : parametersAux) {
				xml.append("<parameters>");

				xml.append("<key>" + StringEscapeUtils.escapeXml(param.getKey()) + "</key>");

				xml.append("<value>"
				        + StringEscapeUtils.escapeXml(checkNull(param.getData())) + "</value>");

				xml.append("</parameters>");
			}
		}

		xml.append("</StartAuthTransactionRequest>");

		moLogger.debug(xml.toString());

		// Encoding to UTF-8 and decoding again returns the same text, except that unpaired
		// surrogate characters come back as '?'. Every Java platform supports UTF-8, so the
		// declared exception does not occur here.
		return new String(xml.toString().getBytes("UTF-8"),
		        "UTF-8");
	}

	/**
	 * Manipula la respuesta XML.
	 * 
	 * @param xmlResponse Datos XML de respuesta.
	 * @return Objeto StartAuthTransactionResult.
	 * @throws SafeCertGateWayException SafeCertGateWayException
	 */
	static StartAuthTransactionResult getResponseXML(byte[] xmlResponse)
			throws SafeCertGateWayException {
		StartAuthTransactionResult result = new StartAuthTransactionResult();

		String sXML = "";

		// A null response throws NullPointerException from the String constructor rather than
		// SafeCertGateWayException. Error code STAPI00002 is the same one the signing response
		// uses.
		try {
			sXML = new String(xmlResponse, "UTF-8");
			moLogger.debug(sXML);
		} catch (UnsupportedEncodingException e) {
			moLogger.error("Error al codificar el XML StartAuthTransactionResponse en UTF-8");
			throw new SafeCertGateWayException("STAPI00002");
		}

		result.setIdTransaction(getValueOfElement(sXML, "transaction_id"));
		result.setRedirect(getValueOfElement(sXML, "redirect"));

		return result;
	}

}
