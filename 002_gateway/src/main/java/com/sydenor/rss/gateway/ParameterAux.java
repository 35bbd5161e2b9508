package com.sydenor.rss.gateway;

/**
 * Clase con los parametros auxiliares para la operación de integración con el portal, opcionales para asignar
 * propiedades personalizadas según la integración realizada.
 */
public final class ParameterAux {

	/**
	 * A plain key and value pair; nothing here rejects null keys or duplicate keys across an
	 * array.
	 */
	private String key;
	private String data;
	
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}	
}
