package com.pelvitix.common.tservices.tracelog;

import com.pelvitix.common.tservices.tracelog.jdevice.IPCEJDeviceTraceLogSupport;
import com.pelvitix.common.util.PCEServerUtil;
import com.pelvitix.common.util.PCEStackTraceGenerator;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Appender;
import org.apache.log4j.DailyRollingFileAppender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Layout;
import org.apache.log4j.Level;
import org.apache.log4j.RollingFileAppender;

public class PCEUtil
{
    public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/tracelog/PCEUtil.java $, $Revision: 1.10 $, $Date: 2012/06/26 13:08:14CEST $";
    public static final String CONFIG_FILENAME = "FileName";
    public static final String CONFIG_FILEEXTENSION = "FileExtension";
    public static final String CONFIG_PATH = "Path";
    public static final String CONFIG_FILESIZE = "FileSize";
    public static final String CONFIG_QUEUESIZE = "QueueSize";
    public static final String CONFIG_NUMBER_OF_FILES = "NoOfArchiveFiles";
    public static final String CONFIG_ROLLING_DATEPATTERN = "DailyRollingFilePattern";
    public static final String LAYOUT_NAME = "Layout";
    public static final String CONFIG_LOG_LEVEL = "Level";
    public static final String CONFIG_USE_ZIP = "UseZip";
    private static Map layouts = new HashMap();

    public static Level getLogLevel(Map params)
    {
        // Matching is case-insensitive. null, empty or any other value such as "INFO" or "DEBUG"
        // gives Level.ALL.
        String sLogLevel = (String) params.get(CONFIG_LOG_LEVEL);
        if (sLogLevel != null)
            sLogLevel = sLogLevel.toUpperCase();
        if ("ERROR".equals(sLogLevel))
            return Level.ERROR;
        else if ("WARN".equals(sLogLevel))
            return Level.WARN;
        return Level.ALL;
    }

  public static RollingFileAppender createRollingFileAppender(Map params,
      Layout defaultLayout, String defaultFileName, String defaultFileExt,
      String defaultPath, String defaultFileSize, String defaultQueueSize,
      String defaultNumberOfArchiveFiles) throws IOException
    {
        String fileName = (String) params.get(CONFIG_FILENAME);
        String fileExt = (String) params.get(CONFIG_FILEEXTENSION);
        String path = (String) params.get(CONFIG_PATH);
        String fileSize = (String) params.get(CONFIG_FILESIZE);
        String queueSize = (String) params.get(CONFIG_QUEUESIZE);
        String numberOfFiles = (String) params.get(CONFIG_NUMBER_OF_FILES);
        String useZip = (String) params.get(CONFIG_USE_ZIP);

        //If the properties were not present in the set of parameters,
        //revert to the passed in default settings
        if (fileName == null || fileName.length() == 0)
            fileName = defaultFileName;
        if (fileExt == null || fileExt.length() == 0)
            fileExt = defaultFileExt;
        if (path == null || path.length() == 0)
            path = defaultPath;
        if (fileSize == null || fileSize.length() == 0)
            fileSize = defaultFileSize;
        if (queueSize == null || queueSize.length() == 0)
            queueSize = defaultQueueSize;
        if (numberOfFiles == null || numberOfFiles.length() == 0)
            numberOfFiles = defaultNumberOfArchiveFiles;

        // Expansion runs after defaulting, so default names and paths are expanded too.
        fileName = PCEServerUtil.expandName(fileName);
        path = PCEServerUtil.expandName(path);

        //Get the layout to use
        String layoutName = (String) params.get(LAYOUT_NAME);
        Layout layout = getLayout(layoutName);
        if (layout == null)
            layout = defaultLayout;

        //Check if the directory structure exists, create it otherwise
        File pathFile = new File(path);
        // If path exists as a plain file, mkdirs fails and an IOException is thrown.
        if (!pathFile.isDirectory())
        {
            boolean success = pathFile.mkdirs();
            if (!success)
                throw new IOException(
                    "Failed to create directory structure '" + path
                        + "' for traceLog output.");
        }

      //Create the appender
      RollingFileAppender rfa = null;
      // Only "true", in any case, selects the zip appender. Any other value, or none, gives the
      // plain one.
      if(useZip != null && useZip.equalsIgnoreCase("true"))
        rfa = new PCERollingZipAppender(layout,
            path + "/" + fileName + "." + fileExt, true);
      else
        rfa = new PCERollingFileAppender(layout,
            path + "/" + fileName + "." + fileExt, true);

        // "-1" means no size limit. A plain integer is a byte count. Anything else, such as
        // "10MB", is left to log4j's own size parsing.
        if (fileSize.equals("-1"))
            rfa.setMaximumFileSize(Long.MAX_VALUE);
        else
        {
            try
            {
                int nFileSize = Integer.parseInt(fileSize);
                rfa.setMaximumFileSize(nFileSize);
            }

            //If not a number, try decoding to the standard format
            catch (NumberFormatException e)
            {
                rfa.setMaxFileSize(fileSize);
            }
        }
        try
        {
            // A non-numeric archive count keeps no backup files.
            int nNumberOfFiles = Integer.parseInt(numberOfFiles);
            rfa.setMaxBackupIndex(nNumberOfFiles);
        }
        //If not a number, use 0
        catch (NumberFormatException e)
        {
            rfa.setMaxBackupIndex(0);
        }
        int nQueueSize;
        try
        {
            // A non-numeric queue size, -1 or any lower value turns buffered IO off. 0 turns it on
            // with log4j's default buffer size, and a larger value turns it on with that size.
            nQueueSize = Integer.parseInt(queueSize);
        }
        //Default to disabling the buffered IO
        catch (NumberFormatException e)
        {
            nQueueSize = -1;
        }
        if (nQueueSize <= -1)
            rfa.setBufferedIO(false);
        else
        {
            rfa.setBufferedIO(true);
            if (nQueueSize > 0)
                rfa.setBufferSize(nQueueSize);
        }

		// The appender is created before the buffer settings are made. activateOptions reopens the
		// file so that those settings take effect.
		rfa.activateOptions();
        return rfa;
    }

