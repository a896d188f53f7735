package lanvozo;

/**
 * Data buffer allocator.
 */
public interface DataBufferAllocator {

	/**
	 * Allocates a data buffer.
	 * @param size Buffer length.
	 * @return DataBuffer
	 */
	DataBuffer allocate(int size, boolean block);

	/**
	 * Allocates a data buffer.
	 * @param size Buffer length.
	 * @return DataBuffer
	 */
	DataBuffer allocate(int size, boolean clear, boolean block);

	/**
	 * Allocates a data buffer.
	 * @param size Buffer length.
	 * @return DataBuffer
	 */
	DataBuffer allocate(int size);

}
