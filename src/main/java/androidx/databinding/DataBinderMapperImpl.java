package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by name: it hands each layout to the app's mapper,
 * com.tallafen.visitor.DataBinderMapperImpl, which it loads by name in turn.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("com.tallafen.visitor");
  }
}
