/*
 * Adds the app module's generated binding mapper to the merged lookup chain as soon as this mapper
 * is constructed.
 */
package androidx.databinding;

/** What DataBindingUtil creates: the app's mapper merged with the libraries' (via its dependencies). */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new uk.co.eldavik.flexipass.DataBinderMapperImpl());
    }
}
