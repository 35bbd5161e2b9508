/*
 * Encrypts and decrypts byte arrays with triple DES in CBC mode, using a key stored through setKey
 * and a fixed IV of eight zero bytes. The ciphertext is returned as Base64 text encoded in UTF-8
 * bytes. cipher adds its own length-marker padding before the JCE PKCS5 padding, and decipher
 * strips both in reverse order, so one call's output is the other's input only under the same key.
 * Every failure is logged and rethrown as a GateWayAPIException carrying a code.
 */
package com.sydenor.rss.gateway.util;

import com.sydenor.rss.gateway.api.exception.GateWayAPIException;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.log4j.Logger;

/**
 * Clase <em>SymmetricCipher</em>.
 * Es una clase que encripta y desencripta un conjunto de bytes que le pasan con un algoritmo simetrico
 * (triple DES en modo CBC). El texto cifrado se devuelve codificado en base 64.
 */
public final class SymmetricCipher {
	
	private final static transient String ALGORITHM = "DESede/CBC/PKCS5Padding";
	private final static transient String CIPHER_ALG = "DESede";

	private final static transient int LENBLOQUE = 8;
	
	/**
	 * The field initializer can throw UnsupportedEncodingException, which is why the constructor
	 * declares throws Exception. This one-byte default is too short for DESedeKeySpec, so cipher
	 * and decipher fail with InvalidKeyException until setKey supplies at least 24 bytes.
	 */
	private transient byte[] bKey = ("0").getBytes("UTF-8");
	private transient IvParameterSpec oIv = null;
	
	private static Logger log = Logger.getLogger(SymmetricCipher.class);
	
	/**
	 * Constructor.
	 * @throws Exception
	 */
	public SymmetricCipher() throws Exception {
		byte[] bIv = new byte[LENBLOQUE];
		// Vector de inicialización a ceros
		for (int i=0; i<bIv.length; i++) bIv[i] = 0;
		// Because the IV never changes, the same key and plaintext always produce the same
		// ciphertext.
		oIv = new IvParameterSpec(bIv);
	}
	
	/**
	 * Keeps the array reference as given; each cipher or decipher call builds its key from the
	 * first 24 bytes of it.
	 */
	public void setKey(byte[] clave){
		bKey = clave;
	}

	/**
	 * Método que cifra un array de bytes.
	 * @param clearTex
	 * @return
	 * @throws GateWayAPIException
	 */
	public byte[] cipher(byte[] clearTex) throws GateWayAPIException{

		Cipher tDESCipher = null;
		DESedeKeySpec desKeySpec = null;
		SecretKeySpec skey = null;
		try{
			// Create cipher engine and initialize it for encryption.
	    	tDESCipher = Cipher.getInstance( ALGORITHM );
	    	desKeySpec = new DESedeKeySpec(bKey);
	    	skey = new SecretKeySpec(desKeySpec.getKey(), CIPHER_ALG);
			// Relleno propio: el último byte indica cuántos bytes se han añadido
			int deMas = clearTex.length%LENBLOQUE;
			// deMas ends up between 1 and 8, so the last byte is always a valid count for
			// decipher. A 5-byte input gets 3 extra bytes (two zeros, then the count 3). A 16-byte
			// input gets a whole extra block of 8.
			deMas = LENBLOQUE-deMas;
			byte[] clearText = new byte[clearTex.length+deMas];
			clearText[clearTex.length+deMas-1] = (byte)deMas;
			
			System.arraycopy(clearTex, 0, clearText, 0, clearTex.length);
			tDESCipher.init( Cipher.ENCRYPT_MODE, skey, oIv );
			// clearText is already a multiple of 8, so PKCS5Padding appends a further full block;
			// 5 input bytes become 16 ciphertext bytes before Base64.
			byte[] textCiphered = tDESCipher.doFinal(clearText);
			byte[] datosCifrados = new String(Base64Coder.encode(textCiphered)).getBytes("UTF-8");
			return datosCifrados;
		}catch (NoSuchAlgorithmException e) {
			log.error("Problema al cifrar. Info: "+e.getMessage());
			throw new GateWayAPIException("API00003", e);
		} catch (NoSuchPaddingException e) {
			log.error("Problema al cifrar. Info: "+e.getMessage());
			throw new GateWayAPIException("API00001", e);
		} catch (InvalidKeyException e) {
			log.error("Problema al cifrar. Info: "+e.getMessage());
			throw new GateWayAPIException("API00001", e);
		} catch (InvalidAlgorithmParameterException e) {
			log.error("Problema al cifrar. Info: "+e.getMessage());
			throw new GateWayAPIException("API00003", e);
		} catch (IllegalBlockSizeException e) {
			log.error("Problema al cifrar. Info: "+e.getMessage());
			throw new GateWayAPIException("API00001", e);
		} catch (BadPaddingException e) {
			log.error("Problema al cifrar. Info: "+e.getMessage());
			throw new GateWayAPIException("API00001", e);
		} catch (UnsupportedEncodingException e) {
			log.error("Problema al cifrar. Info: "+e.getMessage());
			throw new GateWayAPIException("API00001", e);
		}catch(RuntimeException e){
			log.error("Problema al cifrar. Info: "+e.getMessage());
			throw new GateWayAPIException("API00001", e);
		}finally{
			tDESCipher = null;
			desKeySpec = null;
			skey = null;
		}
	}
	
