/*
 * Posts a URL-encoded form in the background while a progress dialog is shown, and hands the reply
 * body to an HttpAsyncTaskListener. setMessage labels the dialog; onPostExecute closes the dialog
 * and calls the listener on the main thread.
 */
package com.fenlaria.quicksdk;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;

public class HttpAsyncTask extends AsyncTask<Void, Void, String> {

	private String mUrl;
	private Map<String, String> mParams;
	private HttpAsyncTaskListener mListener;
	private ProgressDialog mDialog;

	public HttpAsyncTask(Context context, String url, Map<String, String> params, HttpAsyncTaskListener listener) {
		mUrl = url;
		mParams = params;
		mListener = listener;
		mDialog = new ProgressDialog(context);
	}

	public void setMessage(String message) {
		mDialog.setMessage(message);
	}

	@Override
	protected void onPreExecute() {
		mDialog.show();
	}

	@Override
	protected String doInBackground(Void... args) {
		try {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, String> param : mParams.entrySet()) {
				// Every pair gets a leading '&', so {a="1 2", b="x"} builds "&a=1+2&b=x", and the
				// first character is dropped when the form is sent.
				form.append('&').append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			out.write(form.substring(1).getBytes("UTF-8"));
			out.close();
			// Any status other than 200 counts as a failure, the same as an I/O error.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			// The \A delimiter makes the whole stream a single token; an empty body yields ""
			// instead.
			Scanner in = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
			String body = in.hasNext() ? in.next() : "";
			in.close();
			return body;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String httpData) {
		mDialog.dismiss();
		// Success means only that a body was read, so an empty 200 reply still reports true.
		mListener.onHttpFinish(httpData != null, httpData);
	}
}
