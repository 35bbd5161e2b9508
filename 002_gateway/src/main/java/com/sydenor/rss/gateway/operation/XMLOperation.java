/*
 * Extracts values from gateway XML by plain string searching instead of an XML parser, and holds
 * the tag and attribute names that the request and response classes share. Each helper finds the
 * first matching opening tag and takes text up to the first matching closing tag, so tags must be
 * written exactly as searched for. Attributes are allowed only where a helper expects them.
 * getCertsInfo combines these helpers to turn each certificate entry of a list into a
 * ListOwnerCertificateInfo. A missing opening tag gives an empty string or an empty list.
 */
package com.sydenor.rss.gateway.operation;

import com.sydenor.rss.gateway.CertificateState;
import com.sydenor.rss.gateway.ListOwnerCertificateInfo;
import com.sydenor.rss.gateway.SfdaDataInfo;
import com.sydenor.rss.gateway.SfdaIdentifier;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class XMLOperation {
	final static String ELEMENT_LIST_CERTIFICATES = "certificates"; 
	final static String ELEMENT_CERTIFICATE_DATA = "certificate_data";
	final static String ATTRIBUTE_ID_CERTIFICATE = "id_certificate";
	final static String ELEMENT_CONTENT = "content";
	
	final static String ELEMENT_LIST_SIGNS = "signs";
	final static String ELEMENT_SIGN_DATA = "sign_data";
	final static String ELEMENT_SIGN = "sign";
	
	final static String ELEMENT_STATE = "state";
	final static String ELEMENT_CODE_ERROR = "codeError";
	final static String ELEMENT_DATA_TO_SIGN = "datatosign";
	
	final static String ELEMENT_PARAMETERS = "parameters";
	
	final static String ELEMENT_ID_TRANSACTION = "id_transaction";
	
	/**
	 * The AUTHBYLEVEL names carry the same tag text as the general constants above.
	 */
	final static String ELEMENT_STATE_AUTHBYLEVEL = "state";
	final static String ELEMENT_CODE_ERROR_AUTHBYLEVEL = "codeError";
	final static String ELEMENT_PARAMETERS_AUTHBYLEVEL = "parameters";
	
	
	final static String ELEMENT_ID_TRANSACTION_AUTHBYLEVEL = "id_transaction";
	final static String ELEMENT_PERSONAL_DATA1 = "datoPersonal1";
	final static String ELEMENT_PERSONAL_DATA2 = "datoPersonal2";
	final static String ELEMENT_PERSONAL_DATA3 = "datoPersonal3";
	final static String ELEMENT_PERSONAL_DATA4 = "datoPersonal4";
	final static String ELEMENT_PERSONAL_DATA5 = "datoPersonal5";
	final static String ELEMENT_PERSONAL_DATA6 = "datoPersonal6";
	final static String ELEMENT_PERSONAL_DATA7 = "datoPersonal7";
	final static String ELEMENT_EMAIL = "email";
	final static String ELEMENT_OU = "ou";
	final static String ELEMENT_LANGUAGE = "language";
	final static String ELEMENT_FORCE_PIN = "forcePIN";
	final static String ELEMENT_FORCE_SFDA = "forceSFDA";
	final static String ELEMENT_REDIRECT_OK= "redirectOk";
	final static String ELEMENT_REDIRECT_ERROR= "redirectError";
	final static String ELEMENT_ALGORITHM= "digestAlgorithm";
	final static String ELEMENT_KEY= "key";
	final static String ELEMENT_VALUE= "value";
	
	
	final static String ELEMENT_TRANSACTION_ID= "transaction_id";
	final static String ELEMENT_REDIRECT= "redirect";
	final static String ELEMENT_CERTIFICATE_NODE= "certificate";
	
	
	
	
	
	
	static final String VERSION = "1";
	static final String ENCODING = "UTF-8";
	/**
	 * Quote character that ends an attribute value in getValueOfAttribute.
	 */
	static final String CARACTER_VALOR_DELIM = "\"";
	final static String ELEMENT_CERTIFICATE = "certificate";	
	final static String ELEMENT_RESULT = "result";
	final static String ELEMENT_DESCRIPTION = "description";
	final static String ELEMENT_ID_DATA = "idData";	
	final static String ELEMENT_NAME_DOC = "nameDocument";
	final static String ELEMENT_TITLE = "titleDocument";
	final static String ELEMENT_DATA = "data";
	final static String ATTRIBUTE_ID_OWNER = "id_owner";
	final static String ELEMENT_OWNER = "owner";
	final static String ELEMENT_AUTH_LEVEL = "authLevel";
	final static String ELEMENT_FILTER_OPERATION = "filterOperation";
	final static String ELEMENT_OPERATION_NAME = "operationName";
	final static String ELEMENT_OPERATION_PARAMS = "operationParams";
	final static String ELEMENT_EXTRA_INFO = "extraInfo";
	final static String ELEMENT_PARAM = "param";
	

	/**
	 * Returns the text between the first "<element>" and the first "</element>", or "" when that
	 * bare opening tag is absent. An opening tag with attributes is not matched. Example:
	 * "<r><result>OK</result></r>" with "result" gives "OK". The text is returned as is, not
	 * trimmed or unescaped.
	 */
	static String getValueOfElement(String sXML, String element) {
		String resultado = "";
		if (sXML.indexOf("<" + element+ ">") > -1 )
			resultado = sXML.substring(sXML.indexOf("<"+ element +">")+("<"+ element +">").length(), sXML.indexOf("</"+ element +">"));
		return resultado; 
	}

	/**
	 * Cuts out the section between <lista> and </lista>, then walks each <elementLista> entry in
	 * order and keeps the non-blank inner texts. Example: "<signs><sign>A</sign><sign>
	 * </sign><sign>B</sign></signs>" with "signs" and "sign" gives [A, B].
	 */
	static List<String> getElementsOfList(String sXML, String lista, String elementLista) {
		List<String> listaValores = new ArrayList<String>();

		if (sXML.indexOf("<" + lista + ">") > -1 ){
			String sLista = sXML.substring(sXML.indexOf("<" + lista + ">")+("<" + lista + ">").length(), sXML.indexOf("</" + lista+ ">"));			 
			int finElementLista = 0;
			int inicioElementLista = sLista.indexOf("<"+ elementLista +">", finElementLista);
			while(inicioElementLista > -1) {
				finElementLista =  sLista.indexOf("</"+ elementLista +">", inicioElementLista + ("<"+ elementLista +">").length());
				String sElementLista = sLista.substring(inicioElementLista + ("<"+ elementLista +">").length(), finElementLista);
				// The next search starts at the closing tag just found, so entries are read left
				// to right without overlap. The loop ends when indexOf returns -1.
				inicioElementLista = sLista.indexOf("<"+ elementLista +">", finElementLista);
				if (sElementLista!= null && sElementLista.trim().length()>0)
					listaValores.add(sElementLista);
			}
		}		
		return listaValores;
	}

	/**
	 * Devuelve los elementos de una lista suponiendo que todos los elementos llevan atributos 
	 */
	static List<String> getMultiElements(String sXML, String lista) {
		// Matches "<lista" without ">", so each result starts right after the tag name and still
		// holds the attributes, the ">" and the content up to "</lista". Example: '<owner
		// id_owner="7">x</owner>' with "owner" gives ' id_owner="7">x'. It searches the whole
		// document and drops blank results.
		List<String> listaValores = new ArrayList<String>();

		int finElementLista =  sXML.indexOf("</"+ lista + ">");
		int inicioElementLista = sXML.indexOf("<"+ lista);
		while(inicioElementLista > -1) {
			finElementLista =  sXML.indexOf("</" + lista, inicioElementLista + ("<"+ lista ).length());
			String sElementLista = sXML.substring(inicioElementLista + ("<" + lista).length(), finElementLista);
			inicioElementLista = sXML.indexOf("<" + lista, finElementLista);
			if (sElementLista!= null && sElementLista.trim().length()>0)
				listaValores.add(sElementLista);
		}
		return listaValores;
	} 

	/**
	 * Uses the first tag starting with "<element" and takes its text up to the first ">". It then
	 * moves past att= plus one character, the opening quote, and reads up to the next double
	 * quote. Example: tag text ' id_owner="ab12"' gives start 11, end 15 and value "ab12". Values
	 * must be in double quotes.
	 */
	static String getValueOfAttribute(String sXML, String element, String att) {
		String sAtt = "";
		int inicio = sXML.indexOf("<" + element);
		if (inicio > -1) {
			String sElement = sXML.substring(inicio + ("<" + element).length(), sXML.indexOf(">", inicio));
			inicio = sElement.indexOf(att + "=") + (att + "=").length() + 1;
			int fin = sElement.indexOf(CARACTER_VALOR_DELIM, inicio + 1);
			// With no closing quote, fin is -1, and "" is returned instead of calling substring. A
			// missing element also gives "".
			if(inicio >= fin)
				return "";
			sAtt = sElement.substring(inicio, fin); 
		}
		return sAtt;
	}
	
	/**
	 * Turns null into "" and passes any other value through, so callers can compare or append
	 * without a null check.
	 */
	static String checkNull (final String param) {
		String resultado=param;
		if (param == null)
			resultado = "";
		return resultado;
	}
	
	
	/**
	 * Builds one ListOwnerCertificateInfo per <nombreElemento> entry inside <lista>, in document
	 * order, and returns an empty list when <lista> is absent. Optional numeric and state fields
	 * are set only when their element is non-empty. A non-numeric value throws
	 * NumberFormatException out of this method. UnsupportedEncodingException comes from the UTF-8
	 * encoding of the content.
	 */
	static List<ListOwnerCertificateInfo> getCertsInfo(String sXML, String lista, String nombreElemento) throws UnsupportedEncodingException {
		
		List<ListOwnerCertificateInfo> listInfo = new ArrayList<ListOwnerCertificateInfo>();
		
		String nodoInicioList = "<" + lista + ">";
		String nodoFinList = "</" + lista + ">";
		String nodoInicioElemento = "<"+ nombreElemento +">";
		String nodoFinElemento = "</" + nombreElemento + ">";
		
		int inicioElementLista = sXML.indexOf(nodoInicioList);
		int finElementLista= sXML.indexOf(nodoFinList);
		if ( inicioElementLista >=0 ){			
			String listContent = sXML.substring(inicioElementLista+nodoInicioList.length(), finElementLista);
			int inicioNodoCert = listContent.indexOf(nodoInicioElemento);
			int finNodoCert =  listContent.indexOf(nodoFinElemento);
			String nodoCert = inicioNodoCert >= 0 ? listContent.substring(inicioNodoCert+nodoInicioElemento.length(), finNodoCert) : "";
			while ( inicioNodoCert >=0 ){
							
				ListOwnerCertificateInfo ownerInfo = new ListOwnerCertificateInfo();
				
				ownerInfo.setIdentifier(getValueOfElement(nodoCert, "identifier"));
				// The content text is stored as its UTF-8 bytes, with no further decoding.
				ownerInfo.setContent(getValueOfElement(nodoCert, ELEMENT_CONTENT).getBytes(ENCODING));
				ownerInfo.setRepository(getValueOfElement(nodoCert, "repository"));
				
				
				String attemptsToLock=getValueOfElement(nodoCert, "attemptsToLock");
				if (!attemptsToLock.equals(""))
					ownerInfo.setAttemptsToLock(Long.valueOf(attemptsToLock));
				
				String stateCode = getValueOfElement(nodoCert, "state_code");
				if (!stateCode.equals("")) { 				
					CertificateState certState = new CertificateState();				
					certState.setStateCode(Integer.valueOf(stateCode));
					certState.setStateDescription(getValueOfElement(nodoCert, "state_description"));
					// Boolean.valueOf is true only for "true" in any letter case, so a missing
					// element reads as false. The same holds for sfdaRequired and pinRequired
					// below.
					certState.setUseLocked(Boolean.valueOf(getValueOfElement(nodoCert, "useLocked")));
					ownerInfo.setState(certState);
				}
				
				String startDate = getValueOfElement(nodoCert, "startDate");
				String endDate = getValueOfElement(nodoCert, "endDate");
				String lockDate = getValueOfElement(nodoCert, "lockTime");				
		        // Dates carry no zone and are read in the JVM default time zone.
		        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
				try {
					// A parse failure is printed and the rest of this block is skipped. A bad or
					// empty startDate leaves start, end and lock dates unset, while a bad endDate
					// keeps only the start date.
					Date dateStart = formatter.parse(startDate); 
					Calendar fechaStart = Calendar.getInstance(); 
					fechaStart.setTime(dateStart);
					ownerInfo.setStartDate(fechaStart);
					Date dateEnd = formatter.parse(endDate); 
					Calendar fechaEnd = Calendar.getInstance(); 
					fechaEnd.setTime(dateEnd);
					ownerInfo.setEndDate(fechaEnd);
					// lockTime is optional, and only a non-empty value is parsed.
					if (null!=lockDate && !lockDate.equals("")) {
						Date lockTime = formatter.parse(lockDate); 
						Calendar fechaLock = Calendar.getInstance(); 
						fechaLock.setTime(lockTime);
						ownerInfo.setLockTime(fechaLock);
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
			
				String generationCode = getValueOfElement(nodoCert, "generation_code");
				if (!generationCode.equals("")) {
					ownerInfo.setGenerationCode(Integer.valueOf(generationCode));
					ownerInfo.setGenerationDescription(getValueOfElement(nodoCert, "generation_description"));
				}
				
				
				
				String sfdaRequired = getValueOfElement(nodoCert, "sfdaRequired");
				
				ownerInfo.setSfdaRequired(Boolean.valueOf(sfdaRequired));
				String pinRequired = getValueOfElement(nodoCert, "pinRequired");
				ownerInfo.setPinRequired(Boolean.valueOf(pinRequired));
				
				
				

				// When id_sfda is present, the entry gets a one-item SFDA list holding only
				// identifier and name. Otherwise the list is left unset.
				String idSfda = getValueOfElement(nodoCert, "id_sfda");
				if (!idSfda.equals("")) {
					String nombreSfda = getValueOfElement(nodoCert, "nombre_sfda");
					SfdaIdentifier sfdaIdentifier = new SfdaIdentifier(idSfda, nombreSfda);
					List<SfdaDataInfo> sfdaList = new ArrayList<SfdaDataInfo>();
					SfdaDataInfo sfdaDataInfo = new SfdaDataInfo(sfdaIdentifier, null, null);
					sfdaList.add(sfdaDataInfo);
					ownerInfo.setSfdaList(sfdaList);
				}
				listInfo.add(ownerInfo);
				// The next entry is searched for from the current closing tag. When none is left,
				// inicioNodoCert becomes -1 and the loop ends.
				inicioNodoCert = listContent.indexOf(nodoInicioElemento, finNodoCert);
				finNodoCert = listContent.indexOf(nodoFinElemento, inicioNodoCert);
				nodoCert = listContent.substring(inicioNodoCert+nodoInicioElemento.length(), finNodoCert);
				
			}	
		}						 
		return listInfo;
	} 
}
