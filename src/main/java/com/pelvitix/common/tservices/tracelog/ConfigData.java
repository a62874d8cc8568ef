/*
 * Holds trace-file settings read as strings and returns a fallback for any setting that was never
 * set or was set to an out-of-range number. Each setter parses its string and, if parsing fails,
 * prints the stack trace and keeps the previous value, which starts as -1, false or null. The
 * getters then replace that value: chunk size 10240, backup index 5, max size 5242880, gzip buffer
 * 3072, path ".", file name "TraceLog" and extension "cpr".
 */
package com.pelvitix.common.tservices.tracelog;

import com.pelvitix.common.util.PCEServerUtil;

/**
 * Class to store configuration data, mainly to have mappings 
 * from string to int data types
 */
class ConfigData
{
    private int chunkSize		= -1;
    int maxBackupIndex			= -1;
    long maxSize				= -1;
    int gzipBufferSize			= -1;
    boolean writeBackupTrace	= false;
	
	String path					= null;
	String fileName				= null;
	String fileExtension		= null;
	
	public int getChunkSize()
	{
		return	(chunkSize	<= 0)
				? 10240
				: chunkSize;
	}
	public void setChunkSize(String chunkSiz_) {
		try {chunkSize = Integer.parseInt(chunkSiz_);} 
		catch (NumberFormatException e)	{e.printStackTrace();}
	}

	/**
	 * Uses < 0 rather than <= 0, so an explicit 0 is kept as a valid index, while 0 falls back to
	 * the default for the other sizes.
	 */
	public int getMaxBackupIndex()
	{
		return	(maxBackupIndex	< 0)
				? 5
				: maxBackupIndex;
	}
	public void setMaxBackupIndex(String maxBackupIndex_)
	{
		try {maxBackupIndex	= Integer.parseInt(maxBackupIndex_);} 
		catch (NumberFormatException e)	{e.printStackTrace();}
	}

	public long getMaxSize()
	{
		return	(maxSize <= 0)
				? 5242880L
				: maxSize;
	}
	public void setMaxSize(String maxSiz_)
	{
		// A value beyond int range, such as "3000000000", also fails here and so goes to the
		// unit-aware fallback.
		try {maxSize = Integer.parseInt(maxSiz_);}
		catch (NumberFormatException ex) 
		{
			// not a plain number, try a size with unit
			try
			{
				maxSize	=	PCEUtil.getFileSize(maxSiz_, 5242880L);
			}
			catch (Exception e) {e.printStackTrace();}
		}
	}

	public int getGzipBufferSize()
	{
		return	(gzipBufferSize	<= 0)
				? 3072
				: gzipBufferSize;
	}
	public void setGzipBufferSize(String gzipBufferSize_)
	{
		try {gzipBufferSize	= Integer.parseInt(gzipBufferSize_);}
		catch (NumberFormatException e)	{e.printStackTrace();}
	}

	public boolean isWriteBackupTrace()
	{
		return	writeBackupTrace;
	}
	public void setWriteBackupTrace(String writeBackupTraceStr_)
	{
		// new Boolean(String) is true only for "true" in any letter case, so null or any other
		// text gives false.
		try {writeBackupTrace =	new Boolean(writeBackupTraceStr_).booleanValue();}
		catch (Exception e)	{e.printStackTrace();}
	}

	public String getPath()
	{
		return	(path == null)
				? "."
				: PCEServerUtil.expandName(path);
	}
	public void setPath(String path_)
	{
		path = path_;
	}

	/**
	 * With neither path nor name set this returns "./TraceLog", and the extension is not appended.
	 */
	public String getFileName()
	{
		// The name includes the configured path.
		return	getPath() + "/" + ((fileName == null)
				? "TraceLog"
				: PCEServerUtil.expandName(fileName));
	}
	public void setFileName(String fileName_)
	{
		fileName = fileName_;
	}

	public String getFileExtension()
	{
		return	(fileExtension == null)
				? "cpr"
				: fileExtension;
	}
	public void setFileExtension(String fileExtension_)
	{
		fileExtension = fileExtension_;
	}
}
