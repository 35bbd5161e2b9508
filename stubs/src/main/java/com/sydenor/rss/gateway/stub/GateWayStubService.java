// Stand-in for the remote signature gateway, which cannot be had here: not the real gateway.
package com.sydenor.rss.gateway.stub;

import com.sydenor.rss.gateway.constants.ConstantsGateWay;
import com.sydenor.rss.gateway.constants.ConstantsGateWay.GateWayOperationCtes;
import com.sydenor.rss.gateway.constants.ConstantsGateWay.GateWayOperationCtes.StartOpTransactionCtes;
import com.sydenor.rss.gateway.constants.ConstantsGateWay.GateWayTransactionCtes;
import com.sydenor.rss.gateway.exception.GeneralException;
import com.sydenor.rss.gateway.hessian.interfaces.OperationGateWayRSSInterface;
import com.sydenor.rss.gateway.hessian.remote.exception.GateWayServerException;
import com.sydenor.rss.gateway.hessian.remote.request.HessianGateWayRequest;
import com.sydenor.rss.gateway.hessian.remote.response.HessianGateWayResponse;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Stand-in for the remote signature gateway: answers each operation from its owners file
 * (owners.txt) and the certificates it made for them. There is no portal: a transaction counts
 * as approved by its owner once it starts, and its redirect is the stand-in's own address.
 */
public class GateWayStubService implements OperationGateWayRSSInterface {

	static final String SIGN = StartOpTransactionCtes.CERTIFICATE_TYPE_SIGN;
	static final String AUTHENTICATION = StartOpTransactionCtes.CERTIFICATE_TYPE_AUTHENTICATION;

	static final class Cert {
		String identifier, use, sfda;
		boolean pin, locked;
		KeyPair keys;
		X509Certificate x509;
	}

	static final class Owner {
		String id, name, email, ou;
		List<Cert> certs = new ArrayList<Cert>();

		Cert cert(String use) throws GateWayServerException {
			for (Cert cert : certs) {
				if (cert.use.equals(use)) {
					return cert;
				}
			}
			throw new GateWayServerException(GeneralException.USER_WITHOUT_CERTIFICATES);
		}
	}

	static final class Transaction {
		Owner owner;
		Cert cert;
		boolean closed;
		String signs = "";
	}

	private final String address;
	private final Map<String, Owner> owners = new HashMap<String, Owner>();
	private final Map<String, Transaction> transactions = new HashMap<String, Transaction>();

