package com.sydenor.rss.gateway;

import com.sydenor.rss.gateway.exception.SafeCertGateWayException;
import com.sydenor.rss.gateway.operation.GateWayAPIConfig;
import com.sydenor.rss.gateway.operation.OperationDataAuthByLevelTransaction;
import com.sydenor.rss.gateway.operation.OperationDataTransaction;
import com.sydenor.rss.gateway.operation.OperationEndTransaction;
import com.sydenor.rss.gateway.operation.OperationListOwnerCertificates;
import com.sydenor.rss.gateway.operation.OperationOpStartTransaction;
import com.sydenor.rss.gateway.operation.OperationQueryCertificates;
import com.sydenor.rss.gateway.operation.OperationQueryCertificatesFiltered;
import com.sydenor.rss.gateway.operation.OperationStartAuthByLevelTransaction;
import com.sydenor.rss.gateway.operation.OperationStartAuthTransaction;
import com.sydenor.rss.gateway.operation.OperationStartTransaction;
import com.sydenor.rss.gateway.util.Protect;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Entry point for the gateway operations. Every call builds a new operation object around the one
 * shared configuration, so setPathFileConfig or setConfig applies to all calls made after it.
 */
public final class GateWayAPI {
	
	/** Configuración inicial del API que establece los accesos al portal
	 * 
	 */
	private GateWayAPIConfig gatewayConfig = new GateWayAPIConfig();
	
	/**
	 * Operación para obtener los certificados de un propietario.
	 * 
	 * @param nif Identificador del propietario de los certificados.
	 * @return Resultado de la operación con los certificados.
	 * @throws SafeCertGateWayException
	 * @see QueryCertificatesResult
	 */
	public QueryCertificatesResult queryCertificates(String nif) throws SafeCertGateWayException{
		OperationQueryCertificates queryCertificates = new OperationQueryCertificates(this.gatewayConfig);
		return queryCertificates.queryCertificates(nif);
	}
		
	/**
	 * Works like queryCertificates, but passes the extra integer through unchanged to the filtered
	 * operation; its allowed values are not checked here.
	 */
	public QueryCertificatesResult queryCertificatesFiltered(String nif, int operationFiltered) throws SafeCertGateWayException{
		OperationQueryCertificatesFiltered filteredOperation = new OperationQueryCertificatesFiltered(this.gatewayConfig);
		return filteredOperation.queryCertificatesFiltered(nif, operationFiltered);
	}
	
	/**
	 * Operación para obtener el listado de los certificados de un propietario.
	 * 
	 * @param nif Identificador del propietario de los certificados.
	 * @return Resultado de la operación con el listado de los certificados.
	 * @throws SafeCertGateWayException
	 * @see RSSListOwnerCertificatesResult
	 */
	public RSSListOwnerCertificatesResult listOwnerCertificates(String nif) throws SafeCertGateWayException{
		OperationListOwnerCertificates listCertificates = new OperationListOwnerCertificates(this.gatewayConfig);
		return listCertificates.listOwnerCertificates(nif);
	}
	
	/**Operación para iniciar la firma.
	 * 
	 * @param idOwner
	 * @param dataToSign : Lista con los datos y las firmas
	 * @param paramAux: parámetros auxiliares opcionales para asignar propiedades personalizadas según la integración.
	 * @return Resultado de la operación con los datos de la transación y el url con la que redirigir al propietario del certificado.
	 * @throws SafeCertGateWayException
	 * @see StartTransactionResult
	 */
	public StartTransactionResult startTransaction(String idOwner, DataToSign dataToSign, ParameterAux[] paramAux) throws SafeCertGateWayException {
		OperationStartTransaction sign = new OperationStartTransaction(gatewayConfig);
		return sign.startTransaction(idOwner, dataToSign, paramAux);
	}

	/**Operación para iniciar la autenticación.
	 * 
	 * @param idOwner: Identificador de propietario del certificado de firma.
	 * @param dataToSign : Datos de la operación
	 * @param paramAux: parámetros auxiliares opcionales para asignar propiedades personalizadas según la integración.
	 * @return Resultado de la operación con los datos de la transación y el url con la que redirigir al propietario del certificado.
	 * @throws SafeCertGateWayException
	 * @see StartAuthTransactionResult
	 */
	public StartAuthTransactionResult startAuthTransaction(String idOwner, DataToSign dataToSign, ParameterAux[] paramAux) throws SafeCertGateWayException {
		// Takes a DataToSign, not a DataToAuth; only startAuthByLevelTransaction uses DataToAuth.
		OperationStartAuthTransaction auth = new OperationStartAuthTransaction(gatewayConfig);
		return auth.startAuthTransaction(idOwner, dataToSign, paramAux);
	}
	
	/**Operación para iniciar la autenticación con un nivel de autenticación dado.
	 * 
	 * @param idOwner
	 * @param autenticationType: Indica el nivel de autenticación
	 * @param dataToAuth: Información para la autenticación
	 * @param paramAux: parámetros auxiliares opcionales para asignar propiedades personalizadas según la integración.
	 * @return Resultado de la operación con los datos de la transación y el url con la que redirigir al propietario del certificado.
	 * @throws SafeCertGateWayException
	 */
	public StartAuthTransactionResult startAuthByLevelTransaction(String idOwner, int autenticationType, DataToAuth dataToAuth, ParameterAux[] paramAux) throws SafeCertGateWayException {
		OperationStartAuthByLevelTransaction startAuth = new OperationStartAuthByLevelTransaction(gatewayConfig);
		return startAuth.startAuthByLevelTransaction(idOwner, autenticationType, dataToAuth, paramAux);
	}
	