  /**
   * A daily appender rolls by datePattern only, so there is no file size or archive count here.
   */
  public static FileAppender createDailyRollingFileAppender(Map params,
      Layout defaultLayout, String defaultFileName, String defaultFileExt,
      String defaultPath, String defaultQueueSize, String defaultDatePattern)
    throws IOException
  {
      String fileName = (String) params.get(CONFIG_FILENAME);
      String fileExt = (String) params.get(CONFIG_FILEEXTENSION);
      String path = (String) params.get(CONFIG_PATH);
      String queueSize = (String) params.get(CONFIG_QUEUESIZE);
      String datePattern = (String) params.get(CONFIG_ROLLING_DATEPATTERN);

      //If the properties were not present in the set of parameters,
      //revert to the passed in default settings
      if (fileName == null || fileName.length() == 0)
          fileName = defaultFileName;
      if (fileExt == null || fileExt.length() == 0)
          fileExt = defaultFileExt;
      if (path == null || path.length() == 0)
          path = defaultPath;
      if (queueSize == null || queueSize.length() == 0)
          queueSize = defaultQueueSize;
      if (datePattern == null || datePattern.length() == 0)
          datePattern = defaultDatePattern;

      fileName = PCEServerUtil.expandName(fileName);
      path = PCEServerUtil.expandName(path);

      //Get the layout to use
      String layoutName = (String) params.get(LAYOUT_NAME);
      Layout layout = getLayout(layoutName);
      if (layout == null)
          layout = defaultLayout;

      //Check if the directory structure exists, create it otherwise
      File pathFile = new File(path);
      if (!pathFile.isDirectory())
      {
          boolean success = pathFile.mkdirs();
          if (!success)
              throw new IOException(
                  "Failed to create directory structure '" + path
                      + "' for traceLog output.");
      }

    //Create the appender
    DailyRollingFileAppender drfa = new DailyRollingFileAppender(layout,
        path + "/" + fileName + "." + fileExt, datePattern);
    int nQueueSize;
    try
    {
      nQueueSize = Integer.parseInt(queueSize);
    }
    //Default to disabling the buffered IO
    catch (NumberFormatException e)
    {
      nQueueSize = -1;
    }
    if (nQueueSize <= -1)
        drfa.setBufferedIO(false);
    else
    {
        drfa.setBufferedIO(true);
        if (nQueueSize > 0)
            drfa.setBufferSize(nQueueSize);
    }

	  // This reopens the file so the buffer settings made after construction take effect.
	  drfa.activateOptions();
    return drfa;
  }

    private static Layout getLayout(String layoutName)
    {
        // Get log layout parameter from configuration
        Layout layout = null;
        if (layoutName != null && layoutName.length() > 0)
        {
            //Get the layout to use
            layout = (Layout) layouts.get(layoutName);
            if (layout == null)
            {
                try
                {
                    // The class needs a public no-argument constructor. Any failure returns null
                    // and nothing is cached, so the load is tried again on the next call.
                    Class layoutClass = Class.forName(layoutName);
                    layout = (Layout) layoutClass.getConstructor(null).newInstance(null);
                    layouts.put(layoutName, layout);
                }
                catch (Exception ex)
                {
                    //If the layout is null, the caller falls back to its default layout
                }
            }
        }
        return layout;
    }

