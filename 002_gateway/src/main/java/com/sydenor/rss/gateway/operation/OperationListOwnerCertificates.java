/*
 * Requests the certificate list of an owner by sending the ListOwnerCertificates operation. The
 * owner is validated, and XMLOperationListOwnerCertificates writes it into the request XML. The
 * inherited executeOperation delivers that XML, and the same XML class parses the answer into an
 * RSSListOwnerCertificatesResult.
 */
package com.sydenor.rss.gateway.operation;

import com.sydenor.rss.gateway.RSSListOwnerCertificatesResult;
import com.sydenor.rss.gateway.exception.SafeCertGateWayException;

import java.io.UnsupportedEncodingException;

import org.apache.log4j.Logger;

/**
 * Operacion ListOwnerCertificates para obtener la lista de todos los certificados de un usuario.
 *
 */
public final class OperationListOwnerCertificates extends OperationTransaction{
	/**
	 * @param gateWayConfig_
	 */
	public OperationListOwnerCertificates(GateWayAPIConfig gateWayConfig_){
		super(gateWayConfig_);
	}
	private static Logger moLogger = Logger.getLogger(OperationListOwnerCertificates.class);
	
	private static final String LIST_OWNER_CERTIFICATES_OPERATION                                  = "ListOwnerCertificates";
	

	/**
	 * @param owner
	 */
	public RSSListOwnerCertificatesResult listOwnerCertificates(String owner) throws SafeCertGateWayException{
		RSSListOwnerCertificatesResult resultLOCC = null;
		
		// Owner values of only spaces are treated like null and rejected with LOCCAPI00003 before
		// any call.
		if ((owner == null) || (owner.trim().length()==0)){
			moLogger.error("El owner de transaccion para la operacion ListOwnerCertificates no tiene valor.");
			throw new SafeCertGateWayException("LOCCAPI00003",  "El owner de transaccion para la operacion ListOwnerCertificates no tiene valor.");
		}
		
		try{
			resultLOCC = XMLOperationListOwnerCertificates.getResponseXML(executeOperation(LIST_OWNER_CERTIFICATES_OPERATION, XMLOperationListOwnerCertificates.getRequestXML(owner), null));
		}
		catch(UnsupportedEncodingException e){
			moLogger.error("Error al codificar los datos de la transacción.");
			throw new SafeCertGateWayException("LOCCAPI00002", "Error en la codificación de los datos.");
		}
		
		return resultLOCC;
	}
}
