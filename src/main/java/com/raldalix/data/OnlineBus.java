/*
 * Wraps HTTP calls to a REST service. connectWithRequest sends GET, POST or PUT through the Apache
 * client and returns the body as text via StreamUtils. uploadImage posts raw image bytes as a
 * hand-built multipart form over HttpURLConnection. The data classes call connectWithRequest with
 * relative paths and form-encoded bodies.
 */
package com.raldalix.data;

import android.util.Log;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class OnlineBus {

	private static InputStream is = null;
	private static JSONObject jObj = null;
	private static String json = "";
	private static int serverResponseCode;

	private static final String domain = "https://services.example/rest/";

	/**
	 * Sends a request to the given url, prefixing relative paths with the service domain,
	 * and returns the response body as a string.
	 */
	public static String connectWithRequest(String url, String method, String data) throws Exception {

		if(! url.startsWith("https://"))
			url = domain + url;
		Log.d("onlinebus","url = "+ url);
		Log.d("onlinebus","method = "+ method);
		Log.d("onlinebus","data = "+ data);
		HttpResponse r = null;
		URL tmpUrl = new URL(url);
		// Rebuilding the URL through the multi-argument URI constructor quotes characters that are
		// illegal in a URL, so a space in the path or query is sent as %20.
		URL u = new URI(tmpUrl.getProtocol(), tmpUrl.getUserInfo(), tmpUrl.getHost(), tmpUrl.getPort(), tmpUrl.getPath(), tmpUrl.getQuery(), tmpUrl.getRef()).toURL();

		HttpClient client = new DefaultHttpClient();
		HttpUriRequest request = null;
		if (method.equals("POST")) {
			request = new HttpPost(u.toString());

			// The data string becomes the body, encoded in UTF-8.
			StringEntity params = new StringEntity(data,"UTF-8");
			params.setContentType("application/json");
			request.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

			((HttpPost) request).setEntity(params);

		} else if (method.equals("PUT")) {
			request = new HttpPut(u.toString());

			StringEntity params = new StringEntity(data,"UTF-8");
			params.setContentType("application/json");
			request.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

			((HttpPut) request).setEntity(params);

		} else if (method.equals("GET")) {

			request = new HttpGet(u.toString());
		}

		// The body is returned whatever the HTTP status, so an error page comes back as an
		// ordinary string. Network failures propagate to the caller.
		r = client.execute(request);
		InputStream is = r.getEntity().getContent();

		return StreamUtils.convertToString(is);
	}

	private static final String BOUNDARY =  "---------------------------14737809831466499882746641449";

	public static String uploadImage(String urlString, String method, String filename, byte[] data) throws Exception
	{
		try
		{
			URL connectURL = new URL(urlString);
			HttpURLConnection conn = (HttpURLConnection)connectURL.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod(method);
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);

			DataOutputStream dos = new DataOutputStream( conn.getOutputStream() );
			dos.writeBytes("--" + BOUNDARY + "\r\n");
			// The part is named uploadedfile and ".png" is always appended, so a filename of
			// "photo1" is sent as photo1.png.
			dos.writeBytes("Content-Disposition: form-data; name=\"uploadedfile\";filename=\"" + filename +".png" + "\"" + "\r\n");
			dos.writeBytes("\r\n");
			dos.write(data);
			dos.writeBytes("\r\n");
			dos.writeBytes("--" + BOUNDARY + "--" + "\r\n");

			// The code goes into a static field shared by every caller. The returned value is the
			// status text, not the body.
			serverResponseCode = conn.getResponseCode();
			String serverResponseMessage = conn.getResponseMessage();

			dos.flush();
			dos.close();
			return serverResponseMessage;
		}
		catch (Exception e)
		{
			// Any failure is printed, and the method returns null instead of throwing.
			e.printStackTrace();
		}
		return null;
	}


}
