package app.encoding;

import android.util.Base64;

public class Base64PayloadDecoder {
    // Decodes the Base64 input and returns the part after the first "~!~" separator; on any failure the input is returned unchanged.
    public static String decodePayload(String data){

        try {
            String decodedMessage = new String(Base64.decode(data, Base64.DEFAULT));
            String[] parts = decodedMessage.split("~!~");
            // Only the text between the first and second separators is returned; with no separator
            // this throws and the raw input comes back.
            return parts[1];
        }catch (Exception e){
            return data;
        }
    }

}
