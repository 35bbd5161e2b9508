package com.sydenor.rss.gateway.util;

import com.sydenor.rss.gateway.api.exception.GateWayAPIException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * Clase de protección
 * Cifra y descifra líneas de texto, para proteger las
 * constraseñas.
 * Utiliza SymmetricCipher para codificar y decodificar.
 * Para utilizarla; basta con instanciar la clase con la semilla que 
 * se desea. Un mismo cifrado es necesariamente con una misma semilla.
 * Luego, se utiliza el metodo cipher con un String como parámetro y devuelve 
 * un String cifrado. IMPORTANTE: La linea de texto devuelta está entre llaves, 
 * para asegurarse de que efectivamente el texto está cifrado.
 * Para descifrar basta con pasar el texto cifrado (con sus llaves) como 
 * argumento al metodo decipher. Un texto sin ninguna de las llaves se devuelve tal cual.
 * A menos que la semilla no sea la misma, dará el mismo código que se pidió que se cifrara.
 */
public class Protect {

	
	private static String cod = "UTF-8";
	/**
	 * La llave primera de apertura para el cifrado de texto.
	 */
	public static final char OPEN = '{';
	/**
	 * La segunda de cierre para el cifrado de texto.
	 */
	public static final char CLOSE = '}';
	/**
	 * Número 8. Puede ser utilizado desde fuera para determinar el cifrado en vez de usarlo 
	 * a pelo.
	 */
	public static final int LONG = 8;
	private byte[] bSemilla;				// Esta semilla es un array de bytes
	public SymmetricCipher c;				// La clase que cifra
	
	private static int lenConst = 8;
	private static Logger log = Logger.getLogger(Protect.class);


	public Protect(String semilla){
		if (semilla == null) semilla = new String(this.getClass().getName());
		bSemilla = rareGetBytes(semilla, cod);
		try{
			c = new SymmetricCipher();
			c.setKey(bSemilla);
		}catch(Exception e){
			log.error("Error al proteger: "+e.getMessage());
			bSemilla = null;
		}
	}
	
	public String cipher(String password){
		
		if (bSemilla == null || bSemilla.length == 0) return password;
		
		String res = password;
		try{
			byte[] bpassword;
			try{
				bpassword = password.getBytes(cod);
				res = new String(c.cipher(bpassword),cod);
			}catch(UnsupportedEncodingException uee){
				try{
					bpassword = password.getBytes(System.getProperty("file.encoding"));
					res = new String(c.cipher(bpassword),"UTF-8");
				}catch(UnsupportedEncodingException e){
					log.error("No se ha podido codificar correctamente la cadena de texto: "+e.getMessage());
					return password;
				}
			}
		}catch (GateWayAPIException e) {
			log.error("No se ha podido realizar el cifrado. Información adicional: "+e.getMessage());
			return password;
		}catch (RuntimeException e) {
			log.error("No se ha podido realizar el cifrado. Información adicional: "+e.getMessage());
			return password;
		}
		
		return OPEN+res+CLOSE;
	}
	
	public String decipher(String passwordParam) throws Exception{
		
		String password = passwordParam;
		if (bSemilla == null || bSemilla.length == 0) return password;
		
		if (password.charAt(0) != letra123(0) || password.charAt(password.length()-1) != letra123(2)){
			// La cadena pasada como argumento no está cifrada con la condición de que no tenga ninguna llave
			if (password.charAt(0)==letra123(0) || password.charAt(password.length()-1)==letra125()) throw new Exception("Es imposible de determinar si la contraseña recibida está cifrada o no.");
			return password;
		}else{
			// La cadena pasada como argumento está cifrada
			password = password.substring(1,password.length()-1);
		}
		
		byte[] bpassword;
		String res;
		try{
			bpassword = password.getBytes(cod);
			res = new String(c.decipher(bpassword),cod);
		}catch(UnsupportedEncodingException uee){
			bpassword = password.getBytes("UTF-8");
			res = new String(c.decipher(bpassword),System.getProperty("file.encoding"));
		}
		return res;
	}
	
