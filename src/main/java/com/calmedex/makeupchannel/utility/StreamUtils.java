/*
 * Reads an input stream to its end in 4096-byte chunks and decodes the bytes as one UTF-8 string.
 */
package com.calmedex.makeupchannel.utility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/*
 * 
 * Stream helpers for the web service responses.
 * 
 * */
public class StreamUtils {

	/*
	 * Read the whole stream as UTF-8 text and close it
	 * 
	 * */
	public static String convertToString(InputStream stream) throws IOException {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = stream.read(buffer)) != -1) {
				bytes.write(buffer, 0, read);
			}
			return bytes.toString("UTF-8");
		} finally {
			// The finally block closes the stream even when a read or the decode throws, so the
			// caller must not use it afterwards.
			stream.close();
		}
	}
}
