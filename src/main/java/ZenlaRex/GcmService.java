/*
 * Registers this device with the album shop's SOAP service off the main thread. doInBackground
 * reads the shared Singleton.deviceid and Singleton.registrationid, which
 * RegistrationIntentService stores, and sends them as the two string parameters of RegisterDevice
 * in a SOAP 1.1 envelope. It returns the first property of the reply as text. Any exception while
 * calling or reading the reply is logged and yields null, so whatever receives the result must
 * handle null.
 */
package ZenlaRex;

import android.os.AsyncTask;
import android.util.Log;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import utils.Singleton;

/**
 * Sends Singleton.deviceid and Singleton.registrationid to the album shop's service. Returns the
 * first response property as text, or null if the call or parsing throws.
 */
public class GcmService extends AsyncTask<Void, Void, String> {

    @Override
    protected String doInBackground(Void... params) {

        // The action is the namespace followed by the operation name, which is how ASMX services
        // identify the method.
        String SoapAction = "http://tempuri.org/RegisterDevice";
        String operation_name = "RegisterDevice";
        String WSDL_target_namespace = "http://tempuri.org/";
        String SoapAddress = "http://albumshop.example/PAService.asmx";
        SoapObject request = new SoapObject(WSDL_target_namespace, operation_name);

        // These names must match the service method's parameter names, because .NET binds
        // arguments by element name.
        PropertyInfo deviceId = new PropertyInfo();
        deviceId.setName("Str_DeviceId");
        deviceId.setValue(Singleton.deviceid);
        deviceId.setType(String.class);
        request.addProperty(deviceId);

        PropertyInfo registrationId = new PropertyInfo();
        registrationId.setName("Str_RegistrationId");
        registrationId.setValue(Singleton.registrationid);
        registrationId.setType(String.class);
        request.addProperty(registrationId);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // dotNet makes ksoap2 write the parameters in the form ASMX services expect.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE ht = new HttpTransportSE(SoapAddress);
        Object property;
        ht.debug = true;
        try {
            ht.call(SoapAction, envelope);
            SoapObject response = (SoapObject) envelope.bodyIn;
            property = response.getProperty(0);
        } catch (Exception e) {
            Log.e("GcmService", "RegisterDevice failed", e);
            return null;
        }
        Log.d("GcmService", "RegisterDevice: " + property);
        return property.toString();
    }
}
