/*
 * Static HTTP helpers: a JSON POST and a form GET/POST through Apache's DefaultHttpClient, a
 * raw-body request, a hand-built multipart upload and image downloads through HttpURLConnection.
 * Every call opens its own client or connection and shares no state beyond the log tag. Most
 * failures are caught and reported as a null return, so callers must check for null. All methods
 * block until the exchange ends, so they belong on a background thread such as the AsyncTasks in
 * ImageUtils.
 */
package com.dalvozo.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpEngine {
	private static final String tag = HttpEngine.class.getSimpleName();

	/**
	 * Plain name/value pair used for request headers in upload, for query or form parameters in
	 * formGet and formPost, and for Action.keyValue.
	 */
	public static class KeyValue {
		public String key;
		public String value;

		public KeyValue() {
		}

		public KeyValue(String k, String v) {
			key = k;
			value = v;
		}
	}

	/**
	 * Return type of getBitMap, pairing the decoded image with the Set-Cookie value from the same
	 * response.
	 */
	public static class BitmapAndCookie {
		public Bitmap bitmap;
		public String cookie;
	}

	/**
	 * Returns the reply body whatever its status code. It returns null when the entity cannot be
	 * built or the request fails, and also when reading the body fails, because resultString is
	 * still unset at that point.
	 */
	public static String doJsonPost(String url, String json) {
		Log.v("dojson", url);
		Log.v("dojson", json);
		String resultString = null;
		HttpPost httpPost = new HttpPost(url);
		httpPost.setHeader("Content-type",
				"application/x-www-form-urlencoded");
		httpPost.setHeader("te_method", "doAction");
		httpPost.setHeader("te_version", "v1.0");
		httpPost.setHeader("Accept", "application/json");
		// setHeader matches header names without regard to case, so this value replaces the
		// earlier Content-type one rather than adding a second header.
		httpPost.setHeader("content-type", "text/json");
		DefaultHttpClient httpClient = new DefaultHttpClient();
		StringEntity entity;
		try {
			entity = new StringEntity(json, HTTP.UTF_8);
			entity.setContentEncoding(HTTP.UTF_8);
			httpPost.setEntity(entity);
		} catch (UnsupportedEncodingException e1) {
			return resultString;
		}

		HttpResponse response;
		try {
			response = httpClient.execute(httpPost);
		} catch (ClientProtocolException e) {
			return resultString;
		} catch (IOException e) {
			return resultString;
		}
		try {
			// The body is read before the status is checked, so an error reply's text is returned
			// just like a success; the code is only logged.
			resultString = EntityUtils.toString(response.getEntity());
			int code = response.getStatusLine().getStatusCode();
			Log.e(tag, "Code:====" + code);
			Log.e(tag, "resultString:====" + resultString);
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return resultString;
	}

	/**
	 * Writes param as the raw UTF-8 body using the given method, with a 10-second read timeout.
	 * Returns the body text, or null on a malformed URL or any IOException, including an HTTP
	 * status of 400 or above, since getInputStream throws for those.
	 */
	public static String doPost(String actionurl, String param, String type) {
		Log.v(tag, "address:" + actionurl + "|" + param);
		URL url = null;
		HttpURLConnection conn = null;
		InputStream is = null;
		String result = null;
		try {
			url = new URL(actionurl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestMethod(type);
			conn.setReadTimeout(10 * 1000);
			conn.setRequestProperty("Content-Type", "text/plain;charset=utf-8");

			conn.connect();

			BufferedWriter out = new BufferedWriter(new OutputStreamWriter(
					conn.getOutputStream(), "UTF-8"));

			out.write(param);

			out.flush();
			out.close();

			is = conn.getInputStream();

			if (is != null) {
				result = StringUtils.convertStreamToString(is);
			}
		} catch (MalformedURLException e) {
			Log.v(tag, e.getMessage());
		} catch (IOException e) {
			Log.v(tag, e.getMessage());
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}

		return result;
	}

	/**
	 * Sends one multipart part named "file", carrying the file's base name and raw bytes, with
	 * each headInfo entry added as a request header (headInfo must not be null). Returns the reply
	 * lines joined without line breaks, or null on a non-200 status or any exception.
	 */
	public static String upload(String pathOfPicture, String urlServer, List<KeyValue> headInfo) {
		String returnString = null;
		String lineEnd = "\r\n";
		// The same string appears in the Content-Type header and in the body delimiters, which is
		// how the receiver finds where the file part starts and ends.
		String boundary = "---------------------------265001916915724";
		// Caps each read chunk at 524,288 bytes.
		int maxBufferSize = 1024 * 512;

		try {
			URL url = new URL(urlServer);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(true);
			connection.setRequestProperty("Content-Type",
					"multipart/form-data; boundary=" + boundary);

			for (int i = 0; i < headInfo.size(); i++) {
				KeyValue kv = headInfo.get(i);
				connection.setRequestProperty(kv.key, kv.value);
			}
			connection.setRequestMethod("POST");
			DataOutputStream dos = new DataOutputStream(
					connection.getOutputStream());
			dos.writeBytes("--" + boundary + lineEnd);
			dos.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\""
					+ new File(pathOfPicture).getName() + "\"" + lineEnd);
			dos.writeBytes("Content-Type: application/octet-stream" + lineEnd + lineEnd);

			FileInputStream fin = new FileInputStream(pathOfPicture);
			try {
				// The buffer is sized from the first available() count: a 200,000-byte file gets a
				// 200,000-byte buffer, while a 2,000,000-byte file gets 524,288. As the remaining
				// count shrinks, each later request fits that first allocation, and the loop ends
				// once read returns 0 or -1.
				int bytesAvailable = fin.available();
				int bufferSize = Math.min(bytesAvailable, maxBufferSize);
				byte[] buffer = new byte[bufferSize];

				int bytesRead = fin.read(buffer, 0, bufferSize);

				while (bytesRead > 0) {
					dos.write(buffer, 0, bytesRead);
					bytesAvailable = fin.available();
					bufferSize = Math.min(bytesAvailable, maxBufferSize);
					bytesRead = fin.read(buffer, 0, bufferSize);
				}
			} finally {
				fin.close();
			}

			// The CRLF ends the file data, and "--boundary--" marks the end of the whole multipart
			// body.
			dos.writeBytes(lineEnd);
			dos.writeBytes("--" + boundary + "--" + lineEnd);

			if (dos != null) {
				dos.flush();
				dos.close();
			}

			// This call completes the request and waits for the status line.
			int code = connection.getResponseCode();
			Log.e("code===", code + "");

			if (code != HttpURLConnection.HTTP_OK) {
				return null;
			}
			BufferedReader in = new BufferedReader(new InputStreamReader(
					connection.getInputStream(), "UTF-8"));
			StringBuffer sBuffer = new StringBuffer();
			String inputLine = null;
			// readLine strips line breaks, so a multi-line reply comes back as one joined string.
			while ((inputLine = in.readLine()) != null) {
				sBuffer.append(inputLine);
			}
			in.close();

			returnString = sBuffer.toString();
			Log.e("Message===", returnString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnString;
	}

	/**
	 * Reads the whole response in 1024-byte chunks, copying into a larger array on each chunk:
	 * 1024 bytes and then 500 bytes give a 1524-byte result. It decodes with the platform default
	 * charset. An empty stream leaves result null, so new String throws, and that exception is
	 * caught and returned as "".
	 */
	private static String getResponseStr(HttpURLConnection connection) {
		try {
			byte[] buffer = new byte[1024];
			InputStream ins = connection.getInputStream();
			byte[] result = null;
			while (true) {
				int length = ins.read(buffer);
				if (length == -1)
					break;
				if (result == null) {
					result = new byte[length];
					for (int i = 0; i < length; i++) {
						result[i] = buffer[i];
					}
				} else {
					byte[] temp = new byte[result.length + length];
					for (int i = 0; i < result.length; i++) {
						temp[i] = result[i];
					}
					for (int i = 0; i < length; i++) {
						temp[result.length + i] = buffer[i];
					}
					result = new byte[temp.length];
					for (int i = 0; i < temp.length; i++) {
						result[i] = temp[i];
					}
				}
			}
			return new String(result);

		} catch (Exception e) {
			try {
				e.printStackTrace();
				return "";
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		return "";

	}

	/**
	 * Returns the body only for status 200; any other status or exception gives null.
	 */
	public static String doGet(String address) {
		Log.v(tag, "get:address-->" + address);
		HttpGet httpRequest = new HttpGet(address);
		try {
			HttpResponse httpResponse = new DefaultHttpClient()
					.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return EntityUtils.toString(httpResponse.getEntity());
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * URL-encodes each value (keys are left as they are) and appends the pairs to address, so
	 * ("q", "a b") and ("n", "1") give address?q=a+b&n=1. The params list is filled but not sent;
	 * only the built URL is. Returns the body on 200, otherwise null.
	 */
	public static String formGet(String address, List<KeyValue> data,
			String cookie) {
		String result = null;
		String url = address;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String key;
		String value;

		for (int i = 0; i < data.size(); i++) {
			key = data.get(i).key;
			value = data.get(i).value;
			try {
				// A null value makes URLEncoder.encode throw a NullPointerException, which this
				// catch does not handle, so data must hold non-null values.
				value = URLEncoder.encode(value, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.add(new BasicNameValuePair(key, value));
			Log.v(tag, "key:" + key + "|value:" + value);
			if (i == 0)
				url += "?" + key + "=" + value;
			else
				url += "&" + key + "=" + value;
		}

		Log.e(tag, url);

		HttpGet httpRequest = new HttpGet(url);
		try {
			if (cookie != null)
				httpRequest.setHeader("Cookie", cookie);
			HttpResponse httpResponse = new DefaultHttpClient()
					.execute(httpRequest);
			int code = httpResponse.getStatusLine().getStatusCode();
			if (code == HttpStatus.SC_OK) {
				result = EntityUtils.toString(httpResponse.getEntity());
			} else {
				Log.v(tag, "server back errorCode:" + code);
			}
		} catch (Exception e) {
		}
		Log.e(tag, "service api:" + address + ":back" + result);
		return result;
	}

	/**
	 * Sends the pairs as a UTF-8 urlencoded form body, with the Cookie header added when cookie is
	 * non-null. The url string is built only for logging and contains the unencoded values.
	 * Returns the body on 200, otherwise null.
	 */
	public static String formPost(String address, List<KeyValue> data,
			String cookie) {
		String result = null;
		HttpPost httpRequest = new HttpPost(address);
		String url = address;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String key;
		String value;
		for (int i = 0; i < data.size(); i++) {
			key = data.get(i).key;
			value = data.get(i).value;
			params.add(new BasicNameValuePair(key, value));
			Log.v(tag, "key:" + key + "|value:" + value);
			if (i == 0)
				url += "?" + key + "=" + value;
			else
				url += "&" + key + "=" + value;
		}
		Log.e(tag, url);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			if (cookie != null)
				httpRequest.setHeader("Cookie", cookie);
			HttpResponse httpResponse = new DefaultHttpClient()
					.execute(httpRequest);
			int code = httpResponse.getStatusLine().getStatusCode();
			if (code == HttpStatus.SC_OK) {
				result = EntityUtils.toString(httpResponse.getEntity());
			} else {
				Log.v(tag, "server back errorCode:" + code);
			}
		} catch (Exception e) {
		}

		Log.e(tag, "service api:" + address + ":back" + result);

		return result;
	}

	public static String postImg(String filePath) {

		return "";
	}

	/**
	 * Takes a path relative to Action.BASE. Returns the decoded Bitmap, or null when decoding or
	 * reading fails.
	 */
	public static Bitmap getBitmap(String url) {
		Bitmap bitmap = null;
		URL myFileUrl = null;
		HttpURLConnection conn = null;
		InputStream is = null;

		try {
			myFileUrl = new URL(Action.BASE + url);
		} catch (MalformedURLException e) {
		}
		try {
			conn = (HttpURLConnection) myFileUrl.openConnection();
			conn.setDoInput(true);
			conn.connect();
			is = conn.getInputStream();

			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}

			if (conn != null)
				conn.disconnect();
		}

		return bitmap;
	}

	/**
	 * Takes a full URL, unlike getBitmap. HttpURLConnection returns a single Set-Cookie value, the
	 * last one when several are sent. If the body cannot be read after the connection succeeds,
	 * the result still carries the cookie with a null bitmap; if connecting fails, the method
	 * returns null.
	 */
	public static BitmapAndCookie getBitMap(String url) {
		BitmapAndCookie bitmapAndCookie = null;
		URL myFileUrl = null;
		HttpURLConnection conn = null;
		InputStream is = null;

		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
		}
		try {
			conn = (HttpURLConnection) myFileUrl.openConnection();
			conn.setDoInput(true);
			conn.connect();
			String cookie = conn.getHeaderField("Set-Cookie");
			bitmapAndCookie = new BitmapAndCookie();
			is = conn.getInputStream();
			bitmapAndCookie.cookie = cookie;
			bitmapAndCookie.bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}

			if (conn != null)
				conn.disconnect();
		}

		return bitmapAndCookie;
	}
}
