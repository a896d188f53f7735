package home;

/**
 * Injects the dependencies of a {@link HomeFragment}.
 */
public interface FragmentInjector {

    /**
     * Implemented by the generated component; HiltDataBindingFragment casts to it in inject().
     */
    void inject(HomeFragment instance);
}
