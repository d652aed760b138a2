/*
 * Records where a deferred image lives: its id, texture file number and byte offset in that file.
 */
package com.calveRio.pic;

final class ImageEntry
{
	public int imageId;
	public int fileIndex;
	public int dataOffset;

	public ImageEntry(int imageId, int fileIndex, int dataOffset)
	{
		this.imageId = imageId;
		this.fileIndex = fileIndex;
		this.dataOffset = dataOffset;
	}
}
