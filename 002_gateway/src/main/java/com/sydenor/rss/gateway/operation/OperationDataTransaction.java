/*
 * Fetches the data of an authorization transaction from the gateway by its id. The id is validated
 * and turned into request XML by XMLOperationDataTransaction. That XML is sent through the
 * inherited executeOperation under the DataTransaction name, and the same class parses the reply.
 * Any SafeCertGateWayException raised on the way propagates unchanged.
 */
package com.sydenor.rss.gateway.operation;

import com.sydenor.rss.gateway.DataTransactionResult;
import com.sydenor.rss.gateway.exception.SafeCertGateWayException;

import java.io.UnsupportedEncodingException;

import org.apache.log4j.Logger;

/**
 * Operacion DataTransaction obtiene las firmas y certificados de un operacion de autorización 
 *
 */
public final class OperationDataTransaction extends OperationTransaction{
	/**
	 * @param gateWayConfig_
	 */
	public OperationDataTransaction(GateWayAPIConfig gateWayConfig_){
		super(gateWayConfig_);
	}

	private static Logger moLogger = Logger.getLogger(OperationDataTransaction.class);
	
	private static final String DATA_TRANSACTION_OPERATION                                  = "DataTransaction";
	

	/**
	 * @param id_transaction
	 */
	public DataTransactionResult dataTransaction(String id_transaction) throws SafeCertGateWayException{
		DataTransactionResult resultDAT = null;
		
		// Because of trim, an id of only spaces, for example " ", fails just like null, with code
		// DTAPI00003 and no gateway call.
		if ((id_transaction == null) || (id_transaction.trim().length()==0)){
			moLogger.error("El identificador de transaccion para la operacion DataTransaction no tiene valor.");
			throw new SafeCertGateWayException("DTAPI00003",  "El identificador de transaccion para la operacion DataTransaction no tiene valor.");
		}
		
		try{
			resultDAT = XMLOperationDataTransaction.getResponseXML(executeOperation(DATA_TRANSACTION_OPERATION, XMLOperationDataTransaction.getRequestXML(id_transaction), null));
		}
		catch(UnsupportedEncodingException e){
			moLogger.error("Error al codificar los datos de la transacción.");
			throw new SafeCertGateWayException("DTAPI00002", "Error en la codificación de los datos.");
		}
		
		return resultDAT;
	}
}
