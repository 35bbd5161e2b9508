/*
 * Sends one named operation with its XML payload to the remote gateway through a Hessian proxy
 * that uses SSL client authentication, and returns the response XML bytes. executeOperation builds
 * the request and calls getPort. getPort reads the URL, keystore path, keystore password, SSL
 * protocol and socket timeout from the GateWayAPIConfig given to the constructor, deciphers the
 * password, loads the PKCS12 keystore and creates the proxy. getPort runs on every
 * executeOperation call, so each operation reloads the keystore and builds a new proxy factory.
 * Failures are logged and rethrown as SafeCertGateWayException, with a WSAPI code or, for server
 * errors, the server's own code.
 */
package com.sydenor.rss.gateway.operation;

import com.caucho.hessian.client.HessianConnectionException;
import com.caucho.hessian.client.HessianRuntimeException;
import com.sydenor.rss.gateway.exception.SafeCertGateWayException;
import com.sydenor.rss.gateway.hessian.client.GateWayHessianProxyFactory;
import com.sydenor.rss.gateway.hessian.interfaces.OperationGateWayRSSInterface;
import com.sydenor.rss.gateway.hessian.remote.exception.GateWayServerException;
import com.sydenor.rss.gateway.hessian.remote.request.HessianGateWayRequest;
import com.sydenor.rss.gateway.hessian.remote.response.HessianGateWayResponse;
import com.sydenor.rss.gateway.util.Protect;
import com.sydenor.rss.services.common.security.WSSCredential;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;

import org.apache.log4j.Logger;

class OperationTransaction {
	private static Logger moLogger = Logger.getLogger(OperationTransaction.class);
	/**
	 * Protocol version set on every request built by executeOperation.
	 */
	private static final String VERSION = "1";
	/**
	 * Sole source of connection settings, read again on each getPort call and never reassigned
	 * after construction.
	 */
	private GateWayAPIConfig gateWayConfig;
	
	public OperationTransaction(GateWayAPIConfig gateWayConfig_) {
		gateWayConfig = gateWayConfig_;
	}
	
