/*
 * Calls one operation of a SOAP 1.1 web service over HTTP and returns the first property of the
 * response body as a string. The request carries one string parameter, is sent through ksoap2's
 * HTTP transport, and any failure is logged and turned into a null result.
 */
package ZenlaRex;

import android.content.Context;
import android.util.Log;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class webservices {

	Context context;
	
	
	public String GetAlbum(String albumcode){
		
		String SoapAction="http://tempuri.org/GetAlbum";
		String operation_name="GetAlbum";
		String WSDL_target_namespace="http://tempuri.org/";
		String SoapAddress="http://albumshop.example/PAService.asmx";
		SoapObject request=new SoapObject(WSDL_target_namespace,operation_name);

		PropertyInfo PI=new PropertyInfo();

		PI.setName("Str_AlbumCode");
		PI.setValue(albumcode);
		PI.setType(String.class);
		request.addProperty(PI);

		
		
		SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// ASMX endpoints expect the .NET style of parameter encoding, which this flag selects.
		envelope.dotNet=true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE ht=new HttpTransportSE(SoapAddress);
		Object property;
		ht.debug=true;
		try
		{

			// Any exception from the call, the cast or the property lookup lands in the catch
			// below, so callers must handle a null result.
			ht.call(SoapAction, envelope);
			SoapObject response=(SoapObject)envelope.bodyIn;
			property = response.getProperty(0);

		}
		catch (Exception e) {

			Log.e("Error  Loading",e.getMessage());
			return null;
		}
		return property.toString();
}
}