	/**Operación para obtener los datos (firmas generadas) de la transación.
	 * 
	 * @param idTransaction: Identificador de la transacción
	 * @return Los datos y firmas de la transación.
	 * @throws SafeCertGateWayException
	 * @see DataTransactionResult
	 */
	public DataTransactionResult dataTransaction(String idTransaction) throws SafeCertGateWayException {
		OperationDataTransaction dataTransaction = new OperationDataTransaction(gatewayConfig);
		return dataTransaction.dataTransaction(idTransaction);
	}
	
	/**Operación para obtener los datos de una transacción de autenticación por nivel.
	 * 
	 * @param idTransaction: Identificador de la transacción
	 * @return Los datos de la transación de autenticación.
	 * @throws SafeCertGateWayException
	 * @see DataAuthByLevelTransactionResult
	 */
	public DataAuthByLevelTransactionResult dataAuthByLevelTransaction(String idTransaction) throws SafeCertGateWayException {
		OperationDataAuthByLevelTransaction dataAuth = new OperationDataAuthByLevelTransaction(gatewayConfig);
		return dataAuth.dataAuthByLevelTransaction(idTransaction);
	}
	
	/** Operación para cerrar una transacción.
	 * 
	 * @param idTransaction: Identificador de la transacción.
	 * @return Resultado del cierre de la transacción.
	 * @throws SafeCertGateWayException
	 * @see EndTransactionResult
	 */
	public EndTransactionResult endTransaction(String idTransaction) throws SafeCertGateWayException {
		OperationEndTransaction endTransaction = new OperationEndTransaction(gatewayConfig);
		return endTransaction.endTransaction(idTransaction);
	}
	
	/**Operación para iniciar una transacción de operación.
	 * 
	 * @param nif
	 * @param startOpInfo: Parámetros de la operación
	 * @param paramAux: Parámetros secundarios para la personalización del API
	 * @return Resultado de la operación iniciada.
	 * @throws SafeCertGateWayException
	 */
	public StartOpTransactionResult startOpTransaction (String nif, StartOperationInfo startOpInfo, ParameterAux[] paramAux) throws SafeCertGateWayException {
		OperationOpStartTransaction startOp = new OperationOpStartTransaction(gatewayConfig);
		return startOp.startOpTransaction(nif, startOpInfo, paramAux);
	}	
		
	/**Setting del fichero de propiedades donde se configuran los accesos al Portal. Incluido como alternativa
	 * a la configuración via el setConfig()
	 * 
	 * @param _pathfileConfig  ruta donde se encuentra alojado el fichero con los parámetros.
	 */
	public void setPathFileConfig(String _pathfileConfig){
		this.gatewayConfig.setPathPropertiesConfig(_pathfileConfig);
	}
	
	/**Setting de un objeto "properties" que contienen los parámetros de acceso al portal. Incluido como alternativa
	 * a la utilización de un path hacía el fichero config de propiedades.
	 * 
	 * @param _properties
	 */
    public void setConfig(Properties _properties)
    {
    	this.gatewayConfig.setConfig(_properties);
    }
    
	/** Con el parámetro "-c" lee una contraseña de la entrada estándar y muestra su valor cifrado.
	 * @param args
	 */
	public static void main(String[] args) {
		
		// The flag is matched ignoring case, so -c and -C both work, and any further arguments are
		// ignored.
		if (args!=null && args.length>0 && args[0].equalsIgnoreCase("-c")) { // Cifrar password			
			try{
				System.out.print("Introduzca la password: ");
				// Standard input is decoded with the charset named by the file.encoding property.
				char[] password = GateWayAPI.readPassphrase(
					new InputStreamReader(System.in, System.getProperty("file.encoding")));
				System.out.println("Password: " + new String(password));
				// Protect is built with the same fixed argument on every run. The printed value is
				// whatever cipher returns for the typed text.
				System.out.println("Resultado password cifrada: " + new Protect("gateway").cipher(new String(password)));				
			}catch(IOException e){
				// On a read error the process exits with status -1. Without -c, main returns
				// normally after printing the message.
				System.out.println("Se ha producido un error al cifrar la password");
				System.exit(-1);
			}
		}else{
			System.out.println("No se ha pasado el parametro correspondiente a la password");			
		}

	}
		
	/**
	 * Lee una contraseña hasta el fin de línea.
	 * @param in Stream donde se introduce la contraseña
	 * @return Caracteres de la contraseña leída
	 * @throws IOException
	 */
	private static char[] readPassphrase(InputStreamReader in) throws IOException {
		// Reads at most 2056 characters. Anything past that stays unread in the stream, and the
		// result is cut at that length.
		final char[] cbuf = new char[2056];
		int i = 0;
		// Stops at the first CR or LF, or at the end of the stream. The terminator is dropped, and
		// with CRLF only the CR is consumed, so the LF stays in the stream. For example, abc
		// followed by CRLF gives a 3-character array, and an empty line gives a zero-length array.
		while(i < cbuf.length) {
			final int read = in.read();
			if (read == -1) {
				break;
			}
			final char c = (char)read;
			switch(c) {
				case '\n':
				case '\r':
					// This break only leaves the switch; the break after it ends the loop.
					// Ordinary characters skip that second break by way of continue.
					break;
				default:
					cbuf[i++] = c;
					continue;
			}
			break;
		}
		// Copies exactly i characters, so the result carries none of the unused buffer slots.
		final char[] phrase = new char[i];
		System.arraycopy(cbuf, 0, phrase, 0, i);
		return phrase;
	}

}