	/**
	 * Método que descifra un array de bytes que se le pasan.
	 * Las excepciones internas se envuelven en GateWayAPIException.
	 * @param codecText
	 * @return byte[] texto descifrado
	 * @throws GateWayAPIException 
	 */
	public byte[] decipher(byte[] codecText) throws GateWayAPIException{
		
		Cipher tDESCipher = null;
		DESedeKeySpec desKeySpec = null;
		SecretKeySpec skey = null;
		try{
			// Create cipher engine and initialize it for decryption.
			tDESCipher = Cipher.getInstance( ALGORITHM );
			desKeySpec = new DESedeKeySpec(bKey);
			skey = new SecretKeySpec(desKeySpec.getKey(), CIPHER_ALG);
			byte[] uncodecText = Base64Coder.decode(new String(codecText,"UTF-8"));
			tDESCipher.init(Cipher.DECRYPT_MODE, skey, oIv);
		    byte[] cleartext = tDESCipher.doFinal(uncodecText);
		    // El cleartext tiene padding
		    int aCopiar = cleartext.length-cleartext[cleartext.length-1];
		    byte[] clearTex = new byte[aCopiar];
			System.arraycopy(cleartext, 0, clearTex, 0, aCopiar);
			return clearTex;
		}catch (NoSuchAlgorithmException e) {
			log.error("Problema al descifrar. Info: "+e.getMessage());
			throw new GateWayAPIException("API00003",e);
		} catch (NoSuchPaddingException e) {
			log.error("Problema al descifrar. Info: "+e.getMessage());
			throw new GateWayAPIException("API00002",e);
		} catch (InvalidKeyException e) {
			log.error("Problema al descifrar. Info: "+e.getMessage());
			throw new GateWayAPIException("API00002",e);
		} catch (InvalidAlgorithmParameterException e) {
			log.error("Problema al descifrar. Info: "+e.getMessage());
			throw new GateWayAPIException("API00002",e);
		} catch (IllegalBlockSizeException e) {
			log.error("Problema al descifrar. Info: "+e.getMessage());
			throw new GateWayAPIException("API00002",e);
		} catch (BadPaddingException e) {
			log.error("Problema al descifrar. Info: "+e.getMessage());
			throw new GateWayAPIException("API00002",e);
		} catch (UnsupportedEncodingException e) {
			log.error("Problema al descifrar. Info: "+e.getMessage());
			throw new GateWayAPIException("API00002",e);
		}catch(RuntimeException e){
			log.error("Problema al descifrar. Info: "+e.getMessage());
			throw new GateWayAPIException("API00002",e);
		}finally{
			tDESCipher = null;
			desKeySpec = null;
			skey = null;			
		}
	}
}
