/*
 * Injects dependencies into a call fragment; HiltBaseFragment casts its generated component to
 * this type.
 */
package app.call2;

public interface ComponentInjector {

    void inject(LanvozoCallFragment fragment);

}
