/*
 * Rolls a log4j file log into compressed backups: each rollover deletes file.N.zip, shifts the
 * other file.i.zip names up by one and writes the active log as a single deflated entry into
 * file.1.zip. The active file is reopened truncated only when compression succeeds and for append
 * otherwise, so a failed roll loses no lines.
 */
package com.pelvitix.common.tservices.tracelog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.Layout;
import org.apache.log4j.RollingFileAppender;
import org.apache.log4j.spi.ErrorCode;

public class PCERollingZipAppender extends RollingFileAppender {
	  public final static String PCE_VERSION_CONTROL= "@(#) $RCSfile: src/com/pelvitix/common/tservices/tracelog/PCERollingZipAppender.java $, $Revision: 1.2 $, $Date: ";
    public PCERollingZipAppender(Layout layout, String filename, boolean append) throws IOException {
        super(layout, filename, append);
    }

    public PCERollingZipAppender(Layout layout, String filename) throws IOException {
        super(layout, filename);
    } 
	
	   /**
	    * Backups are named file.N.zip. The current file is compressed into file.1.zip, not
	    * renamed, and is then truncated by setFile with append false once compression succeeds.
	    */
	   public void rollOver() {
	        boolean zipped = true;
	        if (maxBackupIndex > 0) {
	            // With maxBackupIndex 2, file.2.zip is deleted, file.1.zip becomes file.2.zip and
	            // the log is compressed into file.1.zip.
	            File file = new File(fileName + '.' + maxBackupIndex + ".zip");
	            if (file.exists()) {
	                file.delete();
	            }
	            for (int i = maxBackupIndex - 1; i >= 1; i--) {
	                file = new File(fileName + "." + i + ".zip");
	                if (file.exists()) {
	                    File target = new File(fileName + '.' + (i + 1) + ".zip");
	                    file.renameTo(target);
	                }
	            }
	            File target = new File(fileName + "." + 1 + ".zip");
	            this.closeWriter();
	            file = new File(fileName);
	            // If zipping fails, the current log is reopened for append below so its content is kept.
	            zipped = zipFile(file,target);
	            
	        }
	        try {
	            // With maxBackupIndex 0 no backup is made, zipped stays true and the log is
	            // truncated. Open failures go to the appender's error handler.
	            this.setFile(fileName, !zipped, bufferedIO, bufferSize);
	        } catch(IOException e) {
	            errorHandler.error("setFile(" + fileName + ") call failed.", e, ErrorCode.FILE_OPEN_FAILURE);
	        }

	    }

		/**
		 * Returns true only when the source is readable and every open, write and close succeeds;
		 * errors are printed to standard output. The entry is named after the source's file name
		 * without its directory.
		 */
		private boolean zipFile(File source, File target) {
			FileInputStream in=null;
			FileOutputStream out=null;
			ZipOutputStream zipStream=null;
			byte[] buffer= new byte[1000];
			boolean success=false;
			// An unreadable source returns false without creating the target.
			if (source.canRead()) {
				success=true;
				try {
					in = new FileInputStream(source);
					out = new FileOutputStream(target);
					
					zipStream = new ZipOutputStream(out);
					zipStream.setMethod(ZipOutputStream.DEFLATED);
					ZipEntry entry = new ZipEntry(source.getName());
					zipStream.putNextEntry(entry);				
				} catch (Exception ex) {
					System.out.println(ex);
					success=false;
				}
				if (success) {
					try {
						int rcount=in.read(buffer, 0, 1000);
						while (rcount>0) {
							zipStream.write(buffer,0,rcount);
							rcount=in.read(buffer,0,1000);
						}
						zipStream.flush();
						zipStream.closeEntry();
						// Closing the zip stream writes the archive directory and closes out;
						// clearing the reference keeps the cleanup below from closing it a second
						// time.
						zipStream.close();
						zipStream=null;
					} catch (Throwable th) {
						System.out.println(th);
						success=false;						
					} 
				}
			}
			// Closes whatever is still open; any exception here also marks the roll as failed.
			try {
				if (in!=null) in.close();
				if (out!=null) out.close();
				if (zipStream!=null) zipStream.close();
			} catch (Exception ex2) {
				success=false;
			}			
			return success;
		}
}
