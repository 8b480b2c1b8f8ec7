/*
 * Static conversions between byte arrays and hex text for APDU traffic, plus byte-offset slicing
 * of hex strings, array concatenation and a colon-separated dump.
 */
package com.brivivan.sps;

public class Utils {
    public static String toHexString(byte[] b)
    {
	
	char[] DIGITS =
	{ '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D',
	    'E', 'F' };
	char[] buf = new char[b.length * 2];
	int pos = 0;
	for (int i = 0; i < b.length; i++)
	{
	    // Writes the high nibble, then the low nibble, in uppercase, so {0x3F, 0x00} becomes
	    // "3F00".
	    buf[pos++] = DIGITS[(b[i] & 0xf0) >> 4];
	    buf[pos++] = DIGITS[b[i] & 0x0f];
	}
	return new String(buf);
    }
    
    public static byte[] toByteArray(String input) {  
    	      // Uses two characters per byte. A trailing odd character is ignored, and a non-hex
    	      // character makes Byte.decode throw.
    	      int len = (input.length() / 2);  
    	      byte[] result = new byte[len];  
    	      byte[] ba=input.getBytes();
    	      for (int i = 0; i < len; i++) {  
    	    	  byte[] b={ba[i * 2]};
    	    	  Byte highNibble=Byte.decode("0x"+new String(b));
    	    	  byte highBits=(byte) (highNibble<<4);
    	    	  byte[] c={ba[i * 2 + 1]};
    	    	  Byte lowNibble=Byte.decode("0x"+new String(c));
    	    	  // highBits has a zero low nibble, so XOR acts as OR: "3F" gives 0x30 ^ 0x0F =
    	    	  // 0x3F.
    	    	  byte value=(byte)(highBits^lowNibble);
    	          result[i] = value; 
    	      }  
    	      return result;  
    	}
  
    public static String ByteStringOffset(String Source, int Offset, int Len)
    {
    	int LO=0;
    	int HI=0;
    	// Offset and length are in bytes of two hex characters each, so offset 10 and length 8
    	// give substring(20, 36).
    	LO = Offset * 2;
    	HI = Len * 2 + LO;
    	return Source.substring(LO, HI);
    }
    
    public static byte[] mergerByteArray(byte[] b1, byte[] b2) {  
        byte[] res = new byte[b1.length + b2.length];  
  
        System.arraycopy(b1, 0, res, 0, b1.length);  
        System.arraycopy(b2, 0, res, b1.length, b2.length);  
  
        return res;  
    }
    
    public static String Show(byte[] data) {
		String s = "";
		if (data.length > 0) {
			for (int i = 0; i < data.length; i++) {
				String temp = Integer.toHexString((data[i] & 0xFF));
				if (temp.length() == 1)
					temp = "0" + temp;
				s += temp + ":";
			}
			// Drops the trailing colon, so {0x0A, 0xFF} gives "0a:ff"; an empty array returns "".
			s = s.substring(0, s.length() - 1);
		}
		return s;
	}
}
