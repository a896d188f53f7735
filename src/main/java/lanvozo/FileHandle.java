/*
 * Wraps a RandomAccessFile at a fixed path that stays unopened until open() is called. open, close
 * and sync2 rethrow I/O errors as RuntimeException, while write and writeAt print the stack trace
 * and return false. Each write method also returns false while no file is open.
 */
package lanvozo;

import java.io.File;
import java.io.RandomAccessFile;

public class FileHandle {
	private String path;
	private RandomAccessFile file;

	public FileHandle(String path) {
		this.path = path;
	}

	public void close() {
		try {
			if (file != null) {
				file.close();
				file = null;
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public boolean exists2() {
		File f = new File(path);
		return f.exists();
	}

	public boolean sync2() {
		if (file == null) {
			return false;
		}
		try {
			file.getFD().sync();
			return true;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public String getPath() {
		return path;
	}

	/**
	 * Read opens the file read-only and Write opens it read-write, creating it if missing. Any
	 * other mode leaves the current handle unchanged.
	 */
	public void open(FileAccessMode access) {
		try {
			if (access == FileAccessMode.Read) {
				file = new RandomAccessFile(path, "r");
			}
			else if (access == FileAccessMode.Write) {
				file = new RandomAccessFile(path, "rw");
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public boolean write(byte[] buffer, int index, int count) {
		if (file == null) {
			return false;
		}
		try {
			file.write(buffer, index, count);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean writeAt(int position, byte[] buffer, int index, int count) {
		if (file == null) {
			return false;
		}
		try {
			// The current pointer is saved and restored, so a positioned write does not move where
			// the next write() call lands. If the write fails, the pointer is left at the new
			// position.
			long prev = file.getFilePointer();
			file.seek(position);
			file.write(buffer, index, count);
			file.seek(prev);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
