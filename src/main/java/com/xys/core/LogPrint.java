/*
 * Logger whose overloads format text or byte arrays, with bytes as lowercase colon-separated hex,
 * and pass the result down to Show(String, boolean), which every overload reaches.
 */
package com.xys.core;

public class LogPrint
{
	public String m_logcat_tag;
	public int m_PrintLevel=0;
    public LogPrint()
    {
    	
    }
    public LogPrint(String Logcat_tag)
    {
    	m_logcat_tag=Logcat_tag;
    }
    public void Show(String Msg)
    {
    	Show(Msg, false);
    }
    public void Show(String Msg, boolean isErr)
    {
    	return ;
    }
    public void Show(String Msg,byte []Data)
    {
    	// Overwrites the shared tag, so later calls on this logger keep "apdu" as their tag.
    	m_logcat_tag="apdu";

    	String szdata="";
		if(Data.length>0)
		 {
		     for(int i=0;i<Data.length;i++)
		   	 {
		        String hex=Integer.toHexString(Data[i] & 0xFF);
		        if((hex.length()==1))
		          hex="0"+hex;
		        szdata+=""+hex+":";
		   	 }
		     // Removes the final colon; an empty array leaves the data part empty.
		     szdata= szdata.substring(0, szdata.length()-1);
		 }
    	
		Show(Msg+": "+szdata);
    	return ;
    }
    public void Show(byte []Data)
    {
    	String szdata="";
		if(Data.length>0)
		 {
		     for(int i=0;i<Data.length;i++)
		   	 {
		        String hex=Integer.toHexString(Data[i] & 0xFF);
		        if((hex.length()==1))
		          hex="0"+hex;
		        szdata+=""+hex+":";
		   	 }
		     szdata= szdata.substring(0, szdata.length()-1);
		 }
		Show(szdata);
    	return ;
    }     
}
