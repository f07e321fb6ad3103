/*
 * Checks network connectivity and calls the partner-validation SOAP service. getAccessTime packs
 * the app key and package name into an encrypted, Base64 JSON parameter and returns the service's
 * result string, which AccessControl then decrypts and parses.
 */
package com.syviria.mal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

import org.kobjects.base64.Base64;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.xmlpull.v1.XmlPullParserException;

public class RequestData {
	
	private static final String URL = "http://service.example/CommonService.asmx";
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String METHOD_NAME = "PartnerValidation";
	/**
	 * Transport timeout in milliseconds.
	 */
	private static final int networkOutdate = 15000;
	
	/**
	 * Returns true as soon as any network reports CONNECTED; a missing connectivity service or
	 * null network list gives false.
	 */
	public static boolean checkNetwork(Context context){
		boolean hasNetwork = false;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						hasNetwork = true;
						break;
					}
				}
			}
		}
		return hasNetwork;
	}

	public static String getAccessTime(String appKey, String bundleID) {

		String  returnStr = null;
		SoapObject object = new SoapObject(NAMESPACE, METHOD_NAME);
		String para = null;
		String up[] = { appKey , bundleID };
		para = getArgsValue(up);
		// The request sends version 1, data type json and the encoded parameter as properties of a
		// SOAP 1.1 envelope.
		object.addProperty("version", 1);
		object.addProperty("dataType", "json");
		object.addProperty("para", para);
		SoapSerializationEnvelope serializationEnvelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		serializationEnvelope.dotNet = false;
		serializationEnvelope.bodyOut = object;
		serializationEnvelope.setOutputSoapObject(object);
		serializationEnvelope.encodingStyle = "http://schemas.xmlsoap.org/soap/encoding/";
		AndroidHttpTransport httpTransportSE = new AndroidHttpTransport(URL, networkOutdate);
		try {
			httpTransportSE.call(NAMESPACE + METHOD_NAME,
					serializationEnvelope);
			SoapObject body = (SoapObject) serializationEnvelope.bodyIn;
			// Network and XML errors are only printed and leave the result null, which
			// AccessControl treats as no answer.
			returnStr = String.valueOf(body.getProperty("PartnerValidationResult"));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return returnStr;
	}

	/**
	 * Builds {"Para1":"<first>","Para2":"<second>"} by writing a comma after each pair and then
	 * overwriting the last character with the closing brace; an empty array turns the lone opening
	 * brace into "}". The JSON is then encrypted with a random key and Base64-encoded, and line
	 * breaks are stripped so it travels as one property value.
	 */
	private static String getArgsValue(String[] value) {
		StringBuffer str = new StringBuffer("{");
		for (int i = 1; i < value.length + 1; i++) {
			str.append("\"Para").append(Integer.toString(i)).append("\"");
			str.append(":");
			str.append("\"").append(value[i - 1]).append("\"");
			str.append(",");
		}
		str.setCharAt(str.length() - 1, '}');
		
		byte[] cryption = Cryption.encryption(str.toString(), true);
		String encodedStr = Base64.encode(cryption);
		encodedStr = encodedStr.replace("\r", "");
		encodedStr = encodedStr.replace("\n", "");
		return encodedStr;
	}

}
