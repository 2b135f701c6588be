// Stand-in for ksoap2-android's SoapSerializationEnvelope, which no registry serves: the request and reply bodies.
package org.ksoap2.serialization;

public class SoapSerializationEnvelope {
    public final int version;
    public boolean dotNet;
    public Object bodyIn;
    public SoapObject bodyOut;

    public SoapSerializationEnvelope(int version) {
        this.version = version;
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        bodyOut = soapObject;
    }
}