	/**
	 * Works in three stages, each with its own error codes. Reading properties fails with
	 * WSAPI00007 or the config's own code. Deciphering the password fails with WSAPI00008.
	 * Keystore and proxy setup fails with WSAPI00001 to WSAPI00006.
	 */
	private OperationGateWayRSSInterface getPort() throws SafeCertGateWayException {
		String urlremoteRSS = null;
		String authenticationStore = null;
		String authenticationStorePassword = null;
		String sslProtocol = null;
		OperationGateWayRSSInterface port = null;
		// Default read timeout of 30000 ms, kept when SOCKET_TIMEOUT is missing, empty or not a
		// number.
		long timeout = 30000;

		try {
			moLogger.debug("Se procede a recuperar las propiedades de GateWayAPI");
			urlremoteRSS = gateWayConfig.getProperty("URL_GATEWAY");
			moLogger.debug("URL_GATEWAY: " + urlremoteRSS);
			
			authenticationStore = gateWayConfig.getProperty("AUTH_STORE");
			moLogger.debug("AUTH_STORE: " + authenticationStore);
			
			authenticationStorePassword = gateWayConfig.getProperty("AUTH_STORE_PASS");
			// Only a fixed word is logged here, never the password value.
			moLogger.debug("AUTH_STORE_PASS: secret");
			
			sslProtocol = gateWayConfig.getProperty("SSL_PROTOCOL");
			moLogger.debug("SSL_PROTOCOL: " + sslProtocol);

			String timeout_value = gateWayConfig.getProperty("SOCKET_TIMEOUT");
			
			try {
				// This logs the default before parsing, so it shows 30000 even when a configured
				// value then replaces it.
				moLogger.debug("SOCKET_TIMEOUT configurado (ms): " + timeout);
				
				// Example: "45000" sets 45000 ms. "abc" throws NumberFormatException, which is
				// caught below and leaves 30000. "0" or a negative value parses, but the timeout
				// check further down then skips setting it.
				if (null != timeout_value && !"".equals(timeout_value)) {
					timeout = Long.parseLong(timeout_value);	
				} else {
					moLogger.info("Se utilizará SOCKET_TIMEOUT por defecto (ms): " + timeout);
				}
				
			} catch (Throwable e) {
				// Throwable is caught so that no parsing failure reaches the outer handler, which
				// would turn it into WSAPI00007.
				moLogger.debug("Problema al establecer el timeout de conexión: " + e.getMessage());
				moLogger.debug("Se utilizará SOCKET_TIMEOUT por defecto (ms): " + timeout);
			}

		} catch (SafeCertGateWayException e) {
			// getProperty can raise SafeCertGateWayException itself, and it is rethrown unchanged
			// so its own code reaches the caller. Any other exception becomes WSAPI00007.
			moLogger.error("[" + e.getCode() + "] Error al recuperar las propiedades de GateWayAPI");
			throw e;
		} catch (Exception e) {
			moLogger.error("Error al recuperar las propiedades de GateWayAPI: "+e.getCause());
			throw new SafeCertGateWayException("WSAPI00007", e);
		}
		
		 try
		    {
			 // AUTH_STORE_PASS is held enciphered and must be deciphered first, because the clear
			 // value both opens the keystore and is handed to the proxy factory.
			 authenticationStorePassword= new Protect("gateway").decipher(authenticationStorePassword);
		    }
		    catch(Exception e)
		    {
		    	moLogger.error("Error al descifrar la password de los servicios de GateWay: "+e.getCause());
		        throw new SafeCertGateWayException("WSAPI00008", e);
		    }
			try {
				moLogger.debug("Se procede a inicializar los servicios de GateWay");
				moLogger.debug("Se va a cargar PKCS12 para autenticación de cliente SSL");
				long start = System.currentTimeMillis();
				KeyStore ks;
				try {
					moLogger.debug("Se intenta utilizar Bouncy Castle para cargar PKCS12");
			        // Prefers the Bouncy Castle provider. If that provider is not registered,
			        // getInstance throws NoSuchProviderException and the default PKCS12 provider
			        // is used. If no provider offers PKCS12, a KeyStoreException leads to
			        // WSAPI00002.
			        ks = KeyStore.getInstance("PKCS12", "BC");
			        moLogger.debug("Utilizado Bouncy Castle para cargar PKCS12");
				} catch (NoSuchProviderException e)
				{
					moLogger.debug("No se ha podido utilizar Bouncy Castle para cargar PKCS12");
					ks = KeyStore.getInstance("PKCS12");
					moLogger.debug("Proveedor proporcionado por Java para cargar el PKCS12: "+ks.getProvider().getName());
				}
				moLogger.debug("Terminado KeyStore.getInstance(PKCS12) - " + (System.currentTimeMillis() - start));
		
				
				start = System.currentTimeMillis();
				// try-with-resources closes the file whether or not load succeeds. A wrong
				// password or an unreadable store makes load throw IOException (WSAPI00001), and a
				// missing file gives FileNotFoundException (WSAPI00006).
				try (FileInputStream storeStream = new FileInputStream(authenticationStore)) {
					ks.load(storeStream, authenticationStorePassword.toCharArray());
				}
				moLogger.debug("Terminado ks.load - " + (System.currentTimeMillis() - start));

				start = System.currentTimeMillis();
				GateWayHessianProxyFactory factory =  new GateWayHessianProxyFactory(null, false, ks, authenticationStorePassword.toCharArray(),sslProtocol);			
				moLogger.debug("Terminado factory = new GateWayHessianProxyFactory(...ks...) - " + (System.currentTimeMillis() - start));

				// Only a positive value sets a read timeout, so zero or a negative value leaves it
				// unset here.
				if (timeout > 0)
				{
					// Establecemos el timeout de la conexión en milisegundos
					moLogger.debug("Establecemos timeout de conexión en (ms): " + timeout);
					factory.setReadTimeout(timeout);
				}
				// Requests go out as a single body, without chunked transfer encoding.
				factory.setChunkedPost(false);
		
		
		
				// A badly formed URL_GATEWAY surfaces here as MalformedURLException, which becomes
				// WSAPI00003.
				port = (OperationGateWayRSSInterface)factory.create(OperationGateWayRSSInterface.class, urlremoteRSS);
			} catch (KeyStoreException e) {
				moLogger.warn("La configuración del keystore para autenticación de los servicios de Gateway no es correcta.");
				moLogger.error("Se ha producido un error al recuperar el keystore");
				throw new SafeCertGateWayException("WSAPI00002", e);
			} catch(MalformedURLException e) {
				moLogger.error("Se ha producido un error al inicializar los servicios de Gateway, la URL no es correcta");
				moLogger.warn("La configuración de la URL de los servicios de pasarela no es correcta.");
				throw new SafeCertGateWayException("WSAPI00003", e);
			} catch (NoSuchAlgorithmException e) {
				moLogger.error("Se ha producido un error al recuperar el certificado, el algoritmo no es correcto");
				throw new SafeCertGateWayException("WSAPI00004", e);
			} catch (CertificateException e) {
				moLogger.error("Se ha producido un error al recuperar el certificado, el certificado no es correcto");
				throw new SafeCertGateWayException("WSAPI00005", e);
			} catch (FileNotFoundException e) {
				// FileNotFoundException is a subclass of IOException, so this handler must stay
				// before the IOException one to keep its own code, WSAPI00006.
				moLogger.error("No se encuentra el archivo del certificado");
				moLogger.warn("La configuración de la ruta donde se encuentra el certificado de autenticación" +
						" para los servicios de pasarela no es correcta.");
				throw new SafeCertGateWayException("WSAPI00006", e);
			} catch (IOException e) {
				moLogger.error("Se ha producido un error al inicializar los servicios de Gateway: " + e.getCause());
				throw new SafeCertGateWayException("WSAPI00001", e);
			}
		return port;
	}
	    
