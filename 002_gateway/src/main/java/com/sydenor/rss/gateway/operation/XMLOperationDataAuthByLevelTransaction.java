/*
 * Builds the DataAuthByLevelTransaction request XML for a transaction id and parses the gateway's
 * reply into a DataAuthByLevelTransactionResult, using the string helpers inherited from
 * XMLOperation. The request carries only the escaped transaction id. The response always yields
 * the owner id and the transaction state, and it yields the certificate and personal data only
 * when the result is OK.
 */
package com.sydenor.rss.gateway.operation;

import com.sydenor.rss.gateway.DataAuthByLevelTransactionResult;
import com.sydenor.rss.gateway.OwnerInfoTransaction;
import com.sydenor.rss.gateway.StateTransaction;
import com.sydenor.rss.gateway.exception.SafeCertGateWayException;
import com.sydenor.rss.gateway.util.Base64Coder;

import java.io.UnsupportedEncodingException;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;

class XMLOperationDataAuthByLevelTransaction extends XMLOperation {
	private static Logger moLogger = Logger.getLogger(XMLOperationDataAuthByLevelTransaction.class);

	static String getRequestXML(final String idTransaction) throws UnsupportedEncodingException {
		final StringBuffer xml = new StringBuffer("<?xml version='1.0' encoding='UTF-8'?>");
		xml.append("<DataAuthByLevelTransactionRequest version=\"1\">");
		xml.append("<id_transaction>");
		// The id is XML-escaped so characters such as < or & cannot break the request document.
		xml.append(StringEscapeUtils.escapeXml(idTransaction));
		xml.append("</id_transaction>");
		xml.append("</DataAuthByLevelTransactionRequest>");
		moLogger.debug(xml.toString());
		// Encoding to UTF-8 and decoding back returns the same text for well-formed strings. This
		// step is where the declared UnsupportedEncodingException can arise.
		return new String(xml.toString().getBytes(ENCODING), ENCODING);
	}
	
	static DataAuthByLevelTransactionResult getResponseXML(final byte[] xmlResponse) throws SafeCertGateWayException {
		DataAuthByLevelTransactionResult result = new DataAuthByLevelTransactionResult();
		String sXML = "";
		try {
			sXML = new String(xmlResponse, ENCODING);
			moLogger.debug(sXML);		
		} catch (UnsupportedEncodingException e) {
			moLogger.error("Error al codificar el XML DataAuthByLevelTransactionResult en UTF-8");
			throw new SafeCertGateWayException("DTAPI00002");
		}
		// The owner id comes from the id_owner attribute of the first tag starting with "<owner".
		result.setOwner(XMLOperation.getValueOfAttribute(sXML, "owner", "id_owner"));
		StateTransaction state = new StateTransaction();
		state.setCode_error(XMLOperation.getValueOfElement(sXML, XMLOperation.ELEMENT_CODE_ERROR));
		state.setDescription(XMLOperation.getValueOfElement(sXML, XMLOperation.ELEMENT_DESCRIPTION));
		state.setResult(XMLOperation.getValueOfElement(sXML, XMLOperation.ELEMENT_RESULT));
		state.setState(XMLOperation.getValueOfElement(sXML, XMLOperation.ELEMENT_STATE));
		result.setStateTransaction(state);
		// This comparison is case-sensitive, so only exactly "OK" fills the certificate and owner
		// data. Any other result leaves them unset, and the state fields then describe the
		// failure.
		if(state.getResult().equals("OK")) {
	
			// The certificate arrives as Base64 text in the first bare <certificate> element and
			// is decoded to bytes.
			result.setCertificate(Base64Coder.decodeLines(XMLOperation.getValueOfElement(sXML, XMLOperation.ELEMENT_CERTIFICATE_NODE)));
			
			OwnerInfoTransaction ownerInfo = new OwnerInfoTransaction();
			// The owner info reuses the owner id read from the attribute above.
			ownerInfo.setIdOwner(result.getOwner());
			ownerInfo.setDatoPersonal1(XMLOperation.getValueOfElement(sXML, XMLOperation.ELEMENT_PERSONAL_DATA1));
			ownerInfo.setDatoPersonal2(XMLOperation.getValueOfElement(sXML, XMLOperation.ELEMENT_PERSONAL_DATA2));
			ownerInfo.setDatoPersonal3(XMLOperation.getValueOfElement(sXML, XMLOperation.ELEMENT_PERSONAL_DATA3));
			ownerInfo.setDatoPersonal4(XMLOperation.getValueOfElement(sXML, XMLOperation.ELEMENT_PERSONAL_DATA4));
			ownerInfo.setDatoPersonal5(XMLOperation.getValueOfElement(sXML, XMLOperation.ELEMENT_PERSONAL_DATA5));
			ownerInfo.setDatoPersonal6(XMLOperation.getValueOfElement(sXML, XMLOperation.ELEMENT_PERSONAL_DATA6));
			ownerInfo.setDatoPersonal7(XMLOperation.getValueOfElement(sXML, XMLOperation.ELEMENT_PERSONAL_DATA7));
			ownerInfo.setEmail(XMLOperation.getValueOfElement(sXML, XMLOperation.ELEMENT_EMAIL));
			ownerInfo.setOu(XMLOperation.getValueOfElement(sXML, XMLOperation.ELEMENT_OU));			
			result.setOwnerInfo(ownerInfo);
		}
		
		return result;
	}

}
