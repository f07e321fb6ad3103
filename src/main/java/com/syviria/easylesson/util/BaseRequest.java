package com.syviria.easylesson.util;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kobjects.base64.Base64;

/**
 * Volley request to the class API. The answer is a JSONObject whose "Body" holds CipherUtil
 * ciphertext; subclasses that POST build their body with encodeParams.
 */
public class BaseRequest extends JsonObjectRequest {

	public BaseRequest(int method, String url, JSONObject jsonRequest,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(method, url, jsonRequest, listener, errorListener);
	}

	/**
	 * JSON object of the params, each value encrypted and Base64-encoded as the query values are,
	 * e.g. {"UserID":"<b64>","InvitePwd":"<b64>"}.
	 */
	protected byte[] encodeParams(Map<String, Object> params) {
		JSONObject body = new JSONObject();
		try {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				String value = Base64.encode(CipherUtil.encrypt(String.valueOf(entry.getValue()), true));
				body.put(entry.getKey(), value.replace("\r", "").replace("\n", ""));
			}
			return body.toString().getBytes(PROTOCOL_CHARSET);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (java.io.UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}
}