	/**
	 * Returns the response XML bytes when the gateway result is OK in any letter case. Any other
	 * result is logged and returns null rather than throwing. Connection and Hessian runtime
	 * failures become WSAPI00001, while GateWayServerException keeps the code and message the
	 * server sent.
	 */
	byte[] executeOperation(String operation, String sXMLRequest,String sXMLExtra) throws SafeCertGateWayException {
		moLogger.debug("Se inicia la ejecución de la operación de " + operation);
		HessianGateWayRequest request = new HessianGateWayRequest();
		request.setOperation(operation);
		// A newly constructed WSSCredential is attached with no values set here.
		request.setCredential(new WSSCredential());
		request.setVersion(VERSION);		
		request.setXMLData(sXMLRequest);
		request.setXMLExtra(sXMLExtra);
		try {
			// getPort is called for each operation, so every call rebuilds the keystore and the
			// proxy before sending.
			HessianGateWayResponse response = getPort().executeOperation(request);
			if(response.getResult().equalsIgnoreCase("OK")) {
				moLogger.debug("Finalizada la ejecución de la operación de " + operation + " correctamente.");
				return response.getXMLData();
			}
		} catch (HessianConnectionException e) {
			moLogger.error("Se ha producido un error al ejecutar los servicios de Gateway para la operacion " + operation);
			moLogger.error("MESSAGE: " + e.getMessage());
			throw new SafeCertGateWayException("WSAPI00001", e);
		} catch (HessianRuntimeException e) {
			moLogger.error("Se ha producido un error al ejecutar los servicios de Gateway para la operacion " + operation);
			moLogger.error("MESSAGE: " + e.getMessage());
			throw new SafeCertGateWayException("WSAPI00001", e);
		} catch (GateWayServerException e) {
			moLogger.error("[" + e.getCode() + "] Se ha producido un error al ejecutar los servicios de Gateway para la operacion " + operation);
			moLogger.error("MESSAGE: " + e.getMessage());
			throw new SafeCertGateWayException(e.getCode(),e.getMessage());
		}
		moLogger.debug("Finalizada la ejecución de la operación de " + operation + " con error.");
		return null;
	}
	
}
