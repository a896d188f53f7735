/*
 * Injection entry point that GeneratedHiltFragment casts its component to, to fill a
 * HeartbeatRepository.
 */
package app.payment;

public interface ChooseFundsViewModelInjector {
    void inject(HeartbeatRepository heartbeatRepository);
}