	public GateWayStubService(String address) throws Exception {
		this.address = address;
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				GateWayStubService.class.getResourceAsStream("/owners.txt"), StandardCharsets.UTF_8))) {
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				if (line.trim().isEmpty() || line.startsWith("#")) {
					continue;
				}
				String[] f = line.split(";");
				Owner owner = new Owner();
				owner.id = f[0];
				owner.name = f[1];
				owner.email = f[2];
				owner.ou = f[3];
				for (String c : f[4].split(",")) {
					String[] p = c.split("/");
					issue(owner, p[0], p[1], "pin".equals(p[2])).locked = p.length > 3 && "locked".equals(p[3]);
				}
				owners.put(owner.id, owner);
			}
		}
	}

	private static Cert issue(Owner owner, String use, String sfda, boolean pin) throws Exception {
		Cert cert = new Cert();
		cert.identifier = owner.id + "-" + (owner.certs.size() + 1);
		cert.use = use;
		cert.sfda = sfda;
		cert.pin = pin;
		cert.keys = GateWayStub.newKeyPair();
		cert.x509 = GateWayStub.certificate("CN=" + owner.name + ", OU=" + owner.ou + ", SERIALNUMBER=" + owner.id
				+ ", OU=" + use, cert.keys, false);
		owner.certs.add(cert);
		return cert;
	}

	@Override
	public synchronized HessianGateWayResponse executeOperation(HessianGateWayRequest data) throws GateWayServerException {
		Element request;
		try {
			request = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(data.getXMLData()))).getDocumentElement();
		} catch (Exception e) {
			throw new GateWayServerException(GeneralException.ERROR_XML_GET_REQUEST);
		}
		String operation = data.getOperation();
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><" + operation + "Response version=\"1\">");
		try {
			answer(operation, request, xml);
		} catch (GateWayServerException e) {
			throw e;
		} catch (Exception e) {
			throw new GateWayServerException(GeneralException.ERROR_GENERAL, String.valueOf(e));
		}
		xml.append("</" + operation + "Response>");
		return new HessianGateWayResponse(data.getVersion(), operation, GateWayOperationCtes.OPERATION_OK,
				xml.toString().getBytes(StandardCharsets.UTF_8), null);
	}

	private void answer(String operation, Element request, StringBuilder xml) throws Exception {
		switch (operation) {
		case GateWayOperationCtes.OPERATION_QUERY_CERTIFICATES:
			queryCertificates(owner(request), "1", xml);
			break;
		case GateWayOperationCtes.OPERATION_QUERY_CERTIFICATES_FILTERED:
			queryCertificates(owner(request), text(request, "filterOperation"), xml);
			break;
		case GateWayOperationCtes.OPERATION_LIST_OWNER_CERTIFICATES:
			listOwnerCertificates(owner(request), xml);
			break;
		case GateWayOperationCtes.OPERATION_START_TRANSACTION:
			Transaction signing = start(owner(request), SIGN, xml);
			signing.signs = sign(signing.cert, text(request, "digestAlgorithm"), request.getElementsByTagName("datatosign"));
			break;
		case GateWayOperationCtes.OPERATION_START_AUTH_TRANSACTION:
		case GateWayOperationCtes.OPERATION_START_AUTH_BY_LEVEL_TRANSACTION:
			start(owner(request), AUTHENTICATION, xml);
			break;
		case GateWayOperationCtes.OPERATION_START_OPERATION_TRANSACTION:
			startOperation(owner(request), request, xml);
			break;
		case GateWayOperationCtes.OPERATION_DATA_TRANSACTION:
			Transaction t = transaction(request);
			xml.append(owner(t.owner)).append(element("certificate", base64(t.cert.x509.getEncoded())));
			xml.append("<signs>").append(t.signs).append("</signs>").append(state(t));
			break;
		case GateWayOperationCtes.OPERATION_DATA_AUTH_BYLEVEL_TRANSACTION:
			Transaction auth = transaction(request);
			xml.append(owner(auth.owner)).append(state(auth));
			xml.append(element("certificate", base64(auth.cert.x509.getEncoded())));
			xml.append(element("datoPersonal1", auth.owner.name));
			for (int i = 2; i <= 7; i++) {
				xml.append(element("datoPersonal" + i, ""));
			}
			xml.append(element("email", auth.owner.email)).append(element("ou", auth.owner.ou));
			break;
		case GateWayOperationCtes.OPERATION_END_TRANSACTION:
			transaction(request).closed = true;
			xml.append(element("result", ConstantsGateWay.S_OK));
			xml.append(element("description", GateWayTransactionCtes.STATE_DESCRIPTION_CLOSED));
			break;
		default:
			throw new GateWayServerException(GeneralException.ERROR_GENERAL);
		}
	}

	/** filter: 1 all, 2 authentication, 3 sign. */
	private void queryCertificates(Owner owner, String filter, StringBuilder xml) throws Exception {
		xml.append(owner(owner));
		for (Cert cert : owner.certs) {
			if ("1".equals(filter) || ("2".equals(filter) && cert.use.equals(AUTHENTICATION))
					|| ("3".equals(filter) && cert.use.equals(SIGN))) {
				xml.append("<certificates>").append(element("content", base64(cert.x509.getEncoded()))).append("</certificates>");
			}
		}
	}

	private void listOwnerCertificates(Owner owner, StringBuilder xml) throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		xml.append(owner(owner)).append("<certificates>");
		for (Cert cert : owner.certs) {
			boolean sfda = !"none".equals(cert.sfda);
			xml.append("<certificate>").append(element("identifier", cert.identifier));
			xml.append(element("content", base64(cert.x509.getEncoded())));
			xml.append(element("repository", "stand-in")).append(element("attemptsToLock", "3"));
			xml.append(element("state_code", "1")).append(element("state_description", "Activo"));
			xml.append(element("useLocked", String.valueOf(cert.locked)));
			xml.append(element("startDate", format.format(cert.x509.getNotBefore())));
			xml.append(element("endDate", format.format(cert.x509.getNotAfter()))).append(element("lockTime", ""));
			xml.append(element("generation_code", "1")).append(element("generation_description", "Generado en la pasarela"));
			xml.append(element("sfdaRequired", String.valueOf(sfda))).append(element("pinRequired", String.valueOf(cert.pin)));
			if (sfda) {
				xml.append(element("id_sfda", cert.sfda)).append(element("nombre_sfda", cert.sfda));
			}
			xml.append("</certificate>");
		}
		xml.append("</certificates>");
	}

	private Transaction start(Owner owner, String use, StringBuilder xml) throws GateWayServerException {
		Transaction t = new Transaction();
		t.owner = owner;
		t.cert = owner.cert(use);
		String id = UUID.randomUUID().toString();
		transactions.put(id, t);
		xml.append(element("transaction_id", id)).append(element("redirect", address + "?transaction=" + id));
		return t;
	}

	/** Signs each document's data with the key of cert under the digest, e.g. SHA-256: SHA256withRSA. */
	private static String sign(Cert cert, String digest, NodeList documents) throws Exception {
		Signature signature;
		try {
			signature = Signature.getInstance(digest.replace("-", "") + "withRSA");
		} catch (GeneralSecurityException e) {
			throw new GateWayServerException(GeneralException.PARAMETER_DIGEST_ALGORITHM_ERROR);
		}
		StringBuilder signs = new StringBuilder();
		for (int i = 0; i < documents.getLength(); i++) {
			Element document = (Element) documents.item(i);
			String dataB64 = text(document, "data");
			signature.initSign(cert.keys.getPrivate());
			signature.update(Base64.getMimeDecoder().decode(dataB64));
			signs.append("<sign_data>").append(element("idData", text(document, "idData")));
			signs.append(element("nameDocument", text(document, "nameDocument")));
			signs.append(element("titleDocument", text(document, "titleDocument")));
			signs.append(element("data", dataB64)).append(element("sign", base64(signature.sign()))).append("</sign_data>");
		}
		return signs.toString();
	}

	/** ISSUE_CERTIFICATE: makes the owner a certificate of CERTIFICATE_TYPE, which it must not hold yet. */
	private void startOperation(Owner owner, Element request, StringBuilder xml) throws Exception {
		if (!StartOpTransactionCtes.ISSUE_CERTIFICATE.equals(text(request, "operationName"))) {
			throw new GateWayServerException(GeneralException.OPERATION_TRANSACTION_NAME_ERROR);
		}
		String type = null;
		NodeList params = request.getElementsByTagName("param");
		for (int i = 0; i < params.getLength(); i++) {
			Element param = (Element) params.item(i);
			if (StartOpTransactionCtes.CERTIFICATE_TYPE.equals(text(param, "key"))) {
				type = text(param, "value");
			}
		}
		if (!SIGN.equals(type) && !AUTHENTICATION.equals(type)) {
			throw new GateWayServerException(GeneralException.ERROR_CERTIFICATE_USE);
		}
		for (Cert cert : owner.certs) {
			if (cert.use.equals(type)) {
				throw new GateWayServerException(GeneralException.OWNER_HAS_VALID_CERTIFICATE);
			}
		}
		Cert issued = issue(owner, type, "none", true);
		start(owner, type, xml);
		xml.append(param(StartOpTransactionCtes.CERTIFICATE_TYPE, type)).append(param("identifier", issued.identifier));
	}

	private Owner owner(Element request) throws GateWayServerException {
		NodeList nodes = request.getElementsByTagName("owner");
		if (nodes.getLength() == 0) {
			throw new GateWayServerException(GeneralException.OWNER_REQUIRED);
		}
		Owner owner = owners.get(((Element) nodes.item(0)).getAttribute("id_owner"));
		if (owner == null) {
			throw new GateWayServerException(GeneralException.OWNER_NOT_EXIST);
		}
		return owner;
	}

	private Transaction transaction(Element request) throws GateWayServerException {
		Transaction t = transactions.get(text(request, "id_transaction"));
		if (t == null || t.closed) {
			throw new GateWayServerException(GeneralException.OPERATION_ERROR);
		}
		return t;
	}

	private static String state(Transaction t) {
		return element("state", GateWayTransactionCtes.STATE_TRANSACTION_FINAL) + element("result", ConstantsGateWay.S_OK)
				+ element("description", GateWayOperationCtes.OPERATION_SUCCESSFUL) + element("codeError", "");
	}

	private static String text(Element parent, String tag) {
		NodeList nodes = parent.getElementsByTagName(tag);
		return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent();
	}

	private static String owner(Owner owner) {
		return "<owner id_owner=\"" + escape(owner.id) + "\"/>";
	}

	private static String param(String key, String value) {
		return "<param>" + element("key", key) + element("value", value) + "</param>";
	}

	private static String element(String name, String value) {
		return "<" + name + ">" + escape(value) + "</" + name + ">";
	}

	private static String base64(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}

	private static String escape(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
