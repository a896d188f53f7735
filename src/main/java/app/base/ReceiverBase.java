package app.base;

/**
 * This is an abstract holder of receiver interfaces with no body and no state.
 */
public abstract class ReceiverBase implements ti.e_2, xi.d_2.b_2, aj.a_2 {
}
