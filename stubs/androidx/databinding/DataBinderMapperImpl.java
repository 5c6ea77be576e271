package androidx.databinding;

/**
 * Stand-in for the class the data-binding compiler generates in the app (no Gradle here):
 * DataBindingUtil reaches the app's mapper, and the mappers it depends on, through it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new pion.tech.magnifier2.DataBinderMapperImpl());
    }
}
