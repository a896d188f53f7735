/*
 * Holds three booleans fixed at construction and a changeable level. The constructor takes the
 * flags in the order third, first, second, so callers must match that order.
 */
package fm.lanvozo;

public class MediaOptions {
	public MediaOptions(boolean thirdFlag, boolean firstFlag, boolean secondFlag) {
		setThirdFlag(thirdFlag);
		setFirstFlag(firstFlag);
		setSecondFlag(secondFlag);
	}

	private boolean firstFlag;
	private void setFirstFlag(boolean firstFlag) {
		this.firstFlag = firstFlag;
	}

	private boolean secondFlag;
	private void setSecondFlag(boolean secondFlag) {
		this.secondFlag = secondFlag;
	}

	private boolean thirdFlag;
	private void setThirdFlag(boolean thirdFlag) {
		this.thirdFlag = thirdFlag;
	}

	public void setLevel(int value) {
		this.level = value;
	}
	private int level;

}
