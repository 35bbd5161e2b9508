/*
 * Holds plain string details about a transaction's owner: an identifier, an ou value, an email and
 * seven numbered personal-data slots. DataAuthByLevelTransactionResult carries one of these. There
 * is only the implicit no-arg constructor, so every field starts null and stays null unless its
 * setter is called.
 */
package com.sydenor.rss.gateway;

public class OwnerInfoTransaction {
	
	
	private String idOwner;      
	private String ou;              
	private String email;           
	/**
	 * The seven datoPersonal fields are interchangeable slots with no type or check. Nothing here
	 * gives a meaning to each number, so whoever fills the object decides which value goes where.
	 */
	private String datoPersonal1;   
	private String datoPersonal2;   
	private String datoPersonal3;   
	private String datoPersonal4;   
	private String datoPersonal5;   
	private String datoPersonal6;   
	private String datoPersonal7;
	
	/**
	 * Getters return the stored values unchanged, with no defaults, so an unset field comes back
	 * as null.
	 */
	public String getIdOwner() {
		return idOwner;
	}
	public void setIdOwner(String idOwner) {
		this.idOwner = idOwner;
	}
	public String getOu() {
		return ou;
	}
	public void setOu(String ou) {
		this.ou = ou;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getDatoPersonal1() {
		return datoPersonal1;
	}
	public void setDatoPersonal1(String datoPersonal1) {
		this.datoPersonal1 = datoPersonal1;
	}
	public String getDatoPersonal2() {
		return datoPersonal2;
	}
	public void setDatoPersonal2(String datoPersonal2) {
		this.datoPersonal2 = datoPersonal2;
	}
	public String getDatoPersonal3() {
		return datoPersonal3;
	}
	public void setDatoPersonal3(String datoPersonal3) {
		this.datoPersonal3 = datoPersonal3;
	}
	public String getDatoPersonal4() {
		return datoPersonal4;
	}
	public void setDatoPersonal4(String datoPersonal4) {
		this.datoPersonal4 = datoPersonal4;
	}
	public String getDatoPersonal5() {
		return datoPersonal5;
	}
	public void setDatoPersonal5(String datoPersonal5) {
		this.datoPersonal5 = datoPersonal5;
	}
	public String getDatoPersonal6() {
		return datoPersonal6;
	}
	public void setDatoPersonal6(String datoPersonal6) {
		this.datoPersonal6 = datoPersonal6;
	}
	public String getDatoPersonal7() {
		return datoPersonal7;
	}
	public void setDatoPersonal7(String datoPersonal7) {
		this.datoPersonal7 = datoPersonal7;
	}
	

}
