/*
 * Static helpers. The main one sends a SOAP request to Constants.SERVER_URL and, when
 * Constants.call and CompressionCheck ask for it, unpacks a compressed "99~" reply through
 * decompress. The static field bytelenght carries the expected size from callWebService to
 * decompress, so decompress depends on it being set first. Other helpers download a zip or a plain
 * file from FILE_DOWNLOAD_URL as text, copy a DOM NodeList into an array and store the server URL
 * preference. The rest show a popup message, save a bitmap as a PNG and mail it, and capitalize
 * words.
 */
package com.welvobex.Common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.welvobex.BranchMbos.R;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;
import java.util.zip.ZipInputStream;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AndroidUtils {
    /**
     * Third "~" field of the last compressed reply. decompress parses it as the exact number of
     * bytes to inflate.
     */
    public static String bytelenght="";
    /**
     * Sends a SOAP 1.1 request built from paramas. Any exception is logged, and a failure
     * returns "".
     */
    public static String callWebService(String method, PropertyInfo[] paramas) {


        String responseString = "";
        try {

            // Parameters are added in array order. A null array throws a NullPointerException,
            // which the catch below turns into "".
            SoapObject requestObj = new SoapObject(Constants.NAME_SPACE, method);
            for (int i = 0; i < paramas.length; i++)
                requestObj.addProperty(paramas[i]);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet makes ksoap2 encode the request in the form expected by .NET SOAP services.
            envelope.dotNet = true;

            envelope.setOutputSoapObject(requestObj);

            // Both branches make the same call with a 1,000,000 ms timeout. The "CallGDNOS" branch
            // also changes Constants.call to "GDNOS", but only after the call returns without an
            // exception.
            if(Constants.call.equals("CallGDNOS")){
                HttpTransportSE androidHttpTransport = new HttpTransportSE(Constants.SERVER_URL, 1000000);

                // The SOAPAction header is the namespace plus "ILdMobileBOService/" plus the
                // method name.
                androidHttpTransport.call(Constants.NAME_SPACE + "ILdMobileBOService/" + method, envelope);
                Constants.call = "GDNOS";
            }else {
                HttpTransportSE androidHttpTransport = new HttpTransportSE(Constants.SERVER_URL, 1000000);

                androidHttpTransport.call(Constants.NAME_SPACE + "ILdMobileBOService/" + method, envelope);
            }


            //For Complex Object Response, loop the String and make a string for final output
            Object response = envelope.getResponse();
            if (response instanceof SoapObject) {
                // Every property is read. For example, a response with 3 properties
                // concatenates properties 0, 1 and 2.
                int count = ((SoapObject) response).getPropertyCount();
                responseString = "";
                for (int i = 0; i < count; i++) {
                    responseString += ((SoapObject) response).getPropertyAsString(i);
                }
            }
            //For normal web service methods, just response.toString
            else if (response instanceof SoapPrimitive) {
                responseString = response.toString();
            }
            else {
                responseString = "";
            }


        } catch (NullPointerException w) {
            w.printStackTrace();
            responseString = "";
        }
        catch (Exception e) {
             Log.e("serviceException", "Web service call failed: " + method, e);
             responseString = "";

        }
        try {

            // Post-processing happens only when call is "comp" and compression is enabled. call is
            // reset at once, so the next request is not treated as compressed even if this reply
            // lacks the "99~" prefix.
            if(Constants.call.equals("comp") && Constants.CompressionCheck.equals("Y")){
                Constants.call="";

                // A compressed reply has the form "99~x~120~data": field 2 is the inflated byte
                // length and field 3 is Base64 deflate data. If there are fewer than four fields,
                // the index error is caught and the raw reply is returned unchanged.
                if (responseString.startsWith("99~")) {
                    String[] parts = responseString.split("\\~", -1);
                    bytelenght=parts[ 2 ];
                    responseString=decompress(parts[3],responseString);
                }
            }}
        catch(Exception ex){
               ex.getMessage(); Log.d("serviceException",ex.getMessage());
        }
        return responseString;
    }
    /**
     * Decodes the Base64 text and inflates at most bytelenght bytes as UTF-8. It then rebuilds the
     * reply from responseString. Any failure, such as a non-numeric bytelenght or bad Base64, is
     * caught and returns "".
     */
    public static String decompress(String base64EncodedString, String responseString) {
        String orgString = "";
        try{
            byte[] compressedData = null;
            int compresseddatalength;
            int dataRead=0;
            Inflater decompresser;
            byte[] result;
            compressedData=Base64.decode(base64EncodedString, Base64.DEFAULT);


            compresseddatalength = compressedData.length;
            decompresser = new Inflater();
            decompresser.setInput(compressedData, 0, compresseddatalength);
            int expectedLength = Integer.parseInt(bytelenght);
            if (expectedLength < 0) {
                throw new IllegalArgumentException("Invalid length: " + expectedLength);
            }
            ByteArrayOutputStream inflated = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // The loop stops at the expected size, at the end of the deflate stream, or when
            // inflate makes no progress because it needs more input or a dictionary. Math.min caps
            // each read so the output never exceeds expectedLength.
            while (inflated.size() < expectedLength && !decompresser.finished()) {
                int count = decompresser.inflate(buffer, 0,
                        Math.min(buffer.length, expectedLength - inflated.size()));
                if (count == 0) {
                    break;
                }
                inflated.write(buffer, 0, count);
            }
            decompresser.end();
            result = inflated.toByteArray();
            dataRead = result.length;
            String unCompData = new String(result, 0, dataRead,"UTF-8");
            System.out.println("Decompressed data: " + unCompData);
            // Example: "99~x~120~data" splits into [99, x, 120, data]. The result is "99~x~" plus
            // the inflated text plus "~", because every kept field gets a trailing "~".
            final String[] parts = responseString.split("\\~", -1);

            // rebuild the response without the length field, with the payload decompressed
            for (int i = 0; i < parts.length; i++) {
                if( i != 2 ){

                    if( i == 3 ){
                        orgString += unCompData  + "~";
                    } else
                        orgString += parts[i] + "~";
                }


            }



        }catch(Exception ex){
             ex.getMessage();
        }
        return orgString;
    }
    /**
     * Downloads FILE_DOWNLOAD_URL + fileName + ".zip" and joins the bytes of every entry in order,
     * with no separator. An unknown content length (-1) returns "No Internet" without reading.
     * Other exceptions return the exception's toString(), and a NullPointerException returns
     * whatever was set before it, which is "" if the read never finished.
     */
    public static String getZipStream(String fileName) {


        String strResult = "";
        StringBuilder builder = new StringBuilder();
        int length = 0;
        ZipInputStream zin = null;
        try {
            URL url = new URL(Constants.FILE_DOWNLOAD_URL + fileName + ".zip");
            URLConnection urlConnection = url.openConnection();
            length = urlConnection.getContentLength();
            Log.d("SIZE", length + ";0");
            if (length != -1) {
                zin = new ZipInputStream(urlConnection.getInputStream());

                while (zin.getNextEntry() != null) {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    byte[] byffer = new byte[8192];
                    int size;
                    while ((size = zin.read(byffer)) != -1) {
                        byteArrayOutputStream.write(byffer, 0, size);
                    }

                    // Decoded with the platform default charset, because no charset is given.
                    builder.append(new String(byteArrayOutputStream.toByteArray()));

                }
                strResult = builder.toString();
            } else {
                strResult = "No Internet";
            }


        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            strResult = e.toString();
        } finally {
            if (zin != null) {
                try {
                    zin.close();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return strResult;
    }

    /**
     * Copies the items in list order. An empty list gives an empty array.
     */
    public static Node[] convertToArray(NodeList nodeList) {
        Node[] result = new Node[nodeList.getLength()];
        for (int index = 0; index < nodeList.getLength(); index++) {
            result[index] = nodeList.item(index);
        }
        return result;
    }

    /**
     * Fetches FILE_DOWNLOAD_URL + fileName with GET and returns the body. readLine drops line
     * terminators, so "a\nb" comes back as "ab". A non-200 status or any exception returns
     * whatever was read so far, which is usually "".
     */
    public static String getXMLStream(final String fileName) {
        final String FILE_URL = Constants.FILE_DOWNLOAD_URL + fileName;
        StringBuffer chaine = new StringBuffer("");

        try {
            URL url = new URL(FILE_URL);

            URLConnection urlConnection = url.openConnection();

            Log.d("0", "Waiting for sync" + Thread.currentThread().getId());
            synchronized (urlConnection) {
                Log.d("1", "Synch Enter");

                HttpURLConnection connection = (HttpURLConnection) urlConnection;
                connection.setRequestMethod("GET");
                connection.connect();

                // get the string from the input stream
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = connection.getInputStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                    try {
                        String line = "";
                        while ((line = br.readLine()) != null) {
                            chaine.append(line);
                        }
                    } finally {
                        try {
                            br.close();
                        } finally {
                            connection.disconnect();
                        }
                    }
                }

            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chaine.toString();
    }

    /**
     * Stores the URL under "IPURL" in the default shared preferences. apply() writes to disk
     * asynchronously.
     */
    public static void setServerUrl(String url, Activity activity) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();

        editor.putString("IPURL", url);

        editor.apply();
    }
    public static void showPopup(final Activity context, String msgAlert )
    {
        try {
            // R.id.popup is looked up in the activity. If found, the popup layout is inflated into
            // it.
            LinearLayout layout = (LinearLayout) context.findViewById(R.id.popup);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout1 = inflater.inflate(R.layout.popup_layout, layout);

            final PopupWindow pw = new PopupWindow(context);
            pw.setContentView(layout1);
            // The size is a fixed 550 by 450 pixels, whatever the screen density.
            pw.setWidth(550);
            pw.setHeight(450);
            // Focusable lets the popup receive key and touch input, so back closes it.
            pw.setFocusable(true);

            TextView txtmsgAL=(TextView)layout1.findViewById(R.id.txtPupMsg);
            txtmsgAL.setText(msgAlert);

            // display the popup in the center
            pw.showAtLocation(layout1, Gravity.CENTER, 0, 0);

            Button no = (Button) layout1.findViewById(R.id.btnPupClose);
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    pw.dismiss();
                }
            });
        }catch(Exception ex){
            // If anything fails, the message is still shown as a long toast.
            Log.e("showPopup", "Could not show alert", ex);
            Toast.makeText(context, msgAlert, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Writes the bitmap as a PNG, where the quality 100 has no effect because PNG is lossless. The
     * file is Pictures/Screenshots/screenshotN.png on external storage, with N from 0 to 999, so
     * names can repeat and overwrite an older file. sendMail runs only after the write succeeds.
     */
    public static void saveBitmap(final Activity context, Bitmap bitmap) {
        try {
            Random rand = new Random();
            String imagePath = Environment.getExternalStorageDirectory()
                    + File.separator + "Pictures/Screenshots/screenshot" + rand.nextInt(1000) + ".png";
            File imageFile = new File(imagePath);
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(imageFile);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
                sendMail(context, imagePath);
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                Log.e("GREC", e.getMessage(), e);
            } catch (IOException e) {
                Log.e("GREC", e.getMessage(), e);
            }
        }catch(Exception ex){

        }
    }
    // send mail
    public static void sendMail(final Activity context, String imagePath) {
        // Builds a message from a fixed sender and two fixed recipients, with Constants.Errormsg
        // as the body and the image as an attachment. A toast reports whether send() returned
        // true. Exceptions are caught and no toast is shown for them.
        try {
            GMailSender sender = new GMailSender("sender@mail.example", "YOUR_MAIL_PASSWORD");
            sender.setTo(new String[]{"recipient1@mail.example","recipient2@mail.example"});
            sender.setFrom("sender@mail.example");
            sender.setSubject("This is an email sent using my Mail JavaMail wrapper from an Android device.");
            sender.setBody(Constants.Errormsg);
            String filePath = imagePath;
            try {
                sender.addAttachment(filePath);

                if (sender.send()) {
                    Toast.makeText(context, "Email was sent successfully.",
                            Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, "Email was not sent.",
                            Toast.LENGTH_LONG).show();
                }
            } catch(NullPointerException e) {

            }  catch (Exception e) {
                Log.e("MailApp", "Could not send email", e);
            }
        }catch(Exception ex){
            ex.getMessage();
        }

    }

    /**
     * CASE_INSENSITIVE lets [a-z] match upper case too, so each run of ASCII letters becomes first
     * letter upper, rest lower, and every other character is kept. For example, "hELLO wORLD-x1y"
     * gives "Hello World-X1Y".
     */
    public static String capitalize(String capString){
        StringBuffer capBuffer = new StringBuffer();
        Matcher capMatcher = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(capString);
        while (capMatcher.find()){
            capMatcher.appendReplacement(capBuffer, capMatcher.group(1).toUpperCase() + capMatcher.group(2).toLowerCase());
        }

        return capMatcher.appendTail(capBuffer).toString();
    }
}
