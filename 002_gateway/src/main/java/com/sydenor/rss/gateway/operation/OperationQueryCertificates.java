/*
 * Requests the certificates of an owner by sending QueryCertificates through the inherited
 * executeOperation. XMLOperationQueryCertificates builds the request from the owner and parses the
 * reply into a QueryCertificatesResult. Only the owner is checked before the call.
 */
package com.sydenor.rss.gateway.operation;

import com.sydenor.rss.gateway.QueryCertificatesResult;
import com.sydenor.rss.gateway.exception.SafeCertGateWayException;

import java.io.UnsupportedEncodingException;

import org.apache.log4j.Logger;

/**
 * Operacion QueryCertificates para obtener la lista de todos los certificados de un usuario.
 *
 */
public final class OperationQueryCertificates extends OperationTransaction{
	/**
	 * @param gateWayConfig_
	 */
	public OperationQueryCertificates(GateWayAPIConfig gateWayConfig_){
		super(gateWayConfig_);
	}
	private static Logger moLogger = Logger.getLogger(OperationQueryCertificates.class);
	
	private static final String QUERY_CERTIFICATES_OPERATION                                  = "QueryCertificates";
	

	/**
	 * @param owner
	 */
	public QueryCertificatesResult queryCertificates(String owner) throws SafeCertGateWayException{
		QueryCertificatesResult resultOP = null;
		
		// A null or blank owner, such as "  ", stops here with QCAPI00003 and no request is sent.
		if ((owner == null) || (owner.trim().length()==0)){
			moLogger.error("El owner de transaccion para la operacion QueryCertificates no tiene valor.");
			throw new SafeCertGateWayException("QCAPI00003",  "El owner de transaccion para la operacion QueryCertificates no tiene valor.");
		}
		
		try{
			resultOP = XMLOperationQueryCertificates.getResponseXML(executeOperation(QUERY_CERTIFICATES_OPERATION, XMLOperationQueryCertificates.getRequestXML(owner), null));
		}
		catch(UnsupportedEncodingException e){
			// Mapped to QCAPI00002 with a fixed message; the cause is dropped.
			moLogger.error("Error al codificar los datos de la transacción.");
			throw new SafeCertGateWayException("QCAPI00002", "Error en la codificación de los datos.");
		}
		
		return resultOP;
	}
}
