/*
 * Keeps one Properties set of gateway settings and hands out values by key through getProperty,
 * which calls initConfig whenever nothing is held. initConfig reads from the file set by
 * setPathPropertiesConfig, or from the classpath resource if no path is set. A path set after a
 * set has been loaded only takes effect because that setter also drops the held set. Properties
 * given to setConfig are never reloaded until something clears them.
 */
package com.sydenor.rss.gateway.operation;

import com.sydenor.rss.gateway.exception.SafeCertGateWayException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Holds the gateway settings. They are loaded lazily on the first getProperty call, and again on
 * the first one after setPathPropertiesConfig; properties given to setConfig are used as they are.
 * A failed load keeps nothing.
 */
public final class GateWayAPIConfig {
	private static Logger moLogger = Logger.getLogger(GateWayAPIConfig.class);
	
	/**
	 * Looked up from the classpath root, because initConfig adds a leading slash before asking for
	 * it.
	 */
	private final String PROPERTIES_FILE = "gatewayapi.properties";
	
	private String pathPropertiesFile;
	private Properties properties;
	
	/**
	 * Key names, package-private so that other classes in this package can read their settings by
	 * them.
	 */
	final static String URL_GATEWAY = "URL_GATEWAY";
	final static String AUTH_STORE = "AUTH_STORE";
	final static String AUTH_STORE_PASS = "AUTH_STORE_PASS";
	final static String SOCKET_TIMEOUT = "SOCKET_TIMEOUT";
	final static String SSL_PROTOCOL = "SSL_PROTOCOL";
	
	/**
	 * @param pathFile
	 */
	public void setPathPropertiesConfig(String pathFile){
		pathPropertiesFile = pathFile;
		// Dropping the held set makes the next getProperty read the new path; without this the old
		// values would still be served.
		properties = null;
	}
	
	/**
	 * @param properties_
	 */
	public void setConfig(Properties properties_){
		properties = properties_;
	}
	
	private void initConfig() throws	SafeCertGateWayException{
		InputStream isPropertiesFile = null;
		
		try{		
			moLogger.debug("Se procede a inicializar el fichero de propiedades de GateWayAPI");
			
			// The guard means a set given to setConfig is used as is, and no file or resource is
			// opened.
			if (properties==null){
				if (pathPropertiesFile==null){
					// If the resource is absent this stream is null, Properties.load then throws
					// NullPointerException, and the catch turns that into WSAPI00007.
					isPropertiesFile = GateWayAPIConfig.class.getResourceAsStream( "/" + PROPERTIES_FILE );
				}
				else{
					isPropertiesFile = new FileInputStream(pathPropertiesFile);
				}
				
				properties = new Properties();
				properties.load(isPropertiesFile);
			}
			
			moLogger.debug("Fichero de propiedades de GateWayAPI recuperado correctamente");
		}catch(Exception e){
			moLogger.error("Error al inicializar la configuración del GatewayAPI: " + e.getMessage());
			// Needed because properties is assigned before load runs; without this reset a
			// half-read set would be served by the next getProperty.
			properties = null;
			
			throw new SafeCertGateWayException("WSAPI00007",e);
		} finally {
			// Close failures are dropped, so they cannot replace the exception already thrown from
			// the catch.
			try{
				if(isPropertiesFile!=null){
					isPropertiesFile.close();
				}
			}
			catch(IOException e){}
		}
	}
	
	/**
	 * @param key
	 */
	public String getProperty(String key) throws SafeCertGateWayException{
		if (properties==null) initConfig();
		
		// A missing key yields "" rather than null, so a caller cannot tell an absent key from one
		// set to an empty value.
		if (properties.getProperty(key)==null){
			return "";
		}
		
		return properties.getProperty(key);
	}
}