    public static IPCEJDeviceTraceLogSupport createJDeviceTraceLogSupport()
        throws ClassNotFoundException, NoSuchMethodException,
        InvocationTargetException, IllegalAccessException, ClassCastException
    {
    	// The implementation is loaded by name at run time. Its getInstance must be public, static
    	// and take no arguments, because it is invoked with a null target.
    	Class implClass = Class.forName("com.pelvitix.common.tservices.tracelog.jdevice.PCEJDeviceTraceLogSupport");
      // return the singleton instance
      Method getInstanceMethod = implClass.getMethod("getInstance", null);
      // Reflection and cast failures reach the caller as the declared exceptions.
      IPCEJDeviceTraceLogSupport instance = (IPCEJDeviceTraceLogSupport) getInstanceMethod
          .invoke(null, null);
      return instance;
    }

    /**
     * Replaces all occurrances of oldString within source with newString. Returns
     * the new complete String. <p> If <code>oldString</code> does not occur at all
     * within <code>source</code>, then a copy of <code>source</code> is returned.
     *
     * @param source    the String to modify
     * @param oldString the String to look for within <code>source</code>
     * @param newString the String to use within <code>source</code> to replace all
     *                  occurrences of <code>oldString</code>
     * @return a new String, with all occurrences of <code>oldString</code> replaced
     *         with <code>newString</code>
     */
    public static String replace(String source, String oldString,
            String newString)
    {
        StringBuffer result = new StringBuffer("");
        // For example, "a.b.c" with "." -> "_" gives "a_b_c" and a count of 2.
        replace(source, oldString, newString, result, true, false);
        return result.toString();
    }

    /**
     * Replaces one or more occurrances of oldString within source with newString.
     * Returns the new complete String. <p> The result is stored in the passed
     * StringBuffer.
     *
     * @param source         the String to modify
     * @param oldString      the String to look for within <code>source</code>
     * @param newString      the String to use within <code>source</code> to replace
     *                       all occurrences of <code>oldString</code>
     * @param result         a StringBuffer in which to store the resulting new
     *                       String
     * @param multipleReplace <code>true</code> indicates that all occurrences
     *                      should be replaced, <code>false</code> indicates
     *                      that only the first is to be replaced
     * @param ignoreCase     false indicates case-sensitive, true that the case of
     *                      <code>source</code> should be ignored
     * @return the number of times <code>oldString</code> was replaced within
     *         <code>source</code>
     */
    public static int replace(String source, String oldString,
            String newString, StringBuffer result,
            boolean multipleReplace, boolean ignoreCase)
    {
        return replace(source, 0, oldString, newString, result,
                     multipleReplace, ignoreCase);
    }

    /**
     * Replaces one or more occurrances of oldString within source with newString,
     * starting with the given startPos value. Returns the new complete String.
     * <p> The result is stored in the passed StringBuffer.
     *
     * @param source         the String to modify
     * @param startPos       the position in source at which to start replacing
     * @param oldString      the String to look for within <code>source</code>
     * @param newString      the String to use within <code>source</code> to replace
     *                       all occurrences of <code>oldString</code>
     * @param result         a StringBuffer in which to store the resulting new
     *                       String
     * @param multipleReplace <code>true</code> indicates that all occurrences
     *                      should be replaced, <code>false</code> indicates
     *                      that only the first is to be replaced
     * @param ignoreCase     false indicates case-sensitive, true that the case of
     *                      <code>source</code> should be ignored
     * @return the number of times <code>oldString</code> was replaced within
     *         <code>source</code>
     */
    public static int replace(String source,
            int startPos, String oldString,
            String newString, StringBuffer result,
            boolean multipleReplace, boolean ignoreCase)
    {
        int replaceCount = 0;
        int findPos;
        // Text before startPos is never copied to result. For example, source "aXbX" with startPos
        // 2, "X" -> "Y" gives "bY".
        int lastPos = startPos;
        int oldLength = oldString.length();
        int sourceLength = source.length();

        // The caller's buffer is cleared first, so it holds only this call's result.
        result.setLength(0);

        // First occurrance (if exists)
        findPos = find(source, lastPos, oldString, ignoreCase);
        if (findPos >= 0)
        {
            replaceCount++;

            // Any leading text?
            if (findPos > lastPos)
            {
                result.append(source.substring(lastPos, findPos));
            }

            result.append(newString);
            // Searching resumes after the replaced text, so occurrences created by newString are
            // not matched again.
            lastPos = findPos + oldLength;
        }

        // Multiple replace?
        if (multipleReplace)
        {
            findPos = find(source, lastPos, oldString, ignoreCase);
            while (findPos >= 0)
            {
                replaceCount++;

                // Any leading text?
                if (findPos > lastPos)
                {
                    result.append(source.substring(lastPos, findPos));
                }

                result.append(newString);
                lastPos = findPos + oldLength;
                findPos = find(source, lastPos, oldString, ignoreCase);
            }
        }

        // Finally, any trailing text?
        if (lastPos < sourceLength)
        {
            result.append(source.substring(lastPos, sourceLength));
        }
        return replaceCount;
    }

