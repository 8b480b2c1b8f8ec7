/*
 * Maps the name "Rwatch", in any letter case, to its card handler; any other name returns null.
 */
package com.brivivan.devcard;

import com.xys.core.LogPrint;

public class RXSandDevcardCreator
{
	public static RXSandDevcard Create(String device,LogPrint myLog)
	{
		if(device.equalsIgnoreCase("Rwatch"))
		{
			return new RXSandDevcardForRwatch(myLog);
		}

		return null;
	}
}
