/*
 * Starts an authentication-by-level transaction on the gateway. The level is checked against a
 * range, and then the redirect URLs of the DataToAuth are checked. The owner, level, data and
 * auxiliary parameters go to XMLOperationStartAuthByLevelTransaction for the request. The request
 * is sent as StartAuthByLevelTransaction through the inherited executeOperation, and the reply is
 * parsed into a StartAuthTransactionResult. The STAPI codes are the same ones used by the other
 * start operations in this package.
 */
package com.sydenor.rss.gateway.operation;

import com.sydenor.rss.gateway.DataToAuth;
import com.sydenor.rss.gateway.ParameterAux;
import com.sydenor.rss.gateway.StartAuthTransactionResult;
import com.sydenor.rss.gateway.constants.ConstantsGateWay;
import com.sydenor.rss.gateway.exception.SafeCertGateWayException;

import java.io.UnsupportedEncodingException;

import org.apache.log4j.Logger;

/**
 * Operacion StartAuthByLevelTransaction para obtener el identificador de transaccion de una operación de autenticacion por nivel
 *
 */
public final class OperationStartAuthByLevelTransaction extends OperationTransaction{
	/**
	 * @param gateWayConfig_
	 */
	public OperationStartAuthByLevelTransaction(GateWayAPIConfig gateWayConfig_){
		super(gateWayConfig_);
	}
	private static Logger moLogger = Logger.getLogger(OperationStartAuthByLevelTransaction.class);
	
	private static final String START_AUTH_BYLEVEL_TRANSACTION_OPERATION                                  = "StartAuthByLevelTransaction";
		

	/**
	 * @param owner
	 * @param authLevel tipo de autenticacion a realizar, entre 1 y 3
	 * @param datatoauth
	 * @param parametersAux
	 */
	public StartAuthTransactionResult startAuthByLevelTransaction(String owner, int authLevel,
																  DataToAuth datatoauth, ParameterAux[] parametersAux) throws SafeCertGateWayException{
		StartAuthTransactionResult resultSTAT = null;
		
		// The range is inclusive: AUTH_PIN and AUTH_PIN_OTP themselves pass, while a value one
		// below the first or one above the last fails with STAPI00003, and that value is quoted in
		// the message.
		if((authLevel < ConstantsGateWay.AUTH_PIN) || (authLevel > ConstantsGateWay.AUTH_PIN_OTP)){
			moLogger.error("El tipo de autenticación no está soportado: " + authLevel);
			throw new SafeCertGateWayException("STAPI00003",  "El tipo de autenticación no está soportado: " + authLevel);
		}
				
		// datatoauth has no null test before its getters are called, so callers must pass an
		// object; both redirect URLs must contain a non-space character.
		if ((datatoauth.getRedirectOK()==null) || (datatoauth.getRedirectOK().trim().length()==0)){
			moLogger.error("La URL de redireccion OK no tiene valor.");
			throw new SafeCertGateWayException("STAPI00003",  "La URL de redireccion OK no tiene valor.");
		}
		
		if ((datatoauth.getRedirectError()==null) || (datatoauth.getRedirectError().trim().length()==0)){
			moLogger.error("La URL de redireccion ERROR no tiene valor.");
			throw new SafeCertGateWayException("STAPI00003",  "La URL de redireccion ERROR no tiene valor.");
		}
		
		try{
			// owner and parametersAux are handed to the request builder without checks in this
			// class.
			resultSTAT = XMLOperationStartAuthByLevelTransaction.getResponseXML(executeOperation(START_AUTH_BYLEVEL_TRANSACTION_OPERATION, XMLOperationStartAuthByLevelTransaction.getRequestXML(owner, authLevel, datatoauth, parametersAux), null));
		}
		catch(UnsupportedEncodingException e){
			// Reported as STAPI00002, the same code as in the other start operations; the cause is
			// not chained.
			moLogger.error("Error al codificar los datos de la transacción.");
			throw new SafeCertGateWayException("STAPI00002", "Error en la codificación de los datos.");
		}
		
		return resultSTAT;
	}
}
