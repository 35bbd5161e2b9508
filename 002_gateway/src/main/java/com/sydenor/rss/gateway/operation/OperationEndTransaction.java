/*
 * Sends the EndTransaction operation for a transaction id and returns the parsed reply. The id is
 * checked, XMLOperationEndTransaction builds the request, and the inherited executeOperation sends
 * it. The same class turns the answer into an EndTransactionResult. Errors carry ETAPI codes.
 */
package com.sydenor.rss.gateway.operation;

import com.sydenor.rss.gateway.EndTransactionResult;
import com.sydenor.rss.gateway.exception.SafeCertGateWayException;

import java.io.UnsupportedEncodingException;

import org.apache.log4j.Logger;

/**
 * Operacion EndTransaction, se invoca una vez recogidos los datos de una transaccion
 *
 */
public final class OperationEndTransaction extends OperationTransaction{
	/**
	 * @param gateWayConfig_
	 */
	public OperationEndTransaction(GateWayAPIConfig gateWayConfig_){
		super(gateWayConfig_);
	}
	
	private static Logger moLogger = Logger.getLogger(OperationEndTransaction.class);
	
	private static final String END_TRANSACTION_OPERATION                                  = "EndTransaction";
	

	/**
	 * @param id_transaction
	 */
	public EndTransactionResult endTransaction(String id_transaction) throws SafeCertGateWayException{
		EndTransactionResult resultET = null;
		
		// An id that is null, empty or only spaces stops here with ETAPI00003, before any request
		// is built.
		if ((id_transaction == null) || (id_transaction.trim().length()==0)){
			moLogger.error("El identificador de transaccion para EndTransaction no tiene valor.");
			throw new SafeCertGateWayException("ETAPI00003",  "El identificador de transaccion para EndTransaction no tiene valor.");
		}
		
		try{
			resultET = XMLOperationEndTransaction.getResponseXML(executeOperation(END_TRANSACTION_OPERATION, XMLOperationEndTransaction.getRequestXML(id_transaction), null));
		}
		catch(UnsupportedEncodingException e){
			moLogger.error("Error al codificar los datos de la transacción.");
			throw new SafeCertGateWayException("ETAPI00002", "Error en la codificación de los datos.");
		}
		
		return resultET;
	}
}
