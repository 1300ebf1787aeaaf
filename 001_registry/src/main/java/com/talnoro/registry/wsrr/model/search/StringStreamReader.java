package com.talnoro.registry.wsrr.model.search;

import java.io.IOException;
import java.io.InputStream;

public class StringStreamReader implements WSRRQueryManager.StreamReader
{
	private String value;

	@Override
	public void readStream(InputStream responseStream) throws Exception
	{
		// Replaces any earlier value; the whole stream is read to the end (-1) before returning.
		value = readStringFromStream(responseStream);
	}
	
	public String getValue()
	{
		return value;
	}
	
	/**
	 * Reads the stream in chunks of up to 8192 bytes and decodes each chunk as UTF-8. An empty
	 * stream gives "".
	 */
	private String readStringFromStream(InputStream stream) throws IOException
	{
		byte[] buf = new byte[8192];
		StringBuilder contents = new StringBuilder();
		int readCount = stream.read(buf);
		while (readCount > 0) 
		{
			contents.append(new String(buf, 0, readCount, "UTF-8"));
			readCount = stream.read(buf);
		}
		return contents.toString();		
	}
}