    /**
     * Returns the index of the first occurrence of compare within source starting
     * at startPos.
     *
     * @param source     the String to search
     * @param startPos   the position within <code>source</code> at which to start
     *                  looking for <code>compare</code>
     * @param compare    the String to look for in <code>source</code>
     * @param ignoreCase false indicates case-sensitive, true that the case of
     *                  <code>source</code> should be ignored
     * @return the index of the first occurrence of <code>compare</code> in
     *         <code>source</code>, if not present, returns -1
     */
    public static int find(String source, int startPos, String compare, boolean ignoreCase)
    {
        if (startPos < 0)
        {
            startPos = 0;
        }

        int sourceLen = source.length();
        int compareLen = compare.length();
        int curPos = startPos;
        // endPos is the last index a match at curPos would cover. The loop stops once compare no
        // longer fits in the rest of source. An empty compare matches at once at startPos.
        int endPos = curPos + compareLen - 1;
        while (endPos < sourceLen)
        {
            // regionMatches with ignoreCase true compares case-insensitively on both sides.
            if (source.regionMatches(ignoreCase, curPos, compare, 0, compareLen))
            {
                return curPos;
            }
            curPos++;
            endPos++;
        }
        return -1;
    }

	  private static PCEStackTraceGenerator m_stackTraceGenerator =
        new PCEStackTraceGenerator();

	  /**
	   * returns a "|" separated string with the stack trace of the passed
	   * throwable object. This is done by calling the generateStackTraces method
	   * on the stack trace generator
	   * @param thr the throwable to print the stack trace for
	   * @return returns a "|" separated string with the stack trace of the
	   * passed throwable, or an empty string if it is null
	   */
	  public static String stacktraceToString(Throwable thr)
	  {
	  	StringBuffer buffer = new StringBuffer(500);

	    // A null throwable gives an empty string. Entries are joined with "|" with no leading or
	    // trailing separator.
	    if(thr!=null)
	    {
	      String[] stackTraces = m_stackTraceGenerator.generateStackTraces(thr);
	      for(int i=0;i<stackTraces.length;i++)
	      {
	      	if(i!=0)
	      	{
	      		buffer.append("|");
	      	}
	        buffer.append(stackTraces[i]);
	      }
	    }
	    
	    return buffer.toString();
	  }
	  
    /**
     * returns a string with all elements from the passed array, separated by delimiter
     * @param array an array of objects
     * @param delimiter the delimiter between elements
     * @return returns a string with all elements from array, separated by delimiters
     */
	  public static String arrayToString(Object[] array, String delimiter)
	  {
	  	StringBuffer buffer = new StringBuffer(500);

	    // A null array gives an empty string. null elements are written as "null".
	    if(array!=null)
	    {	      
	      for(int i=0;i<array.length;i++)
	      {
	      	if(i!=0)
	      	{
	      		buffer.append(delimiter);
	      	}
	        buffer.append(array[i]);
	      }
	    }
	    
	    return buffer.toString();

	  }	  

	  public static Appender createCompressedFileAppender(Map params, Map compressionParams) throws IOException
	  {
	  	PCECompressedFileAppender appender = new PCECompressedFileAppender(new Log4jLayoutForPCETraceEvents());
	  	// Both parameter sets are applied before init runs.
	  	appender.setCompressionParameters(compressionParams);
	  	appender.setStandardParameters(params);
	  	appender.init();
	  	return appender;
	  }

    public static long getFileSize (String value, long dEfault)
    {
        if (value == null)
            return dEfault;
        // Suffixes are checked in the order KB, MB, GB and found anywhere in the text. For
        // example, "10mb" becomes "10MB", then 10 * 1048576 = 10485760. The number must directly
        // precede the suffix, because "10 MB" leaves "10 " and that falls back to the default.
        String s = value.trim().toUpperCase();
        int index;
        long multiplier = 1;
        if ((index = s.indexOf ("KB")) != -1)
        {
            multiplier = 1024;
            s = s.substring (0, index);
        }
        else if ((index = s.indexOf ("MB")) != -1)
        {
            multiplier = 1024 * 1024;
            s = s.substring (0, index);
        }
        else if ((index = s.indexOf ("GB")) != -1)
        {
            // 1024 * 1024 * 1024 = 1073741824 still fits in an int before it is widened to long.
            multiplier = 1024 * 1024 * 1024;
            s = s.substring (0, index);
        }
        if (s != null)
        {
            try
            {
                // Any text that is not a plain long, including "" or a bare suffix, returns
                // dEfault.
                return Long.valueOf (s).longValue() * multiplier;
            }
            catch (NumberFormatException nfe)
            {
                // not a number, fall back to the default
            }
        }
        return dEfault;
    }
}
