// Stand-in for ksoap2-android's HttpTransportSE, which no registry serves: posts a SOAP 1.1 envelope
// over HttpURLConnection and reads the reply's Body into envelope.bodyIn.
package org.ksoap2.transport;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTransportSE {
    // Set by callers; this stand-in keeps no request/response dumps.
    public boolean debug;
    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
        byte[] request = requestXml(envelope).getBytes("UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            connection.setFixedLengthStreamingMode(request.length);
            OutputStream out = connection.getOutputStream();
            out.write(request);
            out.close();

            int code = connection.getResponseCode();
            // An error reply is read only when it is XML, which may hold a SOAP Fault.
            if (code >= 400 && !String.valueOf(connection.getContentType()).contains("xml")) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            SoapObject body = readBody(in);
            // A fault comes out as a plain IOException here; ksoap2 throws SoapFault, an
            // IOException subclass that holds faultcode and faultstring.
            if ("Fault".equals(body.name)) {
                throw new IOException("SOAP Fault: " + faultString(body));
            }
            if (code >= 400) {
                throw new IOException("HTTP " + code);
            }
            envelope.bodyIn = body;
        } finally {
            connection.disconnect();
        }
    }

    private static String requestXml(SoapSerializationEnvelope envelope) {
        SoapObject op = envelope.bodyOut;
        // .NET services want the parameters in the operation's namespace; otherwise they go unqualified.
        String tag = envelope.dotNet ? op.name : "n0:" + op.name;
        String xmlns = envelope.dotNet ? " xmlns=\"" : " xmlns:n0=\"";
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xml.append("<v:Envelope xmlns:v=\"http://schemas.xmlsoap.org/soap/envelope/\"><v:Body>");
        xml.append('<').append(tag).append(xmlns).append(escape(op.namespace)).append("\">");
        // p.type is ignored here and no xsi:type is written, whereas ksoap2 by default writes a
        // type for each parameter.
        for (PropertyInfo p : op.properties) {
            xml.append('<').append(p.name).append('>');
            xml.append(p.value == null ? "" : escape(p.value.toString()));
            xml.append("</").append(p.name).append('>');
        }
        xml.append("</").append(tag).append('>');
        xml.append("</v:Body></v:Envelope>");
        return xml.toString();
    }

    // The Body's first element, with one String property per child element.
    private static SoapObject readBody(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(in, null);
        int event = parser.next();
        while (event != XmlPullParser.END_DOCUMENT
                && !(event == XmlPullParser.START_TAG && "Body".equals(parser.getName()))) {
            event = parser.next();
        }
        if (event == XmlPullParser.END_DOCUMENT) {
            throw new IOException("No SOAP Body in the reply");
        }
        parser.nextTag();
        SoapObject result = new SoapObject(parser.getNamespace(), parser.getName());
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            PropertyInfo p = new PropertyInfo();
            p.setName(parser.getName());
            // Values are plain Strings here and a nested element makes nextText throw, whereas
            // ksoap2 gives SoapPrimitive values and nested SoapObjects.
            p.setValue(parser.nextText());
            result.addProperty(p);
        }
        in.close();
        return result;
    }

    private static String faultString(SoapObject fault) {
        for (PropertyInfo p : fault.properties) {
            if ("faultstring".equals(p.name)) {
                return (String) p.value;
            }
        }
        return "";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
