package app.base;

/**
 * This groups the fragment-level interfaces. Being abstract, it defers every inherited method to a
 * concrete subclass.
 */
public abstract class FragmentBase implements ti.b_2, dagger.hilt.android.internal.managers.a_2.a_3, dagger.hilt.android.internal.managers.b_2.d_2, aj.a_2 {
}
