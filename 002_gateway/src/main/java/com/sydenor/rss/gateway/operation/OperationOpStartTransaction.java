/*
 * Starts a generic operation transaction for an owner on the gateway and returns the parsed reply.
 * The owner and the StartOperationInfo are validated in order, and the first failing check throws.
 * The request XML is built from the owner, the info and the auxiliary parameters. It is sent as
 * StartOpTransaction through the inherited executeOperation and parsed back by
 * XMLOperationStartOpTransaction. Every validation failure uses the code STOPAPI00003, so only the
 * message tells them apart.
 */
package com.sydenor.rss.gateway.operation;

import com.sydenor.rss.gateway.ParameterAux;
import com.sydenor.rss.gateway.StartOpTransactionResult;
import com.sydenor.rss.gateway.StartOperationInfo;
import com.sydenor.rss.gateway.exception.SafeCertGateWayException;

import java.io.UnsupportedEncodingException;

import org.apache.log4j.Logger;

/**
 * Operacion StartOpTransaction para obtener el identificador de transaccion de una operación
 *
 */
public final class OperationOpStartTransaction extends OperationTransaction{
	/**
	 * @param gateWayConfig_
	 */
	public OperationOpStartTransaction(GateWayAPIConfig gateWayConfig_){
		super(gateWayConfig_);
	}
	private static Logger moLogger = Logger.getLogger(OperationOpStartTransaction.class);
	
	private static final String START_OPERATION_TRANSACTION                                  = "StartOpTransaction";
	

	/**
	 * @param owner
	 * @param startOpInfo
	 * @param parametersAux
	 */
	public StartOpTransactionResult startOpTransaction(String owner, StartOperationInfo startOpInfo, ParameterAux[] parametersAux) throws SafeCertGateWayException{
		StartOpTransactionResult resultOP = null;
		
		// Unlike the redirect checks below, the owner and the operation name are compared to ""
		// without trim, so a value such as " " passes.
		if ((owner == null) || (owner.equals(""))){
			moLogger.error("El titular para StartOpTransaction debe ser indicado.");
			throw new SafeCertGateWayException("STOPAPI00003",  "El titular para StartOpTransaction debe ser indicado.");
		}
		
		// Checked before any getter of startOpInfo is called, so a null info gives STOPAPI00003
		// instead of a NullPointerException.
		if (startOpInfo == null){
			moLogger.error("Los datos de la operación StartOpTransaction deben ser indicados.");
			throw new SafeCertGateWayException("STOPAPI00003",  "Los datos de la operación StartOpTransaction deben ser indicados.");
		}
		
		if ((startOpInfo.getOperationName()==null) || (startOpInfo.getOperationName().equals(""))){
			moLogger.error("El nombre de la operación para StartOpTransaction no tiene valor.");
			throw new SafeCertGateWayException("STOPAPI00003",  "El nombre de la operación para StartOpTransaction no tiene valor.");
		}
		
		// Both redirect URLs are required and must contain a non-space character; "   " fails
		// here.
		if ((startOpInfo.getRedirectOK()==null) || (startOpInfo.getRedirectOK().trim().length()==0)){
			moLogger.error("La URL de redireccion OK no tiene valor.");
			throw new SafeCertGateWayException("STOPAPI00003",  "La URL de redireccion OK no tiene valor.");
		}
		
		if ((startOpInfo.getRedirectError()==null) || (startOpInfo.getRedirectError().trim().length()==0)){
			moLogger.error("La URL de redireccion ERROR no tiene valor.");
			throw new SafeCertGateWayException("STOPAPI00003",  "La URL de redireccion ERROR no tiene valor.");
		}
		
		try{
			// parametersAux is not checked by any test above; it goes to the request builder as
			// given, null included.
			resultOP = XMLOperationStartOpTransaction.getResponseXML(executeOperation(START_OPERATION_TRANSACTION, XMLOperationStartOpTransaction.getRequestXML(owner, startOpInfo, parametersAux), null));
		}
		catch(UnsupportedEncodingException e){
			// Reported as STOPAPI00002; the original exception is not chained.
			moLogger.error("Error al codificar los datos de la transacción.");
			throw new SafeCertGateWayException("STOPAPI00002", "Error en la codificación de los datos.");
		}
		
		return resultOP;
	}
}
