/*
 * Writes formatted log4j events into one file as a series of separate gzip chunks, each preceded
 * by its compressed length written as twelve ASCII digits. append formats an event and feeds its
 * bytes into a GZIP stream that is buffered in memory. Once the uncompressed byte count passes the
 * configured chunk size, writeChunk moves the finished stream into the file, and rollOver shifts
 * numbered archives when the file has grown past the maximum size. The two setters fill the shared
 * config and must be called before init, which creates the directory and opens the file; close
 * writes any pending chunk. Optionally, every event is also written as text to a rolling ".prn"
 * file.
 */
package com.pelvitix.common.tservices.tracelog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Layout;
import org.apache.log4j.RollingFileAppender;
import org.apache.log4j.spi.LoggingEvent;

public class PCECompressedFileAppender extends AppenderSkeleton {

    ConfigData config = new ConfigData();

    /**
     * Counts the uncompressed bytes fed into the current chunk since the last writeChunk, which
     * resets it to zero.
     */
    int byteCounter = 0;
    
    FileOutputStream fos = null;

    GZIPOutputStream zipStream = null;

    /**
     * Holds the compressed bytes of the current chunk until writeChunk copies them to the file.
     */
    ByteArrayOutputStream bos = new ByteArrayOutputStream();

    /** independent readable apppender, optionally used */
    RollingFileAppender readableAppender = null;

    private static final String ENCODING = "UTF-8";
    /**
     * Width of the decimal length prefix. An int has at most ten digits, so a chunk length always
     * fits.
     */
    private static final int LENGTH_FIELD_LENGTH = 12;

    // Version Control String
    public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/tracelog/PCECompressedFileAppender.java $, $Revision: 1.4 $, $Date: ";
    
    /**
     * Constructor.
     * 
     * @param layout the layout used to format the trace entries
     * @throws IOException
     */
    public PCECompressedFileAppender(Layout layout) throws IOException {
        super();
        this.layout = layout;
    }
    
