/*
 * Runs the gateway steps in order against one GateWayAPI created with no settings given. The
 * certificate query only prints the DNs. The transaction id from startTransaction links the later
 * dataTransaction and endTransaction calls. A gateway refusal at any step stops the run and prints
 * its code and message, while any other exception leaves main.
 */
package com.sydenor.rss.gateway.example;

import com.sydenor.rss.gateway.CertificateInfo;
import com.sydenor.rss.gateway.DataToSign;
import com.sydenor.rss.gateway.DataTransactionResult;
import com.sydenor.rss.gateway.DocumentsToSign;
import com.sydenor.rss.gateway.EndTransactionResult;
import com.sydenor.rss.gateway.GateWayAPI;
import com.sydenor.rss.gateway.SignsInfo;
import com.sydenor.rss.gateway.StartTransactionResult;
import com.sydenor.rss.gateway.exception.SafeCertGateWayException;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

/**
 * Lists an owner's certificates, signs a file through the gateway, reads the signature and closes
 * the transaction. Arguments: the file and the owner's id.
 */
public final class SignFileExample {

	public static void main(String[] args) throws Exception {
		// Both the file and the owner are required. With fewer arguments the usage line is printed
		// and nothing is called.
		if (args.length < 2) {
			System.out.println("Uso: SignFileExample <fichero> <id del propietario>");
			return;
		}
		File file = new File(args[0]);
		String owner = args[1];
		GateWayAPI api = new GateWayAPI();
		try {
			for (CertificateInfo cert : api.queryCertificates(owner).getCertificates()) {
				System.out.println("Certificado: " + cert.getDn_certificate());
			}

			DocumentsToSign document = new DocumentsToSign();
			document.setIdData("1");
			document.setNameDocument(file.getName());
			document.setTitleDocument(file.getName());
			// The whole file is read into memory and sent as the single document's data.
			document.setData(Files.readAllBytes(file.toPath()));
			DataToSign data = new DataToSign();
			data.setLanguage("es");
			data.setDescription("Firma de " + file.getName());
			data.setDigestAlgorithm("SHA-256");
			data.setRedirectOK("https://localhost/ok");
			data.setRedirectError("https://localhost/error");
			data.setDocuments(Collections.singletonList(document));
			StartTransactionResult started = api.startTransaction(owner, data, null);
			System.out.println("Transacción: " + started.getIdTransaction() + " (" + started.getRedirect() + ")");

			// The signatures are read straight after starting, without waiting for the owner to
			// follow the redirect.
			DataTransactionResult result = api.dataTransaction(started.getIdTransaction());
			for (SignsInfo sign : result.getSigns()) {
				System.out.println("Firma de " + sign.getNameDocument() + ": "
						+ new String(sign.getSignB64(), StandardCharsets.UTF_8));
			}

			// The transaction is closed with the same id. In the tests, a closed transaction's
			// data can no longer be read.
			EndTransactionResult end = api.endTransaction(started.getIdTransaction());
			System.out.println("Cierre: " + end.getResult() + " - " + end.getDescription());
		} catch (SafeCertGateWayException e) {
			System.out.println("Error " + e.getCode() + ": " + e.getMessage());
		}
	}
}
