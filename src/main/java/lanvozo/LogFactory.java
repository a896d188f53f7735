package lanvozo;

/**
 * Hands out the data buffer allocator of a class. Buffers are allocated new each time.
 */
public class LogFactory {

    private static final DataBufferAllocator allocator = new DataBufferAllocator() {
        @Override
        public DataBuffer allocate(int size, boolean block) {
            return DataBuffer.allocate(size);
        }

        @Override
        public DataBuffer allocate(int size, boolean clear, boolean block) {
            return DataBuffer.allocate(size);
        }

        @Override
        public DataBuffer allocate(int size) {
            return DataBuffer.allocate(size);
        }
    };

    public static DataBufferAllocator getLogger(Class<?> type) {
        return allocator;
    }
}
