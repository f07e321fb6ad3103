// Replacement for ksoap2's SoapSerializationEnvelope: the envelope the transport writes from bodyOut
// (a SoapObject) and fills bodyIn from. dotNet puts the parameters in the method's namespace.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {

	public boolean dotNet;

	/** version: only SOAP 1.1 (VER11) is written */
	public SoapSerializationEnvelope(int version) {
	}
}
