/*
 * Merges the app module's binding mapper into the mapper that DataBindingUtil looks up.
 */
package androidx.databinding;

/** Written by hand in the form the data binding compiler generates: DataBindingUtil loads it and asks the app's mapper. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.evnedor.wxhn.newslist.DataBinderMapperImpl());
    }
}
