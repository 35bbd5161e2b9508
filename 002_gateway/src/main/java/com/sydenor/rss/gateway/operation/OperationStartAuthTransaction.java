/*
 * Starts an authentication transaction on the gateway for an owner. The owner is checked, and then
 * both redirect URLs of the DataToSign. XMLOperationStartAuthTransaction builds the request from
 * owner, data and auxiliary parameters. The inherited executeOperation sends it as
 * StartAuthTransaction, and the same class parses the reply into a StartAuthTransactionResult.
 */
package com.sydenor.rss.gateway.operation;

import com.sydenor.rss.gateway.DataToSign;
import com.sydenor.rss.gateway.ParameterAux;
import com.sydenor.rss.gateway.StartAuthTransactionResult;
import com.sydenor.rss.gateway.exception.SafeCertGateWayException;

import java.io.UnsupportedEncodingException;

import org.apache.log4j.Logger;

/**
 * Operacion StartAuthTransaction para obtener el identificador de transaccion de una operación
 *
 */
public final class OperationStartAuthTransaction extends OperationTransaction{
	/**
	 * @param gateWayConfig_
	 */
	public OperationStartAuthTransaction(GateWayAPIConfig gateWayConfig_){
		super(gateWayConfig_);
	}
	private static Logger moLogger = Logger.getLogger(OperationStartAuthTransaction.class);
	private static final String START_AUTH_TRANSACTION_OPERATION                                  = "StartAuthTransaction";
	
	/**
	 * @param owner
	 * @param datatosign
	 * @param parametersAux
	 */
	public StartAuthTransactionResult startAuthTransaction(String owner, DataToSign datatosign, ParameterAux[] parametersAux) throws SafeCertGateWayException{
		StartAuthTransactionResult resultST = null;
		
		// A null owner or one of only spaces fails here with STAPI00003 before datatosign is read.
		if ((owner == null) || (owner.trim().length()==0)){
			moLogger.error("El owner de transaccion para StartAuthTransaction no tiene valor.");
			throw new SafeCertGateWayException("STAPI00003",  "El owner de transaccion para la operacion StartAuthTransaction no tiene valor.");
		}
		
		// datatosign is read without a null test, so it must be non-null; a redirect such as "  "
		// counts as missing.
		if ((datatosign.getRedirectOK()==null) || (datatosign.getRedirectOK().trim().length()==0)){
			moLogger.error("La URL de redireccion OK no tiene valor.");
			throw new SafeCertGateWayException("STAPI00003",  "La URL de redireccion OK no tiene valor.");
		}
		
		if ((datatosign.getRedirectError()==null) || (datatosign.getRedirectError().trim().length()==0)){
			moLogger.error("La URL de redireccion ERROR no tiene valor.");
			throw new SafeCertGateWayException("STAPI00003",  "La URL de redireccion ERROR no tiene valor.");
		}
		
		try{
			// Neither the documents nor the digest algorithm are checked here, unlike in
			// OperationStartTransaction; parametersAux is also passed on unchecked.
			resultST = XMLOperationStartAuthTransaction.getResponseXML(executeOperation(START_AUTH_TRANSACTION_OPERATION, XMLOperationStartAuthTransaction.getRequestXML(owner, datatosign, parametersAux), null));
		}
		catch(UnsupportedEncodingException e){
			// Reported as STAPI00002 with a fixed message; the cause is not attached.
			moLogger.error("Error al codificar los datos de la transacción.");
			throw new SafeCertGateWayException("STAPI00002", "Error en la codificación de los datos.");
		}
		
		return resultST;
	}
}
