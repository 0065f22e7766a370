/*
 * Reads a whole input stream into a string as UTF-8.
 */
package com.raldalix.data;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public class StreamUtils {
	public static String convertToString(InputStream is)throws IOException {
		
		String output = "";
		
		// A null stream gives an empty string. Otherwise the stream is read in 1024-char chunks
		// and closed in finally, even when a read throws and the exception passes on.
		if(is!=null){
			Writer writer = new StringWriter();
			char[] buffer = new char[1024];
			try {
				Reader reader = new BufferedReader(
						new InputStreamReader(is,"UTF-8"),1024);
				int n;
				while( (n = reader.read(buffer)) != -1)
					writer.write(buffer,0,n);
			}
			finally {
				is.close();
			}
			output =  writer.toString();
		}
		
		return output;
	}
}
