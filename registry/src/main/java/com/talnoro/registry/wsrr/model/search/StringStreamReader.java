package com.talnoro.registry.wsrr.model.search;

import java.io.ByteArrayOutputStream;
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
	 * Reads the stream in chunks of up to 8192 bytes and decodes the whole as UTF-8. An empty
	 * stream gives "".
	 */
	private String readStringFromStream(InputStream stream) throws IOException
	{
		byte[] buf = new byte[8192];
		ByteArrayOutputStream contents = new ByteArrayOutputStream();
		int readCount = stream.read(buf);
		while (readCount > 0) 
		{
			contents.write(buf, 0, readCount);
			readCount = stream.read(buf);
		}
		return contents.toString("UTF-8");		
	}
}