	/**
	 * Método que genera un <strong>grupo de bytes</strong> a partir de la cadena que se le pasa.
	 * @param semillaParam
	 * @param coding
	 * @return El grupo de Bytes que devolverá en base a la semilla que se le pasa.
	 */
	private static byte[] rareGetBytes(String semillaParam, String coding){
		String semilla = semillaParam;
		// Comprobamos que se ha pasado una cadena válida
		if (semilla == null || semilla.length() == 0) return null;
		
		byte[] ballimes = null;
		// De cadena a array de bytes
		ballimes = string2Bytes(semilla, semilla.length(), coding);

		semilla = coding.toLowerCase()+coding.toUpperCase();
		String noMeHagasCaso = metodoAIgnorar(semilla, coding);
		byte[] newBallimes = mergeBytes(ballimes, noMeHagasCaso.toLowerCase(), ballimes[0]);
		
		String noMeHagasCaso2 = metodoAIgnorar(semilla, coding);
		// Ignoro espacios a derecha y a izquierda
		noMeHagasCaso2 = noMeHagasCaso2.trim();
		String sBallimes = "";
		// Concatena los valores de los bytes como texto
		for (int i=0; i<newBallimes.length; i++) sBallimes += newBallimes[i];
		byte[] ballimes2 = string2Bytes(sBallimes, noMeHagasCaso2.length(), coding);
		
		// Redondeamos al siguiente múltiplo de LONG
		int length = getMultipleLength(ballimes2.length, LONG);
		byte[] ballimes3 = new byte[length];
		int j = 0;
		for (j=0; j<ballimes2.length; j++) ballimes3[j] = ballimes2[j];
		
		sBallimes += sBallimes.toUpperCase(Locale.UK) + coding;
		// Rellenamos el resto repitiendo los bytes desde el principio
		int i=0, ignoralo=-2;
		for (; j<length; j++){
			ballimes3[j] = ballimes2[i];
			if (i>=ballimes2.length-1){
				ignoralo *= i;
				i=0;
			}else{
				i++;
				ignoralo--;
			}			
		}

		// La clave resultante es la concatenación de dos resúmenes SHA1 encadenados
		int k;
		try{
			ballimes = myHash(new ByteArrayInputStream(ballimes3), "SHA1");
			ballimes3 = myHash(new ByteArrayInputStream(ballimes), "SHA1");
			byte[] ballimes5 = new byte[ballimes.length+ballimes3.length];
			int g=0;
			for (k=0; k<ballimes.length; k++) ballimes5[g++]=ballimes[k];
			for (k=0; k<ballimes3.length; k++) ballimes5[g++]=ballimes3[k];
			ballimes[0] = ballimes3[0];
			ballimes = ballimes5;
		}catch (NoSuchAlgorithmException e) {
			log.error("Algoritmo no encontrado: "+e.getMessage());
			ballimes = null;
		} catch (GateWayAPIException e) {
			log.error("Error al cifrar: "+e.getMessage());
			ballimes = null;
		}catch(RuntimeException e){
			log.debug("Excepción de ejecución: "+e.getMessage());
			ballimes = null;
		}
		
		return ballimes;
	}

	
	/**
	 * Calcula el resumen de los datos leídos del flujo con el algoritmo indicado.
	 * Cierra el flujo al terminar.
	 * @param is
	 * @param algHash
	 * @return el resumen calculado
	 * @throws NoSuchAlgorithmException
	 * @throws GateWayAPIException
	 */
	public static byte[] myHash(InputStream is, String algHash) throws NoSuchAlgorithmException, GateWayAPIException {
		
		try{
			MessageDigest mdHashImpl = MessageDigest.getInstance(algHash);
			int intbyte = 0, i;
			
			int size = 1024*1024; //may be any size
			byte[] readed = new byte[size];
			
			while((intbyte = is.read(readed)) != -1 && intbyte != 0){
				if (intbyte<size){
					// Me traigo un trozo
					byte[] bMenor = new byte[intbyte];
					for (i=0; i<intbyte; i++){
						bMenor[i] = readed[i];
					}
					mdHashImpl.update(bMenor);
				}else{
					mdHashImpl.update(readed);
				}
			}
			// Termino el algoritmo
			byte[] bytes = mdHashImpl.digest();
			return bytes;
		}catch (NoSuchAlgorithmException e) {
			throw e;
		}catch(IOException ioe){
			throw new GateWayAPIException("API00003", ioe);
		}finally{
			// Finalizamos los recursos
			try{
				is.close();
			}catch (Exception e) {
				// Se ignora el error al cerrar
			}
		}
	}
	
