// Replacement for ksoap2's SoapEnvelope: a SOAP 1.1 envelope, with bodyOut (the request) and
// bodyIn (the parsed response body).
package org.ksoap2;

public class SoapEnvelope {

	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	public static final String XSD = "http://www.w3.org/2001/XMLSchema";

	public Object bodyIn;
	public Object bodyOut;
	public String encodingStyle;

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}
}
