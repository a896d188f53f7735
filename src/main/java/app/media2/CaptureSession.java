/*
 * Holds the width, height, rotation and frame array of one capture, together with a random id
 * created when the object is built.
 */
package app.media2;

import java.util.UUID;

public class CaptureSession {

	private int width;
	private int height;
	private int rotation;
	private Frame[] frames;
	private UUID sessionId = UUID.randomUUID();

	public int getWidth()
	{
		return width;
	}
	
	public String getSessionId()
	{
		// The id is fixed for the life of the object.
		return sessionId.toString();
	}
	
	public Frame[] getFrames()
	{
		// Returns the stored array itself, so changes to its elements are visible to every holder.
		return frames;
	}
	
	public int getRotation()
	{
		return rotation;
	}
	
	public void setWidth(int width)
	{
		this.width = width;
	}
	
	public void setFrames(Frame[] frames)
	{
		this.frames = frames;
	}
	
	public void setHeight(int height)
	{
		this.height = height;
	}
	
	public void setRotation(int rotation)
	{
		this.rotation = rotation;
	}
	
}