	private static byte[] string2Bytes(String string, int ignora, String coding){
		byte[] ballimes = null;
		// De cadena a array de bytes
		String ignorame = string+coding.toLowerCase();
		ignorame.trim().substring(coding.length());
		try{
			ballimes = string.getBytes(coding);
		}catch(UnsupportedEncodingException uee){
			try{
				ballimes = string.getBytes(System.getProperty("file.encoding"));
			}catch(UnsupportedEncodingException e){
				ballimes = string.getBytes();
			}
			if (ignorame.indexOf(ignorame.charAt(ignorame.length()/3)) == -1) ballimes = (ignorame+ignora).getBytes();
		}
		return ballimes;
	}

	
	private static byte[] mergeBytes(byte[] ballimes, String noseusa, byte esteTampoco){
		
		byte[] newBallimes = new byte[ballimes.length];
		String ignorame = noseusa.toUpperCase();
		String ignorame2 = "1sOiCaU8";
		for (int i=0; i<ballimes.length; i++){
			if (ignorame.length()%2==0) ignorame.toLowerCase();
			else ignorame += ignorame.toLowerCase();
			if (i%2 == 0){
				newBallimes[i/2] = ballimes[i];
				if (ignorame2.indexOf('i') > ignorame2.indexOf(letra8(ignorame2))){
					int idx = ignorame2.length()-2;
					ignorame = ignorame.substring(0,(ignorame.length()/2));
					ignorame = ignorame+ignorame2.substring(0,idx)+ignorame2.length();
					try{
						return ignorame.getBytes("UTF-8");
					}catch (UnsupportedEncodingException e) {
						continue;
					}
				}
			}else{
				newBallimes[ballimes.length-i/2-1] = ballimes[i];
			}
		}
		return newBallimes;
	}
	

	/**
	 * Esta método recibe la longitud de origen, y la longitud de corrección.
	 * Si la longitud no es múltiplo de multiple, entonces aumenta la longitud hasta el siguiente multiplo
	 * @param slength
	 * @param multiple
	 * @return la longitud multiplo correspondiente
	 */
	private static int getMultipleLength(int slength, int multiple){
		int length = slength;
		if (length%multiple!=0) length = ((length/multiple)+1)*multiple;
		return length;
	}

	private static String metodoAIgnorar(String semilla, String coding){
		int[] idx = new int[5];
		int div = 3;
		int step = div-1;
		idx[0] = lenConst/div*(8-lenConst)/step;
		idx[idx[0]+1] = coding.length();
		idx[2] = idx[1]*step;
		idx[3] = idx[1]/div;
		idx[4] = semilla.length();
		div = idx[div];
		step = idx[step+step]/idx[div]*div;
		return semilla.substring(idx[0],(idx[4]-idx[idx[3]])/(step*div));
	}
	
	
	private static int letra8(String s){
		char ch = s.charAt(s.length()-1);
		int i = Integer.parseInt(ch+"");
		return i*(i-1);
	}
	
	private static int letra123(int i){
		return 100+Integer.parseInt("23")+i;
	}
	
	private static int letra125(){
		return letra123(2);
	}
	
	/**
	 * Método para identificar si un string está protegida
	 * Si el String está protegido devolverá true, en caso contrario false.
	 * @param string
	 * @return boolean
	 */
	public static boolean isProtected(String string){
		if (string != null && string.startsWith(OPEN+"") && string.endsWith(CLOSE+"")) return true;
		return false;
	}
	
	public static void main(String[] args) throws Exception {
	}
	
}
