/*
 * Converts between bytes and uppercase hex text and cuts byte ranges out of hex strings. A byte
 * offset n maps to character offset 2n.
 */
package com.brivivan.devcard;

public class Utils
{
	public static String toHexString(byte[] bytes)
    {
        final char[] hexArray = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j ++)
        {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }
	
	public static byte[] toByteArray(String hexString)
    {
        byte[] bts = new byte[hexString.length() / 2];
        byte[] b = hexString.getBytes();
        for (int i = 0; i < bts.length; i ++)
        {
        	byte[] temp = new byte[1];
            temp[0] = b[2 * i]; 
            // Each hex digit is decoded on its own: "A" gives 10, shifted to 0xA0. XOR with the
            // low digit then forms the byte, so "1F" becomes 0x1F. An odd last character is
            // ignored.
            byte high = (byte)((Byte.decode("0x" + new String(temp)).byteValue() << 4));
            temp[0] = b[2 * i + 1];
            byte low = (Byte.decode("0x" + new String(temp)).byteValue());
            bts[i] = (byte)(high ^ low);
        }
        return bts;
    }
	
	public static String ByteStringOffset(String s, int offsetbyte, int bytelen)
	{
		StringBuffer sb = new StringBuffer();
		if(s!=null)
		{
			// At 14 characters or more, the exact range is cut, and it throws if that range runs
			// past the end. Shorter input ignores bytelen and zero-pads to ten characters: "1234"
			// with offset 1 gives "3400000000".
			if(s.length()>=14)
			{
				sb.append(s.substring(offsetbyte*2, offsetbyte*2+bytelen*2));
			}
			else
			{
				String p = s.substring(offsetbyte*2);
				sb.append(p);
				for(int i=0;i<10-p.length();i++)sb.append("0");
			}
		}
		return sb.toString();
	}
}
