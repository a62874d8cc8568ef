/*
 * Rolls a log4j file log by renaming backups file.1 up to file.N, and copies the active file into
 * file.1 when it cannot be renamed there. A PCELog4jLayoutCommTraceGeneric layout is told of every
 * rollover. Afterwards the log is reopened truncated if the move or copy worked, or for append if
 * both failed, so its content is kept. activateOptions activates the layout before the appender's
 * own options.
 */
package com.pelvitix.common.tservices.tracelog;

import com.pelvitix.common.tservices.tracelog.commtrace.PCELog4jLayoutCommTraceGeneric;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.log4j.Layout;
import org.apache.log4j.RollingFileAppender;
import org.apache.log4j.helpers.LogLog;

public class PCERollingFileAppender extends RollingFileAppender {
	  public final static String PCE_VERSION_CONTROL= "@(#) $RCSfile: src/com/pelvitix/common/tservices/tracelog/PCERollingFileAppender.java $, $Revision: 1.4 $, $Date: 2010/01/20 17:28:10CET $";
    public PCERollingFileAppender(Layout layout, String filename, boolean append) throws IOException {
        super(layout, filename, append);
    }

    public PCERollingFileAppender(Layout layout, String filename) throws IOException {
        super(layout, filename);
    } 
	
	   /**
	    * With maxBackupIndex 3, file.3 is deleted, file.2 becomes file.3, file.1 becomes file.2
	    * and the active file becomes file.1. With 0 nothing moves, rolled stays true and the log
	    * is truncated.
	    */
	   public void rollOver() {
	        boolean rolled = true;
	        if (maxBackupIndex > 0) {
	            File file = new File(fileName + '.' + maxBackupIndex );
	            if (file.exists()) {
	                file.delete();
	            }
	            for (int i = maxBackupIndex - 1; i >= 1; i--) {
	                file = new File(fileName + "." + i);
	                if (file.exists()) {
	                    File target = new File(fileName + '.' + (i + 1) );
	                    // Rename results for the older backups are not checked.
	                    file.renameTo(target);
	                }
	            }
	            File target = new File(fileName + "." + 1);
	            // The writer is closed before the move so the active file is no longer held open.
	            this.closeWriter();
	            file = new File(fileName);
	            boolean suc=file.renameTo(target);		    
	            if (!suc) {
		            // After a successful copy the source stays in place but is truncated by
		            // setFile, since rolled becomes true.
		            suc=this.pushRename(file,target);
	            }	            
	            rolled = suc;
	        }
	        // Runs whether or not the roll succeeded, and also when maxBackupIndex is 0.
	        if (this.layout instanceof PCELog4jLayoutCommTraceGeneric) {
		        PCELog4jLayoutCommTraceGeneric genericLayout = (PCELog4jLayoutCommTraceGeneric)this.layout;
		        genericLayout.rollover(this.fileName);	        	
	        }
	        try {
	            // A failure to reopen is reported here.
	            this.setFile(fileName, !rolled, bufferedIO, bufferSize);
	        } catch(IOException e) {
	            LogLog.error("setFile(" + fileName + ", " + !rolled + ") call failed.", e);
	        }

	    }

		/** copies source to target when a plain rename is not possible */
		private boolean pushRename(File source, File target) {
	        // Copies in 10240-byte chunks and returns false on any IOException, including failure
	        // to open either file.
	        boolean back=true;
	        FileOutputStream out=null;
	        FileInputStream in =null;
	        try {
	            out= new FileOutputStream(target);
	            in= new FileInputStream(source);
	            byte[] buf=new byte[10240];
	            while (true) {
	                int i=in.read(buf);
	                if (i==-1) break;
	                out.write(buf,0,i);
	            }
	            
	        } catch (IOException e) {
	            back=false;
	        }finally  { 
	            // Errors while closing are ignored and do not change the result.
	            if (out!=null) {
	                try {
	                    out.close();
	                } catch (IOException e1) {	                    
	                }	                
	            }
	            if (in !=null) {
	                try {
	                    in.close();
	                } catch (IOException e1) {	                    
	                }
	            }
	        }
	                
	        return back;
	    }
		
		/**
		 * The layout gets its options before the superclass opens the file.
		 */
		public void activateOptions() {			
			this.layout.activateOptions();
			super.activateOptions();
		}
	
}