    /**
     * Opens the compressed file in append mode, so a file left by an earlier run is continued
     * rather than replaced. An IOException is only printed; the streams are then created lazily on
     * the first write instead.
     */
    public void init() {
        try {
            new File(config.getPath()).mkdirs();
            createFileOutputStream( true );
            if (config.isWriteBackupTrace()) {
                createRollingAppender(true);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * @see org.apache.log4j.AppenderSkeleton#append(org.apache.log4j.spi.LoggingEvent)
     * 
     * @param event the event to be traced.
     */
    protected void append(LoggingEvent event) {
        
        // Failures are printed and swallowed, so a broken trace file never throws into the logging
        // caller. When the zipped write fails, the backup trace for that event is skipped as well.
        try {
            writeZippedEntry( event );
            writeBackupTrace( event );
        } catch( Throwable e ) {
            System.out.println( e );
            e.printStackTrace();
        }
    }
    
    private void writeBackupTrace( LoggingEvent event ) throws IOException {
        if (!config.isWriteBackupTrace()) {
            return;
        }
        
        // Creates the readable appender on first use, which covers the case where init failed or
        // never ran.
        createRollingAppender( true );
        readableAppender.append( event );
    }
    
    private void writeZippedEntry( LoggingEvent event ) throws Exception {
        String entry = layout.format( event );
        
        if ((entry != null) && (entry.length() > 0)) {
            createGZIPOutputStream();
            createFileOutputStream(true);
    
            // byteCounter adds these uncompressed bytes, so the chunk size limits the amount of
            // input text, not the size of the compressed output.
            byte bytes[] = entry.getBytes();
            zipStream.write(bytes, 0, bytes.length);
            byteCounter += bytes.length;
    
            if (byteCounter > config.getChunkSize()) // Put formated log entries into a chunk 
            {
                writeChunk();
    
                // The size is checked only after a chunk is written. A file therefore rolls over
                // only at a chunk boundary and can end slightly above the maximum.
                if (fos.getChannel().size() > config.getMaxSize()) {
                    rollOver();
                }
            }
        }
    }
    
    private void createGZIPOutputStream() throws Exception {
        if (zipStream == null) {
            zipStream = new GZIPOutputStream( bos, config.getGzipBufferSize() );
        }
    }
    
    private void createFileOutputStream( boolean append ) throws IOException {
        if( fos == null ) {
            // Opened lazily. Passing true continues the existing file, while rollOver passes false
            // to start an empty one.
            fos = new FileOutputStream( config.getFileName() + "." + config.getFileExtension(), append );
        }
    }
    
    private void createRollingAppender(boolean append) throws IOException {
    	// Returns early once the appender exists, so the repeated calls from writeBackupTrace cost
    	// only this check.
    	if( !config.isWriteBackupTrace() || readableAppender != null ) {
    		return;
    	}

        readableAppender = new RollingFileAppender( getLayout(), config.getFileName()+".prn", append );
        readableAppender.setMaximumFileSize( config.getMaxSize() );
        readableAppender.setMaxBackupIndex( 1 );    // keep only one backup of the readable trace
    }
    
    /**
     * Writes the pending entries as one chunk: its length, then the complete gzip stream.
     */
    private void writeChunk() throws Exception {
        zipStream.finish();  // Finish creating the .gz chunk (a complete compressed stream)
        zipStream.close();
        // Dropping the stream makes createGZIPOutputStream start a fresh gzip stream, with its own
        // header, for the next chunk.
        zipStream = null;

        // A reader can take the 12-byte prefix, parse it as a number and then read exactly that
        // many compressed bytes.
        fos.write( getPaddedLengthBytes( bos.size() )); // Write the length of the chunk
        fos.write( bos.toByteArray() );

        bos.reset();
        byteCounter = 0;
    }

    /**
     * Writes the pending chunk and closes the files.
     *
     * @see org.apache.log4j.AppenderSkeleton#close()
     */
    public void close() {
        try {
            // The inner finally closes both files even when writing the last chunk fails.
            try {
                if (zipStream != null) {
                    writeChunk();
                }
            } finally {
                if (fos != null) {
                    fos.close();
                    fos = null;
                }
                if (readableAppender != null) {
                    readableAppender.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        closed = true;
    }
    
    /**
     * @see org.apache.log4j.AppenderSkeleton#requiresLayout()
     * 
     * @return always true
     */
    public boolean requiresLayout() {
        return true;
    }
    
    public void rollOver() throws Exception {
        fos.close();
        fos = null;
        
        // With maxBackupIndex 3, name.3.ext is deleted, name.2.ext becomes name.3.ext, name.1.ext
        // becomes name.2.ext and the current file becomes name.1.ext. With 0, no archive is kept
        // and the reopened file starts out empty.
        if (config.getMaxBackupIndex() > 0) {
            File newFile, oldFile;
            
            oldFile = new File(config.getFileName() + '.' + 
                               config.getMaxBackupIndex() + "." + config.getFileExtension());
            if (oldFile.exists()) {
            	// delete the previous max index file!
                oldFile.delete(); 
            }
            
            // Counts downward so that each rename targets a name the previous step has already
            // freed.
            for (int i = config.getMaxBackupIndex() - 1; i >= 1; i--) {
                oldFile = new File(config.getFileName() + "." + i  + "." + config.getFileExtension());
                if (oldFile.exists()) {
                    newFile = new File(config.getFileName() + '.' + 
                                       (i + 1) + "." + config.getFileExtension());
                    oldFile.renameTo(newFile);
                }
            }
    
            newFile = new File(config.getFileName() + "." + 1 + "." + config.getFileExtension());
            oldFile = new File(config.getFileName()+ "." + config.getFileExtension());
            oldFile.renameTo(newFile);
        }
        
        createFileOutputStream(false);
    }
    
    private static byte[] getPaddedLengthBytes( int length ) throws Exception {
        byte b1[] = new Integer( length ).toString().getBytes( ENCODING );
        byte b2[] = "000000000000".getBytes( ENCODING );        
        // Right-aligns the digits over the zero template; for example, length 345 gives
        // "000000000345".
        System.arraycopy( b1, 0, b2, LENGTH_FIELD_LENGTH - b1.length, b1.length );        
        return b2;
    }
    
    /**
     * Values are looked up by these fixed keys and handed to the config as strings.
     */
    public void setCompressionParameters(Map compressionParams) {
        config.setChunkSize        ( (String) compressionParams.get( "ChunkSize" ) );
        config.setFileExtension    ( (String) compressionParams.get( "CompressedFileExtension" ) );
        config.setGzipBufferSize   ( (String) compressionParams.get( "GZIPBufferSize" ) );
        config.setWriteBackupTrace ( (String) compressionParams.get( "WriteBackupTrace" ) );
    }
    
    /**
     * @param params standard appender parameters (archive count, file size, path, file name)
     */
    public void setStandardParameters( Map params ) {
        config.setMaxBackupIndex( (String) params.get( "NoOfArchiveFiles" ) );
        config.setMaxSize       ( (String) params.get( "FileSize" ) );
        config.setPath          ( (String) params.get( "Path" ) );
        config.setFileName      ( (String) params.get( "FileName" ) );
    }
    
}
