// Stand-in for ksoap2-android's SoapEnvelope, which no registry serves: the SOAP version constant.
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;
}
