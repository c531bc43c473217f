/*
 * Server replacement (stubs/): stand-in for the SMS gateway that QxtSMSAsyncTask sends through.
 * POST /sms/send with mobile and content (form-encoded UTF-8) on port -Dstub.smsport (8090) of
 * the app's server address; it sends nothing, it keeps each message so a run can read its code.
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SmsGateway {

	/** The messages kept: mobile, content. */
	public static final List<String[]> sent = new ArrayList<String[]>();
	private static HttpServer http;

	public static synchronized void start() throws IOException {
		sent.clear();
		if (http != null) {
			return;
		}
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("www.service.example"),
				Integer.getInteger("stub.smsport", 8090)), 10);
		http.createContext("/sms/send", ex -> {
			Map<String, String> form = new TreeMap<String, String>();
			for (String pair : new String(ServiceServlet.read(ex.getRequestBody()), "UTF-8").split("&")) {
				String[] kv = pair.split("=", 2);
				form.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
			synchronized (sent) {
				sent.add(new String[] { form.get("mobile"), form.get("content") });
			}
			ServiceServlet.send(ex, 200, "text/plain", "0".getBytes("UTF-8"));
		});
		http.start();
	}

	/** The last message sent to this number, or null. */
	public static String last(String mobile) {
		synchronized (sent) {
			for (int i = sent.size() - 1; i >= 0; i--) {
				if (sent.get(i)[0].equals(mobile)) {
					return sent.get(i)[1];
				}
			}
		}
		return null;
	}

	/** The verification code (the first 4 digits) of the last message to this number, or null. */
	public static String code(String mobile) {
		String text = last(mobile);
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\d{4}").matcher(text == null ? "" : text);
		return m.find() ? m.group() : null;
	}

}
