/*
 * Starts a signing transaction for a set of documents on the gateway. The DataToSign is validated
 * in order: documents, then the redirect URLs, then the digest algorithm.
 * XMLOperationStartTransaction builds the request from the owner, the data and the auxiliary
 * parameters. The inherited executeOperation sends it as StartTransaction, and the reply is parsed
 * into a StartTransactionResult. Every validation failure uses STAPI00003.
 */
package com.sydenor.rss.gateway.operation;

import com.sydenor.rss.gateway.DataToSign;
import com.sydenor.rss.gateway.ParameterAux;
import com.sydenor.rss.gateway.StartTransactionResult;
import com.sydenor.rss.gateway.exception.SafeCertGateWayException;

import java.io.UnsupportedEncodingException;

import org.apache.log4j.Logger;

/**
 * Operacion StartTransaction para obtener el identificador de transaccion de una operación para un documento determinado
 *
 */
public final class OperationStartTransaction extends OperationTransaction{
	/**
	 * @param gateWayConfig_
	 */
	public OperationStartTransaction(GateWayAPIConfig gateWayConfig_){
		super(gateWayConfig_);
	}
	private static Logger moLogger = Logger.getLogger(OperationStartTransaction.class);
	
	private static final String START_TRANSACTION_OPERATION                                  = "StartTransaction";
	

	/**
	 * @param owner
	 * @param datatosign
	 * @param parametersAux
	 */
	public StartTransactionResult startTransaction(String owner, DataToSign datatosign, ParameterAux[] parametersAux) throws SafeCertGateWayException{
		StartTransactionResult resultST = null;
		
		// The short-circuit order means a null datatosign fails here with STAPI00003 before any
		// getter runs; a document list of size 0 fails the same way, even when both redirects are
		// set.
		if ((datatosign == null) || (datatosign.getDocuments()==null) || (datatosign.getDocuments().size()==0)){
			moLogger.error("Los datos de firma para StartTransaction no tienen valores.");
			throw new SafeCertGateWayException("STAPI00003",  "Los datos de firma para StartTransaction no tienen valores.");
		}

		// Both redirect URLs must contain a non-space character; a value of "  " is treated as
		// missing.
		if ((datatosign.getRedirectOK()==null) || (datatosign.getRedirectOK().trim().length()==0)){
			moLogger.error("La URL de redireccion OK no tiene valor.");
			throw new SafeCertGateWayException("STAPI00003",  "La URL de redireccion OK no tiene valor.");
		}
		
		if ((datatosign.getRedirectError()==null) || (datatosign.getRedirectError().trim().length()==0)){
			moLogger.error("La URL de redireccion ERROR no tiene valor.");
			throw new SafeCertGateWayException("STAPI00003",  "La URL de redireccion ERROR no tiene valor.");
		}
		
		// Only presence is checked; the algorithm name is not compared against any list here.
		if ((datatosign.getDigestAlgorithm()==null) || (datatosign.getDigestAlgorithm().trim().length()==0)){
			moLogger.error("El parametro DigestAlgorithm no tiene valor.");
			throw new SafeCertGateWayException("STAPI00003",  "El parametro DigestAlgorithm no tiene valor.");
		}
		
		try{
			// owner is not validated in this class, unlike in OperationStartAuthTransaction, and
			// goes to the request builder together with parametersAux exactly as given.
			resultST = XMLOperationStartTransaction.getResponseXML(executeOperation(START_TRANSACTION_OPERATION, XMLOperationStartTransaction.getRequestXML(owner, datatosign, parametersAux), null));
		}
		catch(UnsupportedEncodingException e){
			// Reported as STAPI00002; the original exception is not chained.
			moLogger.error("Error al codificar los datos de la transacción.");
			throw new SafeCertGateWayException("STAPI00002", "Error en la codificación de los datos.");
		}
		
		return resultST;
	}
}
