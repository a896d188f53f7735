/*
 * Mutable settings for packet loss: a distribution, a step, a maximum value and an enabled flag.
 */
package lanvozo;

public class RandomConfig {
	/**
	 * Defaults: random distribution, step 1, maximum 15, and disabled until setEnabled(true) is
	 * called.
	 */
	public RandomConfig() {
		this.setMaxValue(15);
		this.setEnabled(false);
		this.setStep(1);
		this.setDistribution(PacketLossModel.Random);
    }

	private PacketLossModel distribution;

	public PacketLossModel getDistribution() {
		return this.distribution;
	}

	private int step;

	public int getStep() {
		return this.step;
	}

	private int maxValue;

	public int getMaxValue() {
		return this.maxValue;
	}

	private boolean enabled;

	public boolean isEnabled() {
		return this.enabled;
	}

	public void setDistribution(PacketLossModel value) {
		this.distribution = value;
	}

	public void setStep(int value) {
		this.step = value;
	}

	public void setMaxValue(int value) {
		this.maxValue = value;
	}

	public void setEnabled(boolean value) {
		this.enabled = value;
	}
}
