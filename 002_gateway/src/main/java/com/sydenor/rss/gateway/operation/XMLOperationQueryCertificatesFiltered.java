package com.sydenor.rss.gateway.operation;

import com.sydenor.rss.gateway.CertificateInfo;
import com.sydenor.rss.gateway.QueryCertificatesResult;
import com.sydenor.rss.gateway.exception.SafeCertGateWayException;
import com.sydenor.rss.gateway.util.Base64Coder;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;

/**	
 * Clase para el tratamiento de los XML de los datos enviados y recibidos de la operación Query Certificates Filtered
 * de la plataforma RSS
 */
class XMLOperationQueryCertificatesFiltered extends XMLOperation 
{	
	private static Logger moLogger = Logger.getLogger(XMLOperationQueryCertificatesFiltered.class); 

	/**
	 * Root element name, shared by the opening and closing tags.
	 */
	private static final String REQUEST_ELEMENT = "QueryCertificatesFilteredRequest";	
	
	/**
	 * Obtener XML para el query de los datos de certificados
	 * @param idOwner id del propietario de los certificados
	 * @param filterOperation operación de filtrado
	 * @return Objeto con el XML para realizar la consulta en la plataforma RSS
	 * @throws UnsupportedEncodingException
	 */
	static String getRequestXML(String idOwner, int filterOperation) throws UnsupportedEncodingException
	{
		StringBuffer xml = new StringBuffer("<?xml version='1.0' encoding='UTF-8'?>");
		xml.append("<" + REQUEST_ELEMENT + " version=\"1\">");
		// The id goes into a single-quoted attribute. escapeXml also escapes the apostrophe, so
		// a'b becomes a&apos;b.
		xml.append("<owner id_owner='");
		xml.append(StringEscapeUtils.escapeXml(idOwner));
		xml.append("' />");
		// An int's text holds only digits and a minus sign, so escaping leaves it unchanged. For
		// example, -3 is sent as <filterOperation>-3</filterOperation>.
		xml.append("<filterOperation>" +  StringEscapeUtils.escapeXml(Integer.toString(filterOperation)) + "</filterOperation>");
		xml.append("</" + REQUEST_ELEMENT + ">");		
		moLogger.debug(xml.toString());
		return new String(xml.toString().getBytes("UTF-8"),"UTF-8");	
	}
	
	/**
	 * Obtenemos los datos de certificados del XML devuelto por la plataforma RSS 
	 * @param xmlResponse : bytes del XML devuelto por la plataforma
	 * @return Objeto con el propietario y la lista de datos de certificados
	 * @throws SafeCertGateWayException
	 */
	static QueryCertificatesResult getResponseXML(byte[] xmlResponse) throws SafeCertGateWayException	
	{
		QueryCertificatesResult result = new QueryCertificatesResult();		
		String sXML ="";
		try
		{
			sXML = new String(xmlResponse,"UTF-8");
			moLogger.debug(sXML);
		}
		catch (UnsupportedEncodingException e)
		{
			moLogger.error("Error al codificar el XML en UTF-8");
			// This operation uses its own code, QCFAPI00002, distinct from the QCAPI codes of
			// Query Certificates.
			throw new SafeCertGateWayException("QCFAPI00002");
		}
		
		result.setOwner(getValueOfAttribute(sXML,"owner","id_owner"));
		
		List<CertificateInfo> certificates = new ArrayList<CertificateInfo>();
		// Every certificates element is decoded. An entry without content is still added, with no
		// DN and no certificate bytes.
		List<String> listaCertificados = getMultiElements(sXML,"certificates");
		try
		{
			if (listaCertificados != null)
			{
				for(String certificado:listaCertificados)
				{
					CertificateInfo certInfo = new CertificateInfo();
					String contentB64 = getValueOfElement(certificado, "content");
					if (contentB64 != null)
					{
						byte [] content = Base64Coder.decodeLines(contentB64);
						certInfo.setDn_certificate(getDNFromCertificate(content));	
						certInfo.setCertificate(content);
					}						
					certificates.add(certInfo);
				}
			}
		}
		catch (IllegalArgumentException e)
		{
			moLogger.error("Error al decodificar el certificado");			
			// Any decode failure aborts the whole response with QCFAPI00004.
			throw new SafeCertGateWayException("QCFAPI00004");
		}	
		
		// Entries without content are kept, so the list has one item per certificates element.
		result.setCertificates(certificates);

		return result;

	}
	
	/**
	 * Recupera los datos DN del certificado
	 * @param certificado
	 * @return cadena DN
	 */
	private static String getDNFromCertificate(byte [] certificado)
	{
		ByteArrayInputStream inputCert=new ByteArrayInputStream(certificado);
		String DN = "";
		try
		{
			// Every Java platform provides an X.509 CertificateFactory.
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
		    X509Certificate certX509 = (X509Certificate)cf.generateCertificate(inputCert);
		    DN = certX509.getSubjectDN().getName();
		}
		catch (CertificateException e)
		{
			// A certificate that cannot be parsed does not abort the response; its DN stays empty.
			moLogger.error("Error al recuperar el DN del certificado");			
		}	
		return DN;

	}	
}
