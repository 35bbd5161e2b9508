/*
 * A remote service contract with one entry point: executeOperation takes a gateway request and
 * returns a gateway response, or throws GateWayServerException.
 */
package com.sydenor.rss.gateway.hessian.interfaces;

import com.sydenor.rss.gateway.hessian.remote.exception.GateWayServerException;
import com.sydenor.rss.gateway.hessian.remote.request.HessianGateWayRequest;
import com.sydenor.rss.gateway.hessian.remote.response.HessianGateWayResponse;

public interface OperationGateWayRSSInterface {
	
	public HessianGateWayResponse executeOperation( HessianGateWayRequest data ) throws GateWayServerException;

}
