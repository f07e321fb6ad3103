package com.syviria.mal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the PartnerValidation answer:
 * {"HResult":0,"ResultMessage":"","ResultData":[{"AuthorizedTime":"..","StartTime":"..","EndTime":".."}]}
 */
public class ParseFile {

	/**
	 * @return null when the text is not such an answer, {"-1"} when the key is refused, else
	 *         {authorized time, start time, end time} as yyyy-MM-dd HH:mm:ss
	 */
	public static String[] paseJson(String json) {
		try {
			// Cryption.decryption leaves two NUL characters at the end
			JSONObject object = new JSONObject(json.trim());
			if (object.getInt("HResult") != 0) {
				return new String[] { "-1" };
			}
			JSONObject data = object.getJSONArray("ResultData").getJSONObject(0);
			return new String[] { data.getString("AuthorizedTime"),
					data.getString("StartTime"), data.getString("EndTime") };
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
