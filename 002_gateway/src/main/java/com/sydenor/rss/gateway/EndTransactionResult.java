package com.sydenor.rss.gateway;

/**
 * Clase con los parámetros resultantes de una operación de endTransaction.
 * @ver GateWayAPI#endTransaction
 */
public final class EndTransactionResult {

	/**
	 * Both fields are free text filled by the setters; nothing here limits the values result may
	 * take.
	 */
	private String result; // Resultado del cierre de la transacción
    private String description; // Descripción

	// Getters y Setters
    public String getResult() {
		return result;
	}
	public void setResult(String _result) {
		this.result = _result;
	}
	
	public String getDescription() {
		return description;
	}
	public void setDescription(String _description) {
		this.description = _description;
	}
	
}
