/*
 * Groups the mutable arrays a block codec works on as public fields: a data block sized in
 * blockSize() units, 256-entry per-byte tables, and groupCount() by maxMatchLength() tables, plus
 * one int scratch buffer that ensureBuffer grows on demand.
 */
package codec;

import lanvozo.ArrayUtil2;

// Low-level codec state.
class CodecState
{
	public CodecState(int blockCount)
	{
		// blockCount scales blockSize(); for example 9 gives 900000 bytes.
		this.block = new byte[blockCount * CodecConstants.blockSize()];
	}

	public byte[] block;
	public boolean[] inUse = new boolean[256];
	public byte[] byteValues = new byte[256];
	/**
	 * maxSelectors() gives 900000 / 50 + 2 = 18002 entries.
	 */
	public byte[] selectors = new byte[CodecConstants.maxSelectors()];
	public byte[] selectorMtf = new byte[CodecConstants.maxSelectors()];
	public int[] charCounts = new int[256];
	public int[][] tableLengths = newIntMatrix(CodecConstants.groupCount(), CodecConstants.maxMatchLength());
	public int[][] tableCodes = newIntMatrix(CodecConstants.groupCount(), CodecConstants.maxMatchLength());
	public int[][] tableFreqs = newIntMatrix(CodecConstants.groupCount(), CodecConstants.maxMatchLength());
	public int[] tableCosts = new int[CodecConstants.groupCount()];
	public int[] cumulativeFreqs = new int[257];
	public byte[] mtfValues = new byte[256];
	public char[][] tableSymbols = newCharMatrix(CodecConstants.groupCount(), CodecConstants.maxMatchLength());
	public byte[] selectorCounts = new byte[CodecConstants.groupCount()];

	static int[][] newIntMatrix(int rows, int columns)
	{
		int[][] matrix = new int[rows][];

		for (int row = 0; row < rows; row++)
		{
			matrix[row] = new int[columns];
		}

		return matrix;
	}

	static char[][] newCharMatrix(int rows, int columns)
	{
		char[][] matrix = new char[rows][];

		for (int row = 0; row < rows; row++)
		{
			matrix[row] = new char[columns];
		}

		return matrix;
	}

	public int[] buffer;

	public int[] ensureBuffer(int length)
	{
		// Keeps the current array when ArrayUtil2.length shows it is long enough, so callers may
		// get stale contents and extra length; otherwise allocates a new zeroed array of exactly
		// length.
		if (this.buffer == null || ArrayUtil2.length(this.buffer) < length)
		{
			this.buffer = new int[length];
		}

		return this.buffer;
	}
}
