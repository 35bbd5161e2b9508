/*
 * Fetches the data of an authorization-by-level transaction from the gateway, given its id. The id
 * is checked first. XMLOperationDataAuthByLevelTransaction then builds the request, and the
 * inherited executeOperation sends it under the DataAuthByLevelTransaction name. The same class
 * then parses the reply into the result. A blank id never reaches executeOperation.
 */
package com.sydenor.rss.gateway.operation;

import com.sydenor.rss.gateway.DataAuthByLevelTransactionResult;
import com.sydenor.rss.gateway.exception.SafeCertGateWayException;

import java.io.UnsupportedEncodingException;

import org.apache.log4j.Logger;

/**
 * Operacion DataAuthByLevelTransaction obtiene las firmas y certificados de un operacion de autorización por nivel previamente pedida 
 *
 */
public final class OperationDataAuthByLevelTransaction extends OperationTransaction{
	/**
	 * @param gateWayConfig_
	 */
	public OperationDataAuthByLevelTransaction(GateWayAPIConfig gateWayConfig_){
		super(gateWayConfig_);
	}

	private static Logger moLogger = Logger.getLogger(OperationDataAuthByLevelTransaction.class);
	
	private static final String DATA_AUTH_BYLEVEL_TRANSACTION_OPERATION                                  = "DataAuthByLevelTransaction";
	

	/**
	 * @param id_transaction
	 */
	public DataAuthByLevelTransactionResult dataAuthByLevelTransaction(String id_transaction) throws SafeCertGateWayException{
		DataAuthByLevelTransactionResult resultDAT = null;
		
		// Ids made only of spaces, such as "  ", count as empty; the DTAPI codes used here are the
		// same as in OperationDataTransaction.
		if ((id_transaction == null) || (id_transaction.trim().length()==0)){
			moLogger.error("El identificador de transaccion para la operacion DataTransaction no tiene valor.");
			throw new SafeCertGateWayException("DTAPI00003",  "El identificador de transaccion para la operacion DataTransaction no tiene valor.");
		}
		
		try{
			resultDAT = XMLOperationDataAuthByLevelTransaction.getResponseXML(executeOperation(DATA_AUTH_BYLEVEL_TRANSACTION_OPERATION, XMLOperationDataAuthByLevelTransaction.getRequestXML(id_transaction), null));
		}
		catch(UnsupportedEncodingException e){
			moLogger.error("Error al codificar los datos de la transacción.");
			throw new SafeCertGateWayException("DTAPI00002", "Error en la codificación de los datos.");
		}
		
		return resultDAT;
	}
}
