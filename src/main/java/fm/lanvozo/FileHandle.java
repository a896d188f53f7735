/*
 * Wraps a RandomAccessFile that is opened on demand from a stored path. write, writeAt and flush
 * return false while no file is open, and close puts the handle back into that state. open, close
 * and flush rethrow failures as RuntimeException, while write and writeAt print the stack trace
 * and return false.
 */
package fm.lanvozo;

import java.io.File;
import java.io.RandomAccessFile;

public class FileHandle {
	
	private RandomAccessFile file;
	
	private String path;

	public FileHandle(String path) {
		
		this.path = path;
	}

	public void close() {
		
		try {
			
			if (this.file != null) {
				
				this.file.close();
				this.file = null;
			}			
		}
		catch(Exception ex) {
			
			throw new RuntimeException(ex);
		}
	}

	public boolean exists2() {

		File file = new File(this.path);
		return file.exists();
	}

	public boolean flush() {

		if (this.file == null) {
			
			return false;
		}
		
		try {
			
			// Forces buffered content and metadata to the storage device through the file
			// descriptor.
			this.file.getFD().sync();
		}
		catch (Exception ex) {

			throw new RuntimeException(ex);
		}
		
		return true;
	}

	public String getPath() {

		return this.path;
	}

	/**
	 * A mode other than Read or Write leaves the file field unchanged.
	 */
	public void open(FileMode mode) {
		
		try {
			
			if (mode == FileMode.Read) {
				
				this.file = new RandomAccessFile(this.path, "r");			
			}
			else if (mode == FileMode.Write) {
				
				// Mode "rw" creates the file when it does not exist.
				this.file = new RandomAccessFile(this.path, "rw");
			}
		}
		catch (Exception ex) {

			throw new RuntimeException(ex);
		}
	}

	public boolean write(byte[] bytes, int offset, int count) {

		if (this.file == null) {
			
			return false;
		}
		
		try {
			
			this.file.write(bytes, offset, count);
			return true;
		}
		catch (Exception ex) {

			ex.printStackTrace();
		}
		
		return false;
	}

	// Writes at the given position and restores the previous file pointer.
	public boolean writeAt(int position, byte[] bytes, int offset, int count) {

		if (this.file == null) {
			
			return false;
		}
		
		try {
			
			long location = this.file.getFilePointer();			
			// The position is an int, so only offsets below 2^31 can be reached here.
			this.file.seek(position);
			this.file.write(bytes, offset, count);
			this.file.seek(location);
			
			return true;
		}
		catch (Exception ex) {

			ex.printStackTrace();
		}
		
		return false;
	}
}
