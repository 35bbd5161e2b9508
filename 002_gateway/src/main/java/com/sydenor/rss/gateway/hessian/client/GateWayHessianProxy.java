/*
 * Hessian client proxy that sends each remote call over a connection obtained from
 * GateWayHessianProxyFactory. sendRequest opens the connection, optionally turns on 8 KiB chunked
 * streaming by reflection, adds headers, writes the call and flushes it, then returns the open
 * connection for the inherited code to read the reply. If a step before the flush completes
 * throws, the finally block disconnects an HTTP connection so it is not left open.
 */
package com.sydenor.rss.gateway.hessian.client;

import com.caucho.hessian.client.HessianProxy;
import com.caucho.hessian.client.HessianRuntimeException;
import com.caucho.hessian.io.AbstractHessianOutput;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.apache.log4j.Logger;

public class GateWayHessianProxy extends HessianProxy {
		
	private static Logger moLogger  = Logger.getLogger(GateWayHessianProxy.class);

	/**
	 * Requires the gateway factory type, which makes the cast in sendRequest hold.
	 */
	public GateWayHessianProxy(GateWayHessianProxyFactory factory, URL url) {
		super(url, factory);
	}

	protected URLConnection sendRequest(String methodName, Object []args)
			throws IOException
	{		
		moLogger.debug("Inicio de sendRequest");
		
		moLogger.debug("Antes de openConnection");
		URLConnection conn = ((GateWayHessianProxyFactory)_factory).openConnection(getURL());
		moLogger.debug("Despues de openConnection");


		// Set only after a successful flush; the finally block reads it to choose between keeping
		// and dropping the connection.
		boolean isValid = false;

		try {
			if (_factory.isChunkedPost() && conn instanceof HttpURLConnection) {
				try {
					// Chunked streaming is enabled reflectively; failures are ignored
					HttpURLConnection httpConn = (HttpURLConnection) conn;
					Class[] parameterTypes = {int.class};
					Object[] arguments = {8 * 1024};
					Method operator = httpConn.getClass().getMethod("setChunkedStreamingMode", parameterTypes);
					operator.invoke(httpConn, arguments);

				} catch (Throwable e) {
				}
			}

			addRequestHeaders(conn);

			OutputStream os = null;

			moLogger.debug("Antes de conn.getOutputStream()");
			try {
				os = conn.getOutputStream();
			} catch (Exception e) {
				// Wraps the failure unchecked; the finally block still disconnects.
				throw new HessianRuntimeException(e);
			}
			moLogger.debug("Despues de conn.getOutputStream()");


			AbstractHessianOutput out = _factory.getHessianOutput(os);

			moLogger.debug("Antes de out.call(methodName, args)");
			out.call(methodName, args);
			moLogger.debug("Despues de out.call(methodName, args)");


			moLogger.debug("Antes de out.flush");
			out.flush();		
			moLogger.debug("Despues de out.flush");
			isValid = true;

			moLogger.debug("Fin de sendRequest");

			return conn;
		} finally {
			moLogger.debug("Inicio de finally de sendRequest");
			
			if (! isValid && conn instanceof HttpURLConnection)
				((HttpURLConnection) conn).disconnect();
			moLogger.debug("Fin de finally de sendRequest");
		}
	}
}
