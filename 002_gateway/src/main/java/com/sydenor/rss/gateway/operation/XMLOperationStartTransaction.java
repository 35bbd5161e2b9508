package com.sydenor.rss.gateway.operation;

import com.sydenor.rss.gateway.DataToSign;
import com.sydenor.rss.gateway.DocumentsToSign;
import com.sydenor.rss.gateway.ParameterAux;
import com.sydenor.rss.gateway.StartTransactionResult;
import com.sydenor.rss.gateway.exception.SafeCertGateWayException;
import com.sydenor.rss.gateway.util.Base64Coder;

import java.io.UnsupportedEncodingException;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;

/**
 * Construye la petición XML de inicio de transacción de firma y procesa su
 * respuesta.
 * 
 * 
 */
class XMLOperationStartTransaction extends XMLOperation {

	/**
	 * Log de Log4J.
	 */
	private static Logger moLogger = Logger.getLogger(XMLOperationStartTransaction.class);

	/**
	 * Crea el XML para iniciar la operación de firma.
	 * 
	 * @param idOwner Identificador del propietario
	 * @param datatosign Objeto con información sobre el certificado a utilizar en la operación
	 *        de firma.
	 * @param parametersAux Array con los parámetros auxiliares a enviar al servicio.
	 * @return Cadena con el XML de llamada al servicio de inicio de transacción.
	 * @throws SafeCertGateWayException SafeCertGateWayException
	 * @throws UnsupportedEncodingException UnsupportedEncodingException
	 */
	static String getRequestXML(String idOwner, DataToSign datatosign, ParameterAux[] parametersAux)
			throws SafeCertGateWayException, UnsupportedEncodingException {

		// Construimos el XML a partir de los datos proporcionados
		StringBuffer xml = new StringBuffer("<?xml version='1.0' encoding='UTF-8'?>");

		xml.append("<StartTransactionRequest version=\"1\">");

		// The owner element is left out when idOwner is null, empty or only whitespace. Trimming
		// is used only for this check, and the value is written untrimmed.
		if (null != idOwner && idOwner.trim().length() > 0) {
			xml.append("<owner id_owner='" + StringEscapeUtils.escapeXml(idOwner) + "' />");
		}

		xml.append("<language>"
		        + StringEscapeUtils.escapeXml(checkNull(datatosign.getLanguage())) + "</language>");

		xml.append("<description>"
		        + StringEscapeUtils.escapeXml(checkNull(datatosign.getDescription())) + "</description>");

		// The certificate element is optional and is left out when no certificate is set. An
		// encoding failure uses STAPI00004, the same code as the auth request.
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

		xml.append("<forcePIN>"
		        + StringEscapeUtils.escapeXml(Boolean.toString(datatosign.isForcePIN())) + "</forcePIN>");

		xml.append("<forceSFDA>"
		        + StringEscapeUtils.escapeXml(Boolean.toString(datatosign.isForceSFDA()))
		        + "</forceSFDA>");

		xml.append("<redirectOk>"
		        + StringEscapeUtils.escapeXml(datatosign.getRedirectOK()) + "</redirectOk>");

		xml.append("<redirectError>"
		        + StringEscapeUtils.escapeXml(datatosign.getRedirectError()) + "</redirectError>");

		// digestAlgorithm is always written, after the redirect elements and before the documents.
		// No default value is applied here.
		xml.append("<digestAlgorithm>"
		        + StringEscapeUtils.escapeXml(datatosign.getDigestAlgorithm()) + "</digestAlgorithm>");

		// Each document becomes one datatosign element, in array order. A null documents array
		// sends no data at all.
		if (datatosign.getDocuments() != null) {

			for (DocumentsToSign document : datatosign.getDocuments()) {
				xml.append("<datatosign>");

				xml.append("<idData>"
				        + StringEscapeUtils.escapeXml(checkNull(document.getIdData())) + "</idData>");

				xml.append("<nameDocument>"
				        + StringEscapeUtils.escapeXml(checkNull(document.getNameDocument())) + "</nameDocument>");

				xml.append("<titleDocument>"
				        + StringEscapeUtils.escapeXml(checkNull(document.getTitleDocument())) + "</titleDocument>");

				// Los datos que ya vienen en Base64 se envían tal cual; el resto se codifican
				if (document.isEncodeB64()) {
					// The bytes are decoded as UTF-8 and sent without further encoding, so they
					// must already hold Base64 text. Invalid UTF-8 sequences turn into U+FFFD
					// instead of raising an error, so this catch only covers the charset lookup.
					try {
						xml.append("<data>"
						        + StringEscapeUtils.escapeXml(new String(document.getData(),
						                "UTF-8")) + "</data>");
					} catch (UnsupportedEncodingException e) {
						moLogger.error("Error al codificar los datos a firmar");
						throw new SafeCertGateWayException("STAPI00005");
					}
				} else {
					// Raw bytes are Base64-encoded here. Both branches report a failure with the
					// same code, STAPI00005.
					try {
						xml.append("<data>"
						        + StringEscapeUtils.escapeXml(new String(Base64Coder.encode(document
						                .getData()))) + "</data>");
					} catch (IllegalArgumentException e1) {
						moLogger.error("Error al codificar los datos a firmar");
						throw new SafeCertGateWayException("STAPI00005");
					}
				}

				xml.append("</datatosign>");
			}
		}

		// As in the auth request, every parameter gets its own parameters element with no
		// enclosing list.
		if (parametersAux != null) {
			for (ParameterAux param : parametersAux) {
				xml.append("<parameters>");

				xml.append("<key>" + StringEscapeUtils.escapeXml(param.getKey()) + "</key>");

				xml.append("<value>"
				        + StringEscapeUtils.escapeXml(checkNull(param.getData())) + "</value>");

				xml.append("</parameters>");
			}
		}

		xml.append("</StartTransactionRequest>");

		moLogger.debug(xml.toString());

		// Encoding to UTF-8 and decoding again returns the same text, except that unpaired
		// surrogate characters come back as '?'.
		return new String(xml.toString().getBytes("UTF-8"),
		        "UTF-8");
	}

	/**
	 * Manipula la respueta XML.
	 * 
	 * @param xmlResponse Datos XML de respuesta.
	 * @return Objeto StartTransactionResult.
	 * @throws SafeCertGateWayException SafeCertGateWayException
	 */
	static StartTransactionResult getResponseXML(byte[] xmlResponse)
			throws SafeCertGateWayException {
		StartTransactionResult result = new StartTransactionResult();

		String sXML = "";

		// A null response throws NullPointerException from the String constructor rather than
		// SafeCertGateWayException.
		try {
			sXML = new String(xmlResponse, "UTF-8");
			moLogger.debug(sXML);
		} catch (UnsupportedEncodingException e) {
			moLogger.error("Error al codificar el XML StartTransactionResponse en UTF-8");
			throw new SafeCertGateWayException("STAPI00002");
		}

		result.setIdTransaction(getValueOfElement(sXML, "transaction_id"));
		result.setRedirect(getValueOfElement(sXML, "redirect"));

		return result;
	}

}
