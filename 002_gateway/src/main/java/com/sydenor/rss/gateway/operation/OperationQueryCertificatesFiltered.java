/*
 * Requests the certificates of an owner, narrowed by an operation filter, from the gateway. The
 * owner is checked first and then the filter. The two are written into request XML by
 * XMLOperationQueryCertificatesFiltered and sent as QueryCertificatesFiltered through the
 * inherited executeOperation. The reply is parsed into the same QueryCertificatesResult type used
 * by OperationQueryCertificates.
 */
package com.sydenor.rss.gateway.operation;

import com.sydenor.rss.gateway.QueryCertificatesResult;
import com.sydenor.rss.gateway.constants.ConstantsGateWay;
import com.sydenor.rss.gateway.exception.SafeCertGateWayException;

import java.io.UnsupportedEncodingException;

import org.apache.log4j.Logger;

/**
 * Operacion QueryCertificatesFiltered para obtener la lista de certificados filtrado por el tipo de operación solicitada
 *
 */
public final class OperationQueryCertificatesFiltered extends OperationTransaction{
	/**
	 * @param gateWayConfig_
	 */
	public OperationQueryCertificatesFiltered(GateWayAPIConfig gateWayConfig_){
		super(gateWayConfig_);
	}
	private static Logger moLogger = Logger.getLogger(OperationQueryCertificatesFiltered.class);
	
	private static final String QUERY_CERTIFICATES_FILTERED_OPERATION                                  = "QueryCertificatesFiltered";
	
	/**
	 * @param owner
	 * @param filterOperation
	 */
	public QueryCertificatesResult queryCertificatesFiltered(String owner, int filterOperation) throws SafeCertGateWayException{
		QueryCertificatesResult resultOP = null;
		
		// Runs before the filter check, so a call with owner "  " and a bad filter reports
		// QCFAPI00003, not QCFAPI00006.
		if ((owner == null) || (owner.trim().length()==0)){
			moLogger.error("El owner de transaccion para la operacion QueryCertificatesFiltered no tiene valor.");
			throw new SafeCertGateWayException("QCFAPI00003",  "El owner de transaccion para la operacion QueryCertificatesFiltered no tiene valor.");
		}

		// filterOperation must equal one of these three ConstantsGateWay values; any other int is
		// rejected with QCFAPI00006 before the request is built.
		if ((filterOperation != ConstantsGateWay.OPERATION_ALL) && (filterOperation != ConstantsGateWay.OPERATION_AUTHENTICATION)
				&& (filterOperation != ConstantsGateWay.OPERATION_SIGN)){
			moLogger.error("El filtro de operación para la operacion QueryCertificatesFiltered no es correcto.");
			throw new SafeCertGateWayException("QCFAPI00006",  "El filtro de operación para la operacion QueryCertificatesFiltered no es correcto.");
		}
		
		try{
			// The filter goes to the request builder as the same int the caller gave, so the
			// request carries one of the three accepted values.
			resultOP = XMLOperationQueryCertificatesFiltered.getResponseXML(executeOperation(QUERY_CERTIFICATES_FILTERED_OPERATION, XMLOperationQueryCertificatesFiltered.getRequestXML(owner,filterOperation), null));
		}
		catch(UnsupportedEncodingException e){
			// Reported as QCFAPI00002; the cause is not attached.
			moLogger.error("Error al codificar los datos de la transacción.");
			throw new SafeCertGateWayException("QCFAPI00002", "Error en la codificación de los datos.");
		}
		
		return resultOP;
	}
}
