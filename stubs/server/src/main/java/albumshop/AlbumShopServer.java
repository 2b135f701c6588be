// Stand-in for the album shop's server: its SOAP service (GetAlbum, RegisterDevice) at /PAService.asmx
// and the album zips at /Album/<code>.zip, encrypted with the code as password. Loopback only.
package albumshop;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class AlbumShopServer implements HttpHandler {
    private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String SERVICE_NS = "http://tempuri.org/";

    private final HttpServer server;
    private final File albumsDir;
    private final List<String[]> registrations = new ArrayList<String[]>();

    private AlbumShopServer(int port, File albumsDir) throws IOException {
        this.albumsDir = albumsDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
    }

    public static AlbumShopServer start(int port, File albumsDir) throws IOException {
        return new AlbumShopServer(port, albumsDir);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Each entry is {deviceId, registrationId} as RegisterDevice received them. */
    public synchronized List<String[]> registrations() {
        return new ArrayList<String[]>(registrations);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        // A request through a proxy carries an absolute URI; only its path matters here.
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.equals("/PAService.asmx") && exchange.getRequestMethod().equals("POST")) {
                soap(exchange);
            } else if (path.startsWith("/Album/") && path.endsWith(".zip") && isAlbum(albumCode(path))) {
                sendZip(exchange, albumCode(path));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes("UTF-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/xml; charset=utf-8", envelope("<soap:Fault><faultcode>soap:Server</faultcode><faultstring>"
                    + escape(String.valueOf(e.getMessage())) + "</faultstring></soap:Fault>"));
        }
    }

    private void soap(HttpExchange exchange) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document doc = factory.newDocumentBuilder().parse(exchange.getRequestBody());
        Element body = (Element) doc.getElementsByTagNameNS(SOAP_NS, "Body").item(0);
        Element operation = firstElement(body.getFirstChild());
        Map<String, String> args = new HashMap<String, String>();
        for (Element e = firstElement(operation.getFirstChild()); e != null; e = firstElement(e.getNextSibling())) {
            args.put(e.getLocalName(), e.getTextContent());
        }
        String name = operation.getLocalName();
        String result;
        if (name.equals("GetAlbum")) {
            String code = args.get("Str_AlbumCode");
            result = isAlbum(code) ? "http://127.0.0.1:" + port() + "/Album/" + code + ".zip" : "Invalid album code.";
        } else if (name.equals("RegisterDevice")) {
            String deviceId = args.get("Str_DeviceId");
            String token = args.get("Str_RegistrationId");
            synchronized (this) {
                registrations.add(new String[]{deviceId, token});
            }
            System.out.println("Device registered: device id " + deviceId + ", token " + token);
            result = "Success";
        } else {
            throw new IllegalArgumentException("Unknown operation " + name);
        }
        send(exchange, 200, "text/xml; charset=utf-8", envelope("<" + name + "Response xmlns=\"" + SERVICE_NS + "\"><"
                + name + "Result>" + escape(result) + "</" + name + "Result></" + name + "Response>"));
    }

    private void sendZip(HttpExchange exchange, String code) throws Exception {
        File dir = new File(albumsDir, code);
        File zip = File.createTempFile(code, ".zip");
        zip.delete();
        try {
            ZipParameters params = new ZipParameters();
            params.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
            params.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);
            params.setEncryptFiles(true);
            params.setEncryptionMethod(Zip4jConstants.ENC_METHOD_STANDARD);
            params.setPassword(code);
            ZipFile zipFile = new ZipFile(zip);
            zipFile.addFolder(new File(dir, "800"), params);
            zipFile.addFile(new File(dir, code + ".xml"), params);
            exchange.getResponseHeaders().set("Content-Type", "application/zip");
            exchange.sendResponseHeaders(200, zip.length());
            OutputStream out = exchange.getResponseBody();
            InputStream in = new FileInputStream(zip);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
        } finally {
            zip.delete();
        }
    }

    private boolean isAlbum(String code) {
        String[] names = albumsDir.list();
        return code != null && names != null && Arrays.asList(names).contains(code);
    }

    private static String albumCode(String path) {
        return path.substring("/Album/".length(), path.length() - ".zip".length());
    }

    private static Element firstElement(Node node) {
        while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
            node = node.getNextSibling();
        }
        return (Element) node;
    }

    private static byte[] envelope(String body) throws IOException {
        return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP_NS + "\"><soap:Body>"
                + body + "</soap:Body></soap:Envelope>").getBytes("UTF-8");
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length);
        OutputStream out = exchange.getResponseBody();
        out.write(data);
        out.close();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
