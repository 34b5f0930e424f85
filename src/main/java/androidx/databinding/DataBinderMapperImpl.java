package androidx.databinding;

/**
 * The mapper DataBindingUtil loads, which the data-binding compiler would generate: it adds the
 * app's mapper, and that one adds the mappers of its libraries.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.samsung.android.appbooster.DataBinderMapperImpl());
    }
}
