package app.inject;

/**
 * A fragment that FragmentComponentInjector fills; each component decides what it injects.
 */
public interface InjectionTarget {
}
