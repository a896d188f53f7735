/*
 * Stores a mutable integer rectangle as x, y, width and height, with plain getters and setters.
 */
package fm.lanvozo;

public class Rectangle
{
	private int y;

	public int getY()
	{
		return this.y;
	}

	private int x;

	public int getX()
	{
		return this.x;
	}

	private int width;

	public int getWidth()
	{
		return this.width;
	}

	private int height;

	public int getHeight()
	{
		return this.height;
	}

	public void setY(int value)
	{
		y = value;
	}

	public void setX(int value)
	{
		x = value;
	}

	public void setWidth(int value)
	{
		width = value;
	}

	public void setHeight(int value)
	{
		height = value;
	}

	/**
	 * Takes size before position: new Rectangle(640, 480, 0, 0) is a 640 by 480 rectangle at the
	 * origin.
	 */
	public Rectangle(int width, int height, int x, int y)
	{
		setWidth(width);
		setHeight(height);
		setX(x);
		setY(y);
	}
}
