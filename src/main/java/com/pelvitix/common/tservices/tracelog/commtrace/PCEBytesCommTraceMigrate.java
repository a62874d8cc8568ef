/*
 * Converts between bytes and a hex-dump text of comm trace data. toString renders bytes with
 * PCECommTraceFormatter.hexDump using the "encoding" entry of params. toBytes reads the hex
 * columns back out of such text and decodes them with PCEHex.
 */
package com.pelvitix.common.tservices.tracelog.commtrace;

import com.pelvitix.common.util.IPCEBytesString;
import com.pelvitix.common.util.PCEHex;

import java.util.Map;

public class PCEBytesCommTraceMigrate implements IPCEBytesString {
  public byte[] toBytes(String formattedValues, Map params) {
	if ( formattedValues == null ) return null;

    StringBuffer values = new StringBuffer(formattedValues.length());
    char []chars = formattedValues.toCharArray();
    //search after a line that starts with address 00, both for service and response data
    for (int lineIndex = formattedValues.indexOf("\n00"); lineIndex >= 0; lineIndex = formattedValues.indexOf("\n00", lineIndex + 1)) {
      for (int i=0; i < 4; ++i) {
        // Each of the four groups starts 7 chars after the newline and is 9 chars wide, so i=2
        // covers offsets 25 to 33; spaces inside a group are dropped.
        int firstCharIndex = lineIndex + 7 + i*9;
        for (int j=0; j < 9; ++j) {
          if (chars[firstCharIndex + j] != ' ') values.append(chars[firstCharIndex + j]);
        }
      }
    }
    return PCEHex.toBytes(values.toString());
  }

  public String toString(byte[] bytes, Map params) {
    String encoding = (String) params.get("encoding");
    String result = PCECommTraceFormatter.hexDump(bytes, encoding);
    return result;
  }
}
